package com.alipay.android.phone.wallethk.cdpwrapper.bean;

import com.alipay.iap.android.common.errorcode.IAPError;

/** Stand-in for the host's content-space callback; called on the main thread. */
public interface HKCdpGetSpaceInfoCallback {
    void onSuccess(HKCdpSpaceInfo spaceInfo);

    void onFailure(IAPError error);
}

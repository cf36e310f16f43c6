package com.alipay.android.phone.wallethk.cdpwrapper.bean;

import java.util.List;

/** Stand-in for the host's content space: its view type and its content items. */
public class HKCdpSpaceInfo {
    public String type;
    public List<HKCdpContentInfo> hkCdpContentInfos;
}

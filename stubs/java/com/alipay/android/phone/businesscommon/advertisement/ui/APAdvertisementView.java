package com.alipay.android.phone.businesscommon.advertisement.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alipay.mobile.framework.HostCalls;

/** Stand-in for the host's ad banner view: the ad service is not rebuilt, so asking for a space is recorded and logged. */
public class APAdvertisementView extends LinearLayout {
    public APAdvertisementView(Context context) {
        super(context);
    }

    public APAdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateSpaceCode(String spaceCode) {
        HostCalls.record("ad updateSpaceCode " + spaceCode);
    }
}

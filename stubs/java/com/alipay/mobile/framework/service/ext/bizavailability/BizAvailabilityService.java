package com.alipay.mobile.framework.service.ext.bizavailability;

import android.util.Log;

/** Stand-in for the host's business-availability monitor: events are only logged. */
public class BizAvailabilityService {
    public void logBizEvent(String bizName, String event) {
        Log.i("BizAvailability", bizName + " " + event);
    }
}

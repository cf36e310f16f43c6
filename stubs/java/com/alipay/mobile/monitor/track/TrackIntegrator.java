package com.alipay.mobile.monitor.track;

import android.util.Log;

import java.util.Map;

/** Stand-in for the host's page-tracking logger: page starts and ends are only logged. */
public class TrackIntegrator {
    private static final TrackIntegrator INSTANCE = new TrackIntegrator();

    public static TrackIntegrator getInstance() {
        return INSTANCE;
    }

    public void logPageStartWithSpmId(String spmId, Object page) {
        Log.d("TrackIntegrator", "page start " + spmId);
    }

    public void logPageEndWithSpmId(String spmId, Object page, String bizCode, Map<String, String> ext) {
        Log.d("TrackIntegrator", "page end " + spmId + " " + bizCode);
    }
}

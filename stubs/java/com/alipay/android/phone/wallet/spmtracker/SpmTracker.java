/*
 * Click and expose without ext pass a null map, so their line ends at the biz code; onPagePause
 * drops its ext.
 */
package com.alipay.android.phone.wallet.spmtracker;

import android.util.Log;

import com.alipay.mobile.framework.HostCalls;

import java.util.Map;

/** Stand-in for the host's SPM tracker: clicks are recorded, exposures and page events only logged. */
public final class SpmTracker {
    private static final String TAG = "SpmTracker";

    private SpmTracker() {
    }

    public static void click(Object page, String spmId, String bizCode) {
        click(page, spmId, bizCode, null);
    }

    public static void click(Object page, String spmId, String bizCode, Map<String, String> ext) {
        HostCalls.record("click " + spmId + " " + bizCode + (ext == null ? "" : " " + ext));
    }

    public static void expose(Object page, String spmId, String bizCode) {
        expose(page, spmId, bizCode, null);
    }

    public static void expose(Object page, String spmId, String bizCode, Map<String, String> ext) {
        Log.d(TAG, "expose " + spmId + " " + bizCode + (ext == null ? "" : " " + ext));
    }

    public static void onPageCreate(Object page, String spmId) {
        Log.d(TAG, "page create " + spmId);
    }

    public static void onPageResume(Object page, String spmId) {
        Log.d(TAG, "page resume " + spmId);
    }

    public static void onPagePause(Object page, String spmId, String bizCode, Map<String, String> ext) {
        Log.d(TAG, "page pause " + spmId + " " + bizCode);
    }

    public static void onPageDestroy(Object page) {
        Log.d(TAG, "page destroy " + page);
    }
}

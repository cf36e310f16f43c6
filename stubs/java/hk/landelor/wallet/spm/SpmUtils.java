package hk.landelor.wallet.spm;

import android.util.Log;

import com.alipay.mobile.framework.HostCalls;

import java.util.Map;

/** Stand-in for the host's SPM helper: clicks are recorded, exposures only logged. */
public final class SpmUtils {
    private SpmUtils() {
    }

    public static void click(Object page, String spmId) {
        click(page, spmId, null);
    }

    public static void click(Object page, String spmId, Map<String, String> params) {
        HostCalls.record("click " + spmId + (params == null ? "" : " " + params));
    }

    public static void expose(Object page, String spmId) {
        expose(page, spmId, null);
    }

    public static void expose(Object page, String spmId, Map<String, String> params) {
        Log.d("SpmUtils", "expose " + spmId + (params == null ? "" : " " + params));
    }
}

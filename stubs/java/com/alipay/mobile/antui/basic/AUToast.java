package com.alipay.mobile.antui.basic;

import android.content.Context;
import android.widget.Toast;

import com.alipay.mobile.framework.HostCalls;

/** Stand-in for the host's AntUI toast: an Android Toast, with its text recorded as a host call. */
public final class AUToast {
    private AUToast() {
    }

    /** The icon type is not drawn; 3500 ms or more gives a long toast. */
    public static Toast makeToast(Context context, int iconType, String text, int durationMs) {
        HostCalls.record("toast " + text);
        Toast toast = Toast.makeText(context, text, durationMs >= 3500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}

package com.alipay.mobile.framework.app.ui;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.alipay.mobile.framework.HostCalls;

/** Stand-in for the host's base fragment activity: a progress dialog and toasts. */
public class BaseFragmentActivity extends FragmentActivity {
    private ProgressDialog progressDialog;

    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Shows the text for about the given milliseconds and records it. */
    public void toast(String text, int durationMs) {
        HostCalls.record("toast " + text);
        Toast.makeText(this, text, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}

package com.alipay.mobile.beehive.template.view.hk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.alipay.mobile.beehive.template.view.LoadingView;

/** Stand-in for the host's wallet loading view: a small indeterminate spinner, centred. */
public class SmilenceLoadingView extends LoadingView {
    public SmilenceLoadingView(Context context) {
        this(context, null);
    }

    public SmilenceLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        addView(spinner, new LayoutParams(size, size, Gravity.CENTER));
        setPadding(0, size / 4, 0, size / 4);
    }
}

package com.alipay.mobile.beehive.template.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the host's beehive loading view: the FrameLayout that a pull-to-refresh list shows while it refreshes. */
public class LoadingView extends FrameLayout {
    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

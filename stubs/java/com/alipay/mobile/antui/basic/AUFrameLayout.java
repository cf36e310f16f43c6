package com.alipay.mobile.antui.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the host's AntUI frame layout: a plain FrameLayout. */
public class AUFrameLayout extends FrameLayout {
    public AUFrameLayout(Context context) {
        super(context);
    }

    public AUFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

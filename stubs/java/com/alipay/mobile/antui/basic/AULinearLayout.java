package com.alipay.mobile.antui.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Stand-in for the host's AntUI linear layout: a plain LinearLayout. */
public class AULinearLayout extends LinearLayout {
    public AULinearLayout(Context context) {
        super(context);
    }

    public AULinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Stand-in for the host's common-UI text view: a plain TextView. */
public class APTextView extends TextView {
    public APTextView(Context context) {
        super(context);
    }

    public APTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.alipay.mobile.antui.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** Stand-in for the host's AntUI button: a plain Button. */
public class AUButton extends Button {
    public AUButton(Context context) {
        super(context);
    }

    public AUButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

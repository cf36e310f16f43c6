package com.alipay.mobile.antui.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stand-in for the host's AntUI image view: a plain ImageView. */
public class AUImageView extends ImageView {
    public AUImageView(Context context) {
        super(context);
    }

    public AUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

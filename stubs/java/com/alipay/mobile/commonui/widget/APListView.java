package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** Stand-in for the host's common-UI list view: a plain ListView. */
public class APListView extends ListView {
    public APListView(Context context) {
        super(context);
    }

    public APListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

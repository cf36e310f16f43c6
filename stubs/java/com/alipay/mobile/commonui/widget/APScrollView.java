package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** Stand-in for the host's common-UI scroll view: a ScrollView that reports each scroll change to one listener. */
public class APScrollView extends ScrollView {
    private OnScrollChangedListener scrollViewListener;

    public APScrollView(Context context) {
        super(context);
    }

    public APScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A null listener stops the reports. */
    public void setScrollViewListener(OnScrollChangedListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(APScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}

package com.alipay.badge.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the host's badge dot: a small red dot, shown by the badge service while its id has a count. */
public class BadgePointView extends FrameLayout {
    private String badgeId;

    public BadgePointView(Context context) {
        this(context, null);
    }

    public BadgePointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        setMinimumWidth(size);
        setMinimumHeight(size);
        setBoardWidth(0);
        setVisibility(GONE);
    }

    public void setBadgeId(String badgeId) {
        this.badgeId = badgeId;
    }

    public String getBadgeId() {
        return badgeId;
    }

    /** Width of the white border around the dot, in px. */
    public void setBoardWidth(int width) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.rgb(0xF5, 0x22, 0x2D));
        dot.setStroke(width, Color.WHITE);
        setBackground(dot);
    }

    /** Called by the badge service on the main thread. */
    public void showCount(int count) {
        setVisibility(count > 0 ? VISIBLE : GONE);
    }
}

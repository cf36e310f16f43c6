package com.alipay.mobile.antui.segement;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for the host's AntUI segment bar: a row of tabs, each its text centred, a line under the selected one; a tap selects it and tells the listener. */
public class AUSegment extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFF1677FF;
    private TextView[] textViews = new TextView[0];
    private TabSwitchListener tabSwitchListener;
    private int currentTab;
    private float linePosition;
    private final Paint linePaint = new Paint();

    public AUSegment(Context context) {
        this(context, null);
    }

    public AUSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        linePaint.setColor(SELECTED_COLOR);
    }

    /** Replaces the tabs with one per text; the current selection is kept. */
    public void resetTabView(String[] texts) {
        removeAllViews();
        textViews = new TextView[texts.length];
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{SELECTED_COLOR, 0xFF333333});
        for (int i = 0; i < texts.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(texts[i]);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTextColor(colors);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            FrameLayout cell = new FrameLayout(getContext());
            cell.addView(tab, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentSelTab(index);
                    if (tabSwitchListener != null) {
                        tabSwitchListener.onTabClick(index, v);
                    }
                }
            });
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            textViews[i] = tab;
        }
        setCurrentSelTab(currentTab);
    }

    public TextView[] getTextViews() {
        return textViews;
    }

    public void setTabSwitchListener(TabSwitchListener listener) {
        this.tabSwitchListener = listener;
    }

    public void setCurrentSelTab(int index) {
        currentTab = index;
        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setSelected(i == index);
        }
        adjustLinePosition(index, 0f);
    }

    /** Puts the line under tab index, moved by offset (0..1) towards the next tab, as a pager swipe does. */
    public void adjustLinePosition(int index, float offset) {
        linePosition = index + offset;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (textViews.length > 0) {
            float tabWidth = (float) getWidth() / textViews.length;
            float lineHeight = 2 * getResources().getDisplayMetrics().density;
            float left = tabWidth * linePosition + tabWidth / 4;
            canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth / 2, getHeight(), linePaint);
        }
    }

    public interface TabSwitchListener {
        void onTabClick(int index, View view);
    }
}

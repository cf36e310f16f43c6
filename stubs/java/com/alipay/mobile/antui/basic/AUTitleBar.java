package com.alipay.mobile.antui.basic;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Stand-in for the host's AntUI title bar: back button, centred title, progress spinner and a right button (hidden; label from the bar's android:text). */
public class AUTitleBar extends AURelativeLayout {
    private final TextView backButton;
    private final TextView titleText;
    private final ProgressBar progressBar;
    private final Button rightButton;

    public AUTitleBar(Context context) {
        this(context, null);
    }

    public AUTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (48 * density));

        backButton = new TextView(context);
        backButton.setText("\u2039");
        backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        backButton.setGravity(Gravity.CENTER);
        backButton.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(backButton, backParams);

        titleText = new TextView(context);
        titleText.setId(generateViewId());
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTextColor(0xFF333333);
        titleText.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(GONE);
        LayoutParams progressParams = new LayoutParams((int) (20 * density), (int) (20 * density));
        progressParams.addRule(LEFT_OF, titleText.getId());
        progressParams.addRule(CENTER_VERTICAL);
        progressParams.rightMargin = (int) (6 * density);
        addView(progressBar, progressParams);

        rightButton = new Button(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        rightButton.setText(a.getText(0));
        a.recycle();
        rightButton.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightButton, rightParams);
    }

    /** The bar is always 48dp high, whatever its parent offers. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getMinimumHeight(), MeasureSpec.EXACTLY));
    }

    /** A size or colour of 0 keeps the current one; the size is in sp. */
    public void setTitleText(String title, int textSizeSp, int color) {
        titleText.setText(title);
        if (textSizeSp > 0) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        }
        if (color != 0) {
            titleText.setTextColor(color);
        }
    }

    public Button getRightButton() {
        return rightButton;
    }

    /** A null text or a 0 icon keeps the arrow; a colour of 0 keeps the current one. */
    public void setBackBtnInfo(String text, int iconRes, int color) {
        if (iconRes != 0) {
            backButton.setText("");
            backButton.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        } else if (text != null) {
            backButton.setText(text);
        }
        if (color != 0) {
            backButton.setTextColor(color);
        }
    }

    /** Fades the background in as the content scrolls: clear at 0, opaque from the threshold on. */
    public void handleScrollChange(int threshold, int scrollY) {
        Drawable background = getBackground();
        if (background != null) {
            int alpha = threshold <= 0 ? 255 : Math.max(0, Math.min(255, scrollY * 255 / threshold));
            background.mutate().setAlpha(alpha);
            invalidate();
        }
    }

    public void startProgressBar() {
        progressBar.setVisibility(VISIBLE);
    }

    public void stopProgressBar() {
        progressBar.setVisibility(GONE);
    }
}

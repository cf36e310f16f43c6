package hk.landelor.wallet.hkresources.ui;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

/** Stand-in for the host's rounded-corner layout: a RelativeLayout clipped to a rectangle with 8dp corners. */
public class HKRoundRectRelativeLayout extends RelativeLayout {
    public HKRoundRectRelativeLayout(Context context) {
        this(context, null);
    }

    public HKRoundRectRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float radius = 8 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}

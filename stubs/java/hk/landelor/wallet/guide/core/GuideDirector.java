package hk.landelor.wallet.guide.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Stand-in for the host's guide overlay: dims the activity but the target view, shows the guide beside it, goes on a tap. */
public class GuideDirector {
    private final Activity activity;
    private View targetView;
    private View guideView;
    private OnGuideChangedListener listener;
    private Overlay overlay;

    public GuideDirector(Activity activity) {
        this.activity = activity;
    }

    /** The view left undimmed; the guide shows below it, or above it when there is no room below. */
    public GuideDirector setTargetView(View target) {
        this.targetView = target;
        return this;
    }

    public GuideDirector setGuideView(View guide) {
        this.guideView = guide;
        return this;
    }

    public GuideDirector setGuideLayout(int layoutResId) {
        return setGuideView(LayoutInflater.from(activity).inflate(layoutResId, null));
    }

    public GuideDirector setOnGuideChangedListener(OnGuideChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean isShowing() {
        return overlay != null;
    }

    /** Adds the overlay to the activity's window; does nothing while it is already showing. */
    public void show() {
        if (overlay != null) {
            return;
        }
        overlay = new Overlay(activity);
        if (guideView != null) {
            if (guideView.getParent() instanceof ViewGroup) {
                ((ViewGroup) guideView.getParent()).removeView(guideView);
            }
            overlay.addView(guideView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
            }
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onShown(this);
        }
    }

    public void remove() {
        if (overlay == null) {
            return;
        }
        if (overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
        if (listener != null) {
            listener.onRemoved(this);
        }
    }

    private final class Overlay extends FrameLayout {
        private final Rect hole = new Rect();
        private final Paint dim = new Paint();

        Overlay(Context context) {
            super(context);
            dim.setColor(0xB3000000);
            setWillNotDraw(false);
            setClickable(true);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            hole.setEmpty();
            if (targetView != null && targetView.isAttachedToWindow()) {
                int[] at = new int[2];
                int[] me = new int[2];
                targetView.getLocationInWindow(at);
                getLocationInWindow(me);
                hole.set(at[0] - me[0], at[1] - me[1], at[0] - me[0] + targetView.getWidth(), at[1] - me[1] + targetView.getHeight());
            }
            if (guideView != null && guideView.getParent() == this) {
                int height = guideView.getMeasuredHeight();
                int y = hole.bottom + height <= getHeight() ? hole.bottom : Math.max(0, hole.top - height);
                guideView.layout(0, y, getWidth(), y + height);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), hole.top, dim);
            canvas.drawRect(0, hole.bottom, getWidth(), getHeight(), dim);
            canvas.drawRect(0, hole.top, hole.left, hole.bottom, dim);
            canvas.drawRect(hole.right, hole.top, getWidth(), hole.bottom, dim);
        }
    }

    /** onPageChanged is for guides of several pages; this one has a single page. */
    public interface OnGuideChangedListener {
        void onShown(GuideDirector director);

        void onRemoved(GuideDirector director);

        void onPageChanged(int page);
    }
}

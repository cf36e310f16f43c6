package hk.landelor.wallet.hkresources.ui.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stand-in for the host's top-anchored crop image view: scales the image to cover the view, centred across and kept at the top. */
public class HKTopCenterCropImageView extends ImageView {
    public HKTopCenterCropImageView(Context context) {
        this(context, null);
    }

    public HKTopCenterCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float scale = Math.max((float) (r - l) / drawable.getIntrinsicWidth(), (float) (b - t) / drawable.getIntrinsicHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(((r - l) - drawable.getIntrinsicWidth() * scale) / 2, 0);
            setImageMatrix(matrix);
        }
        return changed;
    }
}

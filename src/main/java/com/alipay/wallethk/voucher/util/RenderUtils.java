/*
 * Paints a view's background as a top-right to bottom-left gradient, either at once or with a 150
 * ms cross-fade. Both methods store the colors in the view's tag under R.id.render_colors.
 * transitionBackground reads that tag and skips the fade when the new colors equal the stored
 * ones.
 */
package com.alipay.wallethk.voucher.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.wallethk.voucher.R;

public class RenderUtils {

    public static void setGradientBackground(View root, int[] colors) {
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TR_BL, colors);
        root.setBackgroundDrawable(gradient);
        root.setTag(R.id.render_colors, colors);
    }

    public static void transitionBackground(View root, int[] colors) {
        LoggerFactory.getTraceLogger().debug("RenderUtils", "root background:" + root.getBackground() + ",");
        Drawable bgOld;
        // When the current background is an earlier transition, only its last layer (the gradient
        // it faded to) becomes the new start, so repeated calls never nest transitions.
        if (TransitionDrawable.class.isInstance(root.getBackground())) {
            TransitionDrawable transitionDrawable = (TransitionDrawable) root.getBackground();
            bgOld = transitionDrawable.getDrawable(transitionDrawable.getNumberOfLayers() - 1);
        } else {
            // A view without a background fades in from transparent.
            bgOld = root.getBackground() == null ? new ColorDrawable(Color.TRANSPARENT) : root.getBackground();
        }

        Object oldColorsObj = root.getTag(R.id.render_colors);
        int[] oldColors = oldColorsObj == null ? null : (int[]) oldColorsObj;
        // A stored {A, B} and new {A, B} leave the background untouched. A null tag, meaning the
        // view was never painted here, always counts as different.
        if (!colorsEqual(colors, oldColors)) {
            TransitionDrawable bgNew = new TransitionDrawable(new Drawable[] {
                    bgOld, new GradientDrawable(GradientDrawable.Orientation.TR_BL, colors) });
            bgNew.startTransition(150);
            root.setBackgroundDrawable(bgNew);
            root.setTag(R.id.render_colors, colors);
        }
    }

    /**
     * Returns false if either array is null, so two nulls are unequal. Otherwise the arrays must
     * have the same length and match at every index.
     */
    private static boolean colorsEqual(int[] colorsA, int[] colorsB) {
        if (colorsA == null || colorsB == null || colorsA.length != colorsB.length) {
            return false;
        }
        for (int i = 0; i < colorsB.length; i++) {
            if (colorsB[i] != colorsA[i]) {
                return false;
            }
        }
        return true;
    }
}

package com.alipay.wallethk.voucher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.mobile.commonui.widget.APLinearLayout;
import com.alipay.mobile.framework.MpaasClassInfo;

/**
 * Row in which the first child shrinks so that the children after it keep their full measured
 * width.
 */
@MpaasClassInfo(BundleName="android-phone-wallethk-voucher", ExportJarName="unknown", Level="product", Product=":android-phone-wallethk-voucher")
public class HeadEllipsisLinearLayout extends APLinearLayout
{
  public static ChangeQuickRedirect changeQuickRedirect;

  public HeadEllipsisLinearLayout(Context paramContext)
  {
    super(paramContext);
  }

  public HeadEllipsisLinearLayout(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  @Override
  public void measureChildWithMargins(View paramView, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    if ((changeQuickRedirect == null) || (!PatchProxy.proxy(new Object[] { paramView, new Integer(paramInt1), new Integer(paramInt2), new Integer(paramInt3), new Integer(paramInt4) }, this, changeQuickRedirect, false, "461", new Class[] { View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE }, Void.TYPE).isSupported))
    {
      if (indexOfChild(paramView) == 0)
      {
        // the first child gets only the width left after the visible following children
        int i = 0;
        // Gone children are skipped; invisible ones still take space.
        for (int j = 1; j < getChildCount(); j++)
        {
          View localView = getChildAt(j);
          if ((localView != null) && (localView.getVisibility() != 8))
          {
            LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)localView.getLayoutParams();
            int k = i + (localLayoutParams.leftMargin + localLayoutParams.rightMargin);
            // Each later child is measured with the original widthUsed, so they do not limit one
            // another. The normal layout pass measures them again.
            super.measureChildWithMargins(localView, paramInt1, paramInt2, paramInt3, paramInt4);
            i = k + localView.getMeasuredWidth();
          }
        }
        // Example: later children of 40px and 30px with 8px margins each sum to 86, so the first
        // child gets 86px less width. The sum is passed as width used, so the spec's mode is kept
        // and the width left never drops below 0.
        super.measureChildWithMargins(paramView, paramInt1, paramInt2 + i, paramInt3, paramInt4);
      }
      else
      {
        super.measureChildWithMargins(paramView, paramInt1, paramInt2, paramInt3, paramInt4);
      }
    }
  }
}

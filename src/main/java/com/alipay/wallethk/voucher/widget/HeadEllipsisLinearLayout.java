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

  public HeadEllipsisLinearLayout(Context context)
  {
    super(context);
  }

  public HeadEllipsisLinearLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  @Override
  public void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed)
  {
    if ((changeQuickRedirect == null) || (!PatchProxy.proxy(new Object[] { child, new Integer(parentWidthMeasureSpec), new Integer(widthUsed), new Integer(parentHeightMeasureSpec), new Integer(heightUsed) }, this, changeQuickRedirect, false, "461", new Class[] { View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE }, Void.TYPE).isSupported))
    {
      if (indexOfChild(child) == 0)
      {
        // the first child gets only the width left after the visible following children
        int followingWidth = 0;
        // Gone children are skipped; invisible ones still take space.
        for (int i = 1; i < getChildCount(); i++)
        {
          View sibling = getChildAt(i);
          if ((sibling != null) && (sibling.getVisibility() != View.GONE))
          {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)sibling.getLayoutParams();
            int widthWithMargins = followingWidth + (layoutParams.leftMargin + layoutParams.rightMargin);
            // Each later child is measured with the original widthUsed, so they do not limit one
            // another. The normal layout pass measures them again.
            super.measureChildWithMargins(sibling, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
            followingWidth = widthWithMargins + sibling.getMeasuredWidth();
          }
        }
        // Example: later children of 40px and 30px with 8px margins each sum to 86, so the first
        // child gets 86px less width. The sum is passed as width used, so the spec's mode is kept
        // and the width left never drops below 0.
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed + followingWidth, parentHeightMeasureSpec, heightUsed);
      }
      else
      {
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
      }
    }
  }
}

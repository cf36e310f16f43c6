/*
 * Maps a voucher's status string onto the look of its action button and its validity tip, with the
 * type used in one case. applyVoucherButtonStyle and applyStatusButton each pick a background, a
 * text color and a label, and both apply the style through setButtonStyle. updateValidityTip
 * builds a colored tip and takes its day count from getRemainingDays, which measures against
 * ServerTimeUtil's clock. When changeQuickRedirect is set, each method first offers the call to
 * PatchProxy and runs its own body only if that call is not reported as supported.
 */
package com.alipay.wallethk.voucher.util;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.antui.basic.AUButton;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.model.Voucher;
import com.alipay.wallethk.voucher.R;

import java.util.concurrent.TimeUnit;

@MpaasClassInfo(BundleName="android-phone-wallethk-voucher", ExportJarName="unknown", Level="product", Product=":android-phone-wallethk-voucher")
public class StatusButtonUtils
{
  public static ChangeQuickRedirect changeQuickRedirect;

  public static void applyVoucherButtonStyle(AUButton button, String status, String type)
  {
    // Status wins over type: a USED, EXPIRED or USING voucher gets its status look whatever its
    // type. Type is checked only for any other status, including null, which TextUtils.equals
    // compares without throwing.
    if ((changeQuickRedirect == null) || (!PatchProxy.proxy(new Object[] { button, status, type }, null, changeQuickRedirect, true, "446", new Class[] { AUButton.class, String.class, String.class }, Void.TYPE).isSupported)) {
      if (TextUtils.equals(status, "USED"))
      {
        setButtonStyle(button, R.drawable.bg_btn_unavailable, R.color.text_btn_unavailable);
        button.setText(R.string.status_used);
      }
      else if (TextUtils.equals(status, "EXPIRED"))
      {
        setButtonStyle(button, R.drawable.bg_btn_unavailable, R.color.text_btn_unavailable);
        button.setText(R.string.status_expired);
      }
      else if (TextUtils.equals(status, "USING"))
      {
        setButtonStyle(button, R.drawable.bg_btn_available, R.color.text_btn_available_selector);
        button.setText(R.string.status_active);
      }
      else if ("MERCHANT_COUPON".equals(type))
      {
        // Only a merchant coupon with no recognised status gets the filled background and the
        // to-activate label; every other type falls through to the outline style with the detail
        // label.
        setButtonStyle(button, R.drawable.bg_btn_available_fill, R.color.text_btn_available_fill_selector);
        button.setText(R.string.status_to_active);
      }
      else
      {
        setButtonStyle(button, R.drawable.bg_btn_available, R.color.text_btn_available_selector);
        button.setText(R.string.item_btn_detail);
      }
    }
  }

  public static void applyStatusButton(AUButton button, String status)
  {
    if ((changeQuickRedirect == null) || (!PatchProxy.proxy(new Object[] { button, status }, null, changeQuickRedirect, true, "447", new Class[] { AUButton.class, String.class }, Void.TYPE).isSupported))
    {
      // Unlike applyVoucherButtonStyle, this applies the filled style for every status, so used
      // and expired buttons keep the available look and differ only in their label.
      setButtonStyle(button, R.drawable.bg_btn_available_fill, R.color.text_btn_available_fill_selector);
      int statusCase = -1;
      // Switching on a String calls hashCode, so a null status throws NullPointerException here;
      // an unknown status leaves statusCase at -1 and gets the default to-activate label.
      switch (status)
      {
      case "USED": 
        statusCase = 0;
        break;
      case "EXPIRED": 
        statusCase = 1;
        break;
      case "USING": 
        statusCase = 2;
        break;
      }
      switch (statusCase)
      {
      case 0: 
        button.setText(R.string.status_used);
        break;
      case 1: 
        button.setText(R.string.status_expired);
        break;
      case 2: 
        button.setText(R.string.status_active);
        break;
      default: 
        button.setText(R.string.status_to_active);
      }
    }
  }

  public static void updateValidityTip(TextView tipView, Voucher voucher)
  {
    if ((changeQuickRedirect == null) || (!PatchProxy.proxy(new Object[] { tipView, voucher }, null, changeQuickRedirect, true, "448", new Class[] { TextView.class, Voucher.class }, Void.TYPE).isSupported))
    {
      String tipText = null;
      // 0 means no color was chosen, and the guard below then leaves the view's current text color
      // unchanged.
      int colorRes = 0;
      String status = voucher.status;
      if (TextUtils.equals(status, "INIT"))
      {
        tipText = tipView.getResources().getString(R.string.item_tip_to_start);
        colorRes = R.color.item_tip_blue;
      }
      else if ((TextUtils.equals(status, "NORMAL")) || (TextUtils.equals(status, "EXPIRING")))
      {
        int remainingDays = getRemainingDays(voucher.expiredTime);
        // A result of 0 covers both a past expiry time and an unknown server clock, so tipText
        // stays null and the tip is cleared. Example: 3 days left shows the valid-days tip in
        // gray; exactly 1 day left turns it red.
        if (remainingDays > 0)
        {
          tipText = tipView.getResources().getString(R.string.item_tip_valid_date, new Object[] { Integer.valueOf(remainingDays) });
          colorRes = remainingDays == 1 ? R.color.item_tip_red : R.color.item_tip_gray;
        }
      }
      else if (TextUtils.equals(status, "EXPIRED"))
      {
        tipText = tipView.getResources().getString(R.string.item_tip_expired);
        colorRes = R.color.item_tip_gray;
      }
      else if (TextUtils.equals(status, "USING"))
      {
        // USING sets only a color; tipText stays null, so the tip's text is cleared while its
        // color turns red.
        colorRes = R.color.item_tip_red;
      }
      // This runs for every status, so a status not listed above also ends with an empty tip.
      tipView.setText(tipText);
      if (colorRes != 0) {
        tipView.setTextColor(ContextCompat.getColor(tipView.getContext(), colorRes));
      }
    }
  }

  /**
   * Whole days until expiredTime, in epoch millis measured against the server clock, rounded up.
   */
  public static int getRemainingDays(long expiredTime)
  {
    if (changeQuickRedirect != null)
    {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { new Long(expiredTime) }, null, changeQuickRedirect, true, "449", new Class[] { Long.TYPE }, Integer.TYPE);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      }
    }
    long serverTime = ServerTimeUtil.getServerTimeMillis();
    int remainingDays = 0;
    // -1 from ServerTimeUtil means the server time is unknown, and the method then returns 0
    // instead of falling back to another clock.
    if (serverTime != -1L)
    {
      long remainingMillis = expiredTime - serverTime;
      if (remainingMillis > 0L)
      {
        // a partial day left counts as a whole day
        long days = TimeUnit.MILLISECONDS.toDays(remainingMillis);
        // Example: 36 hours left gives days = 1; one day (86,400,000 ms) is less than 129,600,000
        // ms, so the result is 2. Exactly 48 hours gives 2, not 3, because the comparison is
        // strict.
        remainingDays = (int)(TimeUnit.DAYS.toMillis(1L) * days < remainingMillis ? days + 1L : days);
      }
    }
    return remainingDays;
  }

  public static void setButtonStyle(AUButton button, @DrawableRes int backgroundRes, @ColorRes int textColorRes)
  {
    if ((changeQuickRedirect == null) || (!PatchProxy.proxy(new Object[] { button, new Integer(backgroundRes), new Integer(textColorRes) }, null, changeQuickRedirect, true, "450", new Class[] { AUButton.class, Integer.TYPE, Integer.TYPE }, Void.TYPE).isSupported))
    {
      // getColorStateList lets textColorRes be a selector, so the selector colors that callers
      // pass change with the button's state.
      button.setBackgroundResource(backgroundRes);
      button.setTextColor(ContextCompat.getColorStateList(button.getContext(), textColorRes));
    }
  }
}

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

  public static void applyVoucherButtonStyle(AUButton paramAUButton, String paramString1, String paramString2)
  {
    // When changeQuickRedirect is set and the proxy reports the call as supported, the whole body
    // is skipped. The same guard opens every method in these files.
    if ((changeQuickRedirect == null) || (!PatchProxy.proxy(new Object[] { paramAUButton, paramString1, paramString2 }, null, changeQuickRedirect, true, "446", new Class[] { AUButton.class, String.class, String.class }, Void.TYPE).isSupported)) {
      // Status is checked before type, so a used, expired or active merchant coupon shows its
      // status, not the activate label. TextUtils.equals accepts a null status, which then falls
      // through to the type check.
      if (TextUtils.equals(paramString1, "USED"))
      {
        setButtonStyle(paramAUButton, R.drawable.bg_btn_unavailable, R.color.text_btn_unavailable);
        paramAUButton.setText(R.string.status_used);
      }
      else if (TextUtils.equals(paramString1, "EXPIRED"))
      {
        setButtonStyle(paramAUButton, R.drawable.bg_btn_unavailable, R.color.text_btn_unavailable);
        paramAUButton.setText(R.string.status_expired);
      }
      else if (TextUtils.equals(paramString1, "USING"))
      {
        setButtonStyle(paramAUButton, R.drawable.bg_btn_available, R.color.text_btn_available_selector);
        paramAUButton.setText(R.string.status_active);
      }
      else if ("MERCHANT_COUPON".equals(paramString2))
      {
        setButtonStyle(paramAUButton, R.drawable.bg_btn_available_fill, R.color.text_btn_available_fill_selector);
        paramAUButton.setText(R.string.status_to_active);
      }
      else
      {
        setButtonStyle(paramAUButton, R.drawable.bg_btn_available, R.color.text_btn_available_selector);
        paramAUButton.setText(R.string.item_btn_detail);
      }
    }
  }

  public static void applyStatusButton(AUButton paramAUButton, String paramString)
  {
    if ((changeQuickRedirect == null) || (!PatchProxy.proxy(new Object[] { paramAUButton, paramString }, null, changeQuickRedirect, true, "447", new Class[] { AUButton.class, String.class }, Void.TYPE).isSupported))
    {
      // Every status gets the filled style here; only the text differs.
      setButtonStyle(paramAUButton, R.drawable.bg_btn_available_fill, R.color.text_btn_available_fill_selector);
      // -1 stays for any status not listed below, which selects the to-activate text.
      int i = -1;
      switch (paramString)
      {
      case "USED": 
        i = 0;
        break;
      case "EXPIRED": 
        i = 1;
        break;
      case "USING": 
        i = 2;
        break;
      }
      switch (i)
      {
      case 0: 
        paramAUButton.setText(R.string.status_used);
        break;
      case 1: 
        paramAUButton.setText(R.string.status_expired);
        break;
      case 2: 
        paramAUButton.setText(R.string.status_active);
        break;
      default: 
        paramAUButton.setText(R.string.status_to_active);
      }
    }
  }

  public static void updateValidityTip(TextView paramTextView, Voucher paramVoucher)
  {
    if ((changeQuickRedirect == null) || (!PatchProxy.proxy(new Object[] { paramTextView, paramVoucher }, null, changeQuickRedirect, true, "448", new Class[] { TextView.class, Voucher.class }, Void.TYPE).isSupported))
    {
      String str1 = null;
      int i = 0;
      // Only the statuses below choose a color. Any other status clears the text and keeps the
      // view's current color.
      String str2 = paramVoucher.status;
      if (TextUtils.equals(str2, "INIT"))
      {
        str1 = paramTextView.getResources().getString(R.string.item_tip_to_start);
        i = R.color.item_tip_blue;
      }
      else if ((TextUtils.equals(str2, "NORMAL")) || (TextUtils.equals(str2, "EXPIRING")))
      {
        int j = getRemainingDays(paramVoucher.expiredTime);
        // Zero days shows no tip. That also covers a time already passed or an unknown server
        // time.
        if (j > 0)
        {
          str1 = paramTextView.getResources().getString(R.string.item_tip_valid_date, new Object[] { Integer.valueOf(j) });
          // Exactly one day left is red, more is gray. Example: 1.5 days rounds up to 2, so it is
          // gray.
          i = j == 1 ? R.color.item_tip_red : R.color.item_tip_gray;
        }
      }
      else if (TextUtils.equals(str2, "EXPIRED"))
      {
        str1 = paramTextView.getResources().getString(R.string.item_tip_expired);
        i = R.color.item_tip_gray;
      }
      else if (TextUtils.equals(str2, "USING"))
      {
        // Active vouchers get no tip text, but the cleared view is turned red.
        i = R.color.item_tip_red;
      }
      paramTextView.setText(str1);
      // 0 means no color was chosen, so the view keeps its existing color.
      if (i != 0) {
        paramTextView.setTextColor(ContextCompat.getColor(paramTextView.getContext(), i));
      }
    }
  }

  /**
   * Whole days until paramLong, in epoch millis measured against the server clock, rounded up.
   */
  public static int getRemainingDays(long paramLong)
  {
    if (changeQuickRedirect != null)
    {
      PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { new Long(paramLong) }, null, changeQuickRedirect, true, "449", new Class[] { Long.TYPE }, Integer.TYPE);
      if (localPatchProxyResult.isSupported) {
        return ((Integer)localPatchProxyResult.result).intValue();
      }
    }
    long l = ServerTimeUtil.getServerTimeMillis();
    int i = 0;
    // -1 marks an unknown server time; the result is then 0.
    if (l != -1L)
    {
      long l1 = paramLong - l;
      if (l1 > 0L)
      {
        // a partial day left counts as a whole day
        long l2 = TimeUnit.MILLISECONDS.toDays(l1);
        // Example: 36 hours left gives toDays 1, and 24h < 36h, so 2. Exactly 48 hours gives 2.
        i = (int)(TimeUnit.DAYS.toMillis(1L) * l2 < l1 ? l2 + 1L : l2);
      }
    }
    return i;
  }

  public static void setButtonStyle(AUButton paramAUButton, @DrawableRes int paramInt1, @ColorRes int paramInt2)
  {
    if ((changeQuickRedirect == null) || (!PatchProxy.proxy(new Object[] { paramAUButton, new Integer(paramInt1), new Integer(paramInt2) }, null, changeQuickRedirect, true, "450", new Class[] { AUButton.class, Integer.TYPE, Integer.TYPE }, Void.TYPE).isSupported))
    {
      paramAUButton.setBackgroundResource(paramInt1);
      // A color state list, so selector colors can follow the button's pressed or enabled state.
      paramAUButton.setTextColor(ContextCompat.getColorStateList(paramAUButton.getContext(), paramInt2));
    }
  }
}

/*
 * Shows a voucher's status as a small tag. updateTagView picks the tag's visibility and background
 * from the status, then sets its label from getStatusStr, which looks the status up in
 * statusTextMap; the static block fills that map once. When changeQuickRedirect is set, both
 * methods first offer the call to PatchProxy.
 */
package com.alipay.wallethk.voucher.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.wallethk.voucher.R;

import java.util.HashMap;
import java.util.Map;

@MpaasClassInfo(BundleName="android-phone-wallethk-voucher", ExportJarName="unknown", Level="product", Product=":android-phone-wallethk-voucher")
public class TagUtils
{
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Maps a status to a string resource; a status with no entry here, such as NORMAL, gets an empty
   * label.
   */
  private static Map<String, Integer> statusTextMap = new HashMap();

  static
  {
    statusTextMap.put("INIT", Integer.valueOf(R.string.status_to_start));
    statusTextMap.put("EXPIRING", Integer.valueOf(R.string.status_expiring));
    statusTextMap.put("USED", Integer.valueOf(R.string.status_used));
    statusTextMap.put("EXPIRED", Integer.valueOf(R.string.status_expired));
    statusTextMap.put("USING", Integer.valueOf(R.string.status_active));
  }

  public static void updateTagView(Context context, TextView tagView, String status)
  {
    if ((changeQuickRedirect == null) || (!PatchProxy.proxy(new Object[] { context, tagView, status }, null, changeQuickRedirect, true, "452", new Class[] { Context.class, TextView.class, String.class }, Void.TYPE).isSupported))
    {
      // Only INIT, EXPIRING, USED and EXPIRED make the tag visible, and USED and EXPIRED share one
      // background.
      if (TextUtils.equals(status, "INIT"))
      {
        tagView.setVisibility(View.VISIBLE);
        tagView.setBackgroundResource(R.drawable.bg_tag_to_start);
      }
      else if (TextUtils.equals(status, "EXPIRING"))
      {
        tagView.setVisibility(View.VISIBLE);
        tagView.setBackgroundResource(R.drawable.bg_tag_expiring);
      }
      else if ((TextUtils.equals(status, "USED")) || (TextUtils.equals(status, "EXPIRED")))
      {
        tagView.setVisibility(View.VISIBLE);
        tagView.setBackgroundResource(R.drawable.bg_tag_unavailable);
      }
      else
      {
        tagView.setVisibility(View.GONE);
      }
      // The label is set even when the tag is hidden, so a USING tag stays GONE but still carries
      // the active label.
      tagView.setText(getStatusStr(context, status));
    }
  }

  private static String getStatusStr(Context context, String status)
  {
    if (changeQuickRedirect != null)
    {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { context, status }, null, changeQuickRedirect, true, "451", new Class[] { Context.class, String.class }, String.class);
      if (proxyResult.isSupported) {
        return (String)proxyResult.result;
      }
    }
    String statusText = "";
    // HashMap accepts a null key, so a null status finds no entry and the method returns the empty
    // string.
    Integer textRes = statusTextMap.get(status);
    if (textRes != null)
    {
      Resources resources = context.getResources();
      int textResId = textRes.intValue();
      // Skips an id of 0, so getString is never called with it.
      if (textResId != 0) {
        statusText = resources.getString(textResId);
      }
    }
    return statusText;
  }
}

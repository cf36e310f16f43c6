package com.alipay.wallethk.voucher.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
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
   * Status to string resource for the tag text. A status missing from this map gets empty text.
   */
  private static Map<String, Integer> statusTextMap = new HashMap();

  static
  {
    statusTextMap.put("INIT", Integer.valueOf(R.string.status_to_start));
    statusTextMap.put("EXPIRING", Integer.valueOf(R.string.status_expiring));
    statusTextMap.put("USED", Integer.valueOf(R.string.status_used));
    statusTextMap.put("EXPIRED", Integer.valueOf(R.string.status_expired));
    // USING has text here, but updateTagView hides its tag.
    statusTextMap.put("USING", Integer.valueOf(R.string.status_active));
  }

  public static void updateTagView(Context paramContext, TextView paramTextView, String paramString)
  {
    if ((changeQuickRedirect == null) || (!PatchProxy.proxy(new Object[] { paramContext, paramTextView, paramString }, null, changeQuickRedirect, true, "452", new Class[] { Context.class, TextView.class, String.class }, Void.TYPE).isSupported))
    {
      if (TextUtils.equals(paramString, "INIT"))
      {
        paramTextView.setVisibility(0);
        paramTextView.setBackgroundResource(R.drawable.bg_tag_to_start);
      }
      else if (TextUtils.equals(paramString, "EXPIRING"))
      {
        paramTextView.setVisibility(0);
        paramTextView.setBackgroundResource(R.drawable.bg_tag_expiring);
      }
      else if ((TextUtils.equals(paramString, "USED")) || (TextUtils.equals(paramString, "EXPIRED")))
      {
        paramTextView.setVisibility(0);
        paramTextView.setBackgroundResource(R.drawable.bg_tag_unavailable);
      }
      else
      {
        // Any other status, including null and USING, hides the tag. The text is still set below.
        paramTextView.setVisibility(8);
      }
      paramTextView.setText(getStatusStr(paramContext, paramString));
    }
  }

  private static String getStatusStr(Context paramContext, String paramString)
  {
    if (changeQuickRedirect != null)
    {
      PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { paramContext, paramString }, null, changeQuickRedirect, true, "451", new Class[] { Context.class, String.class }, String.class);
      if (localPatchProxyResult.isSupported) {
        return (String)localPatchProxyResult.result;
      }
    }
    // A null status, an unmapped one or a zero resource id all give an empty string, never null.
    String str = "";
    Integer localInteger = (Integer)statusTextMap.get(paramString);
    if (localInteger != null)
    {
      Resources localResources = paramContext.getResources();
      int i = localInteger.intValue();
      if (i != 0) {
        str = localResources.getString(i);
      }
    }
    return str;
  }
}

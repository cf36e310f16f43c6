/*
 * Formats epoch-millisecond times as text with SimpleDateFormat in the device's default locale and
 * time zone. The caller can supply a pattern, or use the fixed day/month/two-digit-year pattern.
 */
package com.alipay.wallethk.voucher.util;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Product = ":android-phone-wallethk-voucher", Level = "product")
public class DateUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String formatDate(long time, String format) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(time), format}, null, changeQuickRedirect, true, "428", new Class[]{Long.TYPE, String.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // Building a formatter per call avoids sharing a SimpleDateFormat, which is not
        // thread-safe, across threads. An invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    public static String formatShortDate(long time) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, "429", new Class[]{Long.TYPE}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // Example: a time of 0 with a UTC default time zone gives 01/01/70.
        return formatDate(time, "dd/MM/yy");
    }
}

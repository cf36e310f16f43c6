/*
 * Turns a server error code into a user-facing string from the voucher bundle's resources. A fixed
 * table maps some codes to string resource ids, and any other code, null included, falls back to a
 * generic error-page tip.
 */
package com.alipay.wallethk.voucher.util;

import android.content.res.Resources;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.wallethk.voucher.R;

import java.util.HashMap;
import java.util.Map;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Product = ":android-phone-wallethk-voucher", Level = "product")
public class ErrorMessageUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled once in the static block and only read afterwards; several codes share the same
     * message.
     */
    private static Map<String, Integer> errorMessages = new HashMap();

    static {
        errorMessages.put("AE15002221000000", R.string.error_message_network);
        errorMessages.put("AE15002221000001", R.string.error_message_network);
        errorMessages.put("AE15002221000002", R.string.error_message_network_timeout);
        errorMessages.put("AE15002221000004", R.string.error_message_default);
        errorMessages.put("AE15002221000003", R.string.error_message_default);
    }

    public static String getErrorMessage(Resources resources, String errCode) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resources, errCode}, null, changeQuickRedirect, true, "430", new Class[]{Resources.class, String.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // HashMap accepts a null key, so a null errCode simply misses and reaches the fallback.
        Integer messageId = errorMessages.get(errCode);
        if (messageId != null) {
            // resources must be non-null on both paths; neither path checks it.
            return resources.getString(messageId.intValue());
        }
        return resources.getString(R.string.tip_error_page);
    }
}

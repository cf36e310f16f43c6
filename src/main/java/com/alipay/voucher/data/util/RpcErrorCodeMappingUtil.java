/*
 * Translates integer RPC error codes into the string error codes used by the voucher module, using
 * a static lookup table filled once at class load and a fixed fallback for codes not in the table.
 */
package com.alipay.voucher.data.util;

import android.text.TextUtils;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.HashMap;
import java.util.Map;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class RpcErrorCodeMappingUtil {

    /**
     * Codes 4 and 5 share one mapped value, so callers cannot tell them apart from the result.
     */
    public static final Map<Integer, String> rpcErrorCodeToErrorCode = new HashMap<>();
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        rpcErrorCodeToErrorCode.put(2, "AE15002221000001");
        rpcErrorCodeToErrorCode.put(4, "AE15002221000002");
        rpcErrorCodeToErrorCode.put(5, "AE15002221000002");
    }

    public static String getErrorCode(int rpcErrorCode) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(rpcErrorCode)}, null, changeQuickRedirect, true, "126", new Class[]{Integer.TYPE}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // The int is boxed to an Integer key; a code with no entry returns null, which the isEmpty
        // check turns into the fallback, e.g. 3 or -1 yields the default code.
        String errorCode = rpcErrorCodeToErrorCode.get(rpcErrorCode);
        if (TextUtils.isEmpty(errorCode)) {
            return "AE15002221000000";
        }
        return errorCode;
    }
}

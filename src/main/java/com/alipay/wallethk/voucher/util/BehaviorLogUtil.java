/*
 * Forwards click-tracking calls for a view and an spm code, with or without extra parameters, to
 * SpmUtils.click, unless changeQuickRedirect is set and PatchProxy reports the call as handled.
 */
package com.alipay.wallethk.voucher.util;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.mobile.framework.MpaasClassInfo;

import hk.landelor.wallet.spm.SpmUtils;

import java.util.Map;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Product = ":android-phone-wallethk-voucher", Level = "product")
public class BehaviorLogUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void click(Object view, String spmCode) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{view, spmCode}, null, changeQuickRedirect, true, "426", new Class[]{Object.class, String.class}, Void.TYPE).isSupported) {
            SpmUtils.click(view, spmCode);
        }
    }

    public static void click(Object view, String spmCode, Map<String, String> params) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{view, spmCode, params}, null, changeQuickRedirect, true, "427", new Class[]{Object.class, String.class, Map.class}, Void.TYPE).isSupported) {
            // params passes through unchanged; the two overloads differ only in that argument.
            SpmUtils.click(view, spmCode, params);
        }
    }
}

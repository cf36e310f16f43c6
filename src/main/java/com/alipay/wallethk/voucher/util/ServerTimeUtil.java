/*
 * Returns the current time in epoch milliseconds from the framework's TimeService when that
 * service is found, and falls back to the device clock otherwise.
 */
package com.alipay.wallethk.voucher.util;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.framework.service.common.TimeService;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Product = ":android-phone-wallethk-voucher", Level = "product")
public class ServerTimeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static long getServerTimeMillis() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "445", new Class[0], Long.TYPE);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            }
        }
        // Looked up on every call rather than cached, so a service that becomes available later is
        // picked up.
        TimeService timeService = (TimeService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TimeService.class.getName());
        if (timeService != null) {
            return timeService.getServerTime();
        }
        // The device clock can differ from server time when it is set wrong on the device.
        return System.currentTimeMillis();
    }
}

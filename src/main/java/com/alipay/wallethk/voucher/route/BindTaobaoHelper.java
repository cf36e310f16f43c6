/*
 * Decides whether launching an app needs the binding step. Binding requires the dynamic config key
 * APPCENTER_APP_LOGIN_BIND_SWITCH not to equal "false" and the app's source to equal the ALIBABA
 * enum name. The ConfigService is looked up once when the class loads and looked up again on
 * demand if that gave null.
 */
package com.alipay.wallethk.voucher.route;

import android.text.TextUtils;

import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.common.logging.LogCatLog;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.AlipayApplication;
import com.alipay.mobile.framework.service.ext.openplatform.app.App;
import com.alipay.mobileappconfig.biz.rpc.model.app.AppSourceEnum;

public class BindTaobaoHelper {
     private static ConfigService configService;

     static {
         // Runs on first use of the class; if the service is not found yet, getBindSwitch retries
         // the lookup.
         configService = (ConfigService) AlipayApplication.getInstance().getMicroApplicationContext().findServiceByInterface(
                 ConfigService.class.getName());
     }


    public static boolean shouldBindTaobao(App app) {
        String switchKey = getBindSwitch();
        LogCatLog.d("BindTaobaoHelper", "switchKey :" + switchKey);

        // Both comparisons are null-safe and case-sensitive. A null switch with source "ALIBABA"
        // gives true, "FALSE" still enables binding, and "false" gives false for any source.
        return !TextUtils.equals(switchKey, "false") &&  TextUtils.equals(app.getAppInfo().getAppSource(), AppSourceEnum.ALIBABA.name());
    }


    /**
     *  客户端动态开关 ：switchKey
     *  Any value other than "false" (including no value) enables binding.
     */
    private static String getBindSwitch() {
        if(configService == null){
            configService = (ConfigService) AlipayApplication.getInstance().getMicroApplicationContext().findServiceByInterface(
                    ConfigService.class.getName());
        }
        String switchKey= null;
        // An exception from the lookup is logged and leaves switchKey null, which counts as
        // enabled.
        try {
            switchKey = configService.getConfig("APPCENTER_APP_LOGIN_BIND_SWITCH");
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error("BindTaobaoHelper",e.toString());
        }
        return switchKey;
    }
}

/*
 * Reads a list page size from the hk_rpc_page_size config, a JSON object keyed by list name, and
 * falls back to 20 when no usable value is found.
 */
package com.alipay.wallethk.voucher.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;

public class PageSizeUtil {
    private static final String TAG = "ConfigUtil";

    private static final int DEFAULT_PAGE_SIZE = 20;

    //get from config follow key
    private static int loadPageSize(String key) {
        LoggerFactory.getTraceLogger().debug(TAG, "getPageSizeFromConfig() called with: key = [" + key + "], defaultSize = [" + DEFAULT_PAGE_SIZE + "]");
        // Any failure, such as invalid JSON or a value that is not an integer, is caught and
        // logged, and the default is returned.
        try {
            ConfigService configService = (ConfigService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ConfigService.class.getName());
            // With no config service, the config is null and the default of 20 is used.
            String pageSizeConfig = configService != null ? configService.getConfig("hk_rpc_page_size") : null;
            LoggerFactory.getTraceLogger().info(TAG, "getPageSizeFromConfig: config=" + pageSizeConfig);
            if (!TextUtils.isEmpty(pageSizeConfig)) {
                JSONObject jsonObject = JSON.parseObject(pageSizeConfig);
                if (jsonObject != null && jsonObject.containsKey(key)) {
                    String strSize = jsonObject.getString(key);
                    if (!TextUtils.isEmpty(strSize)) {
                        int configValue = Integer.parseInt(strSize);
                        // Zero and negative values fall through to the default:
                        // {"voucherList":"30"} yields 30, while "0" yields 20.
                        if (configValue > 0) return configValue;
                    }
                }
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, "getPageSizeFromConfig error: ", e);
        }
        return DEFAULT_PAGE_SIZE;
    }

    public static int getPageSize() {
        // Reads the voucherList entry of the page size config.
        return loadPageSize("voucherList");

    }
}

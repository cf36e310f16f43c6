/*
 * Resolves list page sizes and feature switches for the voucher module from the remote
 * configuration service, falling back to compiled-in defaults. Voucher and category page sizes
 * come from a single JSON config entry keyed by list name, while merchant page sizes and boolean
 * switches are each read from their own config key as plain text. Every lookup goes through
 * getConfig, and each caller of it catches any Throwable, so a missing service or a malformed
 * value yields the default rather than an exception. Each method first offers its call to the
 * patch redirect and uses that result whenever it reports support.
 */
package com.alipay.voucher.data.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class PageSizeUtil {
    private static final String TAG = "ConfigUtil";
    /**
     * Config key whose value is a JSON object mapping list names such as voucherList to page
     * sizes, e.g. {"voucherList":"30","voucherCategoryList":"5"}.
     */
    private static final String CONFIG_HK_LIST_PAGE_SIZE = "hk_rpc_page_size";
    private static final String KEY_VOUCHER_LIST = "voucherList";
    private static final String KEY_VOUCHER_CATEGORY_LIST = "voucherCategoryList";
    /**
     * Config keys read directly as integer text by getMerchantConfigByKey, not nested inside the
     * JSON entry.
     */
    private static final String HK_MERCHANT_COUPON_REQUEST_PAGE_SIZE = "HK_MERCHANT_COUPON_REQUEST_PAGE_SIZE";
    private static final String HK_MERCHANT_REQUEST_PAGE_SIZE = "HK_MERCHANT_REQUEST_PAGE_SIZE";
    /**
     * Public so other classes can pass these keys to getMerchantBoolConfig; the first two back
     * isMerchantTabOpen and isCabinCoupon.
     */
    public static final String HK_MERCHANT_COUPON_SWITCH = "HK_MERCHANT_COUPON_SWITCH";
    public static final String HK_CABIN_COUPON_SWITCH = "HK_CABIN_COUPON_SWITCH";
    public static final String HK_MERCHANT_ADD_MORE_ENABLE = "HK_MERCHANT_ADD_MORE_ENABLE";
    private static final String HK_START_APPLICATION_REDIRECT_20000021 = "HK_START_APPLICATION_REDIRECT_20000021";
    /**
     * Fallbacks used when config is absent or unparsable, or, for the JSON-based sizes, not
     * positive.
     */
    private static final int MERCHANT_DEFAULT_SIZE = 10;

    private static final int VOUCHER_LIST_QUERY_SIZE = 20;
    private static final int CATEGORY_LIST_QUERY_SIZE = 3;

    /**
     * When non-null, every method routes through PatchProxy first and returns the proxy's result
     * if it reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static String getConfig(String key) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, "116", new Class[]{String.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // Stays null when the config service cannot be found, which callers treat like an empty
        // value.
        String config = null;
        ConfigService configService = (ConfigService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ConfigService.class.getName());
        if (configService != null) {
            config = configService.getConfig(key);
        }
        return config;
    }

    /**
     * Looks up key inside the JSON map stored under hk_rpc_page_size and returns it only if it
     * parses to a positive int. Example: {"voucherList":"30"} with key voucherList gives 30; "0"
     * or "-5" falls through to defaultSize, and "abc" throws NumberFormatException, is logged, and
     * also yields defaultSize.
     */
    private static int getPageSizeFromConfig(String key, int defaultSize) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, defaultSize}, null, changeQuickRedirect, true, "117", new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        LoggerFactory.getTraceLogger().debug(TAG, "getPageSizeFromConfig() called with: key = [" + key + "], defaultSize = [" + defaultSize + "]");
        try {
            String config = getConfig(CONFIG_HK_LIST_PAGE_SIZE);
            LoggerFactory.getTraceLogger().info(TAG, "getPageSizeFromConfig: config=" + config);
            if (!TextUtils.isEmpty(config)) {
                JSONObject map = JSON.parseObject(config);
                // A key absent from the map, or present with an empty value, skips to the default.
                if (map != null && map.containsKey(key)) {
                    String newSize = map.getString(key);
                    if (!TextUtils.isEmpty(newSize)) {
                        int pageSize = Integer.parseInt(newSize);
                        if (pageSize > 0) {
                            return pageSize;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Catches any Throwable, including JSON syntax errors and failures inside getConfig,
            // so callers never see an exception.
            LoggerFactory.getTraceLogger().error(TAG, "getPageSizeFromConfig error: ", e);
        }
        return defaultSize;
    }

    /**
     * Defaults to 3 when the voucherCategoryList entry is missing or invalid.
     */
    public static int getCategoryListPageSize() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "118", new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return getPageSizeFromConfig(KEY_VOUCHER_CATEGORY_LIST, CATEGORY_LIST_QUERY_SIZE);
    }

    /**
     * Defaults to 20 when the voucherList entry is missing or invalid.
     */
    public static int getVoucherListPageSize() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "119", new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return getPageSizeFromConfig(KEY_VOUCHER_LIST, VOUCHER_LIST_QUERY_SIZE);
    }

    /**
     * Reads HK_MERCHANT_REQUEST_PAGE_SIZE as plain integer text, defaulting to 10.
     */
    public static int getMerchantListPageSize() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "120", new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return getMerchantConfigByKey(HK_MERCHANT_REQUEST_PAGE_SIZE, MERCHANT_DEFAULT_SIZE);
    }

    /**
     * Reads HK_MERCHANT_COUPON_REQUEST_PAGE_SIZE as plain integer text, defaulting to 10.
     */
    public static int getMerchantCardPageSize() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "121", new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return getMerchantConfigByKey(HK_MERCHANT_COUPON_REQUEST_PAGE_SIZE, MERCHANT_DEFAULT_SIZE);
    }

    public static boolean isMerchantTabOpen() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "122", new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        return getMerchantBoolConfig(HK_MERCHANT_COUPON_SWITCH);
    }

    public static boolean isCabinCoupon() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "123", new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        return getMerchantBoolConfig(HK_CABIN_COUPON_SWITCH);
    }

    /**
     * Returns true only when the config text equals "true" ignoring case, per
     * Boolean.parseBoolean; "yes", "1", an empty value or any exception all give false.
     */
    public static boolean getMerchantBoolConfig(String key) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, "124", new Class[]{String.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        try {
            String config = getConfig(key);
            if (!TextUtils.isEmpty(config)) {
                return Boolean.parseBoolean(config);
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, "getMerchantBoolConfig error:" + e);
        }
        return false;
    }

    /**
     * Parses the whole config value for key as an int; empty or missing text gives defaultSize,
     * and a parse failure is caught and also gives defaultSize.
     */
    private static int getMerchantConfigByKey(String key, int defaultSize) {
        int configSize;
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, Integer.valueOf(defaultSize)}, null, changeQuickRedirect, true, "125", new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        LoggerFactory.getTraceLogger().debug(TAG, "getPageSizeFromConfig() called with: key = [" + key + "], defaultSize = [" + defaultSize + "]");
        try {
            String config = getConfig(key);
            LoggerFactory.getTraceLogger().info(TAG, "getPageSizeFromConfig: config=" + config);
            if (!TextUtils.isEmpty(config)) {
                // No range check here, unlike getPageSizeFromConfig: "0" returns 0 and "-3"
                // returns -3, while " 15" with a leading space throws and falls back to
                // defaultSize.
                configSize = Integer.parseInt(config);
            } else {
                configSize = defaultSize;
            }
            return configSize;
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, "getPageSizeFromConfig error: ", e);
            return defaultSize;
        }
    }
}

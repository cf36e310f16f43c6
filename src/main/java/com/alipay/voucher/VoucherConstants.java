/*
 * Holds the string keys, values and remote-switch names used across the voucher module.
 * VoucherDataProcessorManager compares TYPE_GOVERNMENT_COUPON against a voucher's couponType,
 * ignoring case. It reads the KEY_HK_COUPON_QUERY_GOVERMENT_DISABLE switch and then clears the
 * user flag stored under KEY_HAS_SHOW_SESSION_NEW_VIEW.
 */
package com.alipay.voucher;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class VoucherConstants {
    public static final String APP_KEY_ID = "id";
    public static final String APP_COUPON_TYPE = "voucherType";
    public static final String APP_KEY_LIST_TYPE = "listType";
    public static final String APP_LIST_TYPE_COUPON = "COUPON";
    public static final String APP_KEY_PAGE = "page";
    public static final String APP_PAGE_EXPIRE = "EXPIRE";
    public static final String APP_AVAILABLE = "available";
    public static final String APP_KEY_VOUCHER_ID = "voucher_id";
    public static final String DETAIL_APP_ID = "85260012";
    public static final String APP_KEY_SCENE = "scene";
    public static final String APP_SCENE_LIST = "LIST";
    public static final String APP_SCENE_DETAIL = "DETAIL";
    public static final String APP_SCENE_MERCHANT = "merchant";

    public static final String TAG = "Voucher";

    /**
     * TYPE_COUPON holds the same string as APP_LIST_TYPE_COUPON, so a value checked against one
     * also matches the other.
     */
    public static final String TYPE_COUPON = "COUPON";
    public static final String TYPE_ALL = "ALL";

    /**
     * Like KEY_HK_COUPON_QUERY_GOVERMENT_DISABLE, which is read through SwitchConfigUtils, these
     * switch constants hold config key names, not switch states.
     */
    public static final String HK_VOUCHER_FILTER_DISABLE = "HK_VOUCHER_FILTER_DISABLE";

    public static final String HK_COUPON_MERCHANT_TIP = "HK_COUPON_MERCHANT_TIP";

    public static final String TYPE_MERCHANT_COUPON = "MERCHANT_COUPON";

    public static final String TYPE_PLATFORM_COUPON = "PLATFORM_COUPON";

    /**
     * The value drops the HK_ prefix that the constant's name carries, so lookups must go through
     * the constant and not its name.
     */
    public static final String HK_VOUCHER_LIST_TAB_DYNAMIC = "VOUCHER_LIST_TAB_DYNAMIC";

    // 水币列表是否支持政府券配置
    public static final String KEY_HK_COUPON_QUERY_GOVERMENT_DISABLE = "HK_COUPON_QUERY_GOVERMENT_DISABLE";
    // 是否展示过小新
    public static final String KEY_HAS_SHOW_SESSION_NEW_VIEW = "key_has_show_session_new_view";

    // 政府券
    public static final String TYPE_GOVERNMENT_COUPON = "GOVERMENT_COUPON";

}

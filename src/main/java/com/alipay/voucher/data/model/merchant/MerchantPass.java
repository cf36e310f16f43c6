/*
 * Builds a MerchantPass from one PassData, accepting only entries whose product is GIFT_CARD and
 * returning null for anything else or for null input. Name, type, product, id, extra info, status
 * and read flag are copied directly. Validity dates and logo/strip come from the nested
 * operationInfo and passStyle objects when present; otherwise they keep 0 and null.
 * MerchantInfo.convert calls this once per pass, passing its own merchant id as the fallback
 * merchant.
 */
package com.alipay.voucher.data.model.merchant;

import android.text.TextUtils;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.cyretor.imobilewallet.user.pass.api.model.PassData;

@MpaasClassInfo(ExportJarName = "unknown", BundleName = "android-phone-wallethk-voucher", Product = ":android-phone-wallethk-voucher", Level = "product")
public class MerchantPass {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MerchantPass";
    public static final String PASS_PRODUCT_GIFT_CARD = "GIFT_CARD";

    /**
     * These are status strings the status field may be compared with; convert copies status as
     * given without checking it against them.
     */
    public static final String PASS_STATUS_AVAILABLE = "AVAILABLE";
    public static final String PASS_STATUS_EXPIRE = "EXPIRE";
    public static final String PASS_STATUS_USED = "USED";
    // 即将到期
    public static final String PASS_STATUS_PRE_EXPIRE = "PRE_EXPIRE";
    public String name; //票券名字
    public String type; //票券类型
    public String product; //票券产品码
    
    public long startDate; //票券起始日期
    public long endDate; //票券截止日期
    public String passId;
    public String extInfo; //补充信息
    public String status; //票券状态
    
    public String logo;
    public String strip;
    public String merchantId;
    public boolean isRead;
    
    public static MerchantPass convert(PassData data, String configMerchantId) {
        MerchantPass pass = null;

        if (changeQuickRedirect != null) {
            // A supported patch result is returned in place of the conversion below.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, configMerchantId}, null, changeQuickRedirect, true, "66", new Class[]{PassData.class, String.class}, MerchantPass.class);
            if (proxyResult.isSupported) {
                return (MerchantPass) proxyResult.result;
            }
        }
        
        if (data == null) {
            LoggerFactory.getTraceLogger().error(TAG, "convert error, null");
        } else if (!PASS_PRODUCT_GIFT_CARD.equals(data.product)) {
            LoggerFactory.getTraceLogger().error(TAG, "convert error, not gift card");
        } else {
            pass = new MerchantPass();
            pass.name = data.name;
            pass.type = data.type;
            pass.product = data.product;
            pass.passId = data.passId;
            pass.extInfo = data.extInfo;
            pass.status = data.status;
            pass.isRead = data.isRead;
            // Without operationInfo, both dates stay at 0.
            if (data.operationInfo != null) {
                pass.startDate = data.operationInfo.startDate;
                pass.endDate = data.operationInfo.endDate;
            }
            if (data.passStyle != null) {
                pass.logo = data.passStyle.logo;
                pass.strip = data.passStyle.strip;
            }
            // The configured id is only a fallback: data.merchantInfo, when present, overwrites
            // it, even with a null id. Example: config M1 with merchantInfo id M2 gives M2; a
            // missing merchantInfo gives M1; an empty config with no merchantInfo leaves
            // merchantId null.
            if (!TextUtils.isEmpty(configMerchantId)) {
                pass.merchantId = configMerchantId;
            }
            if (data.merchantInfo != null) {
                pass.merchantId = data.merchantInfo.merchantId;
            }
            LoggerFactory.getTraceLogger().debug(TAG, "convert: " + pass.toString());
        }
        return pass;
    }

    @Override
    public String toString() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "67", new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // Dates print as raw long values, and isRead is not included.
        return "MerchantPass " +
                "name:" + name + " " +
                "type:" + type + " " +
                "product:" + product + " " +
                "startDate:" + startDate + " " +
                "endDate:" + endDate + " " +
                "passId:" + passId + " " +
                "extInfo:" + extInfo + " " +
                "status:" + status + " " +
                "logo:" + logo + " " +
                "strip:" + strip + " " +
                "merchantId:" + merchantId;
    }
}

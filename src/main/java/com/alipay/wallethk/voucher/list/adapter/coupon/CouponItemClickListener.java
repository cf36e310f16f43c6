/*
 * Handles taps on coupon rows by reading the Coupon stored in the row's item_data tag, opening it,
 * hiding the row's new marker and logging a click. A coupon with a non-empty detailUrl is opened
 * through the URL router. Otherwise a Bundle describing the coupon goes to startApp with a fixed
 * app id. The spm point used for the log depends on the coupon's availability and on spmTag, which
 * callers may set after construction.
 */
package com.alipay.wallethk.voucher.list.adapter.coupon;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.alipay.mobile.common.helper.ClickHelper;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.commonbiz.router.UrlRouterUtil;
import com.alipay.mobile.framework.AlipayApplication;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.voucher.data.model.Coupon;
import com.alipay.wallethk.voucher.R;
import com.alipay.wallethk.voucher.util.BehaviorLogUtil;

import java.util.HashMap;
import java.util.Map;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class CouponItemClickListener implements View.OnClickListener {
    private FragmentActivity activity;
    private H5Service h5Service;
    /**
     * Null or empty means available coupons are logged under the default point.
     */
    public String spmTag= null;

    public CouponItemClickListener(FragmentActivity activity) {
        this.activity = activity;
        h5Service = (H5Service)
                AlipayApplication.getInstance().getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());
    }

    @Override
    public void onClick(View v) {
        // Drops a tap that ClickHelper reports as coming within 500 ms of the previous one, so a
        // double tap can't open the coupon twice.
        if (ClickHelper.isFastClick(500)) {
            LoggerFactory.getTraceLogger().debug("CouponItemClickListener", "onClick: is fast click, return");
            return;
        }
        // The adapter's bindChild puts the Coupon here; a view without a Coupon tag is ignored.
        Object object = v.getTag(R.id.item_data);
        if (object instanceof Coupon) {
            Coupon coupon = (Coupon) object;
            // 优先跳转 detailUrl
            if (!TextUtils.isEmpty(coupon.detailUrl)) {
                UrlRouterUtil.jumpTo(coupon.detailUrl);
            } else {
                Bundle bundle = new Bundle();
                // Availability travels as the strings "true" or "false", not as a boolean extra.
                bundle.putString("available", coupon.isAvailable ? "true" : "false");
                bundle.putString("voucherType", coupon.type);
                bundle.putString("scene", "DETAIL");
                bundle.putString("id", coupon.id);
                LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(
                        null, "85260012", bundle);
            }
            // Runs after either navigation path, so the new marker is gone when the user returns
            // to the list.
            v.findViewById(R.id.tag_new).setVisibility(View.GONE);
            // log
            Map<String, String> args = new HashMap<String, String>();
            args.put("VoucherID", coupon.id);
            BehaviorLogUtil.click(v.getContext(), getSpmTagPoint(coupon), args);
        }
    }

    // Unavailable coupons use a fixed spm; available ones use spmTag when it is set
    private String getSpmTagPoint(Coupon coupon) {
        if (!coupon.isAvailable) {
            return "a140.b2904.c6535.d11279";
        }
        // For example, an empty spmTag falls back to the default point, just as null does.
        return !TextUtils.isEmpty(spmTag) ? spmTag : "a140.b2690.c6534.d11278";
    }

}

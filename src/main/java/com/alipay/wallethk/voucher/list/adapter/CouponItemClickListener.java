/*
 * Handles taps on a coupon list item by opening the coupon's detail, then hiding the item's new
 * marker and logging the click. The coupon is read from the view's tag stored under item_data.
 * When the coupon has a detail URL, that URL opens in an H5 page; otherwise a micro-app is started
 * with scene DETAIL and the coupon id.
 */
package com.alipay.wallethk.voucher.list.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alipay.mobile.common.helper.ClickHelper;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.AlipayApplication;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.ui.BaseActivity;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.voucher.data.model.Coupon;
import com.alipay.wallethk.voucher.R;
import com.alipay.wallethk.voucher.util.BehaviorLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Listener for Coupon item click.
 */
public class CouponItemClickListener implements View.OnClickListener {
    private BaseActivity activity;
    private H5Service h5Service;

    public CouponItemClickListener(BaseActivity activity) {
        this.activity = activity;
        // The H5 service is looked up once, when the listener is built, and reused for every
        // click.
        h5Service = ((H5Service) AlipayApplication.getInstance().getMicroApplicationContext().findServiceByInterface(H5Service.class.getName()));
    }

    @Override
    public void onClick(View view) {
        // Returns early when ClickHelper reports a fast click within 500 ms, so nothing opens and
        // nothing is logged for that tap.
        if (ClickHelper.isFastClick(500L)) {
            LoggerFactory.getTraceLogger().debug("CouponItemClickListener", "onClick: is fast click, return");
            return;
        }
        Object object = view.getTag(R.id.item_data);
        // Views whose tag is not a Coupon, including a null tag, are ignored.
        if (!Coupon.class.isInstance(object)) {
            return;
        }
        Coupon coupon = (Coupon)object;
        Map<String, String> tags;
        // 1. jump into voucher detail
        if (!TextUtils.isEmpty(coupon.detailUrl)) {
            Bundle params = new Bundle();
            // The detail URL is passed to the H5 page under the key u.
            params.putString("u", coupon.detailUrl);
            H5Bundle h5Bundle = new H5Bundle();
            h5Bundle.setParams(params);
            h5Service.startPage(activity.getActivityApplication(), h5Bundle);
        }
        else {
            Bundle params = new Bundle();
            params.putString("scene", "DETAIL");
            params.putString("id", coupon.id);

            LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(
                    null, "85260012", params
            );
        }
        // Runs after either branch, so the new marker is hidden however the detail was opened.
        view.findViewById(R.id.tag_new).setVisibility(View.GONE);
        tags = new HashMap<>();
        // The click log uses one code for available coupons and another for unavailable ones, and
        // carries the coupon id under VoucherID.
        tags.put("VoucherID", coupon.id);
        // 2. behavior log
        BehaviorLogUtil.click(activity, coupon.isAvailable ? "a140.b2690.c6534.d11278" : "a140.b2904.c6535.d11279", tags);
    }
}

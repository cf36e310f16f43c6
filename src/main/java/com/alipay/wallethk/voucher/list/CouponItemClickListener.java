/*
 * Handles a tap on a coupon row by reading the Coupon stored under the row's item_data tag. It
 * opens the coupon's detailUrl through H5Service, or VoucherDetailActivity with the coupon as the
 * "voucher" extra when there is no URL. It then hides the row's NEW marker and logs a click event
 * keyed by the coupon id.
 */
package com.alipay.wallethk.voucher.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.framework.AlipayApplication;
import com.alipay.mobile.framework.app.ui.BaseActivity;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.voucher.data.model.Coupon;
import com.alipay.wallethk.voucher.R;
import com.alipay.wallethk.voucher.detail.VoucherDetailActivity;
import com.alipay.wallethk.voucher.util.BehaviorLogUtil;

import java.util.HashMap;
import java.util.Map;

public class CouponItemClickListener implements View.OnClickListener {
    private BaseActivity activity;
    private H5Service h5Service;

    public CouponItemClickListener(BaseActivity activity) {
        this.activity = activity;
        this.h5Service = (H5Service)AlipayApplication.getInstance() .getMicroApplicationContext()
                .findServiceByInterface(H5Service.class.getName());
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public void onClick(View v) {
        Object data = v.getTag(R.id.item_data);
        // isInstance is false for null, so a view without a Coupon tag does nothing.
        if (Coupon.class.isInstance(data)) {
            Coupon item = (Coupon) data;
            if (!TextUtils.isEmpty(item.detailUrl)) {
                Bundle bundle = new Bundle();
                // The detail URL travels under key "u" in the params handed to startPage.
                bundle.putString("u", item.detailUrl);
                H5Bundle h5Bundle = new H5Bundle();
                h5Bundle.setParams(bundle);
                h5Service.startPage(this.activity.getActivityApplication(), h5Bundle);
            } else {
                Intent intent = new Intent(activity, VoucherDetailActivity.class);
                intent.putExtra("voucher", item);
                activity.startActivity(intent);
            }
            // Hides the marker at once rather than waiting for the next bind of this row.
            View newTag = v.findViewById(R.id.tag_new);
            newTag.setVisibility(View.GONE);
            Map<String, String> params = new HashMap<String, String>(); params.put("VoucherID", item.id);
            // The event code is picked by isAvailable, so available and unavailable coupons log
            // under different codes.
            BehaviorLogUtil.click(this.activity, item.isAvailable ? "a140.b2690.c6534.d11278" : "a140.b2904.c6535.d11279", params);
        }
    }
}

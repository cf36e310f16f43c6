package com.alipay.wallethk.voucher.detail;

import android.text.TextUtils;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.VoucherDataListener;
import com.alipay.voucher.data.VoucherDataService;
import com.alipay.voucher.data.model.Voucher;

/**
 * Data-service listener of the detail page: an added or updated copy of the shown voucher id is
 * drawn at once. Lists, deletions and request failures of the lists are not for this page.
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class VoucherChangeListener implements VoucherDataListener {
    final VoucherDetailActivity activity;

    VoucherChangeListener(VoucherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(int state, Object params) {
        if ((state == VoucherDataService.OP_ADD_SINGLE || state == VoucherDataService.OP_UPDATE_SINGLE)
                && TextUtils.equals(((Voucher) params).id, this.activity.voucherId)) {
            this.activity.voucher = (Voucher) params;
            this.activity.renderPage(true, "");
        }
    }

    @Override
    public void onRequestFailed(String resultStatus, String memo) {
    }
}

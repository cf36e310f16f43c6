/*
 * Declares the abstract external-service contract for the voucher module. Callers request
 * categories, lists, government lists or one voucher by id, register data listeners and
 * processors, and push single-voucher updates. It also defines the operation codes carried in
 * change notifications. OP_ADD_MULTIPLE carries processed list results, OP_ADD_SINGLE single
 * vouchers and OP_ADD_GOVERNMENT government lists. OP_DELETE_SINGLE and OP_UPDATE_SINGLE come from
 * VoucherDataManager's delete and update.
 */
package com.alipay.voucher.data;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.framework.service.ext.ExternalService;
import com.alipay.voucher.data.model.Voucher;
import com.alipay.voucher.data.model.VoucherCategoryRequest;
import com.alipay.voucher.data.model.VoucherListRequest;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public abstract class VoucherDataService extends ExternalService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 新增多个优惠券（requestList返回的数据）
     */
    public static final int OP_ADD_MULTIPLE = 0;
    /**
     * 新增单个优惠券
     */
    public static final int OP_ADD_SINGLE = 1;

    /**
     * Declared out of numeric order. The five codes 0 to 4 are each distinct, so a listener can
     * switch on them.
     */
    public static final int OP_ADD_GOVERNMENT = 4;
    /**
     * 删除单个优惠券
     */
    public static final int OP_DELETE_SINGLE = 2;

    /**
     * 更新单个优惠券
     */
    public static final int OP_UPDATE_SINGLE = 3;


    public static final String COUPON_TEMPLATE_ID = "HKCouponList";


    public static final String CABIN_VOUCHER = "CABIN_VOUCHER";

    public static final String CABIN_APP_DOWNGRADE = "CABIN_APP_DOWNGRADE";



    /**
     * 主动去服务器上获取数据
     * @param request 请求参数
     */
    public abstract void requestCategory(VoucherCategoryRequest request);

    public abstract void requestList(VoucherListRequest request);

    public abstract void requestCategoryList(VoucherListRequest request);

    /**
     * Government lists delivered through VoucherDataProcessorManager.processGovernment bypass
     * every data processor and the empty-list hasMore reset.
     */
    public abstract void requestGovernmentList(VoucherListRequest request);

    /**
     * 注册add/update/delete Voucher数据的监听
     * @param voucherFilter 过滤条件
     * @param listener listener
     */
    public abstract void registerDataListener(VoucherFilter voucherFilter, VoucherDataListener listener);

    /**
     * The filter and listener are passed on unchanged to the shared listener manager.
     */
    public abstract void unregisterDataListener(VoucherFilter voucherFilter, VoucherDataListener listener);

    public abstract void requestById(String voucherId, RequestVoucherListener listener);

    public abstract void update(Voucher voucher);

    public abstract void addDataProcessor(VoucherFilter voucherFilter, VoucherDataProcessor dataProcessor);

    public abstract void removeDataProcessor(VoucherFilter voucherFilter, VoucherDataProcessor voucherDataProcessor);
}

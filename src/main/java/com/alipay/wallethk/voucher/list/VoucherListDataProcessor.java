/*
 * Filters vouchers before they are added to the list. Each category's voucher list is walked with
 * an iterator, and every item that processAdd(Voucher) turns into null is removed in place. Only
 * Coupon instances survive, and only when their id is not already a key in the adapter's current
 * id-to-voucher map. A coupon whose id is already present is dropped from the batch. If it carries
 * a later gmtModified than the one already held, it is passed to the data service's update
 * instead.
 */
package com.alipay.wallethk.voucher.list;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.VoucherDataProcessor;
import com.alipay.voucher.data.VoucherDataService;
import com.alipay.voucher.data.model.Coupon;
import com.alipay.voucher.data.model.Voucher;
import com.alipay.voucher.data.model.VoucherCategory;
import com.alipay.wallethk.voucher.list.adapter.coupon.BaseCouponAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 卡券列表自定义的数据加工类
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class VoucherListDataProcessor implements VoucherDataProcessor {

    private VoucherDataService dataService;
    private BaseCouponAdapter couponAdapter;

    public VoucherListDataProcessor(VoucherDataService dataService, BaseCouponAdapter couponAdapter) {
        this.dataService = dataService;
        this.couponAdapter = couponAdapter;
    }

    @Override
    public void processAdd(List<VoucherCategory> categoryDataList, boolean notifyChange, boolean delayDelete) {
        // When delayDelete is set, the lists are returned untouched, so nothing is filtered.
        if (delayDelete) {
            return;
        }
        for (VoucherCategory category : categoryDataList) {
            List<Voucher> voucherItems = category.voucherInfos;
            // Iterator.remove is used because removing through the list inside a for-each would
            // throw ConcurrentModificationException; it also means voucherInfos must be a
            // modifiable list.
            Iterator<Voucher> iterator = voucherItems.iterator();
            while (iterator.hasNext()) {
                Voucher item = iterator.next();
                Voucher processedItem = processAdd(item);
                if (processedItem == null) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public Voucher processAdd(Voucher item) {
        if (item == null) {
            return null;
        }
        // The map is fetched from the adapter on every call, and items kept earlier in this batch
        // are not put into it here.
        return filterDuplicate(item, couponAdapter.getMapData());
    }

    /**
     * Only coupons not yet in the current data are kept; everything else yields null.
     */
    private Voucher filterDuplicate(Voucher item, HashMap<String, Voucher> currentMap) {
        if (Coupon.class.isInstance(item)) {
            Coupon coupon = (Coupon) item;
            if (currentMap.containsKey(coupon.id)) {
                removeDuplicate(coupon, currentMap.get(coupon.id));
                return null;
            }
            return item;
        }
        return null;
    }

    private void removeDuplicate(Coupon newCoupon, Voucher currentCoupon) {
        LoggerFactory.getTraceLogger().debug("VoucherListDataProcessor","removeDuplicate new card=" + newCoupon + ",current card=" + currentCoupon);

        // Only a strictly later stamp wins. With current 100 and new 200, the new coupon goes to
        // update; with both at 100, the new one is only logged and discarded.
        if (currentCoupon.gmtModified < newCoupon.gmtModified) {
            dataService.update(newCoupon);
            LoggerFactory.getTraceLogger().debug("VoucherListDataProcessor","update current coupon:" + currentCoupon);
        } else {
            LoggerFactory.getTraceLogger().debug("VoucherListDataProcessor","skip new coupon:" + newCoupon);
        }
    }

}

/*
 * Lays out the same stored categories as CategoryDataHolder but with no header rows, so positions
 * run straight through all vouchers in category order. Loading, adding, updating and deleting are
 * inherited unchanged; only counting and position lookup differ.
 */
package com.alipay.wallethk.voucher.list.data;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.model.VoucherCategory;

import java.util.Iterator;

/**
 * this type of data holder do not hold the category item
 */
@MpaasClassInfo(ExportJarName = "unknown", Product = ":android-phone-wallethk-voucher", BundleName = "android-phone-wallethk-voucher", Level = "product")
public class TypeDataHolder extends CategoryDataHolder {
    /**
     * Hides the inherited field; getItemCount and getItem here check this one, while inherited
     * methods check the field of the class that declares them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getItemCount() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "389", new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        // Sums voucher counts only, so categories of 2, 0 and 3 vouchers give 5 rows.
        int count = 0;
        Iterator<VoucherCategory> iterator = mCategoryList.iterator();
        while (iterator.hasNext()) {
            VoucherCategory category = iterator.next();
            if (!(category.voucherInfos == null || category.voucherInfos.isEmpty())) {
                count += category.voucherInfos.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int index) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, "390", new Class[]{Integer.TYPE}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
        }
        int count = 0;
        Iterator<VoucherCategory> iterator = this.mCategoryList.iterator();
        Object item = null;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            VoucherCategory category = iterator.next();
            if (category.voucherInfos != null && !category.voucherInfos.isEmpty()) {
                // count is the position of this category's first voucher. For categories of 2 and
                // 3, index 3 fails 3 < 2, count becomes 2, then 3 < 5 gives the second category's
                // voucher at 1.
                if (index < count + category.voucherInfos.size()) {
                    item = category.voucherInfos.get(index - count);
                    break;
                }
                count += category.voucherInfos.size();
            }
        }
        // Stays null for an index at or past the total.
        return item;
    }

    @Override
    public int getItemViewType(int position) {
        // All positions report view type 1.
        return 1;
    }
}

/*
 * Contract shared by the voucher list's data holders: load pages of categories through addAll with
 * a refresh flag, insert, replace and remove single vouchers, expose the id map, and turn list
 * positions into rows through getItemCount, getItem and getItemViewType.
 */
package com.alipay.wallethk.voucher.list.data;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.model.Voucher;
import com.alipay.voucher.data.model.VoucherCategory;

import java.util.HashMap;
import java.util.List;

/**
 * Interface for data holder
 */
@MpaasClassInfo(ExportJarName = "unknown", Product = ":android-phone-wallethk-voucher", BundleName = "android-phone-wallethk-voucher", Level = "product")
public interface IDataHolder {
    void addAll(List<VoucherCategory> list, boolean refresh);

    void add(Voucher voucher);

    int getItemCount();

    HashMap<String, Voucher> getMapData();

    Object getItem(int index);

    int getItemViewType(int position);

    boolean update(Voucher voucher);

    boolean delete(Voucher voucher);

    void clear();
}

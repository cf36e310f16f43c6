package com.alipay.wallethk.voucher.list.adapter.coupon.header;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.ArrayList;

/**
 * One category tab: built by CouponCategoryHeader from a CouponCategoryData and shown by
 * CouponCategoryRecyclerAdapter.
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class CouponCategoryEntity {
    public int id;
    public String name;
    public String spmId;
    public ArrayList typeList;
}

/*
 * Holds the parameters of a category query: voucher types, an availability filter, a start cursor
 * and a page size; available starts false, startCursor 0, and pageSize 0 unless set.
 */
package com.alipay.voucher.data.model;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.List;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class VoucherCategoryRequest {

	//卡券渠道
	public List<String> voucherType;

	//是否可用
	public boolean available = false;

	//查询开始游标
	public long startCursor = 0;

	//页面大小
	public int pageSize;

}

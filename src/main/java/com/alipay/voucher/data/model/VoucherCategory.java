/*
 * Plain data holder for one category of vouchers: its type, a description, a more-details link,
 * the vouchers themselves and a total count kept in a field separate from the list.
 */
package com.alipay.voucher.data.model;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.List;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class VoucherCategory {

	//卡券类型
	public String type;

	//描述文案
	public String desc;

	//查看详情地址
	public String moreUrl;

	//卡券列表
	public List<Voucher> voucherInfos;

	//该类卡券总数
	public int totalSize;
}

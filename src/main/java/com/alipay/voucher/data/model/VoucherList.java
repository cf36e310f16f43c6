/*
 * Holds one page of voucher results grouped into categories, with the total count, whether more
 * pages exist, whether cached data should be refreshed, and whether it is the available set.
 * toString summarises it for logs, and lets changeQuickRedirect take over when set.
 */
package com.alipay.voucher.data.model;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.List;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class VoucherList {

	//热修复入口
	public static ChangeQuickRedirect changeQuickRedirect;

	//卡券类型
	public List<String> voucherType;

	//总卡券数
	public int totalSize;

	//是否分页
	public boolean hasMore;

	//cache优先，需要刷新
	public boolean needRefresh;

	//是否是可用分类，给二级页面筛选用
	public boolean isAvailable;

	//卡券条目
	public List<VoucherCategory> data;

	@Override
	public String toString() {
		if (changeQuickRedirect != null) {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "62", new Class[0],
					String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
		}

		// data must be non-null here, since its size is read directly; for totalSize 5 with two
		// categories this prints
		// "totalSize:5,hasMore:false,needRefresh:false,isAvailable:true,data,size:2".
		return "totalSize:" + totalSize + ",hasMore:" + hasMore + ",needRefresh:" + needRefresh + ",isAvailable:" + isAvailable + ",data,size:" + data.size();
	}
}

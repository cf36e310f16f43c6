/*
 * Holds the parameters of a voucher list query: the types to fetch, a start cursor, a page size
 * and an availability filter. toString summarises it for logs, and lets changeQuickRedirect take
 * over when set.
 */
package com.alipay.voucher.data.model;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.ArrayList;
import java.util.List;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class VoucherListRequest {

	//热修复入口
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Starts as an empty list so callers can add types without creating it first.
	 */
	public List<String> type = new ArrayList<String>();

	public long startCursor;

	public int querySize;

	public boolean isAvailable;

	@Override
	public String toString() {
		if (changeQuickRedirect != null) {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "63", new Class[0],
					String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		// Prints querySize under the label "pageSize"; for type ["A"], cursor 0, querySize 20 and
		// isAvailable true the result is "type:[A],startCursor:0,pageSize:20,isAvailable:true".
		return "type:" + type + ",startCursor:" + startCursor + ",pageSize:" + querySize + ",isAvailable:" + isAvailable;
	}
}

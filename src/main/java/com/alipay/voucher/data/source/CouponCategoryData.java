/*
 * Holds one coupon category: a title, a list of type strings, an id, the spm and cellSpm strings,
 * and an optional TipInfoBean with a tip title, link text and URL. isValid decides whether the
 * category is usable; it needs a non-empty title and at least one type.
 */
package com.alipay.voucher.data.source;

import android.text.TextUtils;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.ArrayList;
import java.util.List;

@MpaasClassInfo(ExportJarName = "unknown", BundleName = "android-phone-wallethk-voucher", Product = ":android-phone-wallethk-voucher", Level = "product")
public class CouponCategoryData {
	public static ChangeQuickRedirect changeQuickRedirect;
	private String spm;
	private String cellSpm;
	private String title;
	private TipInfoBean tipInfo;
	/**
	 * This starts as an empty list, so a new instance is invalid until types are added or set.
	 * setType may replace it with null, which isValid also handles.
	 */
	private List<String> type = new ArrayList<>();
	private int id;

	public String getSpm() {
		return spm;
	}

	public void setSpm(String spm) {
		this.spm = spm;
	}

	public String getCellSpm() {
		return cellSpm;
	}

	public void setCellSpm(String cellSpm) {
		this.cellSpm = cellSpm;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public TipInfoBean getTipInfo() {
		return tipInfo;
	}

	public void setTipInfo(TipInfoBean tipInfo) {
		this.tipInfo = tipInfo;
	}

	public List<String> getType() {
		return type;
	}

	public void setType(List<String> type) {
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * A plain holder for the tip strings. isValid does not look at it, so a category without a tip
	 * can still be valid.
	 */
	@MpaasClassInfo(ExportJarName = "unknown", BundleName = "android-phone-wallethk-voucher", Product = ":android-phone-wallethk-voucher", Level = "product")
	public static class TipInfoBean {
		public static ChangeQuickRedirect changeQuickRedirect;
		private String tipSpm;
		private String tipTitle;
		private String linkText;
		private String linkUrl;

		public String getTipSpm() {
			return tipSpm;
		}

		public void setTipSpm(String tipSpm) {
			this.tipSpm = tipSpm;
		}

		public String getTipTitle() {
			return tipTitle;
		}

		public void setTipTitle(String tipTitle) {
			this.tipTitle = tipTitle;
		}

		public String getLinkText() {
			return linkText;
		}

		public void setLinkText(String linkText) {
			this.linkText = linkText;
		}

		public String getLinkUrl() {
			return linkUrl;
		}

		public void setLinkUrl(String linkUrl) {
			this.linkUrl = linkUrl;
		}
	}
	public boolean isValid(){
		boolean result = false;
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "70", new Class[]{}, boolean.class);
			if (proxyResult.isSupported) {
				return (boolean) proxyResult.result;
			}
		}
		// Example: title Coupons with an empty type list gives false, and adding one type gives
		// true. A null or empty title gives false whatever the types.
		if (!TextUtils.isEmpty(title) && type != null && type.size() > 0){
			result = true;
		}
		return result;
	}
}

/*
 * Extends Voucher with coupon display texts, links, a list of limit details and a color array, and
 * parcels them after the base voucher fields. writeToParcel calls super first and the Parcel
 * constructor calls super(in) first, so the Voucher fields fill the front of the parcel and the
 * coupon fields follow in one fixed order. getDisplayArray chooses the two strings shown for a
 * coupon from its type. When changeQuickRedirect is set and the proxy reports support, toString,
 * writeToParcel, getDisplayArray and createFromParcel return early with the proxy's outcome.
 */
package com.alipay.voucher.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.List;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class Coupon extends Voucher implements Parcelable {

	//热修复入口
	public static ChangeQuickRedirect changeQuickRedirect;

	// 卡券供给方文案
	public String supplyDesc;

	// 卡券限制文案
	public String limitBrief;

	// 卡券适用范围页面按钮文案
	public String actionName;

	// 卡券适用页面跳转URL
	public String actionUrl;

	// 卡券详细限制列表
	public List<String> limitDetails;

	//券使用说明
	public String useNoticeUrl;

	//券适用门店
	public String applicableStoreUrl;

	//是否需要屏蔽
	public boolean disable;
	
	/**
	 * Written with writeIntArray and read back with createIntArray, so a null array comes back as
	 * null and a non-null one as a new array of the same length.
	 */
	public int[] renderColor;
	
	@Override
	public String toString() {
		if (changeQuickRedirect != null) {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "55", new Class[0],
					String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		// Appends the coupon fields after the Voucher text, separated by "||".
		return super.toString() + "||supplyDesc:" + supplyDesc + ",limitBrief:" + limitBrief + ",useNoticeUrl" + useNoticeUrl + ",applicableStoreUrl" + applicableStoreUrl
				+ ",actionName:" + actionName + ",actionUrl:" + actionUrl;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[] { dest, flags }, this, changeQuickRedirect, false, "56",
				new Class[] { Parcel.class, int.class }, void.class).isSupported) {
			return;
		}
		// Must run before the coupon fields, because the Parcel constructor reads the Voucher part
		// first through super(in).
		super.writeToParcel(dest, flags);
		dest.writeString(supplyDesc);
		dest.writeString(limitBrief);
		dest.writeString(actionName);
		dest.writeString(actionUrl);
		// createStringArrayList on the read side rebuilds this as a new ArrayList, whatever List
		// type was written.
		dest.writeStringList(limitDetails);
		dest.writeString(useNoticeUrl);
		dest.writeString(applicableStoreUrl);
		dest.writeIntArray(renderColor);
	}

	/**
	 * Each read mirrors a write in writeToParcel at the same position; adding a field means adding
	 * it at the same place on both sides.
	 */
	public Coupon(Parcel in) {
		super(in);
		supplyDesc = in.readString();
		limitBrief = in.readString();
		actionName = in.readString();
		actionUrl = in.readString();
		limitDetails = in.createStringArrayList();
		useNoticeUrl = in.readString();
		applicableStoreUrl = in.readString();
		renderColor = in.createIntArray();
	}

	public Coupon() {
	}

	public static final Parcelable.Creator<Coupon> CREATOR = new Parcelable.Creator<Coupon>() {

		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public final Coupon createFromParcel(final Parcel in) {
			if (changeQuickRedirect != null) {
				PatchProxyResult result = PatchProxy.proxy(new Object[] { in }, this, changeQuickRedirect, false, "58",
						new Class[] { Parcel.class }, Coupon.class);
				if (result.isSupported) {
					return (Coupon) result.result;
				}
			}
			// Goes through the Parcel constructor, so the base Voucher fields are read before the
			// coupon fields.
			Coupon order = new Coupon(in);
			return order;
		}

		@Override
		public final Coupon[] newArray(final int size) {
			return new Coupon[size];
		}
	};

	/**
	 * Returns two strings, supplyDesc first, then label for merchant coupons or name for any other
	 * type.
	 */
	public String[] getDisplayArray() {
		if (changeQuickRedirect != null) {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "57", new Class[0],
					String[].class);
			if (result.isSupported) {
				return (String[]) result.result;
			}
		}
		// The constant is on the left so a null type does not throw and falls through to name; for
		// type "MERCHANT_COUPON", supplyDesc "A" and label "B" the result is {"A", "B"}.
		if ("MERCHANT_COUPON".equals(type)) {
			return new String[] { supplyDesc, label };
		}
		return new String[] { supplyDesc, name };

	}
}

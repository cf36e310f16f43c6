/*
 * Describes one voucher, its identity, type, status, validity and use times, money amounts and
 * links, and parcels it for passing between Android components. writeToParcel and the Parcel
 * constructor walk the same field sequence, and Coupon builds on both by calling them first. The
 * two amounts are nested ClientMoneyView parcelables. The STATUS_ constants name the status
 * strings this module uses.
 */
package com.alipay.voucher.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.Map;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class Voucher implements Parcelable {

	//热修复入口
	public static ChangeQuickRedirect changeQuickRedirect;

	//卡券id
	public String id;

	//卡券名称
	public String name;

	//卡券图标URL
	public String icon;

	//卡券渠道
	public String type;

	//卡券状态
	public String status;

	//是票据可用
	public boolean isAvailable;

	//卡券生效时间
	public long activeTime;

	//卡券过期时间
	public long expiredTime;

	//卡券更新时间
	public long gmtModified;

	//卡券跳转链接
	public String detailUrl;

	//当前可用额度
	public ClientMoneyView availableAmount;

	//卡券总额
	public ClientMoneyView totalAmount;

	//卡券使用开始时间
	public long useStartTime;

	//卡券使用结束时间
	public long useEndTime;

	//卡券码
	public String mcode;

	//可用票据状态
	public static final String STATUS_NORMAL = "NORMAL";

	//已过期票据状态
	public static final String STATUS_EXPIRED = "EXPIRED";

	//即将过期卡券状态
	public static final String STATUS_EXPIRING = "EXPIRING";

	//未生效优惠券状态
	public static final String STATUS_INIT = "INIT";

	//正在使用的状态
	public static final String STATUS_USING = "USING";

	//已使用状态
	public static final String STATUS_USED = "USED";

	//商户类型label
	public String label;

	//卡券类型
	public String couponType;

	/**
	 * Extra key-value data attached to the voucher.
	 */
	public Map<String, String> extendInfo;

	@Override
	public String toString() {
		if (changeQuickRedirect != null) {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "59", new Class[0],
					String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		// Prints only id, name, availability, type and status, e.g.
		// "id:1,name:A,available:true,type:T,status:NORMAL".
		return "id:" + id + ",name:" + name + ",available:" + isAvailable + ",type:" + type + ",status:" + status;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The write sequence is the parcel layout the Parcel constructor and Coupon depend on;
	 * reordering any line here must be matched there.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[] { dest, flags }, this, changeQuickRedirect, false, "60",
				new Class[] { Parcel.class, int.class }, void.class).isSupported) {
			return;
		}
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(icon);
		dest.writeString(type);
		dest.writeString(status);
		// Parcel has no boolean write here, so the flag travels as a byte: 1 for true, 0 for
		// false.
		dest.writeByte((byte) (isAvailable ? 1 : 0));
		dest.writeLong(activeTime);
		dest.writeLong(expiredTime);
		dest.writeLong(gmtModified);
		dest.writeString(detailUrl);
		// writeParcelable records the object's class as well as its data and accepts null, so an
		// unset amount stays null after the round trip.
		dest.writeParcelable(availableAmount, flags);
		dest.writeParcelable(totalAmount, flags);
		dest.writeLong(useStartTime);
		dest.writeLong(useEndTime);
		dest.writeString(mcode);
		dest.writeString(couponType);
	}

	/**
	 * Reads fields in exactly the order writeToParcel wrote them; Coupon(Parcel) calls this first
	 * and then continues reading its own fields.
	 */
	public Voucher(Parcel in) {
		id = in.readString();
		name = in.readString();
		icon = in.readString();
		type = in.readString();
		status = in.readString();
		// Any nonzero byte is read as true, matching the 1 written for true.
		isAvailable = in.readByte() == 0 ? false : true;
		activeTime = in.readLong();
		expiredTime = in.readLong();
		gmtModified = in.readLong();
		detailUrl = in.readString();
		// The ClientMoneyView class loader lets the parcel resolve the nested amount's class when
		// reading.
		availableAmount = in.readParcelable(ClientMoneyView.class.getClassLoader());
		totalAmount = in.readParcelable(ClientMoneyView.class.getClassLoader());
		useStartTime = in.readLong();
		useEndTime = in.readLong();
		mcode = in.readString();
		couponType = in.readString();
	}

	public Voucher() {
	}

	/**
	 * Rebuilds a plain Voucher, not a Coupon; a Coupon parcel is read through Coupon.CREATOR.
	 */
	public static final Parcelable.Creator<Voucher> CREATOR = new Parcelable.Creator<Voucher>() {

		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public final Voucher createFromParcel(final Parcel in) {
			if (changeQuickRedirect != null) {
				PatchProxyResult result = PatchProxy.proxy(new Object[] { in }, this, changeQuickRedirect, false, "61",
						new Class[] { Parcel.class }, Voucher.class);
				if (result.isSupported) {
					return (Voucher) result.result;
				}
			}
			Voucher order = new Voucher(in);
			return order;
		}

		@Override
		public final Voucher[] newArray(final int size) {
			return new Voucher[size];
		}
	};
}

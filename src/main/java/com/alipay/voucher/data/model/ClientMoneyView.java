/*
 * Carries a money value as three strings, an amount, a currency label and a currency code, and
 * moves it between Android components through Parcel. CREATOR rebuilds instances through the
 * Parcel constructor, which reads the same three strings back. writeToParcel, toString and
 * createFromParcel first pass the call to a changeQuickRedirect object when one is set, and return
 * its result early when the proxy reports the call as supported.
 */
package com.alipay.voucher.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class ClientMoneyView implements Parcelable {

	//热修复入口
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Kept as text exactly as received; nothing here parses or formats the number.
	 */
	public String amount;

	public String currency;

	public String currencyCode;

	/**
	 * Returns 0 to declare that the parcel holds no special objects such as file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * This write order is the parcel layout the Parcel constructor reads back. A patch set in
	 * changeQuickRedirect replaces the whole write.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[] { dest, flags }, this, changeQuickRedirect, false, "52",
				new Class[] { Parcel.class, int.class }, void.class).isSupported) {
			return;
		}
		dest.writeString(amount);
		dest.writeString(currency);
		dest.writeString(currencyCode);

	}

	/**
	 * Must read amount, currency and currencyCode in the order writeToParcel wrote them; swapping
	 * two reads would silently move one string into another field.
	 */
	public ClientMoneyView(Parcel in) {
		amount = in.readString();
		currency = in.readString();
		currencyCode = in.readString();
	}

	/**
	 * Leaves every field null until the caller fills it.
	 */
	public ClientMoneyView() {
	}

	public static final Parcelable.Creator<ClientMoneyView> CREATOR = new Parcelable.Creator<ClientMoneyView>() {

		// Separate from the outer class's changeQuickRedirect, so setting one does not affect the
		// other.
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public final ClientMoneyView createFromParcel(final Parcel in) {
			if (changeQuickRedirect != null) {
				PatchProxyResult result = PatchProxy.proxy(new Object[] { in }, this, changeQuickRedirect, false, "54",
						new Class[] { Parcel.class }, ClientMoneyView.class);
				if (result.isSupported) {
					return (ClientMoneyView) result.result;
				}
			}
			return new ClientMoneyView(in);
		}

		@Override
		public final ClientMoneyView[] newArray(final int size) {
			return new ClientMoneyView[size];
		}
	};

	@Override
	public String toString() {
		if (changeQuickRedirect != null) {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "53", new Class[0],
					String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		// Joins currency then amount with no separator; for currency "HK$" and amount "10.00" the
		// result is "HK$10.00", and two null fields give "nullnull" because the leading "" forces
		// string concatenation.
		return "" + currency + amount;
	}
}

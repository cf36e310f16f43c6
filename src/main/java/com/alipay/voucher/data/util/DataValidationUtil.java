/*
 * Filters voucher lists in place, keeping only vouchers whose isAvailable flag equals the
 * requested availability, and returns the same list object it was given; null input returns null.
 * The three overloads differ only in where the flag comes from: a VoucherCategoryRequest, a
 * VoucherListRequest or a plain boolean. Every list passed in must support Iterator.remove.
 */
package com.alipay.voucher.data.util;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.model.Voucher;
import com.alipay.voucher.data.model.VoucherCategory;
import com.alipay.voucher.data.model.VoucherCategoryRequest;
import com.alipay.voucher.data.model.VoucherListRequest;

import java.util.Iterator;
import java.util.List;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class DataValidationUtil {
	
	/**
	 * Every category is kept, even one left with no vouchers; only its voucherInfos list shrinks.
	 * Categories whose list is null or empty are skipped.
	 */
	public static List<VoucherCategory> validate(VoucherCategoryRequest voucherCategoryRequest, List<VoucherCategory> voucherCategories) {
		if (voucherCategories == null) {
			return null;
		}
		for (VoucherCategory voucherCategory : voucherCategories) {
			List<Voucher> vouchers = voucherCategory.voucherInfos;
			if (vouchers != null && !vouchers.isEmpty()) {
				Iterator<Voucher> iterator = vouchers.iterator();
				boolean shouldRemove = false;
				while (iterator.hasNext()) {
					Voucher voucher = iterator.next();
					// Example: with available set to true, a voucher whose isAvailable is false is
					// removed and one whose isAvailable is true stays.
					shouldRemove = (voucher.isAvailable != voucherCategoryRequest.available);
					if (shouldRemove) {
						iterator.remove();
					}
				}
			}
		}
		return voucherCategories;
	}

	/**
	 * The list is modified directly, so callers that hold the same list see the filtered result.
	 */
	public static List<Voucher> validate(VoucherListRequest request, List<Voucher> vouchers) {
		if (vouchers == null) {
			return null;
		}
		Iterator<Voucher> iterator = vouchers.iterator();
		boolean shouldRemove = false;
		while (iterator.hasNext()) {
			Voucher voucher = iterator.next();
			shouldRemove = (voucher.isAvailable != request.isAvailable);
			if (shouldRemove) {
				iterator.remove();
			}
		}
		return vouchers;
	}
	
	public static List<Voucher> validate(boolean isAvailable, List<Voucher> vouchers) {
		if (vouchers == null) {
			return null;
		}
		Iterator<Voucher> iterator = vouchers.iterator();
		boolean shouldRemove = false;
		while (iterator.hasNext()) {
			Voucher voucher = iterator.next();
			shouldRemove = (voucher.isAvailable != isAvailable);
			if (shouldRemove) {
				iterator.remove();
			}
		}
		return vouchers;
	}

}

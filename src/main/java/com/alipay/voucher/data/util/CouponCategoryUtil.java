/*
 * Fetches voucher list tab categories from the CDP space "VOUCHER_LIST_TAB_DYNAMIC" and reports
 * them through CategoryRpcCallback. requestCategoryCdpData starts the asynchronous request and
 * picks the content item whose spaceCode matches. The two parseCategoryData overloads turn that
 * item's JSON into CouponCategoryData objects: one digs the inner text string out of the item, the
 * other parses that string as an array. initCategoryDataIndex then numbers the categories by
 * position. Every failure the code detects ends in onFailed, and a null callback makes the results
 * go nowhere.
 */
package com.alipay.voucher.data.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.wallethk.cdpwrapper.bean.HKCdpContentInfo;
import com.alipay.android.phone.wallethk.cdpwrapper.bean.HKCdpGetSpaceInfoCallback;
import com.alipay.android.phone.wallethk.cdpwrapper.bean.HKCdpSpaceInfo;
import com.alipay.android.phone.wallethk.cdpwrapper.service.HKCdpService;
import com.alipay.iap.android.common.errorcode.IAPError;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.source.CouponCategoryData;

import hk.landelor.wallet.language.LanguageUtil;

import java.util.List;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class CouponCategoryUtil {
	public static final String TAG = "CouponCategoryUtil";

	/**
	 * Receives the parsed category list or a failure that carries no detail; the CDP error message
	 * is only logged.
	 */
	@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
	public interface CategoryRpcCallback {
		/**
		 * remote call onSuccess
		 */
		void onSuccess(List<CouponCategoryData> categoryData);

		/**
		 * remote call onFailed
		 */
		void onFailed();
	}

	/**
	 * Nothing is returned; the outcome arrives later on the anonymous HKCdpGetSpaceInfoCallback. A
	 * missing HKCdpService fails at once, before any request is made, and a null rpcCallback still
	 * lets the request run.
	 */
	public static void requestCategoryCdpData(final CategoryRpcCallback rpcCallback) {
		HKCdpService cdpService = (HKCdpService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(HKCdpService.class.getName());
		if (cdpService == null) {
			if (rpcCallback != null) {
				rpcCallback.onFailed();
			}
		} else {
			cdpService.getCdpData("VOUCHER_LIST_TAB_DYNAMIC", new HKCdpGetSpaceInfoCallback() {
				@Override
				public void onSuccess(HKCdpSpaceInfo spaceInfo) {
					LoggerFactory.getTraceLogger().info(TAG, "getSpaceInfo VOUCHER_PAGE_CATEGORY_INFO onSuccess");
					if (rpcCallback != null) {
						// A missing space, or one with no content items, counts as failure.
						if (spaceInfo == null || spaceInfo.hkCdpContentInfos == null || spaceInfo.hkCdpContentInfos.size() <= 0) {
							rpcCallback.onFailed();
							return;
						}
						// Uses the first item whose spaceCode matches case-insensitively. A null
						// item met before that match aborts the whole request with onFailed, even
						// if a valid item follows it.
						for (HKCdpContentInfo hkCdpContentInfo : spaceInfo.hkCdpContentInfos) {
							if (hkCdpContentInfo == null) {
								rpcCallback.onFailed();
								return;
							}
							if ("VOUCHER_LIST_TAB_DYNAMIC".equalsIgnoreCase(hkCdpContentInfo.spaceCode)) {
								List<CouponCategoryData> categoryDataList = parseCategoryData(hkCdpContentInfo);
								// Null covers empty text and unparseable JSON. Any non-null list
								// goes to onSuccess, even an empty one.
								if (categoryDataList == null) {
									rpcCallback.onFailed();
								} else {
									rpcCallback.onSuccess(categoryDataList);
								}
								return;
							}
						}
						// Reached only when no item carries the expected space code.
						rpcCallback.onFailed();
					}
				}

				@Override
				public void onFailure(IAPError iapError) {
					LoggerFactory.getTraceLogger().info(TAG, "getSpaceInfo PAYMENTCODE_PAGE_GOVERNMENT_VOUCHER_CARD onFailure");
					// The error message is logged only when an IAPError object is supplied.
					if (iapError != null) {
						LoggerFactory.getTraceLogger().error(TAG, iapError.errorMessage);
					}
					if (rpcCallback != null) {
						rpcCallback.onFailed();
					}
				}
			});
		}
	}

	/**
	 * First reads the nested path data.text.text. Exceptions from the string parser are caught
	 * inside it, so this catch only sees JSON access errors. For example, when "text" is absent,
	 * getJSONObject returns null and getString throws. The retry reads the top-level "text" string
	 * when isCyreTorEnglish() is true and the nested path otherwise. The result is null when both
	 * attempts fail or no text string is found.
	 */
	private static List<CouponCategoryData> parseCategoryData(HKCdpContentInfo hkCdpContentInfo) {
		List<CouponCategoryData> categoryDataList = null;
		try {
			JSONObject cardObject = JSONObject.parseObject(hkCdpContentInfo.data);
			if (cardObject != null) {
				String contentData = cardObject.getJSONObject("text").getString("text");//data.text.text
				if (contentData != null) {
					LoggerFactory.getTraceLogger().verbose(TAG, "contentData: " + contentData);
					categoryDataList = parseCategoryData(contentData);
				}
			}
		} catch (Throwable e) {
			LoggerFactory.getTraceLogger().error(TAG, "parseCategoryData error: " + e.toString());
			try {
				JSONObject cardObject = JSONObject.parseObject(hkCdpContentInfo.data);
				if (cardObject != null) {
					JSONObject jsonObject;
					// Picks the JSON level that holds the "text" string according to the current
					// language.
					if (!LanguageUtil.getInstance().isCyreTorEnglish()) {
						jsonObject = cardObject.getJSONObject("text");//data.text
					} else {
						jsonObject = cardObject;
					}
					String contentData = jsonObject.getString("text");
					if (contentData != null) {
						LoggerFactory.getTraceLogger().verbose(TAG, "contentData: " + contentData);
						categoryDataList = parseCategoryData(contentData);
					}
				}
			} catch (Throwable retryError) {
				LoggerFactory.getTraceLogger().error(TAG, "parseCategoryData error: " + retryError.toString());
			}
		}
		return categoryDataList;
	}

	/**
	 * An empty or null string, or a parse error, yields null. A successful parse returns the list
	 * with ids already assigned.
	 */
	private static List<CouponCategoryData> parseCategoryData(String contentData) {
		List<CouponCategoryData> categoryDataList = null;
		if (!TextUtils.isEmpty(contentData)) {
			try {
				categoryDataList = JSONArray.parseArray(contentData, CouponCategoryData.class);
				initCategoryDataIndex(categoryDataList);
			} catch (Throwable th) {
				LoggerFactory.getTraceLogger().error(TAG, th.toString());
			}
		}
		return categoryDataList;
	}

	/**
	 * Ids equal list positions: three categories get 0, 1 and 2, in server order.
	 */
	private static void initCategoryDataIndex(List<CouponCategoryData> categoryDataList) {
		int id = 0;
		for (CouponCategoryData couponCategoryData : categoryDataList) {
			couponCategoryData.setId(id);
			id++;
		}
	}

}

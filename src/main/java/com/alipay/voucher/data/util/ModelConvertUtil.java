/*
 * Converts server voucher DTOs into client models. parseCategory and parseList walk DTO lists and
 * call parse for each entry, dropping entries that yield null. parse delegates to internalParse,
 * which copies the base fields into a Coupon and then fills extended fields from the
 * templateExtendInfo JSON through inflateCouponData. parse then rejects vouchers that lack an id
 * or any displayable name. A voucher whose conversion throws is logged and dropped instead of
 * failing the whole list. parseMerchantPass is separate and maps a JSON string straight to
 * MerchantPass.
 */
package com.alipay.voucher.data.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.fc.common.lang.money.MoneyView;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.model.ClientMoneyView;
import com.alipay.voucher.data.model.Coupon;
import com.alipay.voucher.data.model.Voucher;
import com.alipay.voucher.data.model.VoucherCategory;
import com.alipay.voucher.data.model.merchant.MerchantPass;
import com.cyretor.rpc.facade.voucher.dto.VoucherCategoryDTO;
import com.cyretor.rpc.facade.voucher.dto.VoucherInfoDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于转换服务端的对象到客户端对象
 *
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class ModelConvertUtil {

	private static final String TAG = ModelConvertUtil.class.getSimpleName();
	
	/**
	 * 类目信息数据解析
	 * 
	 * @param categoryDTOs
	 * @return
	 */
	public static List<VoucherCategory> parseCategory(List<VoucherCategoryDTO> categoryDTOs) {
		// Never returns null: null input gives an empty list. voucherInfos stays unset when the
		// DTO's list is null, but becomes an empty list when every voucher is rejected. Example: a
		// category with three DTOs, one lacking an id, ends with two vouchers while totalSize
		// keeps the server's value.
		List<VoucherCategory> categories = new ArrayList<VoucherCategory>();
		if (categoryDTOs != null) {
			for (int i = 0; i < categoryDTOs.size(); i++) {
				VoucherCategoryDTO categoryDTO = categoryDTOs.get(i);
				List<VoucherInfoDTO> voucherDTOs = categoryDTO.voucherInfos;
				VoucherCategory category = new VoucherCategory();
				category.type = categoryDTO.type;
				category.totalSize = categoryDTO.totalSize;
				category.desc = categoryDTO.desc;
				category.moreUrl = categoryDTO.moreUrl;
				if(voucherDTOs != null){
					List<Voucher> voucherInfos = new ArrayList<Voucher>();
					for (int j = 0; j < voucherDTOs.size(); j++) {
						Voucher voucher = parse(voucherDTOs.get(j));
						if(voucher != null){
							voucherInfos.add(voucher);
						}
					}
					category.voucherInfos = voucherInfos;
				}
				categories.add(category);
			}
		}
		return categories;
	}

	/**
	 * 列表数据解析
	 * 
	 * @param voucherDTOs
	 * @return
	 */
	public static List<Voucher> parseList(List<VoucherInfoDTO> voucherDTOs) {
		// Returns a non-null list that keeps server order; null input yields an empty list, and
		// rejected entries are skipped.
		List<Voucher> voucherInfos = new ArrayList<Voucher>();
		if (voucherDTOs != null) {
			for (int j = 0; j < voucherDTOs.size(); j++) {
				Voucher voucher = parse(voucherDTOs.get(j));
				if(voucher != null){
					voucherInfos.add(voucher);
				}
			}
		}
		return voucherInfos;
	}
	
	/**
	 * 权益券数据解析，缺少id或名称时返回null
	 *
	 * @param voucherDTO
	 * @return
	 */
	public static Voucher parse(VoucherInfoDTO voucherDTO) {
		// Logging runs before conversion, so a null DTO is logged as "null".
		LoggerFactory.getTraceLogger().debug(TAG, "parse voucherInfo:" + toStringVoucherInfoDTO(voucherDTO));
		Voucher voucher = internalParse(voucherDTO);
		if(voucher != null){
			// An empty id always rejects the voucher. A Coupon is rejected only when both
			// supplyDesc and name are empty, so a coupon with only supplyDesc still passes.
			if(TextUtils.isEmpty(voucher.id)){
				LoggerFactory.getTraceLogger().debug(TAG, "voucher.name or id is empty,skip." + voucher);
				return null;
			}
			if(Coupon.class.isInstance(voucher)){
				Coupon coupon = (Coupon) voucher;
				if(TextUtils.isEmpty(coupon.supplyDesc) && TextUtils.isEmpty(coupon.name)){
					LoggerFactory.getTraceLogger().debug(TAG, "coupon.supplyDesc and name is empty,skip." + voucher);
					return null;
				}
			} else {
				if(TextUtils.isEmpty(voucher.name)){
					LoggerFactory.getTraceLogger().debug(TAG, "voucher.nameis empty,skip." + voucher);
					return null;
				}
			}
			return voucher;
		}
		return null;
	}
	
	/**
	 * 解析json字符串
	 * @param data
	 * @return
	 */
	public static Voucher parse(String data) {
		// A parse exception from malformed JSON is not caught here and reaches the caller.
		VoucherInfoDTO dto = JSON.parseObject(data, VoucherInfoDTO.class);
		return parse(dto);
	}
	
	/**
	 * 服务返回对象转客户端对象
	 *
	 * @param voucherDTO
	 * @return
	 */
	private static Voucher internalParse(VoucherInfoDTO voucherDTO) {
		// Returns null for a null DTO or for any Exception. Because template parsing runs inside
		// the same try, a bad templateExtendInfo discards the whole coupon, not just its extended
		// fields.
		if (voucherDTO != null) {
			try {
				Coupon coupon = new Coupon();
				coupon.id = voucherDTO.voucherId;
				coupon.isAvailable = voucherDTO.available;
				coupon.type = voucherDTO.voucherType;
				coupon.name = voucherDTO.voucherName;
				coupon.label = voucherDTO.voucherLabel;
				coupon.icon = voucherDTO.voucherIcon;
				coupon.status = voucherDTO.voucherStatus;
				coupon.activeTime = voucherDTO.activeTime;
				coupon.expiredTime = voucherDTO.expiredTime;
				coupon.gmtModified = voucherDTO.gmtModified;
				coupon.detailUrl = voucherDTO.detailUrl;
				coupon.availableAmount = parseServerMoneyView(voucherDTO.availableAmount);
				coupon.totalAmount = parseServerMoneyView(voucherDTO.totalAmount);
				coupon.useStartTime = voucherDTO.useStartTime;
				coupon.useEndTime = voucherDTO.useEndTime;
				coupon.mcode = voucherDTO.mcode;
				coupon.extendInfo = voucherDTO.extendInfo;
				coupon.disable = voucherDTO.disable;
				
				// 解析模板扩展信息
				if(TextUtils.isEmpty(voucherDTO.templateExtendInfo)){
					return coupon;
				}
				JSONObject extendObj = JSON.parseObject(voucherDTO.templateExtendInfo);
				if(extendObj == null){
					return coupon;
				}
				inflateCouponData(coupon, extendObj);
				return coupon;
			} catch (Exception e) {
				LoggerFactory.getTraceLogger().error(TAG, e);
				// 仅是转化失败，不影响其他
			}
		}
		return null;
	}

	private static void inflateCouponData(Coupon coupon, JSONObject extendObj) {
		coupon.supplyDesc = extendObj.getString("couponSupplyDesc");
		coupon.limitBrief = extendObj.getString("couponLimitBrief");
		coupon.useNoticeUrl = extendObj.getString("useNoticeUrl");
		coupon.applicableStoreUrl = extendObj.getString("applicableStoreUrl");
		coupon.couponType = extendObj.getString("couponType");
		
		// sceneAction is held as a JSON string inside the template, hence the second parse; when
		// the key is missing, actionUrl and actionName stay unset.
		JSONObject sceneActionObj = JSON.parseObject(extendObj.getString("sceneAction"));
		if(sceneActionObj != null){
			coupon.actionUrl = sceneActionObj.getString("actionUrl");
			coupon.actionName = sceneActionObj.getString("buttonName");
		}
		
		JSONArray backgroundArr = JSON.parseArray(extendObj.getString("background"));
		if(backgroundArr != null){
			// renderColor has one entry per array element, in the same order:
			// ["#FF0000","#00FF00"] gives two ints. An unrecognized color string makes
			// Color.parseColor throw, which escapes this method and makes internalParse drop the
			// coupon.
			coupon.renderColor = new int[backgroundArr.size()];
			for (int i = 0; i < backgroundArr.size(); i++) {
				coupon.renderColor[i] =  Color.parseColor(backgroundArr.getString(i));
			}
		}
		
		// Parsed in its own try, so a failure here costs only limitDetails and keeps the rest of
		// the coupon. A failure partway through, such as a null element, leaves limitDetails unset
		// rather than partly filled.
		try {
			JSONArray limitDetailArr = JSON.parseArray(extendObj.getString("couponLimitDetails"));
			if (limitDetailArr != null) {
				List<String> details = new ArrayList<String>();
				for(int i = 0; i < limitDetailArr.size(); i++){
					JSONObject detailObj = limitDetailArr.getJSONObject(i);
					details.add(detailObj.getString("itemName"));
				}
				coupon.limitDetails = details;
			}
		} catch (Exception e) {
			LoggerFactory.getTraceLogger().error(TAG, e);
			// 仅是转化失败，不影响其他
		}
	}

	/**
	 * dump VoucherInfo基本信息
	 *
	 * @param dto
	 * @return
	 */
	private static String toStringVoucherInfoDTO(VoucherInfoDTO dto) {
		// Dumps only identity, status and time fields, for the debug log in parse.
		if(dto == null){
			return "null";
		}
		StringBuilder builder = new StringBuilder();
		builder.append("voucher");
		builder.append(":id:"+dto.voucherId);
		builder.append(",available:"+dto.available);
		builder.append(",type:"+dto.voucherType);
		builder.append(",gmtModified:"+dto.gmtModified);
		builder.append(",name:"+dto.voucherName);
		builder.append(",icon:"+dto.voucherIcon);
		builder.append(",status:"+dto.voucherStatus);
		builder.append(",activeTime:"+dto.activeTime);
		builder.append(",expiredTime:"+dto.expiredTime);
		
		return builder.toString();
	}

	/**
	 * 仅转化一个服务端MoneyView-->客户端
	 * @param amount
	 * @return
	 */
	private static ClientMoneyView parseServerMoneyView(MoneyView amount) {
		// A null server amount stays null; amount, currency and currencyCode are copied one to
		// one.
		if(amount == null){
			return null;
		}
		ClientMoneyView clientMoneyView = new ClientMoneyView();
		clientMoneyView.amount = amount.amount;
		clientMoneyView.currency = amount.currency;
		clientMoneyView.currencyCode = amount.currencyCode;
		return clientMoneyView;
	}

	/**
	 * 商家券对象解析
	 * @param message
	 * @return
	 */
	public static MerchantPass parseMerchantPass(String message) {
		// Maps the JSON directly with no id or name checks, unlike parse.
		return JSON.parseObject(message, MerchantPass.class);
	}
}

/*
 * Reports a "bizNotAvail" event under the "voucher" business type through the framework's
 * BizAvailabilityService, or does nothing when that service cannot be found.
 */
package com.alipay.voucher.data.util;

import com.alipay.mobile.framework.AlipayApplication;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.framework.service.ext.bizavailability.BizAvailabilityService;

/**
 * 上报bizNotAvail事件
 *
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class BizAvailabilityUtil {

	private static final String BIZ_TYPE = "voucher";
	private static final String EVENT_MSG = "bizNotAvail";
	
	/**
	 * 通过BizAvailabilityService上报业务不可用事件，服务不存在时忽略
	 */
	public static void logBizUnavailable() {
		// The service is looked up again on every call instead of being kept in a field, so a
		// service registered after startup is still found.
		BizAvailabilityService bizAvailabilityService = (BizAvailabilityService)AlipayApplication.getInstance().getMicroApplicationContext().findServiceByInterface(BizAvailabilityService.class.getName());
		if (bizAvailabilityService != null) {
			bizAvailabilityService.logBizEvent(BIZ_TYPE, EVENT_MSG);
		}
	}

}

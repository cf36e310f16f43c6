/*
 * Holds fixed error-code strings for the voucher module, one constant each for network failure, no
 * connection, request timeout, RPC parse failure, illegal request parameters and server error; the
 * class has no behavior, so callers only compare or report these values.
 */
package com.alipay.voucher.data.error;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class ErrorConstants {

	//网络异常
	public static final String ERROR_CODE_NETWORK = "AE15002221000000";

	//无网络
	public static final String ERROR_CODE_NETWORK_NOT_CONNECT = "AE15002221000001";

	//请求超时
	public static final String ERROR_CODE_NETWORK_TIMEOUT = "AE15002221000002";

	//解析RPC错误
	public static final String ERROR_CODE_RPC_ANALYSIS = "AE15002221000003";

	//请求参数不合法
	public static final String ERROR_CODE_REQUEST_PARAM_ILLEGAL = "AE15002221000004";

	//服务出错
	public static final String ERROR_CODE_SERVER_SYSTEM_ERROR = "AE15015121000106";
}

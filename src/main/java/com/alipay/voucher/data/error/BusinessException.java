package com.alipay.voucher.data.error;

import com.alipay.mobile.framework.MpaasClassInfo;

/**
 * A request that the server answered with a failure, or whose answer could not be used. Unchecked,
 * so the RPC calls declare nothing.
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class BusinessException extends RuntimeException {

	private final String errorCode;

	private final String errorMessage;

	public BusinessException(String code, String msg) {
		super(code + ":" + msg);
		this.errorCode = code;
		this.errorMessage = msg;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}

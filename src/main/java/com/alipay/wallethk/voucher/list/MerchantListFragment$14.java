package com.alipay.wallethk.voucher.list;

import com.alipay.iap.android.common.errorcode.IAPError;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.commonbiz.error.ErrorInteractionModel;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipayplus.mobile.component.domain.model.result.BasePluginRpcResult;

import hk.landelor.wallet.rpc.RpcHelper;

/**
 * Callback for requestMerchantRead. Both outcomes only log, so a failure leaves the page untouched
 * and is not retried here.
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class MerchantListFragment$14
  implements RpcHelper.Callback<BasePluginRpcResult>
{
  final MerchantListFragment fragment;

  MerchantListFragment$14(MerchantListFragment paramMerchantListFragment)
  {
    this.fragment = paramMerchantListFragment;
  }

  public void onFailed(IAPError paramIAPError, ErrorInteractionModel paramErrorInteractionModel, boolean paramBoolean)
  {
    LoggerFactory.getTraceLogger().debug("MerchantListFragment", "requestMerchantRead failed");
    // The error object may be null, and then only the generic line is logged.
    if (paramIAPError != null) {
      LoggerFactory.getTraceLogger().debug("MerchantListFragment", "requestMerchantRead failed code:" + paramIAPError.errorCode + " message:" + paramIAPError.errorMessage);
    }
  }

  public void onFinished()
  {
  }

  public void onSuccess(BasePluginRpcResult paramBasePluginRpcResult)
  {
    LoggerFactory.getTraceLogger().debug("MerchantListFragment", "requestMerchantRead success");
  }
}

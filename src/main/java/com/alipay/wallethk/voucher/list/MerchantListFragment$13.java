package com.alipay.wallethk.voucher.list;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.cyretor.imobilewallet.user.pass.api.UserPassApi;
import com.alipayplus.mobile.component.domain.model.request.BasePluginRpcRequest;
import com.alipayplus.mobile.component.domain.model.result.BasePluginRpcResult;

import hk.landelor.wallet.rpc.RpcHelper;

/**
 * 已持有商铺记录消除请求
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class MerchantListFragment$13
  implements RpcHelper.RpcFunction<UserPassApi, BasePluginRpcResult>
{
  final MerchantListFragment fragment;

  MerchantListFragment$13(MerchantListFragment paramMerchantListFragment)
  {
    this.fragment = paramMerchantListFragment;
  }

  @Nullable
  public BasePluginRpcResult doRequest(@NonNull UserPassApi paramUserPassApi)
  {
    // The request is empty and carries no merchant, page or pass id.
    return paramUserPassApi.updatePassStatus(new BasePluginRpcRequest());
  }

  @NonNull
  public Class<UserPassApi> getFacadeCls()
  {
    // RpcHelper uses this class to obtain the UserPassApi facade.
    return UserPassApi.class;
  }
}

package com.alipay.wallethk.voucher.list;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.cyretor.imobilewallet.user.pass.api.UserPassApi;
import com.cyretor.imobilewallet.user.pass.api.request.PassDataQueryRequest;
import com.cyretor.imobilewallet.user.pass.api.result.PassDataQueryResult;

import hk.landelor.wallet.rpc.RpcHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 已使用商铺会员卡列表
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class MerchantListFragment$6
  implements RpcHelper.RpcFunction<UserPassApi, PassDataQueryResult>
{
  final MerchantListFragment fragment;

  MerchantListFragment$6(MerchantListFragment paramMerchantListFragment)
  {
    this.fragment = paramMerchantListFragment;
  }

  @Nullable
  public PassDataQueryResult doRequest(@NonNull UserPassApi paramUserPassApi)
  {
    PassDataQueryRequest localPassDataQueryRequest = new PassDataQueryRequest();
    // Uses the fragment-wide pageNo, which refresh resets to 1 and $7 advances.
    localPassDataQueryRequest.pageNo = this.fragment.pageNo;
    // The page size here is cardPageSize, not pageSize.
    localPassDataQueryRequest.pageSize = this.fragment.cardPageSize;
    // No merchantId is set, so passes of all merchants come back in one list.
    localPassDataQueryRequest.sceneType = "PASSHISTORY";
    List<String> localArrayList = new ArrayList<>(1);
    localArrayList.add("GIFT_CARD");
    localPassDataQueryRequest.productList = localArrayList;
    return paramUserPassApi.queryPassDataList(localPassDataQueryRequest);
  }

  @NonNull
  public Class<UserPassApi> getFacadeCls()
  {
    return UserPassApi.class;
  }
}

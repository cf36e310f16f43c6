package com.alipay.wallethk.voucher.list;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.cyretor.imobilewallet.user.pass.api.UserPassApi;
import com.cyretor.imobilewallet.user.pass.api.request.MerchantGroupInfoRequest;
import com.cyretor.imobilewallet.user.pass.api.result.MerchantGroupInfoQueryResult;

import hk.landelor.wallet.rpc.RpcHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询已持有商铺和会员卡数据
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class MerchantListFragment$2
  implements RpcHelper.RpcFunction<UserPassApi, MerchantGroupInfoQueryResult>
{
  final MerchantListFragment fragment;

  MerchantListFragment$2(MerchantListFragment paramMerchantListFragment)
  {
    this.fragment = paramMerchantListFragment;
  }

  @Nullable
  public MerchantGroupInfoQueryResult doRequest(@NonNull UserPassApi paramUserPassApi)
  {
    MerchantGroupInfoRequest localMerchantGroupInfoRequest = new MerchantGroupInfoRequest();
    // pageNo is read when the request runs. $3 advances it only after a successful page.
    localMerchantGroupInfoRequest.pageNo = this.fragment.pageNo;
    localMerchantGroupInfoRequest.pageSize = this.fragment.pageSize;
    // This caps how many passes come back with each merchant; further passes are fetched per
    // merchant through $4.
    localMerchantGroupInfoRequest.passPageSize = this.fragment.cardPageSize;
    localMerchantGroupInfoRequest.sceneType = "PASSLIST";
    List<String> localArrayList = new ArrayList<>(1);
    // Only the GIFT_CARD product is queried.
    localArrayList.add("GIFT_CARD");
    localMerchantGroupInfoRequest.productList = localArrayList;
    return paramUserPassApi.queryMechantGroupInfo(localMerchantGroupInfoRequest);
  }

  @NonNull
  public Class<UserPassApi> getFacadeCls()
  {
    return UserPassApi.class;
  }
}

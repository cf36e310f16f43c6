package com.alipay.wallethk.voucher.list;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.model.merchant.MerchantPassMore;
import com.cyretor.imobilewallet.user.pass.api.UserPassApi;
import com.cyretor.imobilewallet.user.pass.api.request.PassDataQueryRequest;
import com.cyretor.imobilewallet.user.pass.api.result.PassDataQueryResult;

import hk.landelor.wallet.rpc.RpcHelper;

import java.util.ArrayList;
import java.util.List;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class MerchantListFragment$4
  implements RpcHelper.RpcFunction<UserPassApi, PassDataQueryResult>
{
  final MerchantListFragment fragment;
  final MerchantPassMore more;
  final String merchantId;

  MerchantListFragment$4(MerchantListFragment paramMerchantListFragment, MerchantPassMore paramMerchantPassMore, String paramString)
  {
    this.fragment = paramMerchantListFragment;
    this.more = paramMerchantPassMore;
    this.merchantId = paramString;
  }

  @Nullable
  public PassDataQueryResult doRequest(@NonNull UserPassApi paramUserPassApi)
  {
    PassDataQueryRequest localPassDataQueryRequest = new PassDataQueryRequest();
    // Asks for the page after the merchant's last loaded pass page. E.g. passPageNo 1 requests
    // page 2.
    localPassDataQueryRequest.pageNo = (1 + this.more.passPageNo);
    localPassDataQueryRequest.pageSize = this.fragment.cardPageSize;
    localPassDataQueryRequest.merchantId = this.merchantId;
    // The scene follows the list type, so pass paging works for both lists.
    localPassDataQueryRequest.sceneType = this.fragment.isAvailableList ? "PASSLIST" : "PASSHISTORY";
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

package com.alipay.wallethk.voucher.list;

import com.alipay.iap.android.common.errorcode.IAPError;
import com.alipay.mobile.commonbiz.error.ErrorInteractionModel;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.model.merchant.MerchantInfo;
import com.alipay.wallethk.voucher.R;
import com.cyretor.imobilewallet.user.pass.api.model.MerchantPassInfo;
import com.cyretor.imobilewallet.user.pass.api.result.MerchantGroupInfoQueryResult;

import hk.landelor.wallet.rpc.RpcHelper;

import java.util.ArrayList;
import java.util.List;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class MerchantListFragment$3
  implements RpcHelper.Callback<MerchantGroupInfoQueryResult>
{
  final MerchantListFragment fragment;
  final boolean isRefresh;

  MerchantListFragment$3(MerchantListFragment paramMerchantListFragment, boolean paramBoolean)
  {
    this.fragment = paramMerchantListFragment;
    this.isRefresh = paramBoolean;
  }

  public void onFailed(IAPError paramIAPError, ErrorInteractionModel paramErrorInteractionModel, boolean paramBoolean)
  {
    // Any failure reaches refreshPage with the generic error text, regardless of the error
    // details.
    this.fragment.refreshPage(true, this.fragment.getString(R.string.merchant_request_error_tips));
  }

  public void onFinished()
  {
  }

  public void onSuccess(MerchantGroupInfoQueryResult paramMerchantGroupInfoQueryResult)
  {
    // A null, unsuccessful or list-less result changes no data or pageNo. refreshPage still runs,
    // so the loading state ends.
    if ((paramMerchantGroupInfoQueryResult != null) && (paramMerchantGroupInfoQueryResult.success) && (paramMerchantGroupInfoQueryResult.merchantInfos != null))
    {
      List localList = paramMerchantGroupInfoQueryResult.merchantInfos;
      // hasMore comes straight from the server here, unlike the used list, which derives it.
      this.fragment.hasMore = paramMerchantGroupInfoQueryResult.hasMore;
      int i = localList.size();
      List<MerchantInfo> localArrayList = new ArrayList<>(i);
      for (int j = 0; j < i; j++)
      {
        // Entries that convert to null are skipped.
        MerchantInfo localMerchantInfo = MerchantInfo.convert((MerchantPassInfo)localList.get(j));
        if (null != localMerchantInfo)
          localArrayList.add(localMerchantInfo);
      }
      this.fragment.merchantAdapter.addAll(localArrayList, this.isRefresh);
      // Advanced only after the page is added, so a failed load-more asks for the same page again.
      this.fragment.pageNo = (1 + this.fragment.pageNo);
      // Read state is cleared after each successful page, including load-more pages.
      this.fragment.requestMerchantRead();
    }
    this.fragment.refreshPage(false, null);
  }
}

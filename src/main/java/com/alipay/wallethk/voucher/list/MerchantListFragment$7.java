package com.alipay.wallethk.voucher.list;

import com.alipay.iap.android.common.errorcode.IAPError;
import com.alipay.mobile.commonbiz.error.ErrorInteractionModel;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.model.merchant.MerchantPass;
import com.alipay.wallethk.voucher.R;
import com.cyretor.imobilewallet.user.pass.api.result.PassDataQueryResult;

import hk.landelor.wallet.rpc.RpcHelper;

import java.util.List;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class MerchantListFragment$7
  implements RpcHelper.Callback<PassDataQueryResult>
{
  final MerchantListFragment fragment;
  final boolean isRefresh;

  MerchantListFragment$7(MerchantListFragment paramMerchantListFragment, boolean paramBoolean)
  {
    this.fragment = paramMerchantListFragment;
    this.isRefresh = paramBoolean;
  }

  public void onFailed(IAPError paramIAPError, ErrorInteractionModel paramErrorInteractionModel, boolean paramBoolean)
  {
    this.fragment.refreshPage(true, this.fragment.getString(R.string.merchant_request_error_tips));
  }

  public void onFinished()
  {
  }

  public void onSuccess(PassDataQueryResult paramPassDataQueryResult)
  {
    if ((paramPassDataQueryResult != null) && (paramPassDataQueryResult.success) && (paramPassDataQueryResult.passDataList != null))
    {
      List localList = paramPassDataQueryResult.passDataList;
      MerchantListFragment localMerchantListFragment = this.fragment;
      // pageNo advances only on a usable result.
      localMerchantListFragment.pageNo = (1 + localMerchantListFragment.pageNo);
      // A null merchantId is passed because these passes are not grouped under one merchant.
      List<MerchantPass> localArrayList = this.fragment.convertMerchantPassList(localList, null);
      this.fragment.merchantAdapter.addHistory(localArrayList, this.isRefresh);
      // Derived from the adapter's item count against the server total. E.g. 20 items shown and
      // totalCount 25 gives true; 25 of 25 gives false.
      this.fragment.hasMore = (this.fragment.merchantAdapter.getItemCount() < paramPassDataQueryResult.totalCount);
    }
    this.fragment.refreshPage(false, null);
  }
}

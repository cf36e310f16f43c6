package com.alipay.wallethk.voucher.list;

import com.alipay.iap.android.common.errorcode.IAPError;
import com.alipay.mobile.commonbiz.error.ErrorInteractionModel;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.model.merchant.MerchantPass;
import com.alipay.voucher.data.model.merchant.MerchantPassMore;
import com.alipay.wallethk.voucher.R;
import com.cyretor.imobilewallet.user.pass.api.result.PassDataQueryResult;

import hk.landelor.wallet.rpc.RpcHelper;

import java.util.List;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class MerchantListFragment$5
  implements RpcHelper.Callback<PassDataQueryResult>
{
  final MerchantListFragment fragment;
  final MerchantPassMore more;
  final String merchantId;

  MerchantListFragment$5(MerchantListFragment paramMerchantListFragment, MerchantPassMore paramMerchantPassMore, String paramString)
  {
    this.fragment = paramMerchantListFragment;
    this.more = paramMerchantPassMore;
    this.merchantId = paramString;
  }

  public void onFailed(IAPError paramIAPError, ErrorInteractionModel paramErrorInteractionModel, boolean paramBoolean)
  {
    // With items showing, refreshPage turns this failure into a toast only.
    this.fragment.refreshPage(true, this.fragment.getString(R.string.merchant_request_error_tips));
  }

  public void onFinished()
  {
  }

  public void onSuccess(PassDataQueryResult paramPassDataQueryResult)
  {
    // Without a usable result, passPageNo and the adapter stay unchanged, so the next tap requests
    // the same page.
    if ((paramPassDataQueryResult != null) && (paramPassDataQueryResult.success) && (paramPassDataQueryResult.passDataList != null))
    {
      List localList = paramPassDataQueryResult.passDataList;
      // Advanced before the adapter update. The object is shared with the adapter row, so the next
      // request uses the new value.
      this.more.passPageNo = (1 + this.more.passPageNo);
      List<MerchantPass> localArrayList = this.fragment.convertMerchantPassList(localList, this.merchantId);
      // New passes are added under this merchant only.
      this.fragment.merchantAdapter.add(this.merchantId, localArrayList);
    }
    this.fragment.refreshPage(false, null);
  }
}

package com.cyretor.imobilewallet.user.pass.api;

import com.alipayplus.mobile.component.domain.model.request.BasePluginRpcRequest;
import com.alipayplus.mobile.component.domain.model.result.BasePluginRpcResult;
import com.cyretor.imobilewallet.user.pass.api.request.MerchantGroupInfoRequest;
import com.cyretor.imobilewallet.user.pass.api.request.PassDataQueryRequest;
import com.cyretor.imobilewallet.user.pass.api.result.MerchantGroupInfoQueryResult;
import com.cyretor.imobilewallet.user.pass.api.result.PassDataQueryResult;

/** Stand-in for the pass server's RPC facade (merchant passes and gift cards); LocalUserPassApi serves it. */
public interface UserPassApi {
    MerchantGroupInfoQueryResult queryMechantGroupInfo(MerchantGroupInfoRequest request);

    PassDataQueryResult queryPassDataList(PassDataQueryRequest request);

    BasePluginRpcResult updatePassStatus(BasePluginRpcRequest request);
}

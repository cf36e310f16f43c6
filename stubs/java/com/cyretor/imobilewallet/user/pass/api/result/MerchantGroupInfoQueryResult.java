package com.cyretor.imobilewallet.user.pass.api.result;

import com.alipayplus.mobile.component.domain.model.result.BasePluginRpcResult;
import com.cyretor.imobilewallet.user.pass.api.model.MerchantPassInfo;

import java.util.List;

/** Stand-in for the pass server's page of merchants. */
public class MerchantGroupInfoQueryResult extends BasePluginRpcResult {
    public boolean hasMore;
    public List<MerchantPassInfo> merchantInfos;
}

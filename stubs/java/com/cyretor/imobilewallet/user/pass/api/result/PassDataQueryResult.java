package com.cyretor.imobilewallet.user.pass.api.result;

import com.alipayplus.mobile.component.domain.model.result.BasePluginRpcResult;
import com.cyretor.imobilewallet.user.pass.api.model.PassData;

import java.util.List;

/** Stand-in for the pass server's page of passes. */
public class PassDataQueryResult extends BasePluginRpcResult {
    public int totalCount;
    public List<PassData> passDataList;
}

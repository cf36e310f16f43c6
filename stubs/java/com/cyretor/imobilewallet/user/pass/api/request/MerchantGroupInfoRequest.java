package com.cyretor.imobilewallet.user.pass.api.request;

import java.util.List;

/** Stand-in for the pass server's request for merchants with their passes. */
public class MerchantGroupInfoRequest {
    public int pageNo;
    public int pageSize;
    public int passPageSize;
    public String sceneType;
    public List<String> productList;
}

package com.cyretor.imobilewallet.user.pass.api.request;

import java.util.List;

/** Stand-in for the pass server's request for a page of passes. */
public class PassDataQueryRequest {
    public String merchantId;
    public int pageNo;
    public int pageSize;
    public String sceneType;
    public List<String> productList;
}

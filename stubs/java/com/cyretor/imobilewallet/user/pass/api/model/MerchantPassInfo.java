package com.cyretor.imobilewallet.user.pass.api.model;

import java.util.List;

/** Stand-in for the pass server's merchant with its passes. */
public class MerchantPassInfo {
    public String merchantId;
    public String merchantName;
    public int passCount;
    public List<PassData> passDataList;
}

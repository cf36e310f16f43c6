package com.cyretor.imobilewallet.user.pass.api.model;

/** Stand-in for the pass server's merchant reference inside a pass. */
public class PassMerchantInfo {
    public String merchantId;
}

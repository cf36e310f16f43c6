package com.cyretor.imobilewallet.user.pass.api.model;

/** Stand-in for the pass server's pass record. */
public class PassData {
    public String passId;
    public String name;
    public String type;
    public String product;
    public String status;
    public String extInfo;
    public boolean isRead;
    public PassMerchantInfo merchantInfo;
    public PassOperationInfo operationInfo;
    public PassStyle passStyle;
}

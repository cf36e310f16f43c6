package com.cyretor.imobilewallet.user.pass.api.model;

/** Stand-in for the pass server's validity period of a pass (epoch ms). */
public class PassOperationInfo {
    public long startDate;
    public long endDate;
}

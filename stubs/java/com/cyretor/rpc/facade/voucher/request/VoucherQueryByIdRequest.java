package com.cyretor.rpc.facade.voucher.request;

/** Stand-in for the voucher server's query of one voucher. */
public class VoucherQueryByIdRequest {
    public String voucherId;
}

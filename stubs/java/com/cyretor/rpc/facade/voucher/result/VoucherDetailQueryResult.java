package com.cyretor.rpc.facade.voucher.result;

import com.cyretor.rpc.facade.voucher.dto.VoucherInfoDTO;

/** Stand-in for the voucher server's answer to a query of one voucher. */
public class VoucherDetailQueryResult {
    public boolean success;
    public String errorCode;
    public String errorReason;
    public VoucherInfoDTO voucherInfo;
}

package com.cyretor.rpc.facade.voucher.result;

import com.cyretor.rpc.facade.voucher.dto.VoucherInfoDTO;

import java.util.List;

/** Stand-in for the voucher server's page of vouchers; totalItems counts every matching voucher. */
public class VoucherListQueryResult {
    public boolean success;
    public String errorCode;
    public String errorReason;
    public long totalItems;
    public List<VoucherInfoDTO> voucherInfos;
}

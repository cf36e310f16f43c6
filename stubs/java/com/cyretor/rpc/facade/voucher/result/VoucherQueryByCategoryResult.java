package com.cyretor.rpc.facade.voucher.result;

import com.cyretor.rpc.facade.voucher.dto.VoucherCategoryDTO;

import java.util.List;

/** Stand-in for the voucher server's answer to a query by category. */
public class VoucherQueryByCategoryResult {
    public boolean success;
    public String errorCode;
    public String errorReason;
    public List<VoucherCategoryDTO> voucherCategoryInfos;
}

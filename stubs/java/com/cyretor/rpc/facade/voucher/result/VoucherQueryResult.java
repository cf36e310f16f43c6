package com.cyretor.rpc.facade.voucher.result;

import com.cyretor.rpc.facade.voucher.dto.VoucherInfoDTO;

import java.util.List;

/** Stand-in for the voucher server's answer to a query by coupon type. */
public class VoucherQueryResult {
    public boolean success;
    public String errorCode;
    public String errorReason;
    public List<VoucherInfoDTO> voucherInfoDTOList;

    public List<VoucherInfoDTO> getVoucherInfoDTOList() {
        return voucherInfoDTOList;
    }
}

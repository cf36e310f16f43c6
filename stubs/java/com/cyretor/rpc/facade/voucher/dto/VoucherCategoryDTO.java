package com.cyretor.rpc.facade.voucher.dto;

import java.util.List;

/** Stand-in for the voucher server's category: one type with a page of its vouchers. */
public class VoucherCategoryDTO {
    public String type;
    public int totalSize;
    public String desc;
    public String moreUrl;
    public List<VoucherInfoDTO> voucherInfos;
}

package com.cyretor.rpc.facade.voucher.request;

import java.util.List;

/** Stand-in for the voucher server's query by category (status VALID or INVALID; type "ALL" means every type). */
public class VoucherQueryByCategoryRequest {
    public List<String> voucherType;
    public String status;
    public long startIndex;
    public int pageSize;
}

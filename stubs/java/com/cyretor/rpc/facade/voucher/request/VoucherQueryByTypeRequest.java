package com.cyretor.rpc.facade.voucher.request;

import java.util.List;

/** Stand-in for the voucher server's paged query by type; startCursor is the gmtModified of the last row held, 0 for the first page. */
public class VoucherQueryByTypeRequest {
    public List<String> voucherType;
    public boolean available;
    public long startCursor;
    public int pageSize;
}

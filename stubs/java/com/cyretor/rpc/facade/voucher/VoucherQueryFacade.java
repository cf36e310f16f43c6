package com.cyretor.rpc.facade.voucher;

import com.cyretor.rpc.facade.voucher.request.VoucherQueryByCategoryRequest;
import com.cyretor.rpc.facade.voucher.request.VoucherQueryByCouponTypeRequest;
import com.cyretor.rpc.facade.voucher.request.VoucherQueryByIdRequest;
import com.cyretor.rpc.facade.voucher.request.VoucherQueryByTypeRequest;
import com.cyretor.rpc.facade.voucher.result.VoucherDetailQueryResult;
import com.cyretor.rpc.facade.voucher.result.VoucherListQueryResult;
import com.cyretor.rpc.facade.voucher.result.VoucherQueryByCategoryResult;
import com.cyretor.rpc.facade.voucher.result.VoucherQueryResult;

/** Stand-in for the voucher server's RPC facade; LocalVoucherQueryFacade serves it. */
public interface VoucherQueryFacade {
    VoucherListQueryResult queryVoucherByType(VoucherQueryByTypeRequest request);

    VoucherQueryResult queryGovernmentVoucher(VoucherQueryByCouponTypeRequest request);

    VoucherQueryByCategoryResult queryVoucherByCategory(VoucherQueryByCategoryRequest request);

    VoucherDetailQueryResult queryVoucherById(VoucherQueryByIdRequest request);
}

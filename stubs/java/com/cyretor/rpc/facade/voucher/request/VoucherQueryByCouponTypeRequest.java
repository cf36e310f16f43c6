package com.cyretor.rpc.facade.voucher.request;

/** Stand-in for the voucher server's query by coupon type (used for government coupons). */
public class VoucherQueryByCouponTypeRequest {
    public String CouponType;
    public boolean available;
}

package com.cyretor.rpc.facade.voucher.dto;

import com.alipay.fc.common.lang.money.MoneyView;

import java.util.Map;

/** Stand-in for the voucher server's voucher record (times in epoch ms; templateExtendInfo is JSON text). */
public class VoucherInfoDTO {
    public String voucherId;
    public boolean available;
    public String voucherType;
    public String voucherName;
    public String voucherLabel;
    public String voucherIcon;
    public String voucherStatus;
    public long activeTime;
    public long expiredTime;
    public long gmtModified;
    public String detailUrl;
    public MoneyView availableAmount;
    public MoneyView totalAmount;
    public long useStartTime;
    public long useEndTime;
    public String mcode;
    public Map<String, String> extendInfo;
    public boolean disable;
    public String templateExtendInfo;
}

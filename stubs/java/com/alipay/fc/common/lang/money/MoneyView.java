package com.alipay.fc.common.lang.money;

/** Stand-in for the server's money value as sent over RPC. */
public class MoneyView {
    public String amount;
    public String currency;
    public String currencyCode;
}

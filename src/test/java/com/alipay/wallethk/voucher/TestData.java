package com.alipay.wallethk.voucher;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Builds the JSON data file that the server stand-ins serve, from the vouchers a test names. */
public final class TestData {
    public static final long DAY = 24L * 3600 * 1000;
    private final JSONObject root = new JSONObject();
    private final JSONArray vouchers = new JSONArray();

    public TestData() {
        root.put("vouchers", vouchers);
    }

    /** A voucher that passes validation: id, name, type, status, availability and modification time. */
    public JSONObject voucher(String id, String type, String status, boolean available, long gmtModified) {
        JSONObject v = new JSONObject();
        v.put("voucherId", id);
        v.put("voucherName", "Voucher " + id);
        v.put("voucherLabel", "Label " + id);
        v.put("voucherType", type);
        v.put("voucherStatus", status);
        v.put("available", available);
        v.put("gmtModified", gmtModified);
        long now = System.currentTimeMillis();
        v.put("activeTime", now - DAY);
        v.put("expiredTime", now + 30 * DAY);
        vouchers.add(v);
        return v;
    }

    /** Adds n available coupons c1..cn, cn the newest. */
    public TestData coupons(int n) {
        for (int i = 1; i <= n; i++) {
            voucher("c" + i, "COUPON", "NORMAL", true, 1000L * i);
        }
        return this;
    }

    /** A message-centre message of bizType whose body is an ADD carrying the payload, as JSON text, under key. */
    public static String push(String bizType, String key, JSONObject payload) {
        JSONObject body = new JSONObject();
        body.put("operationType", "ADD");
        body.put(key, payload.toJSONString());
        JSONObject message = new JSONObject();
        message.put("bizType", bizType);
        message.put("body", body.toJSONString());
        return message.toJSONString();
    }

    public JSONObject root() {
        return root;
    }

    @Override
    public String toString() {
        return root.toJSONString();
    }
}

package com.alipay.mobile.framework.service.common;

/** Stand-in for the host's server clock: system property voucher.server.time if set, else the device clock. */
public class TimeService {
    public long getServerTime() {
        String time = System.getProperty("voucher.server.time");
        return time == null ? System.currentTimeMillis() : Long.parseLong(time.trim());
    }
}

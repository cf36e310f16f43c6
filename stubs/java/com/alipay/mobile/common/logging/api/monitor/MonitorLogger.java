package com.alipay.mobile.common.logging.api.monitor;

import com.alipay.mobile.framework.HostCalls;

import java.util.Map;

/** Stand-in for the host's monitor logger: each business report is recorded as a host call. */
public class MonitorLogger {
    public void mtBizReport(String bizName, String subName, String failCode, Map<String, String> params) {
        HostCalls.record("monitor " + bizName + "/" + subName + "/" + failCode + (params == null ? "" : " " + params));
    }
}

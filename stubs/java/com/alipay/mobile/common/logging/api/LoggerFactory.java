package com.alipay.mobile.common.logging.api;

import com.alipay.mobile.common.logging.api.monitor.MonitorLogger;
import com.alipay.mobile.common.logging.api.trace.TraceLogger;

/** Stand-in for the host's logger factory: trace logs go to android.util.Log, monitor reports are recorded. */
public final class LoggerFactory {
    private static final TraceLogger TRACE = new TraceLogger();
    private static final MonitorLogger MONITOR = new MonitorLogger();

    private LoggerFactory() {
    }

    public static TraceLogger getTraceLogger() {
        return TRACE;
    }

    public static MonitorLogger getMonitorLogger() {
        return MONITOR;
    }
}

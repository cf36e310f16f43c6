package com.alipay.mobile.framework.service.common;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Stand-in for the host's task scheduler: real thread pools, a timer, and awaitIdle over the pools' tasks. */
public class TaskScheduleService {
    public enum ScheduleType {
        IO, RPC, URGENT
    }

    private static final Object IDLE_LOCK = new Object();
    private static final Map<ScheduleType, ThreadPoolExecutor> EXECUTORS = new EnumMap<>(ScheduleType.class);
    private static ScheduledThreadPoolExecutor timer;
    private static int pending;

    public ThreadPoolExecutor acquireExecutor(ScheduleType type) {
        synchronized (EXECUTORS) {
            ThreadPoolExecutor executor = EXECUTORS.get(type);
            if (executor == null) {
                executor = new CountingExecutor(type.name());
                EXECUTORS.put(type, executor);
            }
            return executor;
        }
    }

    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable task, String name, long initialDelay, long delay,
                                                     TimeUnit unit) {
        synchronized (EXECUTORS) {
            if (timer == null) {
                timer = new ScheduledThreadPoolExecutor(1, daemonThreads("timer"));
                timer.setRemoveOnCancelPolicy(true);
            }
            return timer.scheduleWithFixedDelay(task, initialDelay, delay, unit);
        }
    }

    /** Waits until every task handed to the pools has finished; false if the timeout passed first. */
    public static boolean awaitIdle(long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (IDLE_LOCK) {
            try {
                for (long left = timeoutMs; pending > 0; left = end - System.currentTimeMillis()) {
                    if (left <= 0) {
                        return false;
                    }
                    IDLE_LOCK.wait(left);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            return true;
        }
    }

    private static void taskDone() {
        synchronized (IDLE_LOCK) {
            pending--;
            IDLE_LOCK.notifyAll();
        }
    }

    private static ThreadFactory daemonThreads(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, "host-" + name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }

    private static final class CountingExecutor extends ThreadPoolExecutor {
        CountingExecutor(String name) {
            super(4, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), daemonThreads(name));
            allowCoreThreadTimeOut(true);
        }

        @Override
        public void execute(final Runnable command) {
            synchronized (IDLE_LOCK) {
                pending++;
            }
            try {
                super.execute(() -> {
                    try {
                        command.run();
                    } finally {
                        taskDone();
                    }
                });
            } catch (RuntimeException e) {
                taskDone();
                throw e;
            }
        }
    }
}

/*
 * Keeps one process-wide set of countdown listeners grouped by page object. While a page is
 * current and has listeners, it runs a task through the framework's TaskScheduleService each
 * second, and that task calls onTick on each of the page's listeners with its key. Pages drive it
 * through resume, pause and destroy: resume makes a page current and starts ticking if the page
 * has listeners, pause clears the current page and stops, and destroy drops a page's listeners.
 * unregister removes one listener and stops the timer once the current page has none left. The
 * current page and the scheduled future are shared between callers and the tick task.
 */
package com.alipay.wallethk.voucher.list.timer;

import com.alipay.dexaop.DexAOPCenter;
import com.alipay.dexaop.DexAOPEntry;
import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.framework.service.common.TaskScheduleService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Ticks the countdown listeners registered for the current page once a second.
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Product = ":android-phone-wallethk-voucher", Level = "product")
public class CountDownManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by the first getInstance call and kept for the life of the process.
     */
    private static CountDownManager instance = null;
    /**
     * Maps each page object to its listeners, each stored under a caller-chosen key. The outer map
     * is a ConcurrentHashMap, and the inner maps come from whoever fills this public field.
     */
    public Map<Object, Map<Object, CountDownListener>> listenersByPage;
    /**
     * The page whose listeners receive ticks, compared by identity rather than equals. It is null
     * while no page is resumed.
     */
    private Object bizPage;
    /**
     * Handle of the running schedule. Null or cancelled means stopped, which is what isRunning
     * checks.
     */
    private ScheduledFuture<?> tickFuture;
    private TaskScheduleService scheduleService;

    private CountDownManager() {
        this.listenersByPage = new ConcurrentHashMap<>();
        // Looked up once when the instance is built; start calls it without a null check.
        this.scheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());
    }

    public static CountDownManager getInstance() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "414", new Class[0], CountDownManager.class);
            if (proxyResult.isSupported) {
                return (CountDownManager) proxyResult.result;
            }
        }
        if (instance == null) {
            synchronized (CountDownManager.class) {
                // Checked again inside the lock so that two threads racing on the first call build
                // only one instance.
                if (instance == null) {
                    instance = new CountDownManager();
                }
            }
        }
        return instance;
    }

    public final void start() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "415", new Class[0], Void.TYPE).isSupported) {
            LoggerFactory.getTraceLogger().debug("CountDownManager", "start() called");
            // Cancelling any earlier schedule first keeps at most one tick task alive, so repeated
            // start calls do not multiply the ticks.
            stop();
            TickTask tickTask = new TickTask();
            // Reports the new Runnable to DexAOPEntry before it is scheduled.
            DexAOPEntry.java_lang_Runnable_newInstance_Created(tickTask);
            // Asks for a first run after one second and then one second between runs.
            this.tickFuture = this.scheduleService.scheduleWithFixedDelay(tickTask, "VoucherCountDown", 1, 1, TimeUnit.SECONDS);
        }
    }

    private void stop() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "416", new Class[0], Void.TYPE).isSupported) {
            LoggerFactory.getTraceLogger().debug("CountDownManager", "stop() called");
            if (isRunning()) {
                // cancel(true) may interrupt a tick that is in progress. Clearing the field makes
                // isRunning read false.
                this.tickFuture.cancel(true);
                this.tickFuture = null;
            }
        }
    }

    public final void resume(Object bizPage) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{bizPage}, this, changeQuickRedirect, false, "417", new Class[]{Object.class}, Void.TYPE).isSupported) {
            LoggerFactory.getTraceLogger().debug("CountDownManager", "resume() called with: bizPage = [" + bizPage + "]");
            // Resuming the page that is already current does nothing, so a repeated resume neither
            // restarts the timer nor fires an extra tick.
            if (this.bizPage != bizPage) {
                this.bizPage = bizPage;
                // With no listeners for the new page nothing starts, but the page is still
                // recorded as current.
                if (listenerCount() > 0 && !isRunning()) {
                    // Ticks once right away, so listeners update as soon as the page resumes
                    // instead of one second later.
                    notifyOnTick();
                    start();
                }
            }
        }
    }

    public final void pause(Object bizPage) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{bizPage}, this, changeQuickRedirect, false, "418", new Class[]{Object.class}, Void.TYPE).isSupported) {
            LoggerFactory.getTraceLogger().debug("CountDownManager", "pause() called with: bizPage = [" + bizPage + "]");
            // Only the current page can pause. Pausing any other page leaves both the timer and
            // bizPage untouched.
            if (this.bizPage == bizPage) {
                this.bizPage = null;
                stop();
            }
        }
    }

    /**
     * The page's listeners are dropped whether or not it is current, and this.bizPage stays set.
     * Only a destroy of the current page stops the timer.
     */
    public final void destroy(Object bizPage) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{bizPage}, this, changeQuickRedirect, false, "419", new Class[]{Object.class}, Void.TYPE).isSupported) {
            LoggerFactory.getTraceLogger().debug("CountDownManager", "destroy() called with: bizPage = [" + bizPage + "]");
            // ConcurrentHashMap.remove throws NullPointerException for a null page.
            this.listenersByPage.remove(bizPage);
            if (this.bizPage == bizPage) {
                stop();
            }
        }
    }

    public final boolean unregister(Object bizPage, Object key) {
        boolean changed = false;
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bizPage, key}, this, changeQuickRedirect, false, "421", new Class[]{Object.class, Object.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // A null page returns false without touching any map, since ConcurrentHashMap lookups
        // reject null keys.
        if (bizPage != null) {
            LoggerFactory.getTraceLogger().debug("CountDownManager", "unregister() called with: key = [" + key + "]");
            Map<Object, CountDownListener> listeners = this.listenersByPage.get(bizPage);
            if (listeners != null) {
                if (listeners.remove(key) != null) {
                    changed = true;
                }
                // Stops only when this call really removed a listener and the current page has
                // none left. listenerCount looks at the current page, not the page passed here, so
                // removing the last listener of a non-current page leaves the current page's timer
                // running.
                if (changed && listenerCount() == 0) {
                    stop();
                }
            }
        }
        return changed;
    }

    public final int listenerCount() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "422", new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        // Read once: pause() on another thread may clear bizPage between the check and the lookup.
        Object page = this.bizPage;
        if (page != null) {
            Map<Object, CountDownListener> listeners = this.listenersByPage.get(page);
            if (listeners != null) {
                return listeners.size();
            }
        }
        return 0;
    }

    private void notifyOnTick() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "423", new Class[0], Void.TYPE).isSupported) {
            LoggerFactory.getTraceLogger().debug("CountDownManager", "notifyOnTick() called, size = " + listenerCount());
            // Read into a local once, for the same reason as in listenerCount.
            Object page = this.bizPage;
            if (page != null) {
                Map<Object, CountDownListener> listeners = this.listenersByPage.get(page);
                if (listeners != null) {
                    for (Map.Entry<Object, CountDownListener> entry : listeners.entrySet()) {
                        // Each listener gets back the key it is stored under, so one listener
                        // object can serve several keys. A listener that throws ends the rest of
                        // this round.
                        entry.getValue().onTick(entry.getKey());
                    }
                }
            }
        }
    }

    public final boolean isRunning() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "424", new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // A future that has finished or failed without being cancelled still counts as running.
        return this.tickFuture != null && !this.tickFuture.isCancelled();
    }

    /**
     * 有注册生命周期，与对应的页面在一起。
     */
    @MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Product = ":android-phone-wallethk-voucher", Level = "product")
    public interface CountDownListener {
        /**
         * Called from the scheduled tick task, and once directly from resume, with the key the
         * listener was stored under.
         */
        void onTick(Object key);
    }

    /**
     * Each run delivers one round of ticks through the enclosing manager's notifyOnTick. run
     * either hands itself to DexAOPEntry or calls the private body directly, and __run_stub gives
     * that proxy a way back into the same body.
     */
    @MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Product = ":android-phone-wallethk-voucher", Level = "product")
    class TickTask implements com.alipay.dexaop.stub.java.lang.Runnable_run__stub, Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        TickTask() {
        }

        private void __run_stub_private() {
            if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "425", new Class[0], Void.TYPE).isSupported) {
                CountDownManager.this.notifyOnTick();
            }
        }

        public void __run_stub() {
            __run_stub_private();
        }

        @Override
        public void run() {
            // route through the AOP proxy when run interception is enabled
            if ((DexAOPCenter.sFlag & 2) != 0 && getClass() == TickTask.class) {
                DexAOPEntry.java_lang_Runnable_run_proxy(TickTask.class, this);
                return;
            }
            __run_stub_private();
        }
    }
}

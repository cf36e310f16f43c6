package com.alipay.wallethk.voucher.widget;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.logging.api.LoggerFactory;

/**
 * Posted task that ends the refresh layout and then schedules a follow-up 300 ms later.
 * invokeReleaseAnimation removes it if it is still pending.
 */
public final class BosomPullRefreshListViewEx$DelayInvokeRelease implements Runnable {
    final BosomPullRefreshListViewEx listView;

    private BosomPullRefreshListViewEx$DelayInvokeRelease(BosomPullRefreshListViewEx listView) {
        this.listView = listView;
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    /**
     * The byte argument is ignored.
     */
    public BosomPullRefreshListViewEx$DelayInvokeRelease(BosomPullRefreshListViewEx listView, byte unused) {
        this(listView);
    }

    @Override
    public final void run() {
        LoggerFactory.getTraceLogger().debug("BosomPullRefreshListView", "DelayInvokeRelease run");
        BosomPullRefreshListViewEx.refreshFinishLayoutAction(this.listView);
        this.listView.postDelayed(new ReleaseFollowUpRunnable(this), 300L);
    }
}

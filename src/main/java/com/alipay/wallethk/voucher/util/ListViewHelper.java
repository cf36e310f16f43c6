/*
 * Connects a pull-to-refresh recycler view to a page's ListViewListener. A pull down calls
 * refresh, and reaching the end calls requestMore while the listener reports more data, otherwise
 * switching the footer to no-more-data. The constructor configures the view and attaches the two
 * callback objects held in fields, leaving the footer in the state refreshFooter uses when
 * showLoadMore is false. The page then reports results through refreshFooter or
 * requestMoreFinished, and can read the view's state through isBusy and isRefreshing.
 */
package com.alipay.wallethk.voucher.util;

import android.content.Context;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.beehive.template.view.hk.SmilenceLoadingView;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.MpaasClassInfo;

import hk.landelor.wallet.widget.recyclerview.HKBosomPullRefreshRecyclerView;
import hk.landelor.wallet.widget.recyclerview.HKLoadMoreView;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Product = ":android-phone-wallethk-voucher", Level = "product")
public class ListViewHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be non-null, since both callbacks call it without a check.
     */
    private ListViewListener listener;
    private HKBosomPullRefreshRecyclerView recyclerView;
    /**
     * Pull-to-refresh callbacks: only onRefresh acts, while onLoadingFinished just logs.
     */
    private HKBosomPullRefreshRecyclerView.RefreshListener refreshListener = new HKBosomPullRefreshRecyclerView.RefreshListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onRefresh() {
            if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "440", new Class[0], Void.TYPE).isSupported) {
                LoggerFactory.getTraceLogger().debug("ListViewHelper", "onRefresh() called");
                ListViewHelper.this.listener.refresh();
            }
        }

        public void onLoadingFinished() {
            if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "441", new Class[0], Void.TYPE).isSupported) {
                LoggerFactory.getTraceLogger().debug("ListViewHelper", "onLoadingFinished() called");
            }
        }
    };
    /**
     * Asks the listener before each load-more. When there is nothing more, the footer shows
     * no-more-data and requestMore is not called.
     */
    private HKBosomPullRefreshRecyclerView.RequestLoadMoreListener loadMoreListener = new HKBosomPullRefreshRecyclerView.RequestLoadMoreListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onLoadMoreRequested() {
            if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "442", new Class[0], Void.TYPE).isSupported) {
                if (ListViewHelper.this.listener.hasMore()) {
                    LoggerFactory.getTraceLogger().debug("ListViewHelper", "onLoadMoreRequested() called");
                    ListViewHelper.this.requestMore();
                    return;
                }
                ListViewHelper.this.recyclerView.loadMoreNoMoreData();
            }
        }
    };

    public ListViewHelper(Context context, HKBosomPullRefreshRecyclerView recyclerView, ListViewListener listener, HKLoadMoreView loadMoreView) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.recyclerView.setRefreshDistance(0);
        this.recyclerView.setLoadingView(0, new SmilenceLoadingView(context));
        this.recyclerView.setLoadingText("");
        this.recyclerView.setRefreshListener(this.refreshListener);
        this.recyclerView.setLoadMoreFooter(loadMoreView);
        this.recyclerView.enableLoadMoreFailedClick(true);
        this.recyclerView.setOnLoadMoreListener(this.loadMoreListener);
        // Starts in the same footer state refreshFooter sets when showLoadMore is false, until
        // refreshFooter or the load-more callback changes it.
        this.recyclerView.loadMoreNoMoreData(true);
    }

    /**
     * Maps the three flags to one footer state. Example: (false, any, any) calls
     * loadMoreNoMoreData(true), (true, false, true) ignores failed and calls loadMoreNoMoreData(),
     * (true, true, true) calls loadMoreFail, and (true, true, false) calls loadMoreOnceComplete.
     */
    public final void refreshFooter(boolean showLoadMore, boolean hasMore, boolean failed) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{showLoadMore ? (byte) 1 : (byte) 0, hasMore ? (byte) 1 : (byte) 0, failed ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "435", new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            LoggerFactory.getTraceLogger().debug("ListViewHelper", "refreshFooter() called with: isShow = [" + showLoadMore + "], hasMore = [" + hasMore + "], failed = [" + failed + "]");
            if (showLoadMore) {
                if (hasMore) {
                    if (failed) {
                        this.recyclerView.loadMoreFail();
                    } else {
                        this.recyclerView.loadMoreOnceComplete();
                    }
                } else {
                    this.recyclerView.loadMoreNoMoreData();
                }
            } else {
                this.recyclerView.loadMoreNoMoreData(true);
            }
        }
    }

    public final boolean isBusy() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "436", new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // Busy while either a load-more or a pull-to-refresh is in progress.
        return this.recyclerView.isLoading() || isRefreshing();
    }

    public final boolean isRefreshing() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "437", new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        return this.recyclerView.isRefreshing();
    }

    private void requestMore() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "438", new Class[0], Void.TYPE).isSupported) {
            LoggerFactory.getTraceLogger().debug("ListViewHelper", "requestMore() called");
            // Reached only from onLoadMoreRequested, after hasMore has returned true.
            this.listener.requestMore();
        }
    }

    public final void requestMoreFinished() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "439", new Class[0], Void.TYPE).isSupported) {
            LoggerFactory.getTraceLogger().debug("ListViewHelper", "requestMoreFinished() called");
            // Makes the same view call as refreshFooter(true, true, false).
            this.recyclerView.loadMoreOnceComplete();
        }
    }

    @MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Product = ":android-phone-wallethk-voucher", Level = "product")
    public interface ListViewListener {
        /**
         * Consulted on every load-more request; returning false switches the footer to
         * no-more-data instead of loading.
         */
        boolean hasMore();

        void refresh();

        void requestMore();
    }
}

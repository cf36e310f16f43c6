package hk.landelor.wallet.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.mobile.beehive.template.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host's pull-to-refresh list: a RecyclerView with header views, a load-more footer and refresh state (startRefresh stands for a pull). */
public class HKBosomPullRefreshRecyclerView extends RecyclerView {
    private static final int FOOTER_TYPE = -1000;
    private static final int STATE_HAS_MORE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_FAIL = 2;
    private static final int STATE_NO_MORE = 3;

    private final List<View> headers = new ArrayList<>();
    private final List<Integer> headerTypes = new ArrayList<>();
    private int nextHeaderType = -2000;
    private final WrapAdapter wrapAdapter = new WrapAdapter();
    private Adapter<ViewHolder> inner;
    private HKLoadMoreView loadMoreView;
    private final List<View> footerViews = new ArrayList<>();
    private boolean footerShown;
    private boolean footerHidden;
    private boolean enableLoadMore;
    private boolean loadMoreFailedClick;
    private int loadMoreState = STATE_HAS_MORE;
    private boolean refreshing;
    private LoadingView loadingView;
    private int refreshDistance;
    private String loadingText;
    private RefreshListener refreshListener;
    private RequestLoadMoreListener loadMoreListener;

    private final AdapterDataObserver innerObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeChanged(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapAdapter.notifyItemRangeChanged(positionStart + headers.size(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            for (int i = 0; i < itemCount; i++) {
                wrapAdapter.notifyItemMoved(fromPosition + headers.size() + i, toPosition + headers.size() + i);
            }
        }
    };

    /** Runs outside layout: requests the next page while the footer is on screen in the has-more state. */
    private final Runnable autoLoadMore = new Runnable() {
        @Override
        public void run() {
            if (loadMoreState == STATE_HAS_MORE && footerOnScreen()) {
                requestLoadMore();
            }
        }
    };

    private final Runnable syncFooterLater = new Runnable() {
        @Override
        public void run() {
            syncFooter();
        }
    };

    public HKBosomPullRefreshRecyclerView(Context context) {
        super(context);
    }

    public HKBosomPullRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The adapter's rows are shown between the header views and the footer. */
    @Override
    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (inner != null) {
            inner.unregisterAdapterDataObserver(innerObserver);
        }
        inner = adapter;
        if (inner != null) {
            inner.registerAdapterDataObserver(innerObserver);
        }
        footerShown = wantsFooter();
        super.setAdapter(inner == null ? null : wrapAdapter);
    }

    public void addHeaderView(View header) {
        addHeaderView(headers.size(), header);
    }

    public void addHeaderView(int index, View header) {
        if (header == null || headers.contains(header)) {
            return;
        }
        index = Math.max(0, Math.min(index, headers.size()));
        headers.add(index, header);
        headerTypes.add(index, nextHeaderType--);
        wrapAdapter.notifyItemInserted(index);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFirstVisiblePosition() {
        LayoutManager layoutManager = getLayoutManager();
        return layoutManager instanceof LinearLayoutManager ? ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() : NO_POSITION;
    }

    public int getLastVisiblePosition() {
        LayoutManager layoutManager = getLayoutManager();
        return layoutManager instanceof LinearLayoutManager ? ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() : NO_POSITION;
    }

    // <editor-fold desc="refresh">

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /** Shown over the top of the list while refreshing; the index is the host's slot and is not used. */
    public void setLoadingView(int index, LoadingView view) {
        this.loadingView = view;
    }

    public void setRefreshDistance(int distance) {
        this.refreshDistance = distance;
    }

    public void setLoadingText(String text) {
        this.loadingText = text;
    }

    /** As a pull does: enters refreshing, shows the loading view and tells the refresh listener. */
    public void startRefresh() {
        refreshing = true;
        showLoadingView();
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void finishRefresh() {
        refreshFinished(false);
    }

    /** Ends refreshing; the flag asks for the host's finish animation, which this stand-in does not play. */
    public void refreshFinished(boolean animate) {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        if (loadingView != null) {
            getOverlay().remove(loadingView);
        }
        if (refreshListener != null) {
            refreshListener.onLoadingFinished();
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    private void showLoadingView() {
        if (loadingView != null) {
            loadingView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            loadingView.layout(0, 0, getWidth(), loadingView.getMeasuredHeight());
            getOverlay().add(loadingView);
        }
    }

    // </editor-fold>

    // <editor-fold desc="load more">

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setLoadMoreFooter(HKLoadMoreView view) {
        this.loadMoreView = view;
        syncFooter();
    }

    public void setEnableLoadMore(boolean enable) {
        this.enableLoadMore = enable;
        syncFooter();
    }

    /** With this on, a tap on the footer in its failed state loads again. */
    public void enableLoadMoreFailedClick(boolean enable) {
        this.loadMoreFailedClick = enable;
    }

    public boolean isLoading() {
        return loadMoreState == STATE_LOADING;
    }

    /** One page has loaded and more can be loaded. */
    public void loadMoreOnceComplete() {
        setLoadMoreState(STATE_HAS_MORE, false);
    }

    public void loadMoreFail() {
        setLoadMoreState(STATE_FAIL, false);
    }

    public void loadMoreNoMoreData() {
        loadMoreNoMoreData(false);
    }

    /** No more to load; with hide the footer row is removed as well. */
    public void loadMoreNoMoreData(boolean hide) {
        setLoadMoreState(STATE_NO_MORE, hide);
    }

    private void setLoadMoreState(int state, boolean hide) {
        loadMoreState = state;
        footerHidden = hide;
        for (View footer : footerViews) {
            showFooterState(footer);
        }
        syncFooter();
    }

    private void requestLoadMore() {
        if (!enableLoadMore || refreshing || loadMoreListener == null || loadMoreState == STATE_LOADING) {
            return;
        }
        setLoadMoreState(STATE_LOADING, false);
        loadMoreListener.onLoadMoreRequested();
    }

    private boolean wantsFooter() {
        return inner != null && loadMoreView != null && enableLoadMore && !footerHidden;
    }

    private void syncFooter() {
        boolean show = wantsFooter();
        if (show == footerShown) {
            return;
        }
        if (isComputingLayout()) {
            post(syncFooterLater);
            return;
        }
        footerShown = show;
        int position = headers.size() + inner.getItemCount();
        if (show) {
            wrapAdapter.notifyItemInserted(position);
        } else {
            wrapAdapter.notifyItemRemoved(position);
        }
    }

    private void showFooterState(View footer) {
        setVisible(footer, loadMoreView.getAlertUserLoadMoreViewId(), loadMoreState == STATE_HAS_MORE);
        setVisible(footer, loadMoreView.getLoadingViewId(), loadMoreState == STATE_LOADING);
        setVisible(footer, loadMoreView.getLoadMoreFailViewId(), loadMoreState == STATE_FAIL);
        setVisible(footer, loadMoreView.getLoadNoMoreDataViewId(), loadMoreState == STATE_NO_MORE);
    }

    private static void setVisible(View footer, int[] ids, boolean visible) {
        if (ids == null) {
            return;
        }
        for (int id : ids) {
            View view = footer.findViewById(id);
            if (view != null) {
                view.setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }

    /** The footer row is the last row laid out on screen, and no adapter change waits for a layout. */
    private boolean footerOnScreen() {
        return footerShown && !hasPendingAdapterUpdates() && getLastVisiblePosition() == wrapAdapter.getItemCount() - 1;
    }

    private void scheduleAutoLoadMore() {
        removeCallbacks(autoLoadMore);
        post(autoLoadMore);
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        if (footerViews.contains(child)) {
            scheduleAutoLoadMore();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (footerOnScreen()) {
            scheduleAutoLoadMore();
        }
        if (refreshing && loadingView != null && loadingView.getWidth() != getWidth()) {
            showLoadingView();
        }
    }

    // </editor-fold>

    /** Puts the headers and the footer around the code's adapter; the code's view types pass through unchanged. */
    private final class WrapAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            return headers.size() + (inner == null ? 0 : inner.getItemCount()) + (footerShown ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                return headerTypes.get(position);
            }
            int innerPosition = position - headers.size();
            return innerPosition < inner.getItemCount() ? inner.getItemViewType(innerPosition) : FOOTER_TYPE;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == FOOTER_TYPE) {
                View footer = LayoutInflater.from(parent.getContext()).inflate(loadMoreView.getLoadMoreLayoutId(), parent, false);
                footer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (loadMoreFailedClick && loadMoreState == STATE_FAIL) {
                            requestLoadMore();
                        }
                    }
                });
                footerViews.add(footer);
                return new ViewHolder(footer) {
                };
            }
            int headerIndex = headerTypes.indexOf(viewType);
            if (headerIndex >= 0) {
                // A box around the header takes no room while the header is GONE, as a list header does.
                View header = headers.get(headerIndex);
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                android.widget.FrameLayout box = new android.widget.FrameLayout(parent.getContext());
                box.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                ViewGroup.LayoutParams lp = header.getLayoutParams();
                box.addView(header, lp instanceof MarginLayoutParams
                        ? new android.widget.FrameLayout.LayoutParams((MarginLayoutParams) lp)
                        : lp != null ? new android.widget.FrameLayout.LayoutParams(lp.width, lp.height)
                        : new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new ViewHolder(box) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            onBindViewHolder(holder, position, new ArrayList<Object>());
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (holder.getItemViewType() == FOOTER_TYPE) {
                showFooterState(holder.itemView);
            } else if (isInner(holder)) {
                inner.onBindViewHolder(holder, position - headers.size(), payloads);
            }
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (isInner(holder)) {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (isInner(holder)) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (isInner(holder)) {
                inner.onViewRecycled(holder);
            }
        }

        private boolean isInner(ViewHolder holder) {
            int type = holder.getItemViewType();
            return inner != null && type != FOOTER_TYPE && !headerTypes.contains(type);
        }
    }

    public interface RefreshListener {
        void onRefresh();

        void onLoadingFinished();
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}

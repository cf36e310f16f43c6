/*
 * Shows the user's merchants and their gift-card passes in one of two modes, picked by an intent
 * extra: a paged list of merchant groups with their passes, or a flat paged history of used
 * passes. A first refresh is scheduled on the list, either once the view exists or, inside a view
 * pager, on the first visible hint. The list helper then calls back for refresh or load-more, and
 * the fragment dispatches an RPC pair by mode. Each nested request reads the fragment's live
 * paging fields when it runs. Each callback updates the adapter, pageNo and hasMore, then calls
 * refreshPage, which switches between the content, empty and error pages and ends the running
 * refresh or load-more. Badges are dismissed on destroy once a refresh has been scheduled.
 */
package com.alipay.wallethk.voucher.list;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.badge.BadgeInfo;
import com.alipay.badge.BadgeService;
import com.alipay.iap.android.common.errorcode.IAPError;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.common.helper.ClickHelper;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.commonbiz.error.ErrorInteractionModel;
import com.alipay.mobile.commonbiz.router.UrlRouterUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.voucher.data.model.merchant.MerchantInfo;
import com.alipay.voucher.data.model.merchant.MerchantPass;
import com.alipay.voucher.data.model.merchant.MerchantPassMore;
import com.alipay.voucher.data.util.PageSizeUtil;
import com.alipay.wallethk.voucher.R;
import com.alipay.wallethk.voucher.list.adapter.ItemDivider;
import com.alipay.wallethk.voucher.list.adapter.merchant.IMerchantItemClick;
import com.alipay.wallethk.voucher.list.adapter.merchant.MerchantAdapter;
import com.alipay.wallethk.voucher.list.adapter.merchant.MerchantLoadMoreFooter;
import com.alipay.wallethk.voucher.util.ListViewHelper;
import com.alipayplus.mobile.component.domain.model.request.BasePluginRpcRequest;
import com.alipayplus.mobile.component.domain.model.result.BasePluginRpcResult;
import com.cyretor.imobilewallet.user.pass.api.UserPassApi;
import com.cyretor.imobilewallet.user.pass.api.model.MerchantPassInfo;
import com.cyretor.imobilewallet.user.pass.api.model.PassData;
import com.cyretor.imobilewallet.user.pass.api.request.MerchantGroupInfoRequest;
import com.cyretor.imobilewallet.user.pass.api.request.PassDataQueryRequest;
import com.cyretor.imobilewallet.user.pass.api.result.MerchantGroupInfoQueryResult;
import com.cyretor.imobilewallet.user.pass.api.result.PassDataQueryResult;

import hk.landelor.wallet.base.view.HKLinearLayoutManager;
import hk.landelor.wallet.rpc.RpcHelper;
import hk.landelor.wallet.widget.recyclerview.HKBosomPullRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's merchants with their membership passes, either the available list or the used
 * list depending on the launching intent. The nested request and callback classes read and write
 * the package-private fields here directly.
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class MerchantListFragment extends Fragment {

    /**
     * Marks the fragment as hosted in a view pager. onViewCreated then does not refresh on its
     * own, and the first refresh waits for setUserVisibleHint. An instance built without this
     * argument refreshes as soon as its view is created.
     */
    public static MerchantListFragment newInstance() {
        MerchantListFragment fragment = new MerchantListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_FROM_VIEW_PAGER, true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Key of the boolean argument read both in onCreate and in setUserVisibleHint.
     */
    private static final String KEY_IS_FROM_VIEW_PAGER = "KEY_IS_FROM_VIEW_PAGER";
    /**
     * Captured in onCreate and used as the context for inflating, the layout manager, the adapter
     * and toasts.
     */
    FragmentActivity activity;

    /**
     * 页码
     */
    int pageNo = 1;
    /**
     * 每页商铺数量
     */
    int pageSize;

    /**
     * 每页商铺会员卡数量
     */
    int cardPageSize;

    /**
     * 是否有更多数据
     */
    boolean hasMore = false;

    /**
     * 页面展示可用列表or已使用列表
     */
    boolean isAvailableList = true;

    /**
     * 标识是否首次触发刷新
     */
    boolean hasTriggeredRefresh = false;

    /**
     * 标识是否在ViewPager内
     */
    private boolean fromViewPager = false;

    /**
     * 标识是否开启延时刷新
     */
    private boolean delayedRefreshStarted = false;

    /**
     * 标识Fragment是否用户可见
     */
    private boolean userVisible = false;

    /**
     * Assigned in initView; the delayed refresh task checks it for null because it can be
     * scheduled from setUserVisibleHint before the view exists.
     */
    HKBosomPullRefreshRecyclerView recyclerView;

    /**
     * refreshPage and exitNotRefreshPage toggle these three pages.
     */
    View contentPage;
    View noContentPage;
    View errorPage;
    private TextView noContentPageText;
    TextView errorPageText;

    /**
     * 进入探索会员页面的按钮
     */
    private TextView exploreButton;

    /**
     * 页面header
     */
    private View exploreHeader;

    /**
     * Its busy and refreshing state tells refreshPage whether to end a pull refresh or a
     * load-more.
     */
    ListViewHelper listViewHelper;
    MerchantAdapter merchantAdapter;

    /**
     * 维护badge
     */
    private BadgeService badgeService;

    /**
     * getActivity() must be non-null here, because the list mode comes from the host activity's
     * intent and defaults to the available list. The badge service may be missing, so every later
     * use checks it for null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        isAvailableList = activity.getIntent().getBooleanExtra("KEY_IS_QUERY_AVAILABLE_LIST", true);

        badgeService = (BadgeService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(BadgeService.class.getName());

        //获取传参
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromViewPager = bundle.getBoolean(KEY_IS_FROM_VIEW_PAGER, false);
        }
        // 初始化页面大小参数
        initPageParam();
    }

    /**
     * The view is inflated without attaching; views are bound later in onViewCreated through
     * initView.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_merchant_list, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Outside a view pager, the first load is scheduled as soon as the views are bound. Inside
     * one, it waits for the visible hint.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化View
        initView(view);

        if (!fromViewPager) {
            startDelayedRefresh();
        }
    }

    /**
     * Holds two refresh triggers. The badge trigger reloads the list when the tab becomes visible
     * again while its badge still has a count. The pager trigger runs the first load on first
     * visibility. hasTriggeredRefresh is only set in the pager branch, so outside a pager the
     * badge trigger never fires.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LoggerFactory.getTraceLogger().debug(TAG, "setUserVisibleHint:"+isVisibleToUser);
        // Remembered so that onDestroy dismisses the tab badge only if the fragment was last
        // reported visible.
        userVisible = isVisibleToUser;
        //可见且已刷新过时，若仍有badge则刷新列表
        if (badgeService != null) {
            BadgeInfo badgeInfo = badgeService.getBadgeInfo(new String[]{"VOUCHER_TAB/MERCHANT"});
            // On the first visible hint hasTriggeredRefresh is still false, so this branch is
            // skipped and the first load is not scheduled twice.
            if (isVisibleToUser && hasTriggeredRefresh && badgeInfo != null && badgeInfo.totalCount > 0) {
                startDelayedRefresh();
            }
        }
        //如果存在ViewPager中，第一次切到该页面刷新
        // The pager may call this before onCreate has read the flag, so it is read here as well.
        fromViewPager = getArguments() != null && getArguments().getBoolean(KEY_IS_FROM_VIEW_PAGER, false);
        // The badge check above runs before this flag is set. For example, the first time the tab
        // shows, only this branch refreshes; later visible hints can refresh only through the
        // badge check.
        if (fromViewPager && isVisibleToUser && !hasTriggeredRefresh) {
            startDelayedRefresh();
            hasTriggeredRefresh = true;
        }
    }

    /**
     * 开启延时自动刷新
     */
    private void startDelayedRefresh() {
        // The no-argument Handler binds to the calling thread's Looper, so the refresh is started
        // on that thread about 10 ms later.
        Handler handler = new Handler();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Null when the hint arrives before onViewCreated has bound the views; the refresh
                // is then dropped, not retried.
                if (null == recyclerView) {
                    return;
                }
                recyclerView.startRefresh();
            }
        };
        handler.postDelayed(task, 10);
        // Set when the task is scheduled, not when it runs. onDestroy clears badges only if this
        // is true.
        delayedRefreshStarted = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // fragment退出时，清除badge
        if (badgeService != null && delayedRefreshStarted) {
            // Child badges under the merchant node are dismissed first, then the node itself.
            badgeService.dismissWithChildren("VOUCHER/MERCHANT");
            badgeService.dismiss("VOUCHER/MERCHANT");
            if (userVisible) {
                badgeService.dismiss("VOUCHER_TAB/MERCHANT");
            }
        }
    }

    /**
     * 初始化页面大小参数
     */
    private void initPageParam() {
        // Merchants per page for the available list, and the pass count used per merchant and per
        // history page.
        pageSize = PageSizeUtil.getMerchantListPageSize();
        cardPageSize = PageSizeUtil.getMerchantCardPageSize();
    }

    /**
     * Binds the pages and sets the empty-page text by mode. It adds the optional explore header
     * and a spacer header, then wires the list helper, adapter and divider. The header count set
     * here is what the click listener subtracts from adapter positions.
     */
    public void initView(View view) {
        contentPage = view.findViewById(R.id.content_page);
        noContentPage = view.findViewById(R.id.no_content_page);
        noContentPageText = view.findViewById(R.id.no_content_page_text);
        noContentPageText.setText(isAvailableList ? R.string.merchant_tip_no_content_page : R.string.merchant_tip_no_content_page_for_unavailable);
        errorPage = view.findViewById(R.id.error_page);
        errorPageText = view.findViewById(R.id.error_page_text);
        view.findViewById(R.id.btn_error_page_refresh).setOnClickListener(refreshClickListener);

        exploreButton = view.findViewById(R.id.btn_no_content_page_explore);
        exploreButton.setOnClickListener(emptyExploreClickListener);

        recyclerView = view.findViewById(R.id.recycler_view);

        //已使用列表不显示header
        if (isAvailableList) {
            //header
            exploreHeader = LayoutInflater.from(activity).inflate(R.layout.merchant_explorer_layout, null);
            // When this config flag is off, or in history mode, neither the header row nor the
            // empty-page explore button is offered.
            if (PageSizeUtil.getMerchantBoolConfig("HK_MERCHANT_ADD_MORE_ENABLE")) {
                exploreHeader.setOnClickListener(exploreClickListener);
                // Inflating with a null parent leaves no layout params, so full-width RecyclerView
                // params are set before the view is added as a header.
                exploreHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                recyclerView.addHeaderView(exploreHeader);
            } else {
                exploreButton.setVisibility(View.GONE);
            }
        } else {
            exploreButton.setVisibility(View.GONE);
        }

        //顶部4dp间距header
        recyclerView.setLayoutManager(new HKLinearLayoutManager(activity));
        // A 4 dp spacer converted to pixels; at a density of 3.0 it becomes 12 px. It is always
        // added, so the header count is 2 with the explore header and 1 without it.
        View spaceHeader = new View(activity);
        spaceHeader.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())));
        recyclerView.addHeaderView(spaceHeader);

        // The helper receives listViewListener, which supplies hasMore and performs refresh and
        // load-more through requestMerchantList.
        listViewHelper = new ListViewHelper(activity, recyclerView, listViewListener, new MerchantLoadMoreFooter());
        merchantAdapter = new MerchantAdapter(activity, isAvailableList, merchantItemClickListener);
        recyclerView.setAdapter(merchantAdapter);
        // Load-more is enabled in both modes; whether it continues depends on hasMore from the
        // listener.
        recyclerView.setEnableLoadMore(true);
        recyclerView.addItemDecoration(new ItemDivider(activity));
        // The image service is optional; without it the list works without the optimizeView call.
        MultimediaImageService multimediaImageService = (MultimediaImageService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(MultimediaImageService.class.getName());
        if (null != multimediaImageService) {
            multimediaImageService.optimizeView(recyclerView, false, null);
        }
    }

    /**
     * Adapter positions count the header views, so each handler subtracts the header count to get
     * the adapter's data index. With both headers, position 5 maps to index 3.
     */
    private IMerchantItemClick merchantItemClickListener = new IMerchantItemClick() {
        /**
         * 折叠商铺会员卡
         * @param merchantId
         * @param foldSize
         * @param adapterPosition
         */
        @Override
        public void onFoldClick(String merchantId, int foldSize, int adapterPosition) {
            LoggerFactory.getTraceLogger().debug(TAG, "onFold :" + merchantId + " foldSize :" + foldSize);
            if (null == merchantAdapter || TextUtils.isEmpty(merchantId)) {
                return;
            }
            merchantAdapter.fold(merchantId, foldSize, adapterPosition - recyclerView.getHeaderCount());
        }

        @Override
        public void onMoreClick(MerchantPassMore merchantPassMore, int adapterPosition) {
            if (null == merchantPassMore) {
                LoggerFactory.getTraceLogger().debug(TAG, "onExpand merchantPassMore is null");
                return;
            }
            String merchantId = merchantPassMore.merchantId;
            LoggerFactory.getTraceLogger().debug(TAG, "onExpand :" + merchantId);
            if (null == merchantAdapter || TextUtils.isEmpty(merchantId)) {
                return;
            }
            // If the merchant's passes are already cached, rows are only expanded locally. For
            // example, 8 cached and 3 showing expands 5 rows. Any other status fetches the next
            // page from the server.
            if (merchantPassMore.showStatus == MerchantInfo.SHOW_STATUS_NORMAL) {
                int expandedCount = merchantAdapter.getRealCachePassCount(merchantId) - merchantAdapter.getShowingPassCount(merchantId);
                merchantAdapter.expand(merchantId, expandedCount, adapterPosition - recyclerView.getHeaderCount());
            } else {
                requestMorePass(merchantPassMore, merchantId);
            }
        }

        // merchantPass must be non-null. The read flag is changed only in memory; no request is
        // sent here. The row is redrawn either way.
        @Override
        public void onPassClick(MerchantPass merchantPass, int adapterPosition) {
            //更新已读状态
            if (!merchantPass.isRead) {
                merchantPass.isRead = true;
                LoggerFactory.getTraceLogger().debug(TAG, "onPassItemClick read pass");
            }
            //刷新item
            merchantAdapter.notifyItemChanged(adapterPosition - recyclerView.getHeaderCount());
        }
    };

    private View.OnClickListener emptyExploreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clicks within 500 ms of the previous one are ignored. Then the click is tracked and
            // the explore page opened through the URL router.
            if (ClickHelper.isFastClick(500L)) {
                return;
            }
            LoggerFactory.getTraceLogger().debug(TAG, "empty explore button click");
            //a140.b2690.c57697.d118931.
            SpmTracker.click(MerchantListFragment.this, "a140.b2690.c57697.d118931", "alipayhkapp");
            UrlRouterUtil.jumpTo(EXPLORE_MEMBERSHIP_URL);
        }
    };

    /**
     * Same flow as the empty-page button, with its own tracking id, for the header row of the
     * available list.
     */
    private View.OnClickListener exploreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickHelper.isFastClick(500L)) {
                return;
            }
            LoggerFactory.getTraceLogger().debug(TAG, "explore button click");
            SpmTracker.click(MerchantListFragment.this, "a140.b2690.c57697.d118932", "alipayhkapp");
            UrlRouterUtil.jumpTo(EXPLORE_MEMBERSHIP_URL);
        }
    };


    /**
     * Retry button of the error page, also guarded against fast clicks.
     */
    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ClickHelper.isFastClick(500L)) {
                return;
            }
            LoggerFactory.getTraceLogger().debug(TAG, "refresh button click");
            // A request already in flight owns the list state, so a second refresh is not started.
            if (listViewHelper.isBusy()) {
                LoggerFactory.getTraceLogger().debug(TAG, "skip click,ListView is loading");
                return;
            }
            recyclerView.startRefresh();
            // Switches back to the content page while the refresh runs. If the result is still
            // empty, refreshPage shows the empty or error page again.
            exitNotRefreshPage();
        }
    };

    /**
     * 列表刷新回调
     */
    private ListViewHelper.ListViewListener listViewListener = new ListViewHelper.ListViewListener() {
        @Override
        public boolean hasMore() {
            // Set by the list callbacks from the server's answer; the helper reads it before a
            // load-more.
            return hasMore;
        }

        @Override
        public void requestMore() {
            // Uses the current pageNo, which the last successful callback has already moved past
            // the last loaded page.
            requestMerchantList(false);
        }

        @Override
        public void refresh() {
            // Reset before the request, because the request object reads pageNo only when it runs.
            pageNo = 1;
            requestMerchantList(true);
        }
    };

    /**
     * 请求加载商铺列表数据
     *
     * @param isRefresh
     */
    private void requestMerchantList(boolean isRefresh) {
        // Both modes share pageNo, hasMore and the adapter; only the RPC pair and the adapter
        // method differ.
        if (isAvailableList) {
            requestAvailableMerchantList(isRefresh);
        } else {
            requestPassHistory(isRefresh);
        }
    }

    /**
     * 请求已持有商铺列表数据
     *
     * @param isRefresh
     */
    private void requestAvailableMerchantList(final boolean isRefresh) {
        LoggerFactory.getTraceLogger().debug(TAG, "requestMerchantList:" + pageNo + " isRefresh:" + isRefresh);
        // The request and callback keep a reference to this fragment and read and write its fields
        // directly.
        RpcHelper.runPluginRequest(new MerchantListRequest(this), new MerchantListCallback(this, isRefresh));
    }

    /**
     * 请求已使用商铺列表数据
     *
     * @param isRefresh
     */
    private void requestPassHistory(final boolean isRefresh) {
        LoggerFactory.getTraceLogger().debug(TAG, "requestPassHistory page:" + pageNo);
        RpcHelper.runPluginRequest(new PassHistoryRequest(this), new PassHistoryCallback(this, isRefresh));
    }

    /**
     * 请求已持有商铺会员卡列表
     *
     * @param merchantPassMore
     * @param merchantId
     */
    private void requestMorePass(final MerchantPassMore merchantPassMore, final String merchantId) {
        LoggerFactory.getTraceLogger().debug(TAG, "requestMorePass :" + merchantId);
        // The more-row model goes into both objects, so the per-merchant page counter it holds can
        // be read and then advanced.
        RpcHelper.runPluginRequest(new MorePassRequest(this, merchantPassMore, merchantId),
                new MorePassCallback(this, merchantPassMore, merchantId));
    }

    /**
     * 将请求到的passData转为页面需要的MerchantPass
     *
     * @param passDataList
     * @param merchantId
     * @return
     */
    List<MerchantPass> convertMerchantPassList(List<PassData> passDataList, String merchantId) {
        //将API的数据模型转为页面数据模型
        int passSize = passDataList.size();
        // Entries that fail to convert are dropped, so the result can be shorter than the input.
        // An empty input gives an empty list, and the input must be non-null, which the callers
        // check.
        List<MerchantPass> additionMerchantPassList = new ArrayList<>(passSize);
        for (int i = 0; i < passSize; i++) {
            MerchantPass merchantPass = MerchantPass.convert(passDataList.get(i), merchantId);
            if (null != merchantPass) {
                additionMerchantPassList.add(merchantPass);
            }
        }
        return additionMerchantPassList;
    }

    /**
     * 消除已读
     */
    void requestMerchantRead() {
        // Sent after each successful page of the available list, including load-more. Its outcome
        // is only logged.
        LoggerFactory.getTraceLogger().debug(TAG, "requestMerchantRead");
        RpcHelper.runPluginRequest(new MerchantReadRequest(this), new MerchantReadCallback(this));
    }

    /**
     * 刷新Content页
     *
     * @param failed        是否失败
     * @param failedMessage 提示信息
     */
    void refreshPage(boolean failed, final String failedMessage) {
        // Each list and more-pass callback ends here, on success and on failure, so this is where
        // the UI state and load indicators settle.
        LoggerFactory.getTraceLogger().debug(TAG, "refreshPage:" + "failed" + failed + ",failedMessage:" + failedMessage);
        // With no items, a failure shows the error page with the server message or a default text,
        // and success shows the empty page. contentPage's visibility is left as it was in this
        // branch.
        if (merchantAdapter.getItemCount() == 0) {
            //无数据时，判断接口是否请求失败
            if (failed) {
                noContentPage.setVisibility(View.GONE);
                errorPage.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(failedMessage)) {
                    errorPageText.setText(failedMessage);
                } else {
                    errorPageText.setText(R.string.tip_error_page);
                }
            } else {
                errorPage.setVisibility(View.GONE);
                noContentPage.setVisibility(View.VISIBLE);
            }
        } else {
            contentPage.setVisibility(View.VISIBLE);
            noContentPage.setVisibility(View.GONE);
            errorPage.setVisibility(View.GONE);
            //若请求失败，toast提示
            if (failed) {
                if (!TextUtils.isEmpty(failedMessage)) {
                    if (activity instanceof BaseFragmentActivity) {
                        ((BaseFragmentActivity) activity).toast(failedMessage, 2000);
                    } else {
                        AUToast.makeToast(activity, 0, failedMessage, 2000);
                    }
                }
            }
        }
        // The footer state is decided from whether there is data, whether more remains, and
        // whether the load failed.
        listViewHelper.refreshFooter(merchantAdapter.getItemCount() != 0, hasMore, failed);
        // When no load is running, for example after a more-pass request, only the footer is
        // updated.
        if (listViewHelper.isBusy()) {
            //请求完成，下拉刷新能重新使用，上拉加载停止加载
            if (listViewHelper.isRefreshing()) {
                // An empty list ends the refresh with finishRefresh; a non-empty one uses
                // refreshFinished(false).
                if (merchantAdapter.getItemCount() == 0) {
                    recyclerView.finishRefresh();
                } else {
                    recyclerView.refreshFinished(false);
                }
            } else {
                listViewHelper.requestMoreFinished();
            }
        }
    }

    /**
     * 退出不展示刷新页
     */
    private void exitNotRefreshPage() {
        // Used when a manual retry starts, so the pull-refresh indicator on the content page can
        // be seen.
        noContentPage.setVisibility(View.GONE);
        errorPage.setVisibility(View.GONE);
        contentPage.setVisibility(View.VISIBLE);
    }

    private static final String TAG = "MerchantListFragment";
    /**
     * Target opened by both explore buttons through the URL router.
     */
    private static final String EXPLORE_MEMBERSHIP_URL = "https://render.voucher-wallet.example/p/c/exploremembership";

    /**
     * 查询已持有商铺和会员卡数据
     */
    @MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
    public static class MerchantListRequest
        implements RpcHelper.RpcFunction<UserPassApi, MerchantGroupInfoQueryResult>
    {
        /**
         * The request is built from the fragment's fields at the moment doRequest runs.
         */
        final MerchantListFragment fragment;

        MerchantListRequest(MerchantListFragment fragment)
        {
            this.fragment = fragment;
        }

        @Nullable
        public MerchantGroupInfoQueryResult doRequest(@NonNull UserPassApi userPassApi)
        {
            MerchantGroupInfoRequest request = new MerchantGroupInfoRequest();
            // pageNo is read when the request runs. MerchantListCallback advances it only after a
            // successful page.
            request.pageNo = this.fragment.pageNo;
            // pageSize counts merchants per page here.
            request.pageSize = this.fragment.pageSize;
            // This caps how many passes come back with each merchant; further passes are fetched per
            // merchant through MorePassRequest.
            request.passPageSize = this.fragment.cardPageSize;
            // Scene and product list are fixed: only the gift-card product is queried for the
            // available list.
            request.sceneType = "PASSLIST";
            List<String> productList = new ArrayList<>(1);
            productList.add("GIFT_CARD");
            request.productList = productList;
            return userPassApi.queryMechantGroupInfo(request);
        }

        @NonNull
        public Class<UserPassApi> getFacadeCls()
        {
            return UserPassApi.class;
        }
    }

    /**
     * Handles a page of the available list. On success it converts the merchant entries, appends
     * or replaces them in the adapter, advances pageNo, copies hasMore and triggers the mark-read
     * request.
     */
    @MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
    public static class MerchantListCallback
        implements RpcHelper.Callback<MerchantGroupInfoQueryResult>
    {
        final MerchantListFragment fragment;
        /**
         * Captured at request time so the adapter knows whether to replace the list or append to
         * it.
         */
        final boolean isRefresh;

        MerchantListCallback(MerchantListFragment fragment, boolean isRefresh)
        {
            this.fragment = fragment;
            this.isRefresh = isRefresh;
        }

        public void onFailed(IAPError error, ErrorInteractionModel model, boolean handled)
        {
            // Error details are ignored. pageNo is not advanced, so a retry asks for the same page
            // again.
            this.fragment.refreshPage(true, this.fragment.getString(R.string.merchant_request_error_tips));
        }

        public void onFinished()
        {
        }

        public void onSuccess(MerchantGroupInfoQueryResult result)
        {
            if ((result != null) && (result.success) && (result.merchantInfos != null))
            {
                List<MerchantPassInfo> merchantPassInfos = result.merchantInfos;
                // Taken from the server flag as given, unlike history mode, which derives it from
                // counts.
                this.fragment.hasMore = result.hasMore;
                int size = merchantPassInfos.size();
                List<MerchantInfo> merchantInfoList = new ArrayList<>(size);
                for (int i = 0; i < size; i++)
                {
                    MerchantInfo merchantInfo = MerchantInfo.convert(merchantPassInfos.get(i));
                    if (null != merchantInfo)
                        merchantInfoList.add(merchantInfo);
                }
                this.fragment.merchantAdapter.addAll(merchantInfoList, this.isRefresh);
                // After a refresh pageNo is 1; a successful answer makes it 2, so the next
                // load-more asks for page 2.
                this.fragment.pageNo = (1 + this.fragment.pageNo);
                this.fragment.requestMerchantRead();
            }
            // Also runs for a null, unsuccessful or list-less result. The indicators stop and the
            // data, pageNo and hasMore stay as they were.
            this.fragment.refreshPage(false, null);
        }
    }

    /**
     * Fetches the next page of passes for one merchant, in the scene that matches the list mode.
     */
    @MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
    public static class MorePassRequest
        implements RpcHelper.RpcFunction<UserPassApi, PassDataQueryResult>
    {
        final MerchantListFragment fragment;
        final MerchantPassMore more;
        final String merchantId;

        MorePassRequest(MerchantListFragment fragment, MerchantPassMore more, String merchantId)
        {
            this.fragment = fragment;
            this.more = more;
            this.merchantId = merchantId;
        }

        @Nullable
        public PassDataQueryResult doRequest(@NonNull UserPassApi userPassApi)
        {
            PassDataQueryRequest request = new PassDataQueryRequest();
            // The per-merchant counter lives in the more-row model, and the page after it is asked
            // for. A counter of 1 requests page 2.
            request.pageNo = (1 + this.more.passPageNo);
            request.pageSize = this.fragment.cardPageSize;
            request.merchantId = this.merchantId;
            request.sceneType = this.fragment.isAvailableList ? "PASSLIST" : "PASSHISTORY";
            List<String> productList = new ArrayList<>(1);
            productList.add("GIFT_CARD");
            request.productList = productList;
            return userPassApi.queryPassDataList(request);
        }

        @NonNull
        public Class<UserPassApi> getFacadeCls()
        {
            return UserPassApi.class;
        }
    }

    /**
     * Appends a fetched page of passes under one merchant id and advances that merchant's page
     * counter.
     */
    @MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
    public static class MorePassCallback
        implements RpcHelper.Callback<PassDataQueryResult>
    {
        final MerchantListFragment fragment;
        final MerchantPassMore more;
        final String merchantId;

        MorePassCallback(MerchantListFragment fragment, MerchantPassMore more, String merchantId)
        {
            this.fragment = fragment;
            this.more = more;
            this.merchantId = merchantId;
        }

        public void onFailed(IAPError error, ErrorInteractionModel model, boolean handled)
        {
            // Goes through refreshPage like a list failure. With items on screen, this shows only
            // a toast.
            this.fragment.refreshPage(true, this.fragment.getString(R.string.merchant_request_error_tips));
        }

        public void onFinished()
        {
        }

        public void onSuccess(PassDataQueryResult result)
        {
            if ((result != null) && (result.success) && (result.passDataList != null))
            {
                List<PassData> passDataList = result.passDataList;
                // Advanced only on a usable result, so a failed fetch asks for the same page on
                // the next click.
                this.more.passPageNo = (1 + this.more.passPageNo);
                List<MerchantPass> merchantPassList = this.fragment.convertMerchantPassList(passDataList, this.merchantId);
                this.fragment.merchantAdapter.add(this.merchantId, merchantPassList);
            }
            this.fragment.refreshPage(false, null);
        }
    }

    /**
     * 已使用商铺会员卡列表
     */
    @MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
    public static class PassHistoryRequest
        implements RpcHelper.RpcFunction<UserPassApi, PassDataQueryResult>
    {
        /**
         * The request uses the fragment-wide paging fields, because history is one flat list, not
         * per merchant.
         */
        final MerchantListFragment fragment;

        PassHistoryRequest(MerchantListFragment fragment)
        {
            this.fragment = fragment;
        }

        @Nullable
        public PassDataQueryResult doRequest(@NonNull UserPassApi userPassApi)
        {
            PassDataQueryRequest request = new PassDataQueryRequest();
            // Uses the fragment-wide pageNo, which refresh resets to 1 and PassHistoryCallback
            // advances.
            request.pageNo = this.fragment.pageNo;
            // Sized with the per-card page size, since each entry here is a pass, not a merchant.
            request.pageSize = this.fragment.cardPageSize;
            request.sceneType = "PASSHISTORY";
            List<String> productList = new ArrayList<>(1);
            productList.add("GIFT_CARD");
            request.productList = productList;
            return userPassApi.queryPassDataList(request);
        }

        @NonNull
        public Class<UserPassApi> getFacadeCls()
        {
            return UserPassApi.class;
        }
    }

    /**
     * Handles a page of the used-pass history. It converts the entries, appends or replaces them,
     * and works out hasMore from counts.
     */
    @MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
    public static class PassHistoryCallback
        implements RpcHelper.Callback<PassDataQueryResult>
    {
        final MerchantListFragment fragment;
        final boolean isRefresh;

        PassHistoryCallback(MerchantListFragment fragment, boolean isRefresh)
        {
            this.fragment = fragment;
            this.isRefresh = isRefresh;
        }

        public void onFailed(IAPError error, ErrorInteractionModel model, boolean handled)
        {
            this.fragment.refreshPage(true, this.fragment.getString(R.string.merchant_request_error_tips));
        }

        public void onFinished()
        {
        }

        public void onSuccess(PassDataQueryResult result)
        {
            if ((result != null) && (result.success) && (result.passDataList != null))
            {
                List<PassData> passDataList = result.passDataList;
                this.fragment.pageNo = (1 + this.fragment.pageNo);
                // A null merchant id is passed because history entries are not grouped under a
                // merchant.
                List<MerchantPass> merchantPassList = this.fragment.convertMerchantPassList(passDataList, null);
                this.fragment.merchantAdapter.addHistory(merchantPassList, this.isRefresh);
                // hasMore compares the adapter's item count with the server total. With a total of
                // 25, an item count of 10 leaves it true, and 25 makes it false.
                this.fragment.hasMore = (this.fragment.merchantAdapter.getItemCount() < result.totalCount);
            }
            // A malformed result leaves hasMore and pageNo unchanged and only ends the indicators.
            this.fragment.refreshPage(false, null);
        }
    }

    /**
     * 已持有商铺记录消除请求
     */
    @MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
    public static class MerchantReadRequest
        implements RpcHelper.RpcFunction<UserPassApi, BasePluginRpcResult>
    {
        final MerchantListFragment fragment;

        MerchantReadRequest(MerchantListFragment fragment)
        {
            this.fragment = fragment;
        }

        @Nullable
        public BasePluginRpcResult doRequest(@NonNull UserPassApi userPassApi)
        {
            // Sent with an empty base request carrying no merchant or page fields.
            return userPassApi.updatePassStatus(new BasePluginRpcRequest());
        }

        @NonNull
        public Class<UserPassApi> getFacadeCls()
        {
            return UserPassApi.class;
        }
    }

    /**
     * Only logs the outcome; no page or adapter state changes.
     */
    @MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
    public static class MerchantReadCallback
        implements RpcHelper.Callback<BasePluginRpcResult>
    {
        final MerchantListFragment fragment;

        MerchantReadCallback(MerchantListFragment fragment)
        {
            this.fragment = fragment;
        }

        public void onFailed(IAPError error, ErrorInteractionModel model, boolean handled)
        {
            LoggerFactory.getTraceLogger().debug("MerchantListFragment", "requestMerchantRead failed");
            // The error may be null, so its code and message are logged only when present.
            if (error != null) {
                LoggerFactory.getTraceLogger().debug("MerchantListFragment", "requestMerchantRead failed code:" + error.errorCode + " message:" + error.errorMessage);
            }
        }

        public void onFinished()
        {
        }

        public void onSuccess(BasePluginRpcResult result)
        {
            LoggerFactory.getTraceLogger().debug("MerchantListFragment", "requestMerchantRead success");
        }
    }
}

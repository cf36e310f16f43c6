/*
 * Shows the available-coupons tab as a pull-to-refresh list, fed by a shared voucher data service
 * that pushes results back through a listener rather than returning them. Creating the view builds
 * the headers, the adapter and a go-to-top button, then fetches the category config and starts the
 * first refresh; each refresh or load-more becomes a list request carrying a cursor and the
 * selected category types. Results, single coupon changes, deletions and government-coupon lists
 * all arrive in dataListener, which updates the adapter and then calls refreshPage to settle the
 * empty and error views, the footer and the loading state. Inside a view pager the data services
 * are registered only when the tab first becomes visible, and onDestroy unregisters them with the
 * same filter and clears badges.
 */
package com.alipay.wallethk.voucher.list;

import android.os.Bundle;
import android.os.Handler;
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
import com.alipay.badge.BadgeService;
import com.alipay.mobile.antui.basic.AUImageView;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.base.config.SwitchConfigUtils;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.utils.Utilz;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.monitor.track.TrackIntegrator;
import com.alipay.voucher.data.VoucherDataListener;
import com.alipay.voucher.data.VoucherDataProcessor;
import com.alipay.voucher.data.VoucherDataService;
import com.alipay.voucher.data.VoucherFilter;
import com.alipay.voucher.data.model.Coupon;
import com.alipay.voucher.data.model.Voucher;
import com.alipay.voucher.data.model.VoucherList;
import com.alipay.voucher.data.model.VoucherListRequest;
import com.alipay.voucher.data.source.CouponCategoryData;
import com.alipay.voucher.data.util.CouponCategoryUtil;
import com.alipay.voucher.data.util.PageSizeUtil;
import com.alipay.wallethk.voucher.R;
import com.alipay.wallethk.voucher.list.adapter.ItemDivider;
import com.alipay.wallethk.voucher.list.adapter.coupon.CouponAvailableAdapter;
import com.alipay.wallethk.voucher.list.adapter.coupon.CouponLoadMoreFooter;
import com.alipay.wallethk.voucher.list.adapter.coupon.header.CouponCategoryHeader;
import com.alipay.wallethk.voucher.list.adapter.coupon.header.CouponGovernmentHeader;
import com.alipay.wallethk.voucher.list.timer.CountDownManager;
import com.alipay.wallethk.voucher.util.ErrorMessageUtils;
import com.alipay.wallethk.voucher.util.ListViewHelper;
import com.alipay.wallethk.voucher.util.VoucherGuideHelper;

import hk.landelor.wallet.base.view.HKLinearLayoutManager;
import hk.landelor.wallet.widget.recyclerview.HKBosomPullRefreshRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 券列表tab
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class CouponListFragment extends Fragment {

    private static final String TAG = "CouponListFragment";
    private static final String KEY_IS_FROM_VIEW_PAGER = "KEY_IS_FROM_VIEW_PAGER";
    /**
     * Added only when the guide helper says the merchant guide is due, and removed by
     * showMerchantGuideView once the guide is placed on a fully visible merchant coupon, so each
     * idle scroll retries until that happens.
     */
    RecyclerView.OnScrollListener guideScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                showMerchantGuideView();
            }
        }
    };
    FragmentActivity activity;
    HKBosomPullRefreshRecyclerView recyclerView;
    CouponAvailableAdapter adapter;

    private View contentPage;
    private View noContentPage = null;
    private View errorPage = null;

    /**
     * Copied from the last available list page; ListViewHelper reads it through
     * listViewListener.hasMore() and refreshFooter to decide whether load-more may run.
     */
    private boolean hasMore = false;

    /**
     * Guards initDataServices so it runs at most once per instance; a second run would register
     * the listener and processor again.
     */
    private boolean visibleLoaded = false;
    private boolean fromViewPager = false;
    private boolean merchantTabOpen = false;

    private TextView noContentPageText;
    private TextView errorPageText;
    private TextView errorRefreshButton;
    /**
     * Lets onResume skip the government-coupon request on the first resume and send it on every
     * later one.
     */
    private boolean firstResume = true;
    /**
     * Stays false until the first refresh, so the badge for the shown types is only dismissed on
     * refreshes after the first.
     */
    private boolean categoryRequested = false;
    /**
     * Last value passed to setUserVisibleHint; onViewCreated uses it for a hint that came early,
     * and onDestroy uses it to decide whether to clear the tab badges.
     */
    private boolean userVisible = false;
    BaseFragmentActivity baseActivity = null;

    // gov cpu
    private CouponGovernmentHeader governmentHeader = null;
    public CouponCategoryHeader categoryHeader = null;
    private BadgeService badgeService;
    /**
     * Snapshot of the category types in effect when refreshPage last ran, used by the next refresh
     * to build the badge name to dismiss.
     */
    private List<String> selectedTypes = new ArrayList<>();
    /**
     * The same filter instance is used to register and later unregister both dataListener and
     * dataProcessor, so it must not be replaced after initDataServices.
     */
    private VoucherFilter voucherFilter;
    private ListViewHelper listViewHelper;
    private VoucherDataService voucherDataService;
    private VoucherDataProcessor dataProcessor;
    private int pageSize;
    private AUImageView gotoTopButton = null;
    /**
     * Re-evaluates the go-to-top button only when scrolling stops, not on every scroll frame.
     */
    private RecyclerView.OnScrollListener topScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                updateGotoTopVisibility();
            }
        }
    };

    VoucherGuideHelper guideHelper;

    /**
     * 实例化tab
     *
     * @param fromViewPager 是否来源页卡
     * @return fragment
     */
    public static CouponListFragment newInstance(boolean fromViewPager) {
        // The flag travels in the arguments Bundle, which the framework restores if the fragment
        // is recreated, so onCreate reads it from there rather than from a field.
        CouponListFragment fragment = new CouponListFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_FROM_VIEW_PAGER, fromViewPager);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cached here because the guide helper, headers and toasts all need a Context before and
        // after the view exists.
        activity = getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            fromViewPager = arguments.getBoolean(KEY_IS_FROM_VIEW_PAGER, false);
        }
        initData();
        // Read once per instance; it decides whether initDataServices dismisses the entry badge
        // and which badges onDestroy clears.
        merchantTabOpen = PageSizeUtil.isMerchantTabOpen();

        //埋点
        TrackIntegrator.getInstance().logPageStartWithSpmId("a140.b2690", this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_voucher_list, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        //埋点
        TrackIntegrator.getInstance().logPageStartWithSpmId("a140.b2690", this);

        // Countdown rows register under the activity, so resume, pause and destroy pass it too.
        CountDownManager.getInstance().resume(getActivity());
        // 刷新政府券列表
        if (!firstResume) {
            requestGovernmentList();
        }
        firstResume = false;
    }

    @Override
    public void onPause() {
        super.onPause();

        //埋点
        TrackIntegrator.getInstance().logPageEndWithSpmId("a140.b2690", this, "alipayhkapp", null);

        // Must mirror the resume call in onResume with the same activity so the countdown rows
        // stop ticking while hidden.
        CountDownManager.getInstance().pause(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Outside a pager, data services start as soon as the view exists, before initViews can
        // ask for the first page. Inside a pager, they wait for the first visible hint, unless it
        // came before onCreate had read fromViewPager.
        if (!fromViewPager || (userVisible && !visibleLoaded)) {
            initDataServices();
            visibleLoaded = true;
        }
        initViews(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        LoggerFactory.getTraceLogger().debug(TAG, "setUserVisibleHint:" + isVisibleToUser);

        // Stored before the check so onViewCreated can still load if this hint came before the
        // view existed.
        userVisible = isVisibleToUser;
        // Runs once per instance. If the hint arrives before onCreate has read the arguments,
        // fromViewPager is still false, and onViewCreated loads instead.
        if (fromViewPager && isVisibleToUser && !visibleLoaded) {
            initDataServices();
            visibleLoaded = true;
            // A list made while hidden asked for its first page before the service was set.
            if (recyclerView != null && recyclerView.isRefreshing()) {
                // Re-runs the first-page request, which requestVoucherList dropped while
                // voucherDataService was still null.
                listViewListener.refresh();
            }
        }
    }

    // <editor-fold desc="业务">

    // 错误页刷新按钮点击
    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoggerFactory.getTraceLogger().debug(TAG, "refresh button click");
            // Ignores taps while a refresh or load-more is in flight, so one error tap cannot
            // start a second request.
            if (listViewHelper.isBusy()) {
                LoggerFactory.getTraceLogger().debug(TAG, "skip click,ListView is loading");
                return;
            }
            // Starts the refresh first, then shows the content page and empties the adapter so the
            // old rows are gone while the new page loads.
            refreshList(recyclerView);
            contentPage.setVisibility(View.VISIBLE);
            noContentPage.setVisibility(View.GONE);
            errorPage.setVisibility(View.GONE);
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
    };
    private VoucherDataListener dataListener = new VoucherDataListener() {
        @Override
        public void onChanged(int op, Object data) {
            LoggerFactory.getTraceLogger().debug(TAG, "op:" + op + ",data:" + data);

            // Only lists flagged isAvailable change the adapter; other lists still fall through to
            // refreshPage so the loading state is ended.
            if (op == VoucherDataService.OP_ADD_MULTIPLE) {
                if (VoucherList.class.isInstance(data)) {
                    VoucherList voucherList = (VoucherList) data;
                    if (voucherList.isAvailable) {
                        hasMore = voucherList.hasMore;
                        // needRefresh is passed to the adapter and also triggers a guide check 300
                        // ms later, giving the rows time to lay out before their positions are
                        // measured.
                        adapter.addAll(voucherList.data, voucherList.needRefresh);
                        adapter.notifyDataSetChanged();
                        if (voucherList.needRefresh) {
                            // 延迟检查商户券引导
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showMerchantGuideView();
                                }
                            }, 300);
                        }
                    }
                }
                LoggerFactory.getTraceLogger().debug(TAG, "OP_ADD_MULTIPLE,count:" + adapter.getItemCount());
                refreshPage(false, null);
            } else if (op == VoucherDataService.OP_ADD_SINGLE) {
                // 处理券变化
                handleCouponChange(op, data);
            } else if (op == VoucherDataService.OP_UPDATE_SINGLE) {
                // 券状态变化
                if (Coupon.class.isInstance(data)) {
                    Coupon coupon = (Coupon) data;
                    if (adapter.update(coupon)) {
                        adapter.notifyDataSetChanged();
                        refreshPage(false, null);
                    }
                }
            } else if (op == VoucherDataService.OP_DELETE_SINGLE) {
                // 券删除
                if (Voucher.class.isInstance(data)) {
                    Voucher voucher = (Voucher) data;
                    if (adapter.delete(voucher)) {
                        adapter.notifyDataSetChanged();
                        refreshPage(false, null);
                    }
                }
            } else if (op == VoucherDataService.OP_ADD_GOVERNMENT) {
                // GOV CPU
                refreshGov(data);
            }
        }

        @Override
        public void onRequestFailed(String source, String errorMessage) {
            LoggerFactory.getTraceLogger().debug(TAG, "onRequestFailed,current count:" + adapter.getItemCount());

            // A blank server message is replaced by one chosen from the request source, so the
            // error page or toast is never empty.
            String message = TextUtils.isEmpty(errorMessage) ? ErrorMessageUtils.getErrorMessage(getResources(), source) : errorMessage;
            refreshPage(true, message);
        }
    };

    /**
     * The 4dp spacer from addHeader is the first header, the no-content and error headers are
     * added last, and the category header is added later from the category callback.
     */
    private void initViews(View view) {
        contentPage = view.findViewById(R.id.content_page);
        recyclerView = view.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new HKLinearLayoutManager(activity));
        addHeader(recyclerView);
        initRecyclerView(recyclerView);
        recyclerView.setEnableLoadMore(true);
        recyclerView.addItemDecoration(new ItemDivider(activity));
        // Created after the adapter is attached and before requestCategoryCDP, which may start a
        // refresh straight away.
        listViewHelper = new ListViewHelper(activity, recyclerView, listViewListener, new CouponLoadMoreFooter());
        showMerchantGuideViewIfNeeded();
        resetMultiMediaView(recyclerView);
        initGotoTopButton(view, recyclerView);
        requestCategoryCDP(recyclerView);
        addNoContentPage(recyclerView);
        addErrorPage(recyclerView);
    }

    private void initGotoTopButton(View view, HKBosomPullRefreshRecyclerView recyclerView) {
        gotoTopButton = view.findViewById(R.id.icon_goto_top);
        gotoTopButton.setVisibility(View.GONE);
        gotoTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utilz.isFastClick()) {
                    return;
                }
                // Scrolls the field rather than the parameter; both refer to the same list once
                // initViews has run.
                CouponListFragment.this.recyclerView.smoothScrollToPosition(0);
            }
        });
        // Only the guide listener is removed on its own; this one stays until onDestroy removes
        // it.
        recyclerView.addOnScrollListener(topScrollListener);
    }

    private void addErrorPage(HKBosomPullRefreshRecyclerView recyclerView) {
        // The error and no-content pages are list headers rather than separate views, so they
        // scroll with the list and updateStateViews only toggles their visibility.
        View errorPageContainer = LayoutInflater.from(activity).inflate(R.layout.voucher_available_error_page, recyclerView, false);
        errorPage = errorPageContainer.findViewById(R.id.error_page);
        errorPageText = errorPageContainer.findViewById(R.id.error_page_text);
        errorRefreshButton = errorPageContainer.findViewById(R.id.btn_error_page_refresh);
        errorRefreshButton.setOnClickListener(refreshClickListener);
        recyclerView.addHeaderView(errorPageContainer);
    }

    private void addNoContentPage(HKBosomPullRefreshRecyclerView recyclerView) {
        View container = LayoutInflater.from(activity).inflate(R.layout.voucher_available_no_content_page, recyclerView, false);

        noContentPage = container.findViewById(R.id.no_content_page);
        noContentPageText = container.findViewById(R.id.no_content_page_text);

        noContentPageText.setText(R.string.tip_no_content_page);
        recyclerView.addHeaderView(container);
    }

    private void requestCategoryCDP(final HKBosomPullRefreshRecyclerView recyclerView) {
        // With the switch set to "true" no category header is built, so refreshes always request
        // the COUPON type.
        if ("true".equalsIgnoreCase(SwitchConfigUtils.getConfigValue("HK_VOUCHER_FILTER_DISABLE"))) {
            refreshList(recyclerView);
        } else {
            CouponCategoryUtil.requestCategoryCdpData(new CouponCategoryUtil.CategoryRpcCallback() {

                @Override
                public void onSuccess(List<CouponCategoryData> data) {
                    // The parameter is final and set on entry, so this check only returns if the
                    // method was called with null.
                    if (recyclerView == null) {
                        return;
                    }
                    if (adapter != null) {
                        // Stored even when data is null; the header itself is built only for
                        // non-null data.
                        adapter.categoryList = data;
                    }
                    // Posted to the list so the header is inflated and attached on the view's own
                    // thread, after the callback returns.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Builds the header only once, so a second successful callback only
                            // refreshes the list.
                            if (categoryHeader == null && data != null) {
                                View headerView = LayoutInflater.from(activity).inflate(R.layout.fragment_voucher_coupon_header, recyclerView, false);
                                categoryHeader = new CouponCategoryHeader(activity, headerView, data, new CouponCategoryHeader.OnItemClickListener() {
                                    @Override
                                    public void onTipClick() {
                                        if (adapter != null) {
                                            // Passing an empty list with the refresh flag set
                                            // empties the visible rows before the new category's
                                            // page arrives.
                                            adapter.addAll(new ArrayList<>(), true);
                                            adapter.notifyDataSetChanged();
                                        }
                                        if (adapter != null && categoryHeader != null) {
                                            adapter.currentIndex = categoryHeader.getCurrentIndex();
                                        }
                                        if (baseActivity != null) {
                                            baseActivity.showProgressDialog("");
                                        }
                                        refreshList(recyclerView);
                                    }
                                });
                                // Asks for index 1 when any header is present (the spacer is
                                // always added first), otherwise 0, so the category bar sits at
                                // the top under the spacer.
                                recyclerView.addHeaderView(recyclerView.getHeaderCount() > 0 ? 1 : 0, headerView);
                            }
                            refreshList(recyclerView);
                        }
                    });
                }

                // Without categories the list still loads, falling back to the COUPON type in
                // listViewListener.
                @Override
                public void onFailed() {
                    // failed
                    refreshList(recyclerView);
                }
            });
        }

    }

    private void refreshList(HKBosomPullRefreshRecyclerView listView) {
        // Only a null list is ignored here; whether a refresh is already running is checked by the
        // callers that care.
        if (listView == null) {
            return;
        }
        listView.startRefresh();
    }

    private ListViewHelper.ListViewListener listViewListener = new ListViewHelper.ListViewListener() {
        @Override
        public final void refresh() {
            // Builds the badge name from the previous selection; for selected types X and Y it
            // dismisses "VOUCHER/COUPON/X,Y", and for the plain COUPON type it uses
            // "VOUCHER/COUPON".
            if (categoryRequested && badgeService != null) {
                String couponType = "COUPON";
                if (selectedTypes != null && selectedTypes.size() > 0) {
                    couponType = TextUtils.join(",", selectedTypes);
                }
                String couponBadgeName = "VOUCHER/COUPON/" + couponType;
                LoggerFactory.getTraceLogger().verbose(TAG, "Voucher type is the same, should dismiss badge: " + couponBadgeName);
                if (couponType.equalsIgnoreCase("COUPON")) {
                    couponBadgeName = "VOUCHER/COUPON";
                }
                badgeService.dismissWithChildren(couponBadgeName);
                badgeService.dismiss(couponBadgeName);
            }
            categoryRequested = true;
            // A refresh always starts from cursor 0 with the header's current selection, or COUPON
            // when there is no header or no selection.
            if (categoryHeader != null && categoryHeader.getSelectedTypes() != null) {
                requestVoucherList(0, categoryHeader.getSelectedTypes());
            } else {
                requestVoucherList(0, Arrays.asList("COUPON"));
            }
        }

        @Override
        public final void requestMore() {
            if (categoryHeader != null && categoryHeader.getSelectedTypes() != null) {
                // Load-more uses the adapter's last-modified value as the cursor, so the service
                // returns items after the last one shown.
                requestVoucherList(adapter.getLastModified(), categoryHeader.getSelectedTypes());
            } else {
                requestVoucherList(adapter.getLastModified(), Arrays.asList("COUPON"));
            }
        }

        @Override
        public final boolean hasMore() {
            return hasMore;
        }
    };

    private void addHeader(HKBosomPullRefreshRecyclerView recyclerView) {
        // A 4dp spacer header, built with a dip-to-pixel conversion so it keeps the same physical
        // height on every screen density.
        View headerView = new View(activity);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics()));
        headerView.setLayoutParams(layoutParams);

        recyclerView.addHeaderView(headerView);
    }

    private void initRecyclerView(HKBosomPullRefreshRecyclerView recyclerView) {
        // Reuses an adapter that initDataServices may already have created, so the data processor
        // and the list share one instance.
        if (adapter == null) {
            adapter = new CouponAvailableAdapter(activity);
        }
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        // 初始化每页条数
        pageSize = PageSizeUtil.getVoucherListPageSize();
    }

    private void initDataServices() {
        // Both services are looked up from the app's shared service registry and may be null;
        // every later use checks for that.
        badgeService = (BadgeService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext().findServiceByInterface(BadgeService.class.getName());
        voucherDataService = (VoucherDataService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext().findServiceByInterface(VoucherDataService.class.getName());

        voucherFilter = new VoucherFilter(true);
        if (voucherDataService != null) {
            voucherDataService.registerDataListener(voucherFilter, dataListener);
        }
        if (adapter == null) {
            adapter = new CouponAvailableAdapter(activity);
        }

        // The processor is given the same adapter that the list shows, and is registered under the
        // same filter as the listener.
        dataProcessor = new VoucherListDataProcessor(voucherDataService, adapter);
        if (voucherDataService != null) {
            voucherDataService.addDataProcessor(voucherFilter, dataProcessor);
        }
        if (badgeService != null && !merchantTabOpen) {
            // When the merchant tab is off, opening the list clears the entry badge; otherwise the
            // badge is left alone here.
            badgeService.dismiss("VOUCHER_ENTRY");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        CountDownManager.getInstance().destroy(getActivity());
        if (voucherDataService != null) {
            // Uses the same filter and instances passed in initDataServices; if that never ran,
            // the service is null and nothing is unregistered.
            voucherDataService.unregisterDataListener(voucherFilter, dataListener);
            voucherDataService.removeDataProcessor(voucherFilter, dataProcessor);
        }
        if (badgeService != null) {
            // With the merchant tab on, badges are cleared only if this tab was last visible, and
            // then the tab badge is cleared too; with it off, the coupon badges are always
            // cleared.
            if (merchantTabOpen) {
                if (userVisible) {
                    badgeService.dismissWithChildren("VOUCHER/COUPON");
                    badgeService.dismiss("VOUCHER/COUPON");
                    badgeService.dismiss("VOUCHER_TAB/COUPON");

                }
            } else {
                badgeService.dismissWithChildren("VOUCHER/COUPON");
                badgeService.dismiss("VOUCHER/COUPON");
            }
        }
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(topScrollListener);
        }
        if (baseActivity != null) {
            baseActivity = null;
        }
    }

    private void resetMultiMediaView(HKBosomPullRefreshRecyclerView recyclerView) {
        MultimediaImageService service = (MultimediaImageService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(MultimediaImageService.class.getName());
        if (service != null) {
            // Hands the list to the image service so it can adjust image loading for the scrolling
            // list.
            service.optimizeView(recyclerView, false, null);
        }
    }

    private void showMerchantGuideViewIfNeeded() {
        guideHelper = new VoucherGuideHelper(activity);
        // When the guide is not due, no listener is added and showMerchantGuideView still runs
        // after data loads, but the helper decides what it shows.
        if (!guideHelper.shouldShowGuide()) {
            return;
        }

        recyclerView.addOnScrollListener(guideScrollListener);
    }

    private void requestVoucherList(long startCursor, List<String> type) {
        if (voucherDataService == null) {
            // Requests made before the service is registered are dropped; setUserVisibleHint
            // re-runs the refresh to make up for this.
            return;
        }
        LoggerFactory.getTraceLogger().debug(TAG, "request:" + startCursor);
        VoucherListRequest request = new VoucherListRequest();
        request.isAvailable = true;
        request.querySize = pageSize;
        request.startCursor = startCursor;
        // Copies the types into a new list so the request does not share the caller's list, such
        // as the fixed-size list from Arrays.asList.
        request.type = new ArrayList<String>(1);
        request.type.addAll(type);

        voucherDataService.requestList(request);
    }

    private void requestGovernmentList() {
        if (voucherDataService == null) {
            return;
        }
        VoucherListRequest request = new VoucherListRequest();
        request.isAvailable = true;
        request.type = new ArrayList<String>(1);
        // Government coupons are fetched through their own service call, and the result comes back
        // as OP_ADD_GOVERNMENT and is handled by refreshGov.
        request.type.add("GOVERMENT_COUPON");
        voucherDataService.requestGovernmentList(request);
    }

    // 单独处理优惠券变化
    private void handleCouponChange(int op, Object data) {
        // Single-coupon pushes during a refresh are dropped, since the page being loaded will
        // contain the current state anyway.
        if (listViewHelper.isRefreshing()) {
            LoggerFactory.getTraceLogger().debug(TAG, "skip op:" + op + ",data:" + data);
            return;
        }
        if (!Coupon.class.isInstance(data)) {
            LoggerFactory.getTraceLogger().debug(TAG, "is not Coupon class op:" + op + ",data:" + data);
            return;
        }
        Coupon coupon = (Coupon) data;
        // A change to a government coupon does not touch the list; it re-requests the government
        // list so the header is rebuilt.
        if ("GOVERMENT_COUPON".equalsIgnoreCase(coupon.couponType)) {
            LoggerFactory.getTraceLogger().debug(TAG, "gov voucher skip op:" + op + ",data:" + data);
            requestGovernmentList();
            return;
        }
        // Filtering applies only when a category other than COUPON is chosen; a coupon whose type
        // matches none of the selected types is ignored.
        if (categoryHeader != null && categoryHeader.getSelectedTypes() != null && categoryHeader.getSelectedTypes().size() > 0 && !categoryHeader.getSelectedTypes().contains("COUPON")) {// 选择了分类
            boolean hasType = false;
            for (String selectType : categoryHeader.getSelectedTypes()) {
                if (selectType.equalsIgnoreCase(coupon.type)) {
                    hasType = true;
                    break;
                }
            }
            if (!hasType) {
                LoggerFactory.getTraceLogger().debug(TAG, "type is not as current type :" + coupon.type + ", current type:" + categoryHeader.getSelectedTypes());
                return;
            }
        }
        // Rejects unavailable coupons and ones older than the adapter's last-modified value; for
        // example, with that value at 1000 a coupon with gmtModified 900 is skipped.
        if (!coupon.isAvailable || coupon.gmtModified < adapter.getLastModified()) {
            LoggerFactory.getTraceLogger().debug(TAG, "skip op:" + op + ",data:" + data);
            return;
        }
        // 券是可用状态，更新内容
        adapter.add(coupon);
        adapter.notifyDataSetChanged();
        refreshPage(false, null);
    }

    private void refreshGov(Object data) {
        // The header object is created lazily on the first government result and reused after
        // that.
        if (governmentHeader == null) {
            governmentHeader = new CouponGovernmentHeader();
        }
        if (data instanceof VoucherList) {
            VoucherList list = (VoucherList) data;
            governmentHeader.refreshHeader(activity, recyclerView, list);
        } else {
            // Anything that is not a VoucherList is passed as null, leaving the header to treat it
            // as having no government coupons.
            governmentHeader.refreshHeader(activity, recyclerView, null);
        }

        refreshGovernmentHeader();
    }

    private void refreshGovernmentHeader() {
        LoggerFactory.getTraceLogger().info(TAG, "refresh Coupon Header");
        if (governmentHeader != null) {
            // The session coupon part shows only when the header is shown and there are list items
            // or a category bar under it.
            if (!governmentHeader.isHeaderShown()) {
                governmentHeader.hideSessionCoupon();
            } else {
                if (adapter.getItemCount() <= 0 && categoryHeader == null) {// 原来的内容没有了，隐藏下面的内容
                    governmentHeader.hideSessionCoupon();
                } else {
                    governmentHeader.showSessionCoupon();
                }
            }
        }
    }

    // 页面整体刷新
    private void refreshPage(boolean failed, String failedMessage) {
        LoggerFactory.getTraceLogger().debug(TAG, "refreshPage:failed" + failed + ",failedMessage:" + failedMessage);
        // Headers, button and state views are updated before the footer and the loading state are
        // ended, so the list settles in its final layout.
        refreshGovernmentHeader();
        updateGotoTopVisibility();
        updateStateViews(failed, failedMessage);

        if (adapter != null) {
            // The footer gets whether rows exist, whether more pages remain and whether this call
            // is a failure.
            listViewHelper.refreshFooter(adapter.getItemCount() != 0, hasMore, failed);
        }
        // Taken here so the next refresh dismisses the badge for the types this page was loaded
        // with.
        updateSelectedTypes();
        dismissProgressDelayed();
        if (!listViewHelper.isBusy()) {
            LoggerFactory.getTraceLogger().verbose(TAG, "listViewHelper is not Loading, end progress");
        } else {
            // A refresh ends with finishRefresh when no rows came back and refreshFinished(false)
            // otherwise; a busy helper that is not refreshing is closed as a finished load-more.
            if (listViewHelper.isRefreshing()) {
                LoggerFactory.getTraceLogger().verbose(TAG, "listViewHelper is refreshing");
                if (adapter.getItemCount() == 0) {
                    recyclerView.finishRefresh();
                } else {
                    recyclerView.refreshFinished(false);
                }
            } else {
                LoggerFactory.getTraceLogger().verbose(TAG, "listViewHelper is not refreshing, progress request More");
                listViewHelper.requestMoreFinished();
            }
        }
    }

    private void updateSelectedTypes() {
        selectedTypes.clear();
        if (categoryHeader != null && categoryHeader.getSelectedTypes() != null) {
            selectedTypes.addAll(categoryHeader.getSelectedTypes());
        } else {
            selectedTypes.add("COUPON");
        }
    }

    private void updateStateViews(boolean failed, String failedMessage) {
        // With a category bar, the empty and error pages are driven only by the item count;
        // without it, updateEmptyState also counts a shown government header as content.
        if (categoryHeader == null) {
            updateEmptyState(failed, failedMessage);
        } else {
            if (adapter.getItemCount() > 0) {
                noContentPage.setVisibility(View.GONE);
                errorPage.setVisibility(View.GONE);
            } else {
                if (!failed) {// 无内容
                    noContentPage.setVisibility(View.VISIBLE);
                    errorPage.setVisibility(View.GONE);
                } else {// 有异常提示
                    noContentPage.setVisibility(View.GONE);
                    errorPage.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(failedMessage)) {
                        errorPageText.setText(R.string.tip_error_page);
                    } else {
                        errorPageText.setText(failedMessage);
                    }
                }
            }
        }

    }

    private void updateEmptyState(boolean failed, String failedMessage) {
        // When there is any content (or no adapter yet), failures are shown as a 2-second toast
        // instead of replacing the list with the error page.
        if (adapter == null || adapter.getItemCount() != 0 || (governmentHeader != null && governmentHeader.isHeaderShown())) {// 有内容，隐藏error和nocontent
            noContentPage.setVisibility(View.GONE);
            errorPage.setVisibility(View.GONE);
            if (failed && !TextUtils.isEmpty(failedMessage)) {
                if (activity instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) activity).toast(failedMessage, 2 * 1000);
                } else {
                    AUToast.makeToast(activity, 0, failedMessage, 2 * 1000);
                }
            }
            return;
        }

        // 没有内容
        if (failed) {
            noContentPage.setVisibility(View.GONE);
            errorPage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(failedMessage)) {
                errorPageText.setText(failedMessage);
            } else {
                errorPageText.setText(R.string.tip_error_page);
            }
        } else {
            noContentPage.setVisibility(View.VISIBLE);
            errorPage.setVisibility(View.GONE);
        }
    }

    private void updateGotoTopVisibility() {
        if (gotoTopButton == null || recyclerView == null) {
            return;
        }
        // The button appears once the first visible position reaches 10; positions count headers
        // as well as rows.
        if (recyclerView.getFirstVisiblePosition() < 10) {
            gotoTopButton.setVisibility(View.GONE);
        } else {
            gotoTopButton.setVisibility(View.VISIBLE);
        }
    }

    private void dismissProgressDelayed() {
        // Waits 500 ms and then switches to the UI thread, so the progress dialog stays up at
        // least that long before it is dismissed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (baseActivity != null) {
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            baseActivity.dismissProgressDialog();
                        }
                    });
                }
            }
        }, 500);// 至少500ms
    }

    // 在完全可见的商户券上展示引导
    private void showMerchantGuideView() {
        int headerCount = recyclerView.getHeaderCount();
        // Converts visible list positions to adapter positions by subtracting headers; with 3
        // headers, first visible 2, last visible 8 and 10 items, adapter items 0 through 4 are
        // checked.
        int position = Math.max(recyclerView.getFirstVisiblePosition() - headerCount, 0);
        int end = Math.min(recyclerView.getLastVisiblePosition() - headerCount, adapter.getItemCount());
        for (; position < end; position++) {
            Object item = adapter.getItem(position);
            if (!(item instanceof Voucher)) {
                continue;
            }
            if (!"MERCHANT_COUPON".equals(((Voucher) item).type)) {
                continue;
            }
            // Adds the header count back, since the list's view holders are indexed by list
            // position, not adapter position.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position + headerCount);
            if (holder == null) {
                LoggerFactory.getTraceLogger().debug(TAG, "viewHolder == null, position=" + position + ", continue");
            } else if (holder.itemView == null) {
                LoggerFactory.getTraceLogger().debug(TAG, "viewHolder.itemView == null, position=" + position + ", continue");
            } else if (holder.itemView.getTop() >= 0 && holder.itemView.getBottom() <= recyclerView.getHeight()) {
                guideHelper.showMerchantGuideView(holder.itemView);
                recyclerView.removeOnScrollListener(guideScrollListener);
            } else {
                LoggerFactory.getTraceLogger().debug(TAG, "\u6ca1\u6709\u5b8c\u5168\u663e\u793a, position=" + position + ", continue");
            }
        }
    }

    // </editor-fold>

}

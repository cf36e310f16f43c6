/*
 * Shows the user's unavailable coupons in a pull-to-refresh list fed by the voucher data service.
 * setupData registers a data listener and a list data processor under one shared filter, then
 * starts a refresh 100 ms later. ListViewHelper calls back into refresh or requestMore, and these
 * send list requests starting at cursor 0 or at the adapter's last-modified value. Results come
 * back through dataListener.onChanged, which updates the adapter and then calls refreshPage to
 * choose between the content, empty and error pages and to close the pending refresh or load-more.
 * A government coupon header is refreshed separately, and onDestroy removes both registrations.
 */
package com.alipay.wallethk.voucher.list;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.common.logging.api.LoggerFactory;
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
import com.alipay.voucher.data.util.PageSizeUtil;
import com.alipay.wallethk.voucher.R;
import com.alipay.wallethk.voucher.list.adapter.ItemDivider;
import com.alipay.wallethk.voucher.list.adapter.coupon.CouponLoadMoreFooter;
import com.alipay.wallethk.voucher.list.adapter.coupon.CouponUnAvailableAdapter;
import com.alipay.wallethk.voucher.list.adapter.coupon.header.CouponGovernmentHeader;
import com.alipay.wallethk.voucher.list.timer.CountDownManager;
import com.alipay.wallethk.voucher.util.ErrorMessageUtils;
import com.alipay.wallethk.voucher.util.ListViewHelper;

import hk.landelor.wallet.base.view.HKLinearLayoutManager;
import hk.landelor.wallet.widget.recyclerview.HKBosomPullRefreshRecyclerView;

import java.util.ArrayList;

/**
 * Lists coupons that are no longer available.
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class CouponUnAvailableListFragment extends Fragment {

    /**
     * Argument key for the ViewPager flag; onCreate reads it once from the arguments bundle.
     */
    private static final String KEY_IS_FROM_VIEW_PAGER = "KEY_IS_FROM_VIEW_PAGER";

    private View                           contentPage;
    private View                           noContentPage;
    private TextView                       noContentPageText;
    private View                           errorPage;
    private TextView                       errorPageText;
    private HKBosomPullRefreshRecyclerView recyclerView;
    private CouponUnAvailableAdapter       adapter;
    /**
     * Taken from the latest list response. It answers ListViewListener.hasMore and feeds the
     * footer, and it stays false until the first page arrives.
     */
    private boolean                        hasMore                     = false;
    private ListViewHelper                 listViewHelper;
    private int pageSize;
    private FragmentActivity activity;

    private VoucherDataService voucherDataService;
    private VoucherFilter voucherFilter;
    private VoucherDataProcessor voucherDataProcessor;
    /**
     * Set whenever setupData runs. Only the ViewPager paths check it, so inside a pager the data
     * loads at most once.
     */
    private boolean        dataRequested   = false;
    private boolean isFromViewPager = false;

    /**
     * Lets onResume skip the government request on the first resume, which comes right after the
     * initial load.
     */
    private boolean        firstResume     = true;

    private boolean        refreshRequested = false;

    /**
     * Latest visibility hint. onViewCreated reads it to tell whether the hint already arrived
     * before the view existed.
     */
    private boolean userVisible = false;

    /**
     * Created lazily by whichever runs first, the OP_ADD_GOVERNMENT branch or refreshPage. Both
     * then apply the same show or hide rule for the session coupon.
     */
    private CouponGovernmentHeader governmentHeader = null;

    /**
     * The flag picks the load trigger: false loads in onViewCreated, and true waits for the first
     * visible hint.
     */
    public static CouponUnAvailableListFragment newInstance(boolean isFromViewPager) {
        CouponUnAvailableListFragment fragment = new CouponUnAvailableListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_FROM_VIEW_PAGER, isFromViewPager);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            isFromViewPager = bundle.getBoolean(KEY_IS_FROM_VIEW_PAGER, false);
        }
        // Page size is fetched once here and used as querySize by both refresh and requestMore.
        getVoucherSizeIfNeeded();
        TrackIntegrator.getInstance().logPageStartWithSpmId("a140.b2904", this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_voucher_unavailable_list, container,false);
    }

    // get voucher page size
    private void getVoucherSizeIfNeeded() {
        pageSize = PageSizeUtil.getVoucherListPageSize();
    }

    @Override
    public void onResume() {
        super.onResume();
        TrackIntegrator.getInstance().logPageStartWithSpmId("a140.b2904", this);
        // The countdown manager is keyed by this fragment: resumed here, paused in onPause,
        // destroyed in onDestroy.
        CountDownManager.getInstance().resume(this);

        // Government coupons are requested again only on the second and later onResume calls.
        if(!firstResume) {
            requestGovernmentVoucher();
        }
        firstResume = false;
    }

    @Override
    public void onPause() {
        super.onPause();

        TrackIntegrator.getInstance().logPageEndWithSpmId("a140.b2904", this, "alipayhkapp", null);
        CountDownManager.getInstance().pause(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Outside a ViewPager, data loads as soon as the view exists. Inside one, loading waits
        // for setUserVisibleHint, unless that came first (the pager's first page gets it before
        // onCreate).
        if (!isFromViewPager || (userVisible && !dataRequested)) {
            setupData();
            dataRequested = true;
        }
    }


    private void initView(View view) {
        contentPage = view.findViewById(R.id.content_page);
        noContentPage = view.findViewById(R.id.no_content_page);
        noContentPageText = view.findViewById(R.id.no_content_page_text);
        noContentPageText.setText(R.string.tip_no_content_page_for_unavailable);

        errorPage = view.findViewById(R.id.error_page);
        errorPageText = view.findViewById(R.id.error_page_text);
        View errorBtn = view.findViewById(R.id.btn_error_page_refresh);
        errorBtn.setOnClickListener(refreshClickListener);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new HKLinearLayoutManager(activity));
        // A blank 4dp-high header gives spacing above the first coupon; applyDimension converts
        // the dp value to pixels for this display.
        View dummyHeader = new View(activity);
        dummyHeader.setLayoutParams(new AbsListView.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))
        );
        recyclerView.addHeaderView(dummyHeader);
        // The helper drives pull-to-refresh and load-more through listViewListener and shows the
        // coupon footer. refreshPage reports the outcome back to it.
        listViewHelper = new ListViewHelper(activity, recyclerView, listViewListener, new CouponLoadMoreFooter());

        // An adapter made earlier is reused, whether made here on an earlier view or in setupData,
        // so its items survive when the view is built again.
        if (adapter == null) {
            adapter = new CouponUnAvailableAdapter(activity);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setEnableLoadMore(true);
        recyclerView.addItemDecoration(new ItemDivider(activity));

        // let the image service optimize image loading for this list
        MultimediaImageService multimediaImageService = (MultimediaImageService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(MultimediaImageService.class.getName());
        if (null != multimediaImageService) {
            multimediaImageService.optimizeView(recyclerView, false, null);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LoggerFactory.getTraceLogger().debug("CouponUnAvailableListFragment", "setUserVisibleHint:" + isVisibleToUser);
        userVisible = isVisibleToUser;
        // Loads data at most once, on the first visible hint. isFromViewPager is only read in
        // onCreate, so a hint that arrives before onCreate leaves the load to onViewCreated.
        if (isFromViewPager && isVisibleToUser && !dataRequested) {
            setupData();
            dataRequested = true;
        }
    }

    private void setupData() {
        // The lookup may return null. In that case nothing is registered, and the refresh and
        // requestMore callbacks send no request.
        voucherDataService = (VoucherDataService)LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(VoucherDataService.class.getName());
        // One filter instance keys both the listener and the processor registrations. Filter and
        // processor are made once, so a view made again registers nothing twice.
        if (voucherFilter == null) {
            voucherFilter = new VoucherFilter(false);
        }
        if(voucherDataService!=null){
            voucherDataService.registerDataListener(voucherFilter, dataListener);
        }
        if (adapter == null) {
            adapter = new CouponUnAvailableAdapter(activity);
        }
        if (voucherDataProcessor == null) {
            // The processor is built from the same service and adapter the listener updates.
            voucherDataProcessor = new VoucherListDataProcessor(voucherDataService, adapter);
        }
        if(voucherDataService!=null){
            voucherDataService.addDataProcessor(voucherFilter, voucherDataProcessor);
        }
        // The Handler binds to the calling thread's Looper. The delayed runnable checks
        // recyclerView, so no refresh starts if the view hasn't been built yet.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if(recyclerView!=null) {
                    recyclerView.startRefresh();
                }
            }
        };
        handler.postDelayed(runnable,100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistration passes the same filter instance used to register, so it matches the
        // earlier registrations.
        CountDownManager.getInstance().destroy(this);
        if (voucherDataService != null) {
            voucherDataService.unregisterDataListener(voucherFilter, dataListener);
            voucherDataService.removeDataProcessor(voucherFilter, voucherDataProcessor);
        }
    }

    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoggerFactory.getTraceLogger().debug("CouponUnAvailableListFragment", "refresh button click");
            // Taps are ignored while a refresh or load-more is already running.
            if (listViewHelper.isBusy()) {
                LoggerFactory.getTraceLogger().debug("CouponUnAvailableListFragment", "skip click,ListView is loading");
                return;
            }
            // The refresh starts, the content page is shown and the adapter is cleared, so old
            // coupons vanish while loading. refreshPage picks the final page when the result or
            // failure arrives.
            recyclerView.startRefresh();
            contentPage.setVisibility(View.VISIBLE);
            noContentPage.setVisibility(View.GONE);
            errorPage.setVisibility(View.GONE);
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
    };

    private void requestGovernmentVoucher() {
        if(voucherDataService!=null) {
            // Asks for unavailable coupons of the government type only. No page size or cursor is
            // set here, unlike the list requests.
            VoucherListRequest req = new VoucherListRequest();
            req.isAvailable = false;
            req.type = new ArrayList<String>(1);
            req.type.add("GOVERMENT_COUPON");
            voucherDataService.requestGovernmentList(req);
        }
    }

    private VoucherDataListener dataListener = new VoucherDataListener() {
        @Override
        public void onChanged(int op, Object data) {
            LoggerFactory.getTraceLogger().debug("CouponUnAvailableListFragment", "op:" + op + ",data:" + data);
            // A whole-page result. Only lists flagged unavailable change the adapter, but
            // refreshPage runs either way, which also ends any pending refresh or load-more.
            if (op == VoucherDataService.OP_ADD_MULTIPLE) {
                if (VoucherList.class.isInstance(data)) {
                    VoucherList voucherList = (VoucherList) data;
                    if(!voucherList.isAvailable) {
                        hasMore = voucherList.hasMore;
                        adapter.addAll(voucherList.data, voucherList.needRefresh);
                        adapter.notifyDataSetChanged();
                    }
                }
                LoggerFactory.getTraceLogger().debug("CouponUnAvailableListFragment", "OP_ADD_MULTIPLE,count:" + adapter.getItemCount());
                refreshPage(false, null);
            }else if (op == VoucherDataService.OP_ADD_SINGLE) {
                // Single additions are dropped while a pull refresh is in flight.
                if(listViewHelper.isRefreshing()){
                    LoggerFactory.getTraceLogger().debug("CouponUnAvailableListFragment", "skip op:" + op + ",data:" + data);
                    return;
                }
                if (Coupon.class.isInstance(data)) { // single voucher
                    Coupon coupon = (Coupon) data;
                    // Government coupons are never added to the list. Their arrival triggers a new
                    // government request for the header instead.
                    if("GOVERMENT_COUPON".equalsIgnoreCase(coupon.couponType)){
                        LoggerFactory.getTraceLogger().debug("CouponUnAvailableListFragment", "gov voucher skip op:" + op + ",data:" + data);
                        requestGovernmentVoucher();
                        return;
                    }
                    // A coupon is added only if unavailable and not older than the adapter's
                    // cursor. With getLastModified 500, a coupon with gmtModified 500 is added and
                    // one with 499 is skipped.
                    if (!coupon.isAvailable && coupon.gmtModified >= adapter.getLastModified()) {
                        adapter.add(coupon);
                        adapter.notifyDataSetChanged();
                        refreshPage(false, null);
                    }else{
                        LoggerFactory.getTraceLogger().debug("CouponUnAvailableListFragment", "skip op:" + op + ",data:" + data);
                    }
                }
            } else if (op == VoucherDataService.OP_UPDATE_SINGLE) {
                if (Coupon.class.isInstance(data)) {
                    Coupon coupon = (Coupon) data;
                    // update and delete report whether the adapter changed, and the page is
                    // redrawn only then.
                    if (adapter.update(coupon)) {
                        adapter.notifyDataSetChanged();
                        refreshPage(false, null);
                    }
                }
            } else if (op == VoucherDataService.OP_DELETE_SINGLE) {
                if (Voucher.class.isInstance(data)) {
                    Voucher voucher = (Voucher) data;
                    if (adapter.delete(voucher)) {
                        adapter.notifyDataSetChanged();
                        refreshPage(false, null);
                    }
                }
            } else if(op == VoucherDataService.OP_ADD_GOVERNMENT) {
                if (governmentHeader == null) {
                    governmentHeader = new CouponGovernmentHeader();
                }
                // A VoucherList payload fills the header; any other payload refreshes it with
                // null.
                if (VoucherList.class.isInstance(data)) {
                    VoucherList govList = (VoucherList)data;
                    governmentHeader.refreshHeader(activity, recyclerView, govList);
                } else {
                    governmentHeader.refreshHeader(activity, recyclerView, null);
                }
                // The session coupon shows only when the list has items and the header is shown,
                // the same rule refreshPage applies.
                if(adapter.getItemCount()!=0 && governmentHeader.isHeaderShown()) {
                    governmentHeader.showSessionCoupon();
                } else {
                    governmentHeader.hideSessionCoupon();
                }
            }
        }

        @Override
        public void onRequestFailed(String errorCode, String errorMessage) {
            LoggerFactory.getTraceLogger().debug("CouponUnAvailableListFragment", "onRequestFailed,current count:" + adapter.getItemCount());
            // An empty server message is replaced by one mapped from the error code. If that is
            // empty too, refreshPage falls back to tip_error_page.
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = ErrorMessageUtils.getErrorMessage(getResources(), errorCode);
            }
            refreshPage(true, errorMessage);
        }
    };



    private ListViewHelper.ListViewListener listViewListener = new ListViewHelper.ListViewListener() {

        @Override
        public final boolean hasMore() {
            return hasMore;
        }

        @Override
        public final void requestMore() {
            // Paging continues from the adapter's last-modified value. If that is 1700, the
            // request carries startCursor 1700 and querySize pageSize, for plain coupons only.
            long startCursor = adapter.getLastModified();
            boolean isAvailable = false;
            if(voucherDataService!=null){
                LoggerFactory.getTraceLogger().debug("CouponUnAvailableListFragment", "request:"+startCursor);
                VoucherListRequest request = new VoucherListRequest();
                request.isAvailable = isAvailable;
                request.querySize = pageSize;
                request.startCursor = startCursor;
                request.type = new ArrayList<String>(1);
                request.type.add("COUPON");
                voucherDataService.requestList(request);
            }
        }

        @Override
        public final void refresh() {
            refreshRequested = true;
            // A refresh always restarts from cursor 0 with the same page size and type.
            long startCursor = 0;
            boolean isAvailable = false;
            if(voucherDataService!=null){
                LoggerFactory.getTraceLogger().debug("CouponUnAvailableListFragment", "request:"+startCursor);
                VoucherListRequest request = new VoucherListRequest();
                request.isAvailable = isAvailable;
                request.querySize = pageSize;
                request.startCursor = startCursor;
                request.type = new ArrayList<String>(1);
                request.type.add("COUPON");
                voucherDataService.requestList(request);
            }
        }
    };

    /**
     * Called after every data change or failure. The empty or error page appears only when the
     * adapter has no items and the government header is hidden; otherwise the content page shows.
     * The call then closes whichever refresh or load-more is pending.
     */
    private void refreshPage(boolean requestFailed, String errorMessage) {
        LoggerFactory.getTraceLogger().debug("CouponUnAvailableListFragment", "refreshPage:failed" + requestFailed + ",failedMessage:" + errorMessage);
        if (governmentHeader == null) {
            governmentHeader = new CouponGovernmentHeader();
        }
        if(adapter.getItemCount()!=0 && governmentHeader.isHeaderShown()) {
            governmentHeader.showSessionCoupon();
        } else {
            governmentHeader.hideSessionCoupon();
        }
        if (adapter.getItemCount() == 0 && !governmentHeader.isHeaderShown()) {
            // On an empty list, a failure shows the error page with the message or the default
            // tip; success shows the no-content page.
            if (requestFailed) {
                noContentPage.setVisibility(View.GONE);
                errorPage.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(errorMessage)) {
                    errorPageText.setText(errorMessage);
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
            // With items already on screen, a failure doesn't replace them; it only shows a 2000
            // ms toast with the message.
            if (requestFailed && !TextUtils.isEmpty(errorMessage)) {
                // Activities based on BaseFragmentActivity show the toast through their own
                // method; any other activity uses AUToast.
                if (activity instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) activity).toast(errorMessage, 2000);
                } else {
                    AUToast.makeToast(activity, 0, errorMessage, 2000);
                }
            }
        }
        // The footer gets three inputs: whether any items exist, whether more pages remain, and
        // whether this round failed.
        listViewHelper.refreshFooter(adapter.getItemCount() != 0, hasMore, requestFailed);
        // Only a busy helper needs closing. A refresh that ends empty uses finishRefresh, one with
        // items uses refreshFinished(false), and otherwise a load-more is marked finished.
        if (listViewHelper.isBusy()) {
            if (listViewHelper.isRefreshing()) {
                if (adapter.getItemCount() == 0) {
                    recyclerView.finishRefresh();
                } else {
                    recyclerView.refreshFinished(false);
                }
            } else {
                listViewHelper.requestMoreFinished();
            }
        }
    }

}

/*
 * Robolectric tests for the history screen, which the list screen opens through its title bar's
 * right button. The openHistory helper does the launch, the tap and the idle, then returns the new
 * top activity. The history helper's data has one available coupon, which the history leaves out,
 * and three unavailable ones. Config pairs passed to TestHost.start switch on the two-tab pager
 * form, set the page size or are left out. The tests cover paging, refresh, click routing, the
 * error page and toast, the government header and badge clean-up. The rows helper reads name and
 * tag pairs from the list's rows below the headers.
 */
package com.alipay.wallethk.voucher.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.badge.BadgeService;
import com.alipay.mobile.antui.basic.AUTitleBar;
import com.alipay.mobile.antui.segement.AUSegment;
import com.alipay.mobile.framework.HostCalls;
import com.alipay.wallethk.voucher.R;
import com.alipay.wallethk.voucher.TestData;
import com.alipay.wallethk.voucher.TestHost;

import hk.landelor.wallet.widget.recyclerview.HKBosomPullRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The history screen, opened by the list's title button: its tabs, unavailable coupons, government header and badge clean-up. */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreenTest {
    /**
     * This is the JSON value for the "hk_rpc_page_size" config key. With a voucherList size of 2,
     * each history page holds two coupons.
     */
    private static final String PAGE_OF_2 = "{\"voucherList\":\"2\",\"voucherCategoryList\":\"3\"}";

    static TestData history() {
        TestData data = new TestData();
        // c1 is the only available voucher, so the history shows h1 to h3 and never c1. The tests
        // expect the order h3, h2, h1.
        data.voucher("c1", "COUPON", "NORMAL", true, 500);
        data.voucher("h1", "COUPON", "USED", false, 1000);
        data.voucher("h2", "MERCHANT_COUPON", "EXPIRED", false, 2000);
        data.voucher("h3", "COUPON", "USED", false, 3000);
        return data;
    }

    static Activity openHistory(TestHost host) {
        host.launch("scene=LIST");
        ((AUTitleBar) host.top().findViewById(R.id.title_bar)).getRightButton().performClick();
        // The idle lets the tapped button start the history activity, so top() returns it and not
        // the list.
        return host.idle().top();
    }

    @Test
    public void historyScreenHasItsTitleAndInPagerModeTheTwoTabsInHistoryMode() {
        Activity history = openHistory(TestHost.start(new TestData().toString()));
        AUTitleBar title = history.findViewById(R.id.title_bar);
        // Without the merchant switch, the title holds only the back sign and "History", and the
        // segment is hidden.
        assertEquals(Arrays.asList("‹", "History"), TestHost.texts(title));
        assertEquals(View.GONE, history.findViewById(R.id.voucher_segment).getVisibility());

        TestHost host = TestHost.start(new TestData().toString(), "HK_MERCHANT_COUPON_SWITCH", "true");
        history = openHistory(host);
        assertEquals(Arrays.asList("Coupons", "Membership"), TestHost.texts(history.findViewById(R.id.voucher_segment)));
        ViewPager pager = history.findViewById(R.id.voucher_view_pager);
        // In pager form, the first page shows the coupons empty text because this data has no
        // vouchers.
        assertTrue(TestHost.texts(pager).contains("No used or expired coupons"));
        ((View) ((AUSegment) history.findViewById(R.id.voucher_segment)).getTextViews()[1].getParent()).performClick();
        host.idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(TestHost.texts(pager).toString(), TestHost.texts(pager).contains("No used or expired cards"));
    }

    @Test
    public void historyCouponsLoadPageByPageRefreshAndRouteAClick() throws Exception {
        TestHost host = TestHost.start(history().toString(), "hk_rpc_page_size", PAGE_OF_2);
        Activity history = openHistory(host);
        // The list's view made again, as on a return from the back stack, keeps one listener.
        FragmentManager fragments = ((FragmentActivity) history).getSupportFragmentManager();
        Fragment couponFragment = fragments.findFragmentById(R.id.fragment_container);
        fragments.beginTransaction().detach(couponFragment).commitNow();
        fragments.beginTransaction().attach(couponFragment).commitNow();
        host.idle();
        HKBosomPullRefreshRecyclerView list = history.findViewById(R.id.recycler_view);
        // Page size 2 gives the first page h3 and h2, as name and tag pairs.
        assertEquals(Arrays.asList("Label h3", "Used", "Voucher h2", "Expired"), rows(list));
        // The first scroll reaches the end and asks for the next page, and the idle lets that load
        // finish. The second scroll moves to the newly added rows.
        list.scrollBy(0, 10000);
        host.idle();
        list.scrollBy(0, 10000);
        // Only the rows on screen are read. The third coupon ends the data, so the footer shows
        // "No more".
        assertEquals(Arrays.asList("Voucher h2", "Expired", "Label h1", "Used"), rows(list));
        assertTrue(TestHost.texts(list).contains("No more"));
        list.scrollToPosition(0);
        // The top row's tag view is checked to be visible after scrolling back to position 0.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tag).getVisibility());

        TestData data = history();
        data.voucher("h4", "COUPON", "EXPIRED", false, 4000);
        host.writeData(data.toString());
        // A pull-to-refresh after new data is written reloads from the first page, so h4 now leads
        // and the old paging is dropped.
        list.startRefresh();
        host.idle();
        assertEquals(Arrays.asList("Label h4", "Expired", "Label h3", "Used"), rows(list));

        HostCalls.clear();
        // The view at layout position 2 is h3's row, as the recorded calls show. Clearing
        // HostCalls first makes those two calls the only ones.
        list.getLayoutManager().findViewByPosition(2).performClick();
        // A click opens the detail with available=false and scene DETAIL, then records a click
        // event that carries the voucher id.
        assertEquals(Arrays.asList("startApp null -> 85260012 {available=false, id=h3, scene=DETAIL, voucherType=COUPON}",
                "click a140.b2904.c6535.d11279 {VoucherID=h3}"), HostCalls.all());

        // With only an available coupon there is nothing to show, so the history shows its empty
        // page.
        history = openHistory(TestHost.start(new TestData().coupons(1).toString()));
        assertEquals(Arrays.asList("No used or expired coupons"), TestHost.texts(history.findViewById(R.id.no_content_page)));
    }

    @Test
    public void historyErrorsShowTheErrorPageOrAToastAndRetryReloads() throws Exception {
        TestData data = history();
        // The rpcError entry makes the history's first load fail, so the full error page shows
        // with its timed-out text.
        data.root().put("rpcError", 4);
        TestHost host = TestHost.start(data.toString());
        Activity history = openHistory(host);
        assertEquals(Arrays.asList("Network timed out. Please try again.", "Refresh"), TestHost.texts(history.findViewById(R.id.error_page)));

        host.writeData(history().toString());
        // The retry button reloads with the data written just before, which hides the error page
        // and fills the list.
        history.findViewById(R.id.btn_error_page_refresh).performClick();
        host.idle();
        assertEquals(View.GONE, history.findViewById(R.id.error_page).getVisibility());
        HKBosomPullRefreshRecyclerView list = history.findViewById(R.id.recycler_view);
        assertEquals("Label h3", rows(list).get(0));

        data = history();
        // A business error with a reason fails a refresh on a loaded list. It only toasts the
        // reason and keeps the earlier rows.
        data.root().put("error", JSON.parseObject("{\"code\":\"X\",\"reason\":\"Busy\"}"));
        host.writeData(data.toString());
        list.startRefresh();
        host.idle();
        assertTrue(HostCalls.all().contains("toast Busy"));
        assertEquals("Label h3", rows(list).get(0));
    }

    @Test
    public void firstHistoryTabLoadsInPagerMode() {
        Activity history = openHistory(TestHost.start(history().toString(), "HK_MERCHANT_COUPON_SWITCH", "true"));
        // In pager form the first tab loads on open, without any tab tap.
        assertEquals("Label h3", rows((HKBosomPullRefreshRecyclerView) history.findViewById(R.id.recycler_view)).get(0));
    }

    @Test
    public void governmentHeaderShowsInHistoryFormAndRefreshesOnResume() throws Exception {
        TestData data = history();
        // The government coupon goes into the header view rather than the rows. In history form
        // its status button is hidden.
        data.voucher("g1", "GOVERMENT_COUPON", "USED", false, 900);
        TestHost host = TestHost.start(data.toString());
        Activity history = openHistory(host);
        View header = history.findViewById(R.id.item_coupon_available);
        assertEquals(Arrays.asList("Label g1", "Used"), TestHost.texts(header));
        assertEquals(View.GONE, header.findViewById(R.id.btn_status).getVisibility());

        // Index 4 is g1, the fifth voucher added by this test, so only its status changes.
        data.root().getJSONArray("vouchers").getJSONObject(4).put("voucherStatus", "EXPIRED");
        host.writeData(data.toString());
        // activities.get(1) is the history screen. Pausing and resuming it must reload the header
        // from the newly written data.
        host.activities.get(1).pause().resume();
        host.idle();
        assertEquals(Arrays.asList("Label g1", "Expired"), TestHost.texts(header));
    }

    @Test
    public void leavingTheListTheMerchantTabOrTheScreenCleansUpBadges() {
        TestHost host = TestHost.start(new TestData().toString());
        BadgeService badges = VoucherListScreenTest.badges(host);
        badges.add("VOUCHER/COUPON/COUPON/c1");
        // Destroying the list screen must remove every badge under "VOUCHER/COUPON".
        host.launch("scene=LIST").activities.get(0).pause().stop().destroy();
        assertEquals(0, VoucherListScreenTest.count(badges, "VOUCHER/COUPON"));

        host = TestHost.start(new TestData().toString(), "HK_MERCHANT_COUPON_SWITCH", "true");
        badges = VoucherListScreenTest.badges(host);
        host.launch("scene=LIST");
        ((ViewPager) host.top().findViewById(R.id.voucher_view_pager)).setCurrentItem(1);
        host.idle();
        badges.add("VOUCHER_TAB");
        badges.add("VOUCHER_TAB/MERCHANT");
        badges.add("VOUCHER/MERCHANT/p1");
        host.activities.get(0).pause().stop().destroy();
        assertEquals(0, VoucherListScreenTest.count(badges, "VOUCHER/MERCHANT"));
        // Both the "VOUCHER/MERCHANT" paths and the "VOUCHER_TAB" paths must be gone after the
        // screen is destroyed.
        assertEquals(0, VoucherListScreenTest.count(badges, "VOUCHER_TAB"));
    }

    /** The texts of the list's rows, below the headers. */
    static List<String> rows(HKBosomPullRefreshRecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Adapter positions below the header count are headers. Views without a name, such as
            // the "No more" footer, are skipped as well.
            if (list.getChildAdapterPosition(row) >= list.getHeaderCount() && row.findViewById(R.id.name) != null) {
                texts.add(((TextView) row.findViewById(R.id.name)).getText().toString());
                // Each row adds two entries, its name and then its tag, so n rows give a list of
                // 2n strings.
                texts.add(((TextView) row.findViewById(R.id.tag)).getText().toString());
            }
        }
        return texts;
    }
}

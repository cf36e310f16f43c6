/*
 * Drives the available-coupon tab from app launch: first load, pull refresh, load more, rows, the
 * government coupon header, error states, row clicks and live updates. Each case starts a fresh
 * host from a TestData file and config pairs, launches scene LIST, then reads the
 * CouponListFragment's adapter ids, the visible texts, HostCalls and badge counts. Helpers find
 * the fragment among the top activity's support fragments, lay the list out right after a scroll
 * so rows are bound at once, and find a row by the voucher stored in its item_data tag. Rewriting
 * the data file between steps is how a test changes what the next load returns.
 */
package com.alipay.wallethk.voucher.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.launcher.messagecenter.MessageCenterNotifyService;
import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.badge.BadgeService;
import com.alipay.mobile.framework.HostCalls;
import com.alipay.voucher.data.model.Voucher;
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

/** The available-coupon tab from the start: load, refresh, load more, rows, government header, errors, click, live updates. */
@RunWith(RobolectricTestRunner.class)
public class CouponListTest {
    /**
     * Passed as a config pair, it becomes a system property; with PAGE3 each page holds three
     * vouchers, as the five-coupon case shows with c5, c4, c3.
     */
    private static final String PAGE_SIZE = "hk_rpc_page_size";
    private static final String PAGE3 = "{\"voucherList\":3}";
    /**
     * Replaced by each launch; every helper reads whichever host is current.
     */
    private TestHost host;

    private void launch(TestData data, String... config) {
        host = TestHost.start(data.toString(), config).launch("scene=LIST");
    }

    private CouponListFragment fragment() {
        for (Fragment f : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponListFragment) {
                return (CouponListFragment) f;
            }
        }
        // With no CouponListFragment attached, callers fail with a NullPointerException on the
        // null result.
        return null;
    }

    private HKBosomPullRefreshRecyclerView list() {
        return fragment().recyclerView;
    }

    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < fragment().adapter.getItemCount(); i++) {
            // Ids come in adapter order, which the tests treat as display order.
            ids.add(((Voucher) fragment().adapter.getItem(i)).id);
        }
        return ids;
    }

    private List<String> screen() {
        return TestHost.texts(host.top().getWindow().getDecorView());
    }

    /** Scrolls to the position and lays the list out now, before the main looper runs. */
    private HKBosomPullRefreshRecyclerView scrollTo(int position) {
        HKBosomPullRefreshRecyclerView list = list();
        list.scrollToPosition(position);
        // Measuring at the list's current size in EXACTLY mode keeps its size; the layout pass
        // that follows binds the rows around the new position.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list;
    }

    private List<String> scrollToEnd() {
        // The recycler's own adapter count is used, not the fragment adapter's, so the last
        // position reaches the footer, whose text the tests read.
        return TestHost.texts(scrollTo(list().getAdapter().getItemCount() - 1));
    }

    /** The row view of the voucher with that id, scrolled to. */
    private View row(String id) {
        // Adapter positions are offset by the header count, so the voucher at index k of ids sits
        // at headerCount + k; an id not in ids gives index -1, finds no row and ends in the
        // AssertionError.
        HKBosomPullRefreshRecyclerView list = scrollTo(list().getHeaderCount() + ids().indexOf(id));
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matching on the bound voucher rather than on the child index works wherever the
            // recycler's visible window starts.
            Object data = list.getChildAt(i).getTag(R.id.item_data);
            if (data instanceof Voucher && id.equals(((Voucher) data).id)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + id + " in " + ids());
    }

    private static String failing(TestData data) {
        data.root().put("error", JSONObject.parseObject("{\"code\":\"E1\",\"reason\":\"Busy\"}"));
        return data.toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private BadgeService badges() {
        return (BadgeService) host.context.findServiceByInterface(BadgeService.class.getName());
    }

    private int badge(String id) {
        com.alipay.badge.BadgeInfo info = badges().getBadgeInfo(new String[]{id});
        // A missing BadgeInfo counts as zero.
        return info == null ? 0 : info.totalCount;
    }

    @Test
    public void firstLoadShowsNewestFirstWithTheFooterState() {
        // Five coupons with gmtModified 1000 to 5000 and pages of three: the newest three load
        // first, and the footer offers more.
        launch(new TestData().coupons(5), PAGE_SIZE, PAGE3);
        assertEquals(Arrays.asList("c5", "c4", "c3"), ids());
        assertTrue(screen().indexOf("Label c5") < screen().indexOf("Label c4"));
        assertTrue(scrollToEnd().contains("Load more"));

        // Two coupons fit in one page of three, so the footer reads No more and refreshing has
        // stopped.
        launch(new TestData().coupons(2), PAGE_SIZE, PAGE3);
        assertEquals(Arrays.asList("c2", "c1"), ids());
        assertTrue(screen().contains("No more"));
        assertFalse(list().isRefreshing());
    }

    @Test
    public void pullRefreshAsksFromTheStartAndDismissesTheBadgeFromTheSecondRefreshOn() throws Exception {
        // Not launched yet, so the badge can be added before the list opens; the first load leaves
        // it at 1.
        host = TestHost.start(new TestData().coupons(3).toString());
        badges().add("VOUCHER/COUPON");
        host.launch("scene=LIST");
        assertEquals(Arrays.asList("c3", "c2", "c1"), ids());
        assertEquals(1, badge("VOUCHER/COUPON"));

        TestData data = new TestData();
        data.voucher("n1", "COUPON", "NORMAL", true, 5000);
        host.writeData(data.toString());
        // The refresh reads the rewritten file from the start, so only n1 remains and the badge is
        // dismissed.
        list().startRefresh();
        host.idle();
        assertEquals(Arrays.asList("n1"), ids());
        assertEquals(0, badge("VOUCHER/COUPON"));
        assertFalse(list().isRefreshing());
    }

    @Test
    public void loadMoreAppendsFromTheLastRowAndRetriesAFailedPageOnAClick() throws Exception {
        // Seven coupons in pages of three: each scroll to the end binds the last row, idle runs
        // the load, and the list grows 3, 6, 7.
        launch(new TestData().coupons(7), PAGE_SIZE, PAGE3);
        scrollToEnd();
        host.idle();
        assertEquals(Arrays.asList("c7", "c6", "c5", "c4", "c3", "c2"), ids());
        scrollToEnd();
        host.idle();
        assertEquals(Arrays.asList("c7", "c6", "c5", "c4", "c3", "c2", "c1"), ids());
        assertTrue(scrollToEnd().contains("No more"));

        launch(new TestData().coupons(4), PAGE_SIZE, PAGE3);
        // The file fails only after the first page is in, so the load-more attempt fails while the
        // three loaded rows stay.
        host.writeData(failing(new TestData().coupons(4)));
        scrollToEnd();
        host.idle();
        assertTrue(scrollToEnd().contains("Failed to load. Tap to retry"));
        assertEquals(Arrays.asList("c4", "c3", "c2"), ids());
        host.writeData(new TestData().coupons(4).toString());
        // The last child is the retry footer; clicking it reloads with the restored file and
        // appends c1.
        list().getChildAt(list().getChildCount() - 1).performClick();
        host.idle();
        assertEquals(Arrays.asList("c4", "c3", "c2", "c1"), ids());
    }

    @Test
    public void governmentHeaderShowsTheFirstGovernmentCouponAndOpensItsDetail() {
        TestData data = new TestData().coupons(1);
        JSONObject gov = data.voucher("g1", "GOVERMENT_COUPON", "NORMAL", true, 5000);
        // The expiry is three days less one hour away, and the header must read Expires in 3
        // day(s).
        gov.put("expiredTime", System.currentTimeMillis() + 3 * TestData.DAY - 3600000);
        gov.put("templateExtendInfo", "{\"couponLimitBrief\":\"Brief g1\"}");
        launch(data);
        assertTrue(screen().containsAll(Arrays.asList("Label g1", "Brief g1", "Expires in 3 day(s)", "Use now", "Label c1")));
        list().findViewById(R.id.item_coupon_available).performClick();
        assertTrue(HostCalls.all().contains(
                "startApp null -> 85260012 {available=true, id=g1, scene=DETAIL, voucherType=GOVERMENT_COUPON}"));

        // gov is the same object stored in data, so these changes reach the next data.toString
        // without re-adding it.
        gov.put("expiredTime", 4102444800000L);
        gov.put("disable", true);
        launch(data);
        assertTrue(screen().containsAll(Arrays.asList("Valid until 01/01/2100", "Unavailable")));

        // With this switch the header is gone while the regular coupon still lists.
        launch(data, "HK_COUPON_QUERY_GOVERMENT_DISABLE", "true");
        assertFalse(screen().contains("Label g1"));
        assertTrue(screen().contains("Label c1"));
    }

    @Test
    public void rowsShowTheStatusButtonValidityTipAndNewTag() {
        TestData data = new TestData();
        String[] statuses = {"INIT", "NORMAL", "EXPIRING", "USING", "USED", "EXPIRED"};
        for (int i = 0; i < statuses.length; i++) {
            // Ids equal statuses and gmtModified falls from 6000 to 5995, so newest-first order
            // follows this array; m1 at 100 comes last.
            data.voucher(statuses[i], "COUPON", statuses[i], true, 6000 - i);
        }
        // Index 1 is NORMAL: expiring in half a day, its tip reads Expires in 1 day(s) in red,
        // while EXPIRING keeps the 30-day expiry and a gray tip.
        data.root().getJSONArray("vouchers").getJSONObject(1).put("expiredTime", System.currentTimeMillis() + TestData.DAY / 2);
        data.root().getJSONArray("vouchers").getJSONObject(3).put("useEndTime", System.currentTimeMillis() + TestData.DAY);
        data.root().getJSONArray("vouchers").getJSONObject(0).put("voucherIcon", "https://img.example/init.png");
        data.voucher("m1", "MERCHANT_COUPON", "NORMAL", true, 100);
        host = TestHost.start(data.toString());
        // Badge paths end in the voucher id, here NORMAL, so only that row must show the new tag.
        badges().add("VOUCHER/COUPON/COUPON/NORMAL");
        host.launch("scene=LIST");
        // Each entry gives id, status button text and tip; a null tip is not checked.
        String[][] expected = {{"INIT", "Details", "Not yet started"}, {"NORMAL", "Details", "Expires in 1 day(s)"},
                {"EXPIRING", "Details", "Expires in 30 day(s)"}, {"USING", "In use", null}, {"USED", "Used", ""},
                {"EXPIRED", "Expired", "Expired"}, {"m1", "Activate", "Expires in 30 day(s)"}};
        for (String[] e : expected) {
            View row = row(e[0]);
            assertEquals(e[0], e[1], text(row, R.id.btn_status));
            if (e[2] != null) {
                assertEquals(e[0], e[2], text(row, R.id.tv_tip));
            }
            assertEquals(e[0], e[0].equals("NORMAL") ? View.VISIBLE : View.GONE, row.findViewById(R.id.tag_new).getVisibility());
        }
        MultimediaImageService images = (MultimediaImageService) host.context.findServiceByInterface(MultimediaImageService.class.getName());
        assertTrue(images.loadedUrls().contains("https://img.example/init.png"));
        assertTrue(((ImageView) row("NORMAL").findViewById(R.id.icon)).getDrawable() != null);
        assertEquals(host.top().getColor(R.color.item_tip_red), ((TextView) row("NORMAL").findViewById(R.id.tv_tip)).getCurrentTextColor());
        assertEquals(host.top().getColor(R.color.item_tip_gray), ((TextView) row("EXPIRING").findViewById(R.id.tv_tip)).getCurrentTextColor());

        // The merchant tip replaces the limit only under the category tabs.
        JSONObject text = new JSONObject();
        text.put("text", "[{\"title\":\"All\",\"type\":[\"COUPON\"]}]");
        // The tabs reach the list as JSON inside the text field, inside the data string, inside
        // cdpSpaces contents: three levels of strings.
        data.root().put("cdpSpaces", JSONObject.parseObject("{\"VOUCHER_LIST_TAB_DYNAMIC\":{\"type\":\"TEXT\",\"contents\":[{}]}}"));
        data.root().getJSONObject("cdpSpaces").getJSONObject("VOUCHER_LIST_TAB_DYNAMIC").getJSONArray("contents").getJSONObject(0).put("data", text.toJSONString());
        // The tip config holds text per language; the en value is expected on the merchant row.
        launch(data, "HK_COUPON_MERCHANT_TIP", "{\"zh\":\"Z\",\"en\":\"Only here\"}");
        assertEquals("Only here", text(row("m1"), R.id.tv_coupon_merchant_limit_brief));
        assertEquals(View.VISIBLE, row("m1").findViewById(R.id.ll_merchant_bottom).getVisibility());
    }

    @Test
    public void emptyErrorAndRetryStates() throws Exception {
        launch(new TestData());
        assertTrue(screen().contains("No coupons yet"));

        // The whole file is replaced by an rpcError value with no vouchers; the timeout message
        // must show with refreshing stopped.
        host = TestHost.start("{\"rpcError\":4}").launch("scene=LIST");
        assertTrue(screen().contains("Network timed out. Please try again."));
        assertFalse(list().isRefreshing());
        host.writeData(new TestData().coupons(1).toString());
        // The error page refresh reads the rewritten file and loads c1.
        host.top().findViewById(R.id.btn_error_page_refresh).performClick();
        host.idle();
        assertEquals(Arrays.asList("c1"), ids());
        assertFalse(screen().contains("Network timed out. Please try again."));

        host.writeData(failing(new TestData()));
        list().startRefresh();
        host.idle();
        // A failing refresh over a filled list gives only a toast with the reason and keeps the
        // old rows.
        assertTrue(HostCalls.all().contains("toast Busy"));
        assertEquals(Arrays.asList("c1"), ids());
        assertFalse(list().isRefreshing());
    }

    @Test
    public void rowClickOpensTheDetailUrlOrTheDetailAppAndHidesTheNewTag() {
        TestData data = new TestData().coupons(2);
        // Index 0 is c1, since coupons adds c1 first.
        data.root().getJSONArray("vouchers").getJSONObject(0).put("detailUrl", "https://detail.example/c1");
        host = TestHost.start(data.toString());
        badges().add("VOUCHER/COUPON/COUPON/c2");
        host.launch("scene=LIST");
        row("c1").performClick();
        // A row with a detailUrl goes through jumpTo instead of starting an app.
        assertTrue(HostCalls.all().contains("jumpTo https://detail.example/c1"));
        host.idle();
        View c2 = row("c2");
        // c2 shows the new tag because its badge was added before launch; the click must hide it.
        assertEquals(View.VISIBLE, c2.findViewById(R.id.tag_new).getVisibility());
        c2.performClick();
        assertTrue(HostCalls.all().contains("startApp null -> 85260012 {available=true, id=c2, scene=DETAIL, voucherType=COUPON}"));
        assertEquals(View.GONE, c2.findViewById(R.id.tag_new).getVisibility());
    }

    @Test
    public void pushesAndUpdateBroadcastsChangeTheOpenList() {
        launch(new TestData().coupons(2));
        MessageCenterNotifyService center = (MessageCenterNotifyService) host.context.findServiceByInterface(MessageCenterNotifyService.class.getName());
        // Built on a separate TestData, n1 is not in the data file and reaches the list only by
        // the push; gmtModified 9000 puts it first.
        JSONObject pushed = new TestData().voucher("n1", "COUPON", "NORMAL", true, 9000);
        center.deliver("VOUCHER", TestData.push("VOUCHER", "voucherInfo", pushed));
        host.idle();
        assertEquals(Arrays.asList("n1", "c2", "c1"), ids());
        assertEquals(View.VISIBLE, row("n1").findViewById(R.id.tag_new).getVisibility());

        pushed.put("voucherLabel", "Renamed");
        // The larger gmtModified goes with the changed label, and the broadcast must rename the
        // row.
        pushed.put("gmtModified", 9500);
        LocalBroadcastManager.getInstance(host.top()).sendBroadcast(
                new Intent("NEBULANOTIFY_ACTION_UPDATE_VOUCHER_INFO").putExtra("voucherInfo", pushed.toJSONString()));
        host.idle();
        assertEquals("Renamed", text(row("n1"), R.id.name));

        pushed.put("available", false);
        // Unavailable with a still larger gmtModified, the same voucher pushed again must leave
        // the list.
        pushed.put("gmtModified", 9900);
        center.deliver("VOUCHER", TestData.push("VOUCHER", "voucherInfo", pushed));
        host.idle();
        assertEquals(Arrays.asList("c2", "c1"), ids());
    }

    @Test
    public void firstLoadRunsInPagerModeAndWithoutCategoryTabs() {
        // The filter switch and the merchant switch each change how the tab is built; the first
        // load must still fill it and stop refreshing.
        launch(new TestData().coupons(2), "HK_VOUCHER_FILTER_DISABLE", "true");
        assertEquals(Arrays.asList("c2", "c1"), ids());
        assertFalse(list().isRefreshing());

        launch(new TestData().coupons(2), "HK_MERCHANT_COUPON_SWITCH", "true");
        assertEquals(Arrays.asList("c2", "c1"), ids());
        assertFalse(list().isRefreshing());

        // Launched on the MERCHANT page, the coupon tab loads only after the pager moves to page 0
        // and the host idles.
        host = TestHost.start(new TestData().coupons(2).toString(), "HK_MERCHANT_COUPON_SWITCH", "true")
                .launch("scene=LIST", "showPage=MERCHANT");
        ((ViewPager) host.top().findViewById(R.id.voucher_view_pager)).setCurrentItem(0);
        host.idle();
        assertEquals(Arrays.asList("c2", "c1"), ids());
        assertFalse(list().isRefreshing());
    }
}

/*
 * Robolectric tests for the merchant passes tab. The open helper launches the list screen with
 * "showPage=MERCHANT", HK_MERCHANT_COUPON_SWITCH set to "true" and any extra config pairs. The
 * data helper builds merchants from short specs. The tab helper finds the MerchantListFragment's
 * view, the rows helper reads its texts, and the tap helper clicks the row that holds a text and
 * then idles. The tests cover folding to two passes with a "more" row, expanding from cache and
 * then from the next page, error retry, paging, refresh, marking a pass read, the explore links
 * and the history tab. The 2000dp-tall screen lets long lists lay out more rows, so those rows
 * appear in the collected texts.
 */
package com.alipay.wallethk.voucher.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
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
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The merchant passes tab, from the list screen's launch with showPage=MERCHANT, and its history form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MerchantTabTest {
    /**
     * This is the validity line every pass row shows for the fixed start and end dates that data()
     * gives every pass.
     */
    private static final String DATES = "Valid: 01/01/26 - 01/01/27";

    /** Data file with merchants given as "M1:AVAILABLE,USED,..."; pass i of M1 is M1p<i>, named "Card M1p<i>", unread. */
    static String data(String... merchants) {
        JSONArray all = new JSONArray();
        for (String spec : merchants) {
            // The id is the text before the first colon. The statuses are the rest split on
            // commas, so "M2:AVAILABLE,USED,MEMBER" gives the passes M2p1, M2p2 and M2p3.
            String id = spec.substring(0, spec.indexOf(':'));
            JSONArray passes = new JSONArray();
            String[] statuses = spec.substring(id.length() + 1).split(",");
            for (int i = 0; i < statuses.length; i++) {
                JSONObject pass = new JSONObject();
                pass.put("passId", id + "p" + (i + 1));
                pass.put("name", "Card " + id + "p" + (i + 1));
                // A MEMBER status becomes a membership product with status AVAILABLE. Any other
                // status makes a gift card with that status as given.
                pass.put("product", statuses[i].equals("MEMBER") ? "MEMBERSHIP" : "GIFT_CARD");
                pass.put("status", statuses[i].equals("MEMBER") ? "AVAILABLE" : statuses[i]);
                pass.put("operationInfo", JSONObject.parse("{\"startDate\":1767268800000,\"endDate\":1798804800000}"));
                // Each pass gets its own strip image URL built from its pass id, so the tests can
                // check which images were loaded.
                pass.put("passStyle", JSONObject.parse("{\"strip\":\"https://img.example/" + id + "p" + (i + 1) + "\"}"));
                passes.add(pass);
            }
            JSONObject merchant = new JSONObject();
            merchant.put("merchantId", id);
            merchant.put("merchantName", "Shop " + id);
            merchant.put("passes", passes);
            all.add(merchant);
        }
        TestData data = new TestData();
        // With no specs given, the merchants array is empty, which the explore test uses for the
        // empty page.
        data.root().put("merchants", all);
        return data.toString();
    }

    static TestHost open(String data, String... config) {
        // The switch pair always comes first and the caller's pairs are added after it, so the
        // config stays a flat list of key and value pairs.
        List<String> keys = new ArrayList<>(Arrays.asList("HK_MERCHANT_COUPON_SWITCH", "true"));
        keys.addAll(Arrays.asList(config));
        return TestHost.start(data, keys.toArray(new String[0])).launch("scene=LIST", "showPage=MERCHANT");
    }

    static View tab(TestHost host) {
        // The first MerchantListFragment's view is returned. If the fragment manager holds none,
        // the test fails with an AssertionError.
        for (Fragment fragment : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MerchantListFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no merchant tab");
    }

    static HKBosomPullRefreshRecyclerView list(TestHost host) {
        return tab(host).findViewById(R.id.recycler_view);
    }

    static List<String> rows(TestHost host) {
        return TestHost.texts(tab(host));
    }

    /** Taps the list row that shows the text. */
    static void tap(TestHost host, String text) {
        HKBosomPullRefreshRecyclerView list = list(host);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (TestHost.texts(row).contains(text)) {
                // The search goes down through first children until it finds a view with a click
                // listener, so the click reaches the handler and not a bare container. A leaf view
                // without a listener stops the loop and is clicked as it is.
                while (!row.hasOnClickListeners() && row instanceof ViewGroup) {
                    row = ((ViewGroup) row).getChildAt(0);
                }
                row.performClick();
                host.idle();
                return;
            }
        }
        // If no row holds the text, the message lists the current rows.
        throw new AssertionError(text + " not in " + rows(host));
    }

    @Test
    public void merchantListShowsGiftCardsFoldedToTwoWithMoreRow() {
        TestHost host = open(data("M1:AVAILABLE,PRE_EXPIRE,AVAILABLE", "M2:AVAILABLE,USED,MEMBER"));
        // M1's three gift cards fold to two and a "View 1 more" row. M2 shows only M2p1 and no
        // "more" row, because its USED pass and its membership do not show. Unread passes are
        // tagged "New" and PRE_EXPIRE passes are tagged "Expiring soon".
        assertEquals(Arrays.asList("Shop M1", "Card M1p1", DATES, "New", "Card M1p2", DATES, "Expiring soon", "View 1 more", "▼",
                "Shop M2", "Card M2p1", DATES, "New", "No more"), rows(host));
        MultimediaImageService images = (MultimediaImageService) host.context.findServiceByInterface(MultimediaImageService.class.getName());
        assertTrue(images.loadedUrls().containsAll(Arrays.asList("https://img.example/M1p1", "https://img.example/M2p1")));
        ImageView strip = list(host).findViewById(R.id.gift_bg_iv);
        // The strip image must have loaded and must span from the top of the row down to the
        // bottom of the date text.
        assertTrue(strip.getDrawable() != null && strip.getTop() == 0
                && strip.getBottom() == list(host).findViewById(R.id.gift_date_tv).getBottom());
    }

    @Test
    public void errorRetryThenLoadMoreByPageAndPullToRefresh() throws Exception {
        JSONObject failing = JSONObject.parseObject(data("M1:AVAILABLE"));
        // Adding an error object to the data makes the first load fail, so the tab shows its error
        // page.
        failing.put("error", JSONObject.parse("{\"code\":\"AE1\",\"reason\":\"down\"}"));
        TestHost host = open(failing.toJSONString(), "HK_MERCHANT_REQUEST_PAGE_SIZE", "2");
        assertEquals(Arrays.asList("Failed to load. Please try again.", "Retry"), rows(host));

        host.writeData(data("M1:AVAILABLE", "M2:AVAILABLE", "M3:AVAILABLE"));
        tab(host).findViewById(R.id.btn_error_page_refresh).performClick();
        host.idle();
        List<String> rows = rows(host);
        assertEquals(rows.toString(), Arrays.asList("Shop M1", "Shop M2", "Shop M3", "No more"),
                Arrays.asList(rows.get(0), rows.get(4), rows.get(8), rows.get(12)));

        host.writeData(data("M4:AVAILABLE"));
        // A pull-to-refresh drops the earlier pages, so M4 replaces M1 to M3 instead of being
        // added to them.
        list(host).startRefresh();
        host.idle();
        assertEquals("Shop M4", rows(host).get(0));
        assertFalse(rows(host).contains("Shop M1"));
    }

    @Test
    public void moreRowExpandsFromCacheThenFetchesTheNextPageAndFolds() {
        // M1 has five passes and the page size is 4. The row shows two passes and "View 3 more",
        // while the first fetched page holds four passes.
        TestHost host = open(data("M1:AVAILABLE,AVAILABLE,AVAILABLE,AVAILABLE,AVAILABLE", "M2:AVAILABLE"),
                "HK_MERCHANT_COUPON_REQUEST_PAGE_SIZE", "4");
        assertTrue(rows(host).contains("View 3 more"));
        tap(host, "View 3 more");
        List<String> rows = rows(host);
        // The first tap expands from the passes already fetched, M1p3 and M1p4, and leaves "View 1
        // more" below them.
        assertTrue(rows.toString(), rows.indexOf("Card M1p4") > 0 && rows.indexOf("Card M1p4") < rows.indexOf("View 1 more"));
        tap(host, "View 1 more");
        rows = rows(host);
        // The second tap fetches the next page for M1p5. With nothing left, the row turns into
        // "Collapse" with an up arrow.
        assertEquals(rows.toString(), Arrays.asList("Card M1p5", DATES, "New", "Collapse", "▲", "Shop M2"),
                rows.subList(rows.indexOf("Card M1p5"), rows.indexOf("Shop M2") + 1));
        tap(host, "Collapse");
        rows = rows(host);
        assertFalse(rows.contains("Card M1p3"));
        // Collapsing folds M1 back to two passes. The "more" row comes three texts after "Card
        // M1p2", after its dates and its tag.
        assertEquals(rows.toString(), "View 3 more", rows.get(rows.indexOf("Card M1p2") + 3));
    }

    @Test
    public void moreRowRebuiltByAnotherMerchantAsksForThePageAfterTheCachedOnes() {
        // The page size is 3. M1's eight passes show as two plus "View 6 more". The first tap
        // shows M1p3 from the cache, and the second fetches M1p4 to M1p6, leaving "View 2 more".
        TestHost host = open(data("M0:AVAILABLE,AVAILABLE,AVAILABLE", "M1:" + String.join(",", Collections.nCopies(8, "AVAILABLE"))),
                "HK_MERCHANT_COUPON_REQUEST_PAGE_SIZE", "3");
        tap(host, "View 6 more");
        tap(host, "View 5 more");
        // M0 expanded above M1 rebuilds every row, and M1's "more" row is bound anew
        tap(host, "View 1 more");
        // This M1 row was bound again, so it must still ask for the third page (M1p7 and M1p8).
        // Asking for page 2 again would repeat M1p4 to M1p6, which the loop below checks against.
        tap(host, "View 2 more");
        List<String> rows = rows(host);
        List<String> m1 = rows.subList(rows.indexOf("Shop M1"), rows.size());
        for (int i = 1; i <= 8; i++) {
            assertEquals(m1.toString(), 1, Collections.frequency(m1, "Card M1p" + i));
        }
        assertEquals(m1.toString(), Arrays.asList("Card M1p8", DATES, "New", "Collapse"), m1.subList(m1.indexOf("Card M1p8"), m1.indexOf("Card M1p8") + 4));
    }

    @Test
    public void passClickOpensThePassDetailAndMarksItRead() {
        TestHost host = open(data("M1:AVAILABLE", "M2:AVAILABLE"));
        tap(host, "Card M1p1");
        // Tapping a pass starts the detail with its pass id and scene "merchant".
        assertTrue(HostCalls.all().toString(), HostCalls.all().contains("startApp null -> 85260012 {id=M1p1, scene=merchant}"));
        // The tapped M1p1 loses its "New" tag at once, while M2p1 keeps its tag.
        assertEquals(Arrays.asList("Shop M1", "Card M1p1", DATES, "Shop M2", "Card M2p1", DATES, "New"), rows(host).subList(0, 7));
        // the page's read state went to the server: a reload shows no pass as new
        list(host).startRefresh();
        host.idle();
        assertFalse(rows(host).toString(), rows(host).contains("New"));
    }

    @Test
    public void exploreHeaderAndEmptyPageButtonRouteTheExploreLink() {
        String jump = "jumpTo https://render.voucher-wallet.example/p/c/exploremembership";
        TestHost host = open(data("M1:AVAILABLE"), "HK_MERCHANT_ADD_MORE_ENABLE", "true");
        // With HK_MERCHANT_ADD_MORE_ENABLE on, the explore header is the first text in the tab,
        // and tapping it sends exactly one jumpTo call.
        assertEquals("Explore more memberships", rows(host).get(0));
        tap(host, "Explore more memberships");
        assertEquals(Arrays.asList(jump), filter(HostCalls.all(), "jumpTo"));

        host = open(data(), "HK_MERCHANT_ADD_MORE_ENABLE", "true");
        // With no merchants and the flag on, the empty page adds an Explore button that sends the
        // same jumpTo call.
        assertEquals(Arrays.asList("No membership cards yet", "Explore"), TestHost.texts(tab(host).findViewById(R.id.no_content_page)));
        tab(host).findViewById(R.id.btn_no_content_page_explore).performClick();
        assertEquals(Arrays.asList(jump), filter(HostCalls.all(), "jumpTo"));

        host = open(data());
        // Without the flag, the empty page holds only its text.
        assertEquals(Arrays.asList("No membership cards yet"), rows(host));
    }

    @Test
    public void historyTabShowsUsedAndExpiredPassesPagedByTotal() {
        // The page size is 2. The history has three passes: M1p1 used, M2p1 expired and M2p2 used.
        // M1's available pass is left out.
        TestHost host = open(data("M1:USED,AVAILABLE", "M2:EXPIRE,USED"), "HK_MERCHANT_COUPON_REQUEST_PAGE_SIZE", "2");
        ((AUTitleBar) host.top().findViewById(R.id.title_bar)).getRightButton().performClick();
        host.idle();
        assertTrue(host.top() instanceof VoucherUnAvailableListActivity);
        ((View) ((AUSegment) host.top().findViewById(R.id.voucher_segment)).getTextViews()[1].getParent()).performClick();
        host.idle();
        // The rows come in data order. The EXPIRE status shows as "Expired", and "No more" follows
        // the last pass.
        assertEquals(Arrays.asList("Card M1p1", DATES, "Used", "Card M2p1", DATES, "Expired", "Card M2p2", DATES, "Used", "No more"),
                rows(host));
    }

    /**
     * The calls that start with the prefix are kept in their original order, so the tests can
     * compare them as a list.
     */
    static List<String> filter(List<String> calls, String prefix) {
        List<String> out = new ArrayList<>();
        for (String call : calls) {
            if (call.startsWith(prefix)) {
                out.add(call);
            }
        }
        return out;
    }
}

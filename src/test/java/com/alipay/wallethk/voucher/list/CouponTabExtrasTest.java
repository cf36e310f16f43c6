/*
 * Robolectric tests that run the coupon list screen through TestHost, each built from a TestData
 * JSON string and launched with "scene=LIST", and that check the screen by the texts of its views.
 * The tabs helper writes the category strip's JSON into the data before the host starts. The tests
 * cover a category tab reloading the list and showing its tip, the strip hidden when switched off
 * or invalid, a USING coupon's count-down, the go-to-top button and the one-time merchant-coupon
 * guide. The count-down test sets the "voucher.server.time" system property and clears it in a
 * finally block, so the clock it sets does not reach later tests.
 */
package com.alipay.wallethk.voucher.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.HostCalls;
import com.alipay.wallethk.voucher.R;
import com.alipay.wallethk.voucher.TestData;
import com.alipay.wallethk.voucher.TestHost;
import com.alipay.wallethk.voucher.list.timer.CountDownManager;

import hk.landelor.wallet.widget.recyclerview.HKBosomPullRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The coupon tab's category tabs, count-down, go-to-top button and merchant-coupon guide, from the start. */
@RunWith(RobolectricTestRunner.class)
public class CouponTabExtrasTest {

    /** Puts the category tabs (a JSON array of categories) into the content space the tab strip reads. */
    static TestData tabs(TestData data, String categories) {
        // The categories string is nested under "text" twice and then serialized, so it reaches
        // the space as a JSON string inside the content's "data" string, not as a JSON array.
        JSONObject text = new JSONObject().fluentPut("text", new JSONObject().fluentPut("text", categories));
        JSONObject space = new JSONObject().fluentPut("type", "TEXT")
                .fluentPut("contents", new JSONArray().fluentAdd(new JSONObject().fluentPut("data", text.toJSONString())));
        // This replaces any cdpSpaces already in the data, so the dynamic tab space is the only
        // space present.
        data.root().put("cdpSpaces", new JSONObject().fluentPut("VOUCHER_LIST_TAB_DYNAMIC", space));
        return data;
    }

    @Test
    public void categoryTabReloadsTheListWithItsTypesAndShowsItsTip() {
        TestData data = new TestData();
        data.voucher("m1", "MERCHANT_COUPON", "NORMAL", true, 2000);
        data.voucher("p1", "PLATFORM_COUPON", "NORMAL", true, 1000);
        // The "All" tab has type COUPON and both m1 and p1 show under it at first. The "Wallet"
        // tab has only PLATFORM_COUPON and a tipInfo whose %s takes the link text.
        tabs(data, "[{\"title\":\"All\",\"type\":[\"COUPON\"]},"
                + "{\"title\":\"Wallet\",\"type\":[\"PLATFORM_COUPON\"],\"tipInfo\":{\"tipTitle\":\"From the wallet. See %s\",\"linkText\":\"terms\",\"linkUrl\":\"https://t.example/terms\"}}]");
        TestHost host = TestHost.start(data.toString()).launch("scene=LIST");
        RecyclerView strip = host.top().findViewById(R.id.rv_coupon_category);
        assertEquals("[All, Wallet]", TestHost.texts(strip).toString());
        List<String> texts = TestHost.texts(host.top().getWindow().getDecorView());
        // The merchant coupon is found by "Voucher m1" and the platform coupon by "Label p1",
        // because those are the texts each row shows.
        assertTrue(texts.toString(), texts.contains("Voucher m1") && texts.contains("Label p1"));

        strip.getChildAt(1).performClick();
        // The progress dialog is checked before idle, while the reload for the tapped tab is still
        // running.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress != null && progress.isShowing());
        host.idle();
        texts = TestHost.texts(host.top().getWindow().getDecorView());
        // After the reload only p1 is left, which shows that the tab's type list was used as the
        // filter.
        assertTrue(texts.toString(), texts.contains("Label p1") && !texts.contains("Voucher m1"));
        TextView tip = host.top().findViewById(R.id.tv_coupon_tab_detail);
        // The tip is the format string with %s replaced by the link text.
        assertEquals("From the wallet. See terms", tip.getText().toString());
        Spanned spanned = (Spanned) tip.getText();
        // Tapping the first clickable span in the tip must send the tip's linkUrl to the host as a
        // jumpTo call.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(tip);
        assertTrue(HostCalls.all().toString(), HostCalls.all().contains("jumpTo https://t.example/terms"));

        strip.getChildAt(0).performClick();
        host.idle();
        texts = TestHost.texts(host.top().getWindow().getDecorView());
        // Going back to the first tab brings m1 back and removes the tip, since that tab has no
        // tipInfo.
        assertTrue(texts.toString(), texts.contains("Voucher m1") && !texts.contains("From the wallet. See terms"));
    }

    @Test
    public void switchedOffOrInvalidCategoriesGiveOneListWithoutTabs() {
        String valid = "[{\"title\":\"All\",\"type\":[\"COUPON\"]}]";
        String invalid = "[{\"title\":\"All\",\"type\":[\"COUPON\"]},{\"title\":\"\",\"type\":[\"FOOD\"]}]";
        // Each case is either a one-element array, which holds only the categories, or a
        // three-element array, which adds one config key and its value.
        String[][] cases = {{invalid}, {valid, "HK_VOUCHER_FILTER_DISABLE", "true"}};
        for (String[] c : cases) {
            TestData data = tabs(new TestData().coupons(2), c[0]);
            // The extra two strings become the config pair passed to TestHost.start. A one-element
            // case passes no config.
            String[] config = c.length > 1 ? new String[]{c[1], c[2]} : new String[0];
            TestHost host = TestHost.start(data.toString(), config).launch("scene=LIST");
            // A pull, so the switched-off case does not rest on the first load's start order.
            ((HKBosomPullRefreshRecyclerView) host.top().findViewById(R.id.recycler_view)).startRefresh();
            host.idle();
            RecyclerView strip = host.top().findViewById(R.id.rv_coupon_category);
            // Either the strip view is absent or it has no tabs. In both cases the list must still
            // hold both coupons.
            assertTrue(strip == null || strip.getChildCount() == 0);
            List<String> texts = TestHost.texts(host.top().getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains("Label c1") && texts.contains("Label c2"));
        }
    }

    @Test
    public void usingCouponCountsDownEachSecondStopsWhilePausedAndExpiresAtTheEnd() throws Exception {
        // This fixed instant is the server time. The coupon's end is set relative to it.
        long now = 1800000000000L;
        TestData data = new TestData();
        JSONObject v = data.voucher("u1", "PLATFORM_COUPON", "USING", true, 1000);
        v.put("useStartTime", now - 1000);
        // The end is 3725000 ms, or 3725 s, after now. That is 1 h 2 min 5 s, so the first render
        // reads "01:02:05 left".
        v.put("useEndTime", now + 3725000);
        System.setProperty("voucher.server.time", String.valueOf(now));
        try {
            TestHost host = TestHost.start(data.toString()).launch("scene=LIST");
            View root = host.top().getWindow().getDecorView();
            assertTrue(TestHost.texts(root).toString(), TestHost.texts(root).contains("01:02:05 left"));
            // Moving the server time forward by 1 s lets the next real timer tick render one
            // second less.
            System.setProperty("voucher.server.time", String.valueOf(now + 1000));
            assertTrue(waitForText(root, "01:02:04 left"));

            host.activities.get(0).pause();
            System.setProperty("voucher.server.time", String.valueOf(now + 2000));
            // While paused, the time moves on but the text must not change within waitForText's
            // window.
            assertFalse(waitForText(root, "01:02:03 left"));
            host.activities.get(0).resume();
            // Resume must redraw at once, without waiting for a tick, so the text reads "01:02:03
            // left" straight away.
            assertTrue(TestHost.texts(root).toString(), TestHost.texts(root).contains("01:02:03 left"));

            // When the server time reaches useEndTime, the row turns to "Expired" and its "In use"
            // text is dropped.
            System.setProperty("voucher.server.time", String.valueOf(now + 3725000));
            assertTrue(waitForText(root, "Expired"));
            assertTrue(TestHost.texts(root).toString(), !TestHost.texts(root).contains("In use"));

            // Leaving the screen, which pauses it first, drops its count-down registrations.
            host.activities.get(0).pause().stop().destroy();
            // The count-down manager is a singleton, so a registration left by this page would
            // stay across tests.
            assertTrue(CountDownManager.getInstance().listenersByPage.isEmpty());
        } finally {
            System.clearProperty("voucher.server.time");
        }
    }

    /** Lets the real 1 s timer tick, running the main looper, until the text shows; false after 1.5 s. */
    private static boolean waitForText(View root, String text) throws InterruptedException {
        // The text is checked after each idle, so the method returns at the first tick that shows
        // it rather than after the full 30 rounds.
        for (int i = 0; i < 30; i++) {
            // The sleep lets wall-clock time pass so the real timer fires. The idle then runs what
            // the timer posted to the main looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            if (TestHost.texts(root).contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void goToTopShowsFromTheTenthRowAndScrollsBackToTheTop() {
        // Twenty coupons make the list long enough to scroll past the tenth row.
        TestHost host = TestHost.start(new TestData().coupons(20).toString()).launch("scene=LIST");
        HKBosomPullRefreshRecyclerView list = host.top().findViewById(R.id.recycler_view);
        View goTop = host.top().findViewById(R.id.icon_goto_top);
        assertEquals(View.GONE, goTop.getVisibility());
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        host.idle();
        // This confirms the scroll really passed row 10 before the button is checked, so the
        // VISIBLE assertion tests the threshold.
        assertTrue(list.getFirstVisiblePosition() >= 10);
        assertEquals(View.VISIBLE, goTop.getVisibility());
        goTop.performClick();
        host.idle();
        // After the tap, row 0 must be completely visible and the button hidden again.
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        assertEquals(View.GONE, goTop.getVisibility());
    }

    @Test
    public void merchantGuideShowsOnceOnAFullyVisibleMerchantCoupon() {
        TestData data = new TestData().coupons(1);
        data.voucher("m1", "MERCHANT_COUPON", "NORMAL", true, 5000);
        TestHost host = TestHost.start(data.toString()).launch("scene=LIST");
        List<String> texts = TestHost.texts(host.top().getWindow().getDecorView());
        // One plain coupon plus one merchant coupon are enough for the guide to show on the first
        // launch.
        assertTrue(texts.toString(), texts.contains("Merchant coupons") && texts.contains("Activate a merchant coupon before you pay"));
        ViewGroup decor = (ViewGroup) host.top().getWindow().getDecorView();
        // The guide is the last child added to the decor view. Tapping it dismisses the guide.
        decor.getChildAt(decor.getChildCount() - 1).performClick();
        assertFalse(TestHost.texts(decor).contains("Merchant coupons"));

        // A second host started with the same data shows m1 but no guide, so the "shown once"
        // state lasts beyond the first host.
        host = TestHost.start(data.toString()).launch("scene=LIST");
        texts = TestHost.texts(host.top().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Voucher m1") && !texts.contains("Merchant coupons"));
    }
}

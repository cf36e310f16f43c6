/*
 * Robolectric tests that boot a TestHost from TestData JSON plus optional config key/value pairs,
 * launch the voucher list with launch parameters, then check the top activity's views. They also
 * check the host's BadgeService counts and the log strings collected in HostCalls. With the
 * merchant-coupon switch on, the list becomes a Coupons/Membership segment over a ViewPager, and
 * each tab's badge dot is dismissed when that tab is shown. Badge ids form a parent "VOUCHER_TAB"
 * with the children "/COUPON" and "/MERCHANT". The parent is cleared on leaving only if no child
 * badge is left.
 */
package com.alipay.wallethk.voucher.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.badge.BadgeService;
import com.alipay.mobile.antui.basic.AUTitleBar;
import com.alipay.mobile.antui.segement.AUSegment;
import com.alipay.mobile.framework.HostCalls;
import com.alipay.wallethk.voucher.R;
import com.alipay.wallethk.voucher.TestData;
import com.alipay.wallethk.voucher.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The voucher list screen: its two forms, the tabs and their badge dots, the banner and the history button. */
@RunWith(RobolectricTestRunner.class)
public class VoucherListScreenTest {

    /**
     * Sets HK_MERCHANT_COUPON_SWITCH to "true", which these tests show turns the single list into
     * two tabs, and then launches with parameters such as "scene=LIST" or "showPage=MERCHANT".
     */
    static TestHost tabs(TestData data, String... launch) {
        return TestHost.start(data.toString(), "HK_MERCHANT_COUPON_SWITCH", "true").launch(launch);
    }

    /**
     * The host registers its BadgeService by interface name, so the lookup uses the class name
     * rather than a class object.
     */
    static BadgeService badges(TestHost host) {
        return (BadgeService) host.context.findServiceByInterface(BadgeService.class.getName());
    }

    /**
     * A null badge info counts as 0, so an absent badge and a cleared one read the same; otherwise
     * the result is the info's totalCount.
     */
    static int count(BadgeService badges, String id) {
        return badges.getBadgeInfo(new String[]{id}) == null ? 0 : badges.getBadgeInfo(new String[]{id}).totalCount;
    }

    @Test
    public void listScreenShowsOneCouponListOrTabsOverAPager() {
        // Without the switch, the segment and the pager are both GONE and the coupon rows render
        // into fragment_container; TestData.coupons(1) yields a row labelled "Label c1".
        TestHost host = TestHost.start(new TestData().coupons(1).toString()).launch("scene=LIST");
        Activity list = host.top();
        assertEquals(View.GONE, list.findViewById(R.id.voucher_segment).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.voucher_view_pager).getVisibility());
        assertTrue(TestHost.texts(list.findViewById(R.id.fragment_container)).contains("Label c1"));

        // "showPage=MERCHANT" opens on pager item 1, and the segment's selection follows, so
        // Membership is selected and Coupons is not.
        list = tabs(new TestData(), "scene=LIST", "showPage=MERCHANT").top();
        AUSegment segment = list.findViewById(R.id.voucher_segment);
        assertEquals(Arrays.asList("Coupons", "Membership"), TestHost.texts(segment));
        assertEquals(1, ((ViewPager) list.findViewById(R.id.voucher_view_pager)).getCurrentItem());
        assertTrue(segment.getTextViews()[1].isSelected());
        assertFalse(segment.getTextViews()[0].isSelected());
    }

    @Test
    public void tabSwitchByClickOrSwipeKeepsPagerAndSegmentInStepAndDismissesTheShownBadge() {
        // The badges are added before launch, so the screen sees them when it starts; opening on
        // the default Coupons tab clears that badge at once, while the Membership dot stays
        // visible.
        TestHost host = TestHost.start(new TestData().toString(), "HK_MERCHANT_COUPON_SWITCH", "true");
        BadgeService badges = badges(host);
        badges.add("VOUCHER_TAB/COUPON");
        badges.add("VOUCHER_TAB/MERCHANT");
        Activity list = host.launch("scene=LIST").top();
        AUSegment segment = list.findViewById(R.id.voucher_segment);
        ViewPager pager = list.findViewById(R.id.voucher_view_pager);
        assertEquals(0, count(badges, "VOUCHER_TAB/COUPON"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.merchant_badge).getVisibility());

        ((View) segment.getTextViews()[1].getParent()).performClick();
        host.idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(segment.getTextViews()[1].isSelected());
        assertEquals(0, count(badges, "VOUCHER_TAB/MERCHANT"));
        assertEquals(View.GONE, list.findViewById(R.id.merchant_badge).getVisibility());
        // Switching to Membership logs a click event with that tab's own code.
        assertTrue(HostCalls.all().contains("click a140.b2690.c57696.d118926 alipayhkapp"));

        // A badge added while the screen is open shows its dot after idle, so the dots follow
        // badge changes and not only the state at start.
        badges.add("VOUCHER_TAB/COUPON");
        host.idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.coupon_badge).getVisibility());
        // Clearing the log first lets the later assert demand exactly one entry: a swipe back to
        // Coupons logs only that tab's click code.
        HostCalls.clear();
        pager.setCurrentItem(0);
        host.idle();
        assertTrue(segment.getTextViews()[0].isSelected());
        assertEquals(View.GONE, list.findViewById(R.id.coupon_badge).getVisibility());
        assertEquals(Arrays.asList("click a140.b2690.c57696.d118927 alipayhkapp"), HostCalls.all());
    }

    @Test
    public void badgeDotsSitBesideTheTabTitlesAndLeavingWithNoneLeftClearsTheVoucherTab() {
        TestHost host = TestHost.start(new TestData().toString(), "HK_MERCHANT_COUPON_SWITCH", "true");
        BadgeService badges = badges(host);
        badges.add("VOUCHER_TAB");
        badges.add("VOUCHER_TAB/COUPON");
        badges.add("VOUCHER_TAB/MERCHANT");
        // Opening on Membership dismisses its badge, so at first only the Coupons dot is checked.
        Activity list = host.launch("scene=LIST", "showPage=MERCHANT").top();
        AUSegment segment = list.findViewById(R.id.voucher_segment);
        assertBeside(list.findViewById(R.id.coupon_badge), segment.getTextViews()[0]);
        ((View) segment.getTextViews()[0].getParent()).performClick();
        // Re-adding the Membership badge after leaving that tab brings its dot back beside the
        // Membership title.
        badges.add("VOUCHER_TAB/MERCHANT");
        host.idle();
        assertBeside(list.findViewById(R.id.merchant_badge), segment.getTextViews()[1]);
        // A child badge is still set when the activity is destroyed, so the parent VOUCHER_TAB
        // badge is kept and the test expects a count of 2.
        host.activities.get(0).pause().stop().destroy();
        assertEquals(2, count(badges, "VOUCHER_TAB"));

        host = TestHost.start(new TestData().toString(), "HK_MERCHANT_COUPON_SWITCH", "true");
        badges = badges(host);
        badges.add("VOUCHER_TAB");
        badges.add("VOUCHER_TAB/COUPON");
        // Here the only child badge is the Coupons one, which is shown and dismissed at launch, so
        // none are left and destroying the activity clears the parent to 0.
        host.launch("scene=LIST").activities.get(0).pause().stop().destroy();
        assertEquals(0, count(badges, "VOUCHER_TAB"));
    }

    /**
     * Passes only if the badge is visible and its left edge lies 1 to 9 px right of the title's
     * right edge; with a title at x=100 and width 60, a badge at 165 gives gap 5 and passes, while
     * 160 gives gap 0 and fails.
     */
    private static void assertBeside(View badge, TextView title) {
        int[] at = new int[2];
        int[] titleAt = new int[2];
        badge.getLocationOnScreen(at);
        title.getLocationOnScreen(titleAt);
        assertEquals(View.VISIBLE, badge.getVisibility());
        int gap = at[0] - titleAt[0] - title.getWidth();
        // The failure message prints both x positions to help place the dot.
        assertTrue(at[0] + " " + titleAt[0], gap > 0 && gap < 10);
    }

    @Test
    public void bannerShowsTheContentSpaceOrStaysEmpty() {
        TestData data = new TestData();
        JSONObject space = new JSONObject();
        space.put("type", "BANNER");
        // Each content's "data" field is itself a JSON string, so the title is escaped twice
        // inside this literal.
        space.put("contents", JSONObject.parseArray("[{\"data\":\"{\\\"title\\\":\\\"Spring sale\\\"}\"}]"));
        JSONObject spaces = new JSONObject();
        spaces.put("VOUCHER_LIST_BANNER_CAROUSEL", space);
        data.root().put("cdpSpaces", spaces);
        Activity list = TestHost.start(data.toString()).launch("scene=LIST").top();
        assertEquals(Arrays.asList("Spring sale"), TestHost.texts(list.findViewById(R.id.hk_ad_banner_view_container)));

        // The space object is still held inside data, so changing its type here changes the next
        // data.toString(); a non-BANNER type must leave the container empty.
        space.put("type", "VIDEO");
        list = TestHost.start(data.toString()).launch("scene=LIST").top();
        assertEquals(0, ((ViewGroup) list.findViewById(R.id.hk_ad_banner_view_container)).getChildCount());
        // A file with no banner space and the unparseable file "{" both must launch and leave the
        // banner container with no children.
        for (String file : new String[]{new TestData().toString(), "{"}) {
            list = TestHost.start(file).launch("scene=LIST").top();
            assertEquals(0, ((ViewGroup) list.findViewById(R.id.hk_ad_banner_view_container)).getChildCount());
        }
    }

    @Test
    public void historyButtonOpensTheHistoryScreen() {
        TestHost host = TestHost.start(new TestData().toString()).launch("scene=LIST");
        AUTitleBar title = host.top().findViewById(R.id.title_bar);
        assertEquals("History", title.getRightButton().getText().toString());
        title.getRightButton().performClick();
        host.idle();
        assertTrue(host.top() instanceof VoucherUnAvailableListActivity);
        // getBooleanExtra defaults to true here, so the assert also fails if the extra is missing
        // rather than explicitly false.
        assertFalse(host.top().getIntent().getBooleanExtra("KEY_IS_QUERY_AVAILABLE_LIST", true));
        // The History click must be logged with its own event code.
        assertTrue(HostCalls.all().contains("click a140.b2690.c6533.d11277"));
    }
}

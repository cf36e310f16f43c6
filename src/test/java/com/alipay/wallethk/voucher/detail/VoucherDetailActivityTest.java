/*
 * Exercises the native detail screen: loading a voucher by id, rendering its template info, button
 * clicks, badge dismissal, error and upgrade pages, refresh, update broadcasts, and the old list
 * adapter and click listener that open the screen. Each test starts a fresh TestHost and opens the
 * activity through the host context with open, which idles the host so the new activity is on top.
 * HostCalls is cleared before click sequences so the assertions see only the calls those clicks
 * made.
 */
package com.alipay.wallethk.voucher.detail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.launcher.messagecenter.MessageCenterNotifyService;
import com.alipay.badge.BadgeService;
import com.alipay.mobile.framework.HostCalls;
import com.alipay.voucher.data.model.Coupon;
import com.alipay.voucher.data.model.Voucher;
import com.alipay.wallethk.voucher.R;
import com.alipay.wallethk.voucher.TestData;
import com.alipay.wallethk.voucher.TestHost;
import com.alipay.wallethk.voucher.VoucherApp;
import com.alipay.wallethk.voucher.list.CouponAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The native detail screen, opened from the running app with its intent, and the old list click handlers that open it. */
@RunWith(RobolectricTestRunner.class)
public class VoucherDetailActivityTest {

    /** A coupon with template info: colours, texts, links, limit details and a validity of 15-16/11/2023 06:13:20 in Hong Kong. */
    public static JSONObject coupon(TestData data, String id, String actionUrl) {
        // TestData.voucher has already appended v to the data's voucher list; its active and
        // expired times are then replaced by fixed values 86400000 ms (one DAY) apart, so the
        // validity text does not depend on the clock.
        JSONObject v = data.voucher(id, "COUPON", "NORMAL", true, 1000L);
        v.put("activeTime", 1700000000000L);
        v.put("expiredTime", 1700086400000L);
        JSONObject ext = new JSONObject();
        ext.put("couponSupplyDesc", "Harbour Coffee");
        ext.put("couponLimitBrief", "Min. spend HK$50");
        ext.put("useNoticeUrl", "https://x.example/notice");
        ext.put("applicableStoreUrl", "https://x.example/stores");
        // sceneAction, background and couponLimitDetails hold JSON as strings, and ext is itself
        // stored as a string, so the voucher carries JSON text nested two levels deep.
        ext.put("sceneAction", "{\"actionUrl\":\"" + actionUrl + "\",\"buttonName\":\"Use now\"}");
        ext.put("background", "[\"#FF0000\",\"#00FF00\"]");
        ext.put("couponLimitDetails", "[{\"itemName\":\"A\"},{\"itemName\":\"B\"}]");
        v.put("templateExtendInfo", ext.toJSONString());
        return v;
    }

    /** Starts the detail screen from the running app with the given intent, as the host does. */
    public static VoucherDetailActivity open(TestHost host, Intent intent) {
        // The explicit class makes Robolectric record a start of the detail activity; idle then
        // takes that intent from the started-activity queue and builds it, so it becomes the
        // newest entry top returns.
        intent.setClass(RuntimeEnvironment.getApplication(), VoucherDetailActivity.class);
        host.context.startActivity(host.context.findAppById(VoucherApp.APP_ID), intent);
        return (VoucherDetailActivity) host.idle().top();
    }

    private static List<String> texts(VoucherDetailActivity a) {
        return TestHost.texts(a.getWindow().getDecorView());
    }

    private static boolean shown(VoucherDetailActivity a, int id) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both give false.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void detailShowsTheCouponAndItsButtonsOpenTheirPages() throws Exception {
        TestData data = new TestData();
        JSONObject c1 = coupon(data, "c1", "https://x.example/use");
        // The host starts from an empty file, not from data: c1 first reaches the app as a push,
        // and only afterwards is written to the file for the screen's own load.
        TestHost host = TestHost.start(new TestData().toString()).launch("scene=LIST");
        ((MessageCenterNotifyService) host.context.findServiceByInterface(MessageCenterNotifyService.class.getName()))
                .deliver("VOUCHER", TestData.push("VOUCHER", "voucherInfo", c1));
        host.writeData(data.toString());
        BadgeService badges = host.context.findServiceByInterface(BadgeService.class.getName());
        // The push leaves a count of 1 on the badge path ending in the coupon id; opening the
        // detail must bring it to 0.
        assertEquals(1, badges.getBadgeInfo(new String[]{"VOUCHER/COUPON/COUPON/c1"}).totalCount);
        VoucherDetailActivity a = open(host, new Intent().putExtra("id", "c1"));
        assertEquals(0, badges.getBadgeInfo(new String[]{"VOUCHER/COUPON/COUPON/c1"}).totalCount);

        // The two couponLimitDetails items A and B are expected as one bulleted text joined by a
        // newline.
        assertTrue(texts(a).toString(), texts(a).containsAll(Arrays.asList("Coupon", "Harbour Coffee", "Voucher c1",
                "Min. spend HK$50", "Use now", "Valid: 15/11/2023 06:13:20 - 16/11/2023 06:13:20", "\u2022 A\n\u2022 B")));
        // The background strings #FF0000 and #00FF00 must come back as the opaque ints 0xFFFF0000
        // and 0xFF00FF00 in the render_colors tag.
        assertArrayEquals(new int[]{0xFFFF0000, 0xFF00FF00}, (int[]) a.findViewById(R.id.root_container).getTag(R.id.render_colors));
        assertTrue(shown(a, R.id.divider_between_bottom_buttons));

        HostCalls.clear();
        a.findViewById(R.id.btn_action).performClick();
        a.findViewById(R.id.btn_use_notice).performClick();
        a.findViewById(R.id.btn_applicable_store).performClick();
        // All three buttons open their URL through H5 with the same pd, sb and st values, in click
        // order.
        assertEquals(Arrays.asList("H5 startPage {pd=NO, sb=NO, st=YES, u=https://x.example/use}",
                "H5 startPage {pd=NO, sb=NO, st=YES, u=https://x.example/notice}",
                "H5 startPage {pd=NO, sb=NO, st=YES, u=https://x.example/stores}"), HostCalls.all());
    }

    @Test
    public void errorPagesRetryUpgradePageAndPushedChanges() throws Exception {
        TestData failing = new TestData();
        // The error object makes the data file fail; its reason is expected on the error page.
        failing.root().put("error", JSONObject.parseObject("{\"code\":\"E1\",\"reason\":\"Server busy\"}"));
        TestHost host = TestHost.start(failing.toString()).launch("scene=LIST");

        // With no id there is nothing to reload, so the error page shows no refresh button.
        VoucherDetailActivity noId = open(host, new Intent());
        assertTrue(shown(noId, R.id.error_page));
        assertFalse(shown(noId, R.id.btn_error_page_refresh));

        VoucherDetailActivity a = open(host, new Intent().putExtra("id", "c1"));
        assertTrue(texts(a).toString(), texts(a).contains("Server busy"));
        assertTrue(shown(a, R.id.btn_error_page_refresh));
        TestData data = new TestData();
        JSONObject c1 = coupon(data, "c1", "https://x.example/use");
        // The file is rewritten before the click, so the retry reads a valid c1.
        host.writeData(data.toString());
        a.findViewById(R.id.btn_error_page_refresh).performClick();
        host.idle();
        assertTrue(shown(a, R.id.content_page));
        assertFalse(shown(a, R.id.error_page));

        c1.put("voucherName", "Renamed");
        // Only the name changes; the broadcast carries the whole voucher JSON under voucherInfo.
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("NEBULANOTIFY_ACTION_UPDATE_VOUCHER_INFO")
                .putExtra("voucherInfo", c1.toJSONString()));
        host.idle();
        assertTrue(texts(a).toString(), texts(a).contains("Renamed"));

        Voucher other = new Voucher();
        other.id = "x1";
        // A plain Voucher, not a Coupon, passed as the voucher extra leads to the upgrade page
        // instead of the content page.
        VoucherDetailActivity upgrade = open(host, new Intent().putExtra("voucher", other));
        assertTrue(shown(upgrade, R.id.upgrade_page));
        assertFalse(shown(upgrade, R.id.content_page));
        upgrade.findViewById(R.id.btn_upgrade).performClick();
        // The VIEW intent is read straight from the started-activity queue without idle, since
        // idle would take it and try to build it as an activity by class name.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue(started.getDataString(), started.getDataString().startsWith("https://download"));
    }

    @Test
    public void renderPageBranchesAndBackgroundColours() {
        TestData data = new TestData();
        // The template carries only couponSupplyDesc: no colours, no sceneAction and no links.
        data.voucher("c1", "COUPON", "NORMAL", true, 1000L).put("templateExtendInfo", "{\"couponSupplyDesc\":\"Plain\"}");
        TestHost host = TestHost.start(data.toString()).launch("scene=LIST");
        VoucherDetailActivity a = open(host, new Intent().putExtra("id", "c1"));
        View root = a.findViewById(R.id.root_container);
        // No colours, no action URL, no links: the fallback gradient, no button, the placeholder.
        assertArrayEquals(new int[]{-16728070, -16752918}, (int[]) root.getTag(R.id.render_colors));
        assertFalse(shown(a, R.id.btn_action));
        assertTrue(shown(a, R.id.placeholder_bottom));
        assertFalse(shown(a, R.id.divider_bottom));
        assertTrue(shown(a, R.id.validate_period));

        Coupon used = new Coupon();
        used.id = "c1";
        used.status = "USED";
        used.useNoticeUrl = "https://x.example/notice";
        used.renderColor = new int[]{-16728070, -16752918};
        // Replacing the voucher field and calling renderPage directly tests rendering without a
        // reload.
        a.voucher = used;
        Drawable before = root.getBackground();
        a.renderPage(true, "");
        // The colours match the ones already rendered, so the same background drawable must be
        // kept.
        assertSame(before, root.getBackground());
        TextView action = a.findViewById(R.id.btn_action);
        assertEquals("Used", action.getText().toString());
        assertFalse(action.isEnabled());
        assertFalse(shown(a, R.id.validate_period));
        // With a notice URL but no store URL, the bottom divider shows, the placeholder hides and
        // no divider goes between the buttons.
        assertTrue(shown(a, R.id.divider_bottom));
        assertFalse(shown(a, R.id.placeholder_bottom));
        assertFalse(shown(a, R.id.divider_between_bottom_buttons));

        used.status = "EXPIRE";
        // A single colour that differs from the last render must give a TransitionDrawable and
        // replace the tag.
        used.renderColor = new int[]{0xFF112233};
        a.renderPage(true, "");
        assertEquals("Expired", action.getText().toString());
        assertTrue(root.getBackground() instanceof TransitionDrawable);
        assertArrayEquals(new int[]{0xFF112233}, (int[]) root.getTag(R.id.render_colors));
    }

    @Test
    public void oldListClickHandlersOpenTheDetail() {
        TestData data = new TestData();
        coupon(data, "c1", "https://x.example/use");
        TestHost host = TestHost.start(data.toString()).launch("scene=LIST");
        VoucherDetailActivity a = open(host, new Intent().putExtra("id", "c1"));
        // The coupon parsed by the opened screen is reused as the adapter's row data.
        Coupon coupon = (Coupon) a.voucher;

        CouponAdapter adapter = new CouponAdapter(a, true);
        adapter.insertCoupon(coupon);
        // A null convertView makes getView inflate a new row; the FrameLayout only serves as its
        // parent.
        View row = adapter.getView(0, null, new FrameLayout(a));
        assertTrue(TestHost.texts(row).toString(), TestHost.texts(row).containsAll(Arrays.asList("Voucher c1", "Harbour Coffee")));
        row.performClick();
        // The row click starts another detail activity, which idle builds, so top must be a new
        // instance showing the same coupon.
        VoucherDetailActivity opened = (VoucherDetailActivity) host.idle().top();
        assertTrue(opened != a && texts(opened).contains("Voucher c1"));
        assertEquals(View.GONE, row.findViewById(R.id.tag_new).getVisibility());

        HostCalls.clear();
        new com.alipay.wallethk.voucher.list.adapter.CouponItemClickListener(a).onClick(row);
        coupon.detailUrl = "https://x.example/detail";
        row.performClick();
        // containsAll ignores order: between the direct onClick and the click after detailUrl is
        // set, one startApp with id and scene and one H5 start of the detail URL are expected.
        assertTrue(HostCalls.all().toString(), HostCalls.all().containsAll(Arrays.asList(
                "startApp null -> 85260012 {id=c1, scene=DETAIL}", "H5 startPage {u=https://x.example/detail}")));
    }
}

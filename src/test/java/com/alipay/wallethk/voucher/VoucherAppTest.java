/*
 * Checks where a launch of the module's app leads, depending on its launch bundle and config
 * switches. Each case starts a fresh TestHost from a TestData file, launches with key=value
 * parameters, and then checks either the call strings HostCalls recorded or the activity TestHost
 * left on top.
 */
package com.alipay.wallethk.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.alipay.mobile.framework.HostCalls;
import com.alipay.wallethk.voucher.list.VoucherListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Launch routing of app 85200023 through the host's startApp. */
@RunWith(RobolectricTestRunner.class)
public class VoucherAppTest {

    @Test
    public void detailSceneStartsTheDetailApp() {
        TestHost.start(new TestData().toString()).launch("scene=DETAIL", "id=v1");
        // The recorded call list is the assertion message, so a failing run prints every call the
        // launch made.
        assertTrue(HostCalls.all().toString(), HostCalls.all().contains("startApp 85200023 -> 85260012 {id=v1, scene=DETAIL}"));
    }

    @Test
    public void unknownOrMissingSceneOpensTheUpdatePage() {
        // "OTHER" is a scene the routing does not match; an H5 page start carrying only the u key
        // is expected.
        TestHost.start(new TestData().toString()).launch("scene=OTHER");
        assertTrue(HostCalls.all().contains("H5 startPage {u=https://render.wallet.example/p/s/app/update}"));
    }

    @Test
    public void voucherRedirectWithoutMerchantListOpensThePassDetail() {
        // With originTargetAppId set and no a key, the p value becomes the id in the started app's
        // bundle, with scene merchant.
        TestHost.start(new TestData().toString()).launch("originTargetAppId=20000021", "b=c", "p=m1");
        assertTrue(HostCalls.all().contains("startApp null -> 85260012 {id=m1, scene=merchant}"));
    }

    @Test
    public void voucherRedirectWithMerchantListOpensTheMerchantTab() {
        // The switch arrives as a config pair; the redirect now carries a instead of p and stays
        // in this app.
        TestHost host = TestHost.start(new TestData().toString(), "HK_MERCHANT_COUPON_SWITCH", "true")
                .launch("originTargetAppId=20000021", "b=c", "a=x");
        assertTrue(host.top() instanceof VoucherListActivity);
        // Pager page 1 is the page this redirect must select.
        assertEquals(1, ((ViewPager) host.top().findViewById(R.id.voucher_view_pager)).getCurrentItem());
    }

    @Test
    public void cabinSwitchHandsTheListToCabinUnlessDowngraded() {
        TestHost host = TestHost.start(new TestData().toString(), "HK_CABIN_COUPON_SWITCH", "true")
                .launch("scene=LIST", "page=EXPIRE");
        List<String> calls = HostCalls.all();
        // The page parameter travels to Cabin as JSON; the app then finishes itself and no
        // activity is built.
        assertTrue(calls.toString(), calls.contains("Cabin startApp HKCouponList {\"page\":\"EXPIRE\"} autoBack=false"));
        assertTrue(calls.contains("finishApp null -> 85200023 null"));
        assertEquals(null, host.top());

        // A second fresh host with the same switch; CABIN_APP_DOWNGRADE=TRUE keeps the native
        // list.
        host = TestHost.start(new TestData().toString(), "HK_CABIN_COUPON_SWITCH", "true")
                .launch("scene=LIST", "CABIN_APP_DOWNGRADE=TRUE");
        assertTrue(host.top() instanceof VoucherListActivity);
    }

    @Test
    public void listSceneShowsTheCouponList() {
        TestHost host = TestHost.start(new TestData().coupons(2).toString()).launch("scene=LIST");
        List<String> texts = TestHost.texts(host.top().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Vouchers"));
        assertTrue(texts.toString(), texts.contains("Label c2"));
        // coupons(2) gives c1 gmtModified 1000 and c2 2000, so the newer c2 must come first in
        // layout order.
        assertTrue(texts.indexOf("Label c2") < texts.indexOf("Label c1"));
    }
}

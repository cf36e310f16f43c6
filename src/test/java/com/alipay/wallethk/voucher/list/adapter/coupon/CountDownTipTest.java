/*
 * Tests the remaining-time tip of a coupon with status USING by calling updateTip once, with the
 * server clock pinned through the system property "voucher.server.time". Each tick builds a fresh
 * activity, adapter, holder and coupon and stores the holder and coupon in fields, so a test can
 * inspect what the last tick changed. The @After step clears the property so other tests do not
 * inherit this clock.
 */
package com.alipay.wallethk.voucher.list.adapter.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.alipay.voucher.data.model.Coupon;
import com.alipay.wallethk.voucher.TestData;
import com.alipay.wallethk.voucher.TestHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The remaining-time text of a coupon in use, and its expiry at the end of the use period. */
@RunWith(RobolectricTestRunner.class)
public class CountDownTipTest {
    /**
     * Fixed server time in ms; every coupon's use period starts one second before it and ends
     * leftMs after it.
     */
    private static final long NOW = 1800000000000L;
    private Coupon coupon;
    private CouponAvailableAdapter.ChildHolder holder;

    @After
    public void clearTime() {
        System.clearProperty("voucher.server.time");
    }

    /** One tick at server time NOW with the given time left in the use period; gives the tip text. */
    private String tick(long leftMs) {
        TestHost.start(new TestData().toString());
        // Set after the host starts and before updateTip runs, so the tip is computed against NOW.
        System.setProperty("voucher.server.time", String.valueOf(NOW));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CouponAvailableAdapter adapter = new CouponAvailableAdapter(activity);
        holder = (CouponAvailableAdapter.ChildHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        coupon = new Coupon();
        coupon.status = "USING";
        coupon.isAvailable = true;
        coupon.useStartTime = NOW - 1000;
        coupon.useEndTime = NOW + leftMs;
        // updateTip is static and takes the adapter's own listener, so it can be driven directly
        // without waiting for a timer tick.
        CouponAvailableAdapterCountDownListener.updateTip((CouponAvailableAdapterCountDownListener) adapter.countDownListener, holder, coupon);
        return holder.tipView.getText().toString();
    }

    @Test
    public void leftTimeShowsDaysOrHoursMinutesSecondsOrMinutesSeconds() {
        // Traces: a day plus 23 h shows only whole days, "1 day(s) left"; a day minus 1 s gives
        // 23:59:59; 3725000 ms is 1 h 2 min 5 s, giving 01:02:05; 125000 ms has no hour part,
        // giving 02:05; 999 ms truncates to 00:00 but still counts as time left.
        assertEquals("1 day(s) left", tick(TestData.DAY + 3600000L * 23));
        assertEquals("23:59:59 left", tick(TestData.DAY - 1000));
        assertEquals("01:02:05 left", tick(3725000));
        assertEquals("02:05 left", tick(125000));
        assertEquals("00:00 left", tick(999));
    }

    @Test
    public void theEndOfTheUsePeriodExpiresTheCoupon() {
        // Zero time left counts as ended: the tip and the status button both read Expired, and the
        // coupon object itself becomes EXPIRED and unavailable.
        assertEquals("Expired", tick(0));
        assertEquals("Expired", holder.statusButton.getText().toString());
        assertEquals("EXPIRED", coupon.status);
        assertFalse(coupon.isAvailable);
    }
}

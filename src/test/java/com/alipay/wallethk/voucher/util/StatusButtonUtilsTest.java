/*
 * Tests static helpers behind the coupon rows: status button texts, remaining days counted against
 * a pinned server clock, clearing of the validity tip, and the mapping of error codes to message
 * texts. The clock is pinned by starting TestHost with "voucher.server.time" as a config pair.
 */
package com.alipay.wallethk.voucher.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.alipay.mobile.antui.basic.AUButton;
import com.alipay.voucher.data.model.Coupon;
import com.alipay.wallethk.voucher.TestData;
import com.alipay.wallethk.voucher.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Status buttons and validity tips of the coupon rows, and the texts of the list's error codes. */
@RunWith(RobolectricTestRunner.class)
public class StatusButtonUtilsTest {
    /**
     * Fixed server time in ms that the day counts are measured from.
     */
    private static final long NOW = 1700000000000L;

    @Test
    public void buttonTextFollowsStatusThenType() {
        AUButton button = new AUButton(RuntimeEnvironment.getApplication());
        // A set status decides the text whatever the type; only a null status falls back to the
        // type, so COUPON then gives Details.
        String[][] voucherStyle = {{"USED", "MERCHANT_COUPON", "Used"}, {"EXPIRED", "COUPON", "Expired"},
                {"USING", "MERCHANT_COUPON", "In use"}, {"NORMAL", "MERCHANT_COUPON", "Activate"}, {null, "COUPON", "Details"}};
        for (String[] c : voucherStyle) {
            StatusButtonUtils.applyVoucherButtonStyle(button, c[0], c[1]);
            assertEquals(c[2], button.getText().toString());
        }
        // applyStatusButton uses the status alone; INIT shows Activate.
        String[][] statusStyle = {{"USED", "Used"}, {"EXPIRED", "Expired"}, {"USING", "In use"}, {"INIT", "Activate"}};
        for (String[] c : statusStyle) {
            StatusButtonUtils.applyStatusButton(button, c[0]);
            assertEquals(c[1], button.getText().toString());
        }
    }

    @Test
    public void remainingDaysRoundUpAgainstTheServerClock() {
        TestHost.start("{}", "voucher.server.time", String.valueOf(NOW));
        // 36 h is 1.5 days and rounds up to 2; exactly 2 days stays 2; a time already past gives 0
        // rather than a negative count.
        assertEquals(2, StatusButtonUtils.getRemainingDays(NOW + 36 * 3600000L));
        assertEquals(2, StatusButtonUtils.getRemainingDays(NOW + 2 * TestData.DAY));
        assertEquals(0, StatusButtonUtils.getRemainingDays(NOW - 1));

        TextView tip = new TextView(RuntimeEnvironment.getApplication());
        Coupon coupon = new Coupon();
        // An EXPIRING coupon whose expiredTime has passed gets an empty tip that overwrites the
        // old text, and a USED coupon clears it too.
        coupon.status = "EXPIRING";
        coupon.expiredTime = NOW - 1;
        tip.setText("old");
        StatusButtonUtils.updateValidityTip(tip, coupon);
        assertEquals("", tip.getText().toString());
        coupon.status = "USED";
        tip.setText("old");
        StatusButtonUtils.updateValidityTip(tip, coupon);
        assertEquals("", tip.getText().toString());
    }

    @Test
    public void errorCodesMapToTheirTextsAndOthersToTheGenericOne() {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        // The three known codes map to their own texts; any other code, and null, fall back to the
        // generic load message.
        assertEquals("Network unavailable. Please check your connection.", ErrorMessageUtils.getErrorMessage(res, "AE15002221000001"));
        assertEquals("Network timed out. Please try again.", ErrorMessageUtils.getErrorMessage(res, "AE15002221000002"));
        assertEquals("Something went wrong. Please try again later.", ErrorMessageUtils.getErrorMessage(res, "AE15002221000003"));
        assertEquals("Unable to load. Please try again.", ErrorMessageUtils.getErrorMessage(res, "E1"));
        assertEquals("Unable to load. Please try again.", ErrorMessageUtils.getErrorMessage(res, null));
    }
}

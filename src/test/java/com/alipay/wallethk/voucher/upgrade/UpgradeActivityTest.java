/*
 * Opens UpgradeActivity through the host's startActivity with a title and a banner space code as
 * extras. The test checks the title text, the logged ad space code update, the download intent
 * started by the upgrade button, and that an empty space code hides the banner. open routes the
 * intent through the app found by VoucherApp.APP_ID and idles, so the new activity is on top when
 * it returns.
 */
package com.alipay.wallethk.voucher.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alipay.mobile.framework.HostCalls;
import com.alipay.wallethk.voucher.R;
import com.alipay.wallethk.voucher.TestData;
import com.alipay.wallethk.voucher.TestHost;
import com.alipay.wallethk.voucher.VoucherApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The upgrade prompt, opened from the running app with its intent. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {

    private static Activity open(TestHost host, String spaceCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpgradeActivity.class)
                .putExtra("title", "Update needed").putExtra("banner_space_code", spaceCode);
        // The intent is started through the host's app rather than directly, as the app's own
        // screens would start it.
        host.context.startActivity(host.context.findAppById(VoucherApp.APP_ID), intent);
        return host.idle().top();
    }

    @Test
    public void upgradePageShowsAndItsButtonOpensTheDownload() {
        TestHost host = TestHost.start(new TestData().toString()).launch("scene=LIST");
        Activity a = open(host, "UPGRADE_BANNER");
        assertTrue(TestHost.texts(a.getWindow().getDecorView()).contains("Update needed"));
        // The banner_space_code extra is passed on to the ad service, which logs it.
        assertTrue(HostCalls.all().contains("ad updateSpaceCode UPGRADE_BANNER"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.upgrade_page).getVisibility());
        a.findViewById(R.id.btn_upgrade).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent's data must be a download address; the failure message shows the
        // actual address.
        assertTrue(started.getDataString(), started.getDataString().startsWith("https://download"));

        // An empty space code hides the ad banner view.
        assertEquals(View.GONE, open(host, "").findViewById(R.id.ad_banner_view).getVisibility());
    }
}

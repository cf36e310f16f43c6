/*
 * Tests how LauncherAppUtils routes the detail screen's action button, whose tag holds a target
 * URL. An appId that is registered with AppManageService launches that app, passing the extras of
 * a matching stage. An unregistered appId opens the URL as a scheme. Apps are registered through
 * the app helper, whose source decides whether an Alibaba bind runs first; not-installed and
 * outdated apps branch to download or to an upgrade dialog. Each outcome is read from the
 * HostCalls log strings.
 */
package com.alipay.wallethk.voucher.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import com.alipay.mobile.framework.HostCalls;
import com.alipay.mobile.framework.service.ext.openplatform.AppInstallerTypeEnum;
import com.alipay.mobile.framework.service.ext.openplatform.app.App;
import com.alipay.mobile.framework.service.ext.openplatform.app.AppInfoModel;
import com.alipay.mobile.framework.service.ext.openplatform.service.AppManageService;
import com.alipay.wallethk.voucher.R;
import com.alipay.wallethk.voucher.TestData;
import com.alipay.wallethk.voucher.TestHost;
import com.alipay.wallethk.voucher.detail.VoucherDetailActivity;
import com.alipay.wallethk.voucher.detail.VoucherDetailActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

/** Routing from the detail screen's action button to schemes and app-centre apps, with the bind, download and upgrade branches. */
@RunWith(RobolectricTestRunner.class)
public class LauncherAppUtilsTest {

    /**
     * Registers a native app with the given source and returns it, so a test can change its
     * extras, stages or install flags after registration.
     */
    private static App app(TestHost host, String id, String source) {
        App app = new App(id, new AppInfoModel(source, null), AppInstallerTypeEnum.nativeApp);
        ((AppManageService) host.context.findServiceByInterface(AppManageService.class.getName())).addApp(app);
        return app;
    }

    private static VoucherDetailActivity detail(TestHost host) {
        // Opens the detail screen of coupon c1 over the list screen.
        return VoucherDetailActivityTest.open(host.launch("scene=LIST"), new Intent().putExtra("id", "c1"));
    }

    @Test
    public void actionButtonLaunchesAKnownAppsStageElseTheScheme() {
        TestData data = new TestData();
        // The action URL names app A1 and the stage "pay".
        VoucherDetailActivityTest.coupon(data, "c1", "cyretor://platformapi/startapp?appId=A1&stage=pay");
        TestHost host = TestHost.start(data.toString());
        // Extras stored under the "pay" stage reach authAndLaunch and are logged as {k=v}.
        app(host, "A1", "OTHER").extras.put("pay", Collections.singletonMap("k", "v"));
        VoucherDetailActivity a = detail(host);
        HostCalls.clear();
        a.findViewById(R.id.btn_action).performClick();
        // The button reads its target from the tag at click time, so replacing the tag with the
        // unregistered A9 makes the same button fall back to opening the scheme.
        a.findViewById(R.id.btn_action).setTag("cyretor://platformapi/startapp?appId=A9");
        a.findViewById(R.id.btn_action).performClick();
        assertEquals(Arrays.asList("authAndLaunch A1 {k=v}", "scheme cyretor://platformapi/startapp?appId=A9"), HostCalls.all());
    }

    @Test
    public void launchStageAppPrefersTheStageScheme() {
        TestHost host = TestHost.start(new TestData().toString());
        App app = app(host, "A1", "OTHER");
        // A stage whose value is a non-web scheme is opened as that scheme; for the "web" stage,
        // whose value is an https address, the app is launched with authAndLaunch and null extras
        // instead.
        app.stageSchemaUris.put("s", "cyretor://a1/s");
        app.stageSchemaUris.put("web", "https://a1/web");
        LauncherAppUtils.launchStageApp(app, "s");
        LauncherAppUtils.launchStageApp(app, "web");
        assertEquals(Arrays.asList("scheme cyretor://a1/s", "authAndLaunch A1 null"), HostCalls.all());
    }

    @Test
    public void bindFirstOnlyForAlibabaAppsWhileTheSwitchIsOn() {
        TestHost host = TestHost.start(new TestData().toString());
        App ali = app(host, "A2", "ALIBABA");
        // Bind is required only for ALIBABA-sourced apps while APPCENTER_APP_LOGIN_BIND_SWITCH is
        // not off; an OTHER app never binds.
        assertTrue(BindTaobaoHelper.shouldBindTaobao(ali));
        assertFalse(BindTaobaoHelper.shouldBindTaobao(app(host, "A3", "OTHER")));
        // Nothing is logged synchronously: the launch is posted to the handler and appears only
        // after idle.
        new LauncherAppUtils(host.context.getApplicationContext(), "85200023").launchApp(ali, new Handler(), null);
        assertEquals(Collections.emptyList(), HostCalls.all());
        host.idle();
        assertEquals(Arrays.asList("authAndLaunch A2 null"), HostCalls.all());

        // A host restarted with the switch off turns bind off for the same app object, so
        // shouldBindTaobao reads the switch on each call.
        TestHost.start(new TestData().toString(), "APPCENTER_APP_LOGIN_BIND_SWITCH", "false");
        assertFalse(BindTaobaoHelper.shouldBindTaobao(ali));
    }

    @Test
    public void missingAppIsDownloadedAndOutdatedAppOffersItsUpgrade() {
        TestData data = new TestData();
        VoucherDetailActivityTest.coupon(data, "c1", "cyretor://x?appId=A4");
        TestHost host = TestHost.start(data.toString());
        VoucherDetailActivity a = detail(host);
        // The app is registered after the detail screen opens, yet the click still finds it, so
        // the lookup happens at click time.
        App app = app(host, "A4", "OTHER");
        // Not installed leads to downloadApp, which is logged after idle.
        app.installed = false;
        HostCalls.clear();
        a.findViewById(R.id.btn_action).performClick();
        host.idle();
        assertEquals(Arrays.asList("downloadApp A4"), HostCalls.all());

        app.installed = true;
        app.needUpgrade = true;
        HostCalls.clear();
        a.findViewById(R.id.btn_action).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle();
        assertEquals(Arrays.asList("startApp 85200023 -> A4 {ACTION=UPGRADE, APP_ID=A4, TARGET=DETAIL}"), HostCalls.all());
    }
}

/*
 * Sends the user to an upgrade page. It asks the package manager whether any activity can handle
 * an app-store details URI for this app's package, and opens that URI if one can. Otherwise it
 * opens a download web page chosen by whether the build is debuggable. Every open goes through
 * openUrl, which starts an ACTION_VIEW activity from the application context.
 */
package com.alipay.wallethk.voucher.util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.info.AppInfo;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.List;

public class UpgradeUtils {
	private static final String logTag = UpgradeUtils.class.getSimpleName();

	public static void openAppUpgrade() {
		Uri uri = Uri.parse("market://details?id="
				+ LauncherApplicationAgent.getInstance().getApplicationContext().getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		List<ResolveInfo> marketActivities = LauncherApplicationAgent.getInstance().getApplicationContext().getPackageManager()
				.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
		// A null or empty query result means no installed app can handle the store URI.
		boolean hasMarket = !(marketActivities == null || marketActivities.size() == 0);

		if (!hasMarket) {
			LoggerFactory.getTraceLogger().debug(logTag,
					"downloadUpdatePackage user device has no market");
			// Debuggable builds get the development download page, and release builds get the
			// public one.
			if (AppInfo.getInstance().isDebuggable()) {
				openUrl("https://download-dev.example/p/s_dev/hkwallet");
			} else {
				openUrl("https://download.example/p/s/hkwallet/index");
			}
		} else {
			openUrl("market://details?id=" + LauncherApplicationAgent.getInstance().getApplicationContext().getPackageName());
		}
	}

	private static void openUrl(String downloadUrl) {
		// An empty or null URL is logged, and nothing is started.
		if (TextUtils.isEmpty(downloadUrl)) {
			LoggerFactory.getTraceLogger().debug(logTag, "openUrl downloadUrl is null");
			return;
		}

		Uri uri = Uri.parse(downloadUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// NEW_TASK is required because startActivity is called on the application context, not on
		// an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		LauncherApplicationAgent.getInstance().getApplicationContext().startActivity(intent);
	}
	
	public UpgradeUtils() {
		if (Boolean.FALSE) {
			ClassVerifier.class.toString();
		}
	}
}

/*
 * Receives broadcasts and, on the login action, looks up VoucherDataService so that it gets
 * initialized. onReceive either hands the call to the DexAOP proxy or runs the private body
 * directly. __onReceive_stub, required by the stub interface, runs the same body, and that body
 * first defers to a patch redirect when one is installed.
 */
package com.alipay.voucher.data.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.dexaop.DexAOPCenter;
import com.alipay.dexaop.DexAOPEntry;
import com.alipay.dexaop.stub.android.content.BroadcastReceiver_onReceive_androidcontentContext;
import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.VoucherDataService;

@MpaasClassInfo(ExportJarName = "unknown", BundleName = "android-phone-wallethk-voucher", Product = ":android-phone-wallethk-voucher", Level = "product")
public class VoucherInitBroadcastReceiver extends BroadcastReceiver implements
		BroadcastReceiver_onReceive_androidcontentContext.androidcontentIntent_stub {
	public static ChangeQuickRedirect changeQuickRedirect;

	private void __onReceive_stub_private(Context context, Intent intent) {
		if (changeQuickRedirect != null) {
			if (PatchProxy.proxy(new Object[] { context, intent }, this,
					changeQuickRedirect, false, "68", new Class[] { Context.class,
							Intent.class }, Void.TYPE).isSupported) {
				return;
			}
		}

		// TextUtils.equals tolerates a null action, which simply skips the lookup; any other
		// action is ignored.
		if (TextUtils.equals("com.alipay.security.login", intent.getAction())) {
			LoggerFactory.getTraceLogger().debug("Voucher",
					"receive login broadcast invoke Service init.");
			// looking up the service triggers its initialization
			LauncherApplicationAgent.getInstance().getMicroApplicationContext()
					.findServiceByInterface(VoucherDataService.class.getName());
		}
	}

	@Override
	public void __onReceive_stub(Context context, Intent intent) {
		__onReceive_stub_private(context, intent);

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only an instance of exactly this class goes through the proxy, and only when bit 2 of
		// the flag is set; subclasses and the unflagged case run the body directly.
		if ((DexAOPCenter.sFlag & 2) != 0
				&& getClass() == VoucherInitBroadcastReceiver.class) {
			DexAOPEntry.android_content_BroadcastReceiver_onReceive_proxy(
					VoucherInitBroadcastReceiver.class, this, context, intent);
			return;
		}
		__onReceive_stub_private(context, intent);
	}

}

/*
 * Applies voucher updates pushed by broadcast. For the update action with extras present, the
 * receiver reads the voucherInfo string, parses it into a Voucher with ModelConvertUtil and passes
 * it to VoucherDataService.update. Each step stops silently if its input is missing: no extras, an
 * empty string, a null parse result or a service that is not found. onReceive uses the DexAOP
 * proxy only for this exact class with bit 2 of the flag set, and the private body defers to a
 * patch redirect first.
 */
package com.alipay.voucher.data.source;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.dexaop.DexAOPCenter;
import com.alipay.dexaop.DexAOPEntry;
import com.alipay.dexaop.stub.android.content.BroadcastReceiver_onReceive_androidcontentContext;
import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.VoucherDataService;
import com.alipay.voucher.data.model.Voucher;
import com.alipay.voucher.data.util.ModelConvertUtil;

@MpaasClassInfo(ExportJarName = "unknown", BundleName = "android-phone-wallethk-voucher", Product = ":android-phone-wallethk-voucher", Level = "product")
/**
 * 订阅更新类广播
 */
public class BroadcastDataSource extends BroadcastReceiver implements BroadcastReceiver_onReceive_androidcontentContext.androidcontentIntent_stub {
    private static final String TAG = "BroadcastDataSource";

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String ACTION_UPDATE_VOUCHER_INFO = "NEBULANOTIFY_ACTION_UPDATE_VOUCHER_INFO";

    @Override
    public void __onReceive_stub(Context context, Intent intent) {
        __onReceive_stub_private(context, intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ((DexAOPCenter.sFlag & 2) != 0 && this.getClass() == BroadcastDataSource.class) {
            DexAOPEntry.android_content_BroadcastReceiver_onReceive_proxy(BroadcastDataSource.class, this, context, intent);
            return;
        }
        __onReceive_stub_private(context, intent);
    }

    private void __onReceive_stub_private(Context context, Intent intent) {
        if (changeQuickRedirect != null) {
            // A supported patch result ends the call, so none of the update below runs.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, "69", new Class[]{Context.class, Intent.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The action is checked first, so a null action fails equals and returns without touching
        // the extras.
        if (ACTION_UPDATE_VOUCHER_INFO.equals(intent.getAction()) && intent.getExtras() != null) {
            LoggerFactory.getTraceLogger().debug(TAG, "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");

            final String voucherRaw = intent.getExtras().getString("voucherInfo");

            if (!TextUtils.isEmpty(voucherRaw)) {
                final Voucher voucher = ModelConvertUtil.parse(voucherRaw);
                // Only a non-null parse result reaches the service; a null one drops the
                // broadcast.
                if (voucher != null) {
                    VoucherDataService dataService = (VoucherDataService) LauncherApplicationAgent.getInstance()
                            .getMicroApplicationContext().findServiceByInterface(VoucherDataService.class.getName());
                    // The service is looked up on each broadcast; if it is not found, the update
                    // is dropped.
                    if (dataService != null) {
                        dataService.update(voucher);
                    }
                }
            }
        }
    }
}

/*
 * Provides the voucher data service: every request, listener and processor call is forwarded
 * unchanged to a VoucherDataManager that onCreate builds with an RPC executor taken from the task
 * schedule service. onCreate must therefore run before any other method, or the forwarded calls
 * hit a null manager. onCreate also registers a local broadcast receiver for
 * "CABIN_START_APP_ERROR". When that broadcast carries the template id "HKCouponList", the
 * receiver reports a monitor event and starts a downgraded voucher app through startDowngradeApp.
 * onDestroy unregisters the receiver so a later onCreate can register it again.
 */
package com.alipay.voucher.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alipay.dexaop.DexAOPEntry;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.AlipayApplication;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.voucher.data.model.Voucher;
import com.alipay.voucher.data.model.VoucherCategoryRequest;
import com.alipay.voucher.data.model.VoucherListRequest;

/**
 * 数据层实现类
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class VoucherDataServiceImpl extends VoucherDataService{
    private static final String TAG = "VoucherDataServiceImpl";

    /**
     * 数据的接口管理类
     */
    private VoucherDataManager voucherDataManager;

    @Override
    public void onCreate(Bundle bundle) {
        // The manager gets its executor from this service, so this lookup and the next two lines
        // must finish before any request is forwarded.
        TaskScheduleService taskScheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());
        voucherDataManager = new VoucherDataManager();
        // init hands the RPC executor to the manager before any request can be queued on it.
        voucherDataManager.init(taskScheduleService.acquireExecutor(TaskScheduleService.ScheduleType.RPC));

        // The null check stops a second onCreate, run without an onDestroy in between, from
        // registering a second receiver that would start the downgrade app twice.
        if (mStartAppErrorReceiver == null) {
            mStartAppErrorReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The action is checked again here even though the IntentFilter already limits
                    // it, so an intent with a null or different action is ignored.
                    if (intent != null && "CABIN_START_APP_ERROR".equals(intent.getAction())) {
                        String id = intent.getStringExtra("templateId");
                        if (!TextUtils.isEmpty(id)) {
                            LoggerFactory.getTraceLogger().warn(TAG, "receive cabin error broadcast id:" + id);
                            // The match ignores case, so "hkcouponlist" also triggers the
                            // downgrade; any other non-empty id is only logged as a warning.
                            if ("HKCouponList".equalsIgnoreCase(id)) {
                                //礼券启动Cabin失败
                                LoggerFactory.getTraceLogger().error(TAG, "receive cabin voucher error, startDowngrade");
                                startDowngradeApp(intent);
                            }
                        }
                    }
                }
            };

            //注册Cabin启动失败广播
            DexAOPEntry.android_support_v4_content_LocalBroadcastManager_registerReceiver_proxy(
                    LocalBroadcastManager.getInstance(getMicroApplicationContext().getApplicationContext()),
                    mStartAppErrorReceiver, new IntentFilter("CABIN_START_APP_ERROR"));
        }
    }

    /**
     * Non-null exactly while the receiver is registered: onCreate sets it and onDestroy clears it.
     */
    private BroadcastReceiver mStartAppErrorReceiver;

    /**
     * Reports a downgrade event, logs the error details from the broadcast, then starts the app
     * with the id "85200023", passing scene "LIST" and the downgrade flag. Any Throwable is caught
     * and logged, so a failure here never escapes into the broadcast receiver.
     */
    private void startDowngradeApp(Intent intent) {
        try {
            LoggerFactory.getMonitorLogger().mtBizReport("CABIN_VOUCHER",
                    "CABIN_APP_DOWNGRADE", "1000", null);

            // A missing error code reads as 0 and a missing message as null, which the log line
            // prints as "null".
            int errorCode = intent.getIntExtra("CABIN_START_APP_ERROR_CODE", 0);
            String errorMsg = intent.getStringExtra("CABIN_START_APP_ERROR_MSG");

            LoggerFactory.getTraceLogger().error(TAG, "start cabin app error:" + errorCode + " msg:" + errorMsg);

            Bundle params = new Bundle();
            params.putString("scene", "LIST");

            //设置Flag：礼券降级
            params.putString("CABIN_APP_DOWNGRADE", "true");
            //启动降级的礼券应用
            AlipayApplication.getInstance().getMicroApplicationContext().startApp(null, "85200023", params);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, "startDowngradeApp error:" + e);
        }
    }

    @Override
    public void onDestroy(Bundle bundle) {
        // The guard makes onDestroy safe to call more than once, and clearing the field lets a
        // later onCreate register a fresh receiver.
        if (mStartAppErrorReceiver != null) {
            DexAOPEntry.android_support_v4_content_LocalBroadcastManager_unregisterReceiver_proxy(
                    LocalBroadcastManager.getInstance(getMicroApplicationContext().getApplicationContext()),
                    mStartAppErrorReceiver);
            mStartAppErrorReceiver = null;
        }
    }

    /**
     * This and each method below forward their arguments unchanged to the manager and add no
     * checks of their own.
     */
    @Override
    public void addDataProcessor(VoucherFilter filter, VoucherDataProcessor processor) {
        voucherDataManager.addDataProcessor(filter, processor);
    }

    @Override
    public void removeDataProcessor(VoucherFilter filter, VoucherDataProcessor processor) {
        voucherDataManager.removeDataProcessor(filter, processor);
    }

    @Override
    public void requestCategory(VoucherCategoryRequest request) {
        voucherDataManager.requestCategory(request);
    }

    @Override
    public void requestList(VoucherListRequest request) {
        voucherDataManager.requestList(request);
    }

    @Override
    public void requestCategoryList(VoucherListRequest request) {
        voucherDataManager.requestCategoryList(request);
    }

    @Override
    public void registerDataListener(VoucherFilter filter, VoucherDataListener listener) {
        voucherDataManager.registerDataListener(filter, listener);
    }

    @Override
    public void unregisterDataListener(VoucherFilter filter, VoucherDataListener listener) {
        voucherDataManager.unregisterDataListener(filter, listener);
    }


    @Override
    public void requestById(String voucherId, RequestVoucherListener listener) {
        voucherDataManager.requestById(voucherId, listener);
    }

    @Override
    public void update(Voucher voucher) {
        voucherDataManager.update(voucher);
    }

    @Override
    public void requestGovernmentList(VoucherListRequest request) {
        voucherDataManager.requestGovernmentList(request);
    }
}

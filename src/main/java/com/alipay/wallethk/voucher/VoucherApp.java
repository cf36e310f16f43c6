/*
 * Routes each launch of this micro-app to a voucher screen and keeps a local voucher-update
 * receiver registered while the app is alive. onCreate registers a BroadcastDataSource for the
 * voucher-update action, and onDestroy unregisters it. onStart and onRestart pass the stored
 * launch bundle to routeLaunch. routeLaunch reads originTargetAppId, b, a and scene, then starts
 * app 85260012, opens the voucher list through Cabin or VoucherListActivity, or loads an H5 page.
 * launchBundle is the shared state: onCreate and onRestart set it before routing, so routing uses
 * the most recent bundle.
 */
package com.alipay.wallethk.voucher;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.dexaop.DexAOPEntry;
import com.alipay.iap.android.cabin.api.CabinAppParam;
import com.alipay.iap.android.cabin.api.CabinInstance;
import com.alipay.iap.android.cabin.api.CabinPageParam;
import com.alipay.iap.android.cabin.service.CabinService;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.AlipayApplication;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.voucher.data.source.BroadcastDataSource;
import com.alipay.voucher.data.util.PageSizeUtil;
import com.alipay.wallethk.voucher.list.VoucherListActivity;

/**
 * 跳转的逻辑说明：
 * 1、如果originTargetAppId = 20000021，且b=c，且a不为空，则跳转到指定的商家列表
 * 2、如果originTargetAppId = 20000021，且b=c，且a为空，则跳转到商家的券详情页
 * 3、其他情况按scene跳转：LIST进入券列表，DETAIL进入券详情，否则加载H5页面
 *
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product",
Product = ":android-phone-wallethk-voucher")
public class VoucherApp extends ActivityApplication {
	
	/**
	 * Launch parameters saved by onCreate or onRestart; routeLaunch reads and may modify this
	 * bundle.
	 */
	private 	 Bundle launchBundle;
	private static final String logTag = VoucherApp.class.getSimpleName();
    public static final String PARAMS_P = "p";
    public static final String PARAMS_B = "b";
    public static final String PARAMS_A = "a";
    public static final String PARAMS_VALUE_C = "c";
    public static final String ORIGIN_TARGET_APPID = "originTargetAppId";
    public static final String ALIPAY_VOUCHER_APPID = "20000021";

    public static final String BUNDLE_NAME = "android-phone-wallethk-voucher";
    public static final String PACKAGE_NAME = "com.alipay.wallethk.voucher";
    public static final String APP_ID = "85200023";
    public static final String COUPON_CABIN_BIZ = "HKCoupon";
    
    /**
     * Non-null only between onCreate and onDestroy; the null check in onCreate keeps the receiver
     * from being registered twice.
     */
    private BroadcastReceiver voucherReceiver;


    public String getEntryClassName() {
        return "";
    }

    @Override
    public void onCreate(Bundle bundle) {
        LoggerFactory.getTraceLogger().debug(logTag,"onCreate");
        launchBundle=bundle;
        if (voucherReceiver == null) {
            voucherReceiver = new BroadcastDataSource();
            // 本地有券变更
            DexAOPEntry.android_support_v4_content_LocalBroadcastManager_registerReceiver_proxy(LocalBroadcastManager.getInstance(this.getMicroApplicationContext().getApplicationContext()),
                    voucherReceiver, new IntentFilter("NEBULANOTIFY_ACTION_UPDATE_VOUCHER_INFO"));
        }

    }

    @Override
    public void onStart() {
        LoggerFactory.getTraceLogger().debug(logTag,"onStart");
        // Routing runs here rather than in onCreate, using the bundle that onCreate saved.
        routeLaunch(launchBundle);
    }

    @Override
    public void onStop() {
        LoggerFactory.getTraceLogger().debug(logTag, "onStop");
    }

    /**
     * 更新launchBundle信息并重新跳转
     * */
    @Override
    public void onRestart(Bundle bundle) {
    	LoggerFactory.getTraceLogger().debug(logTag,"onRestart");
    	// The saved bundle is replaced before routing so that a relaunch is routed by its new
    	// parameters, not the first launch's.
    	launchBundle=bundle;
    	routeLaunch(launchBundle);

    }

    @Override
    public void onDestroy(Bundle bundle) {
        LoggerFactory.getTraceLogger().debug(logTag,"onDestroy");
        //反注册广播
        if (voucherReceiver != null) {
            DexAOPEntry.android_support_v4_content_LocalBroadcastManager_unregisterReceiver_proxy(LocalBroadcastManager.getInstance(this.getMicroApplicationContext().getApplicationContext()), voucherReceiver);
            // Cleared so that a later onCreate registers a new receiver instead of skipping
            // registration.
            voucherReceiver = null;
        }
    }

    /**
     * Chooses a destination in two stages: the originTargetAppId check may return early or rewrite
     * scene to LIST, and then scene selects list, detail or H5. Example:
     * originTargetAppId=20000021, b=c and an empty a start 85260012 with scene=merchant and the id
     * taken from p; the same bundle with a=x continues as LIST with showPage=MERCHANT.
     */
    private void routeLaunch(Bundle bundle) {
        String originTargetAppId = null;
        String scene = null;
        if (bundle != null) {
            scene = bundle.getString("scene");
            originTargetAppId = bundle.getString(ORIGIN_TARGET_APPID);
        }
        // bundle is non-null inside this branch, because originTargetAppId is only read when
        // bundle is non-null.
        if (!TextUtils.isEmpty(originTargetAppId) && ALIPAY_VOUCHER_APPID.equals(originTargetAppId)) {

            String bKey = bundle.getString(PARAMS_B);
            String aKey = bundle.getString(PARAMS_A);
            // The comparison is case-sensitive, so b=C does not match and routing falls through to
            // the bundle's own scene.
            if (!TextUtils.isEmpty(bKey) && PARAMS_VALUE_C.equals(bKey)) {
                if (TextUtils.isEmpty(aKey)) {
                    LoggerFactory.getTraceLogger().debug(logTag, "redirect to detail");
                    String merchantId = bundle.getString(PARAMS_P);
                    //跳转到详情
                    Bundle paramsDetail = new Bundle();
                    paramsDetail.putString("scene", "merchant");
                    paramsDetail.putString("id", merchantId);
                    LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, "85260012", paramsDetail);
                    return;
                } else {
                    LoggerFactory.getTraceLogger().debug(logTag, "redirect to merchant list");
                    scene = "LIST";
                    // This writes into the caller's bundle; showPage reaches VoucherListActivity
                    // through putExtras, while the Cabin path forwards only page.
                    bundle.putString("showPage", "MERCHANT");
                }
            }
        }

        if (TextUtils.equals(scene, "LIST")) {
            String className = VoucherListActivity.class.getName();
            // Only the string true, in any letter case, counts as downgraded; a missing key or any
            // other value keeps the Cabin path whenever PageSizeUtil.isCabinCoupon() is true.
            boolean cabinDowngraded =
                    bundle != null && bundle.containsKey("CABIN_APP_DOWNGRADE") && "true".equalsIgnoreCase(bundle.getString("CABIN_APP_DOWNGRADE"));
            if (PageSizeUtil.isCabinCoupon() && !cabinDowngraded) { // 通过Cabin打开券列表
                CabinService cabinService = (CabinService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(CabinService.class.getName());
                if (null != cabinService) {
                    try {
                        // A failure while creating or starting the Cabin instance is caught and
                        // logged, and the finishApp call below still runs.
                        CabinInstance cabinInstance = cabinService.createInstance(COUPON_CABIN_BIZ);
                        JSONObject jsonObject = new JSONObject();
                        if (bundle != null && bundle.containsKey("page")) {
                            jsonObject.put("page", bundle.getString("page"));
                        }

                        CabinPageParam cabinPageParam = new CabinPageParam();
                        cabinPageParam.setAutoBack(false);
                        CabinAppParam cabinAppParam = new CabinAppParam.Builder("HKCouponList").setData(jsonObject.toJSONString()).setPageParam(cabinPageParam).build();
                        cabinInstance.startApp(cabinAppParam);
                    } catch (Throwable e) {
                        LoggerFactory.getTraceLogger().error(logTag, "Voucher Cabin error:" + e);
                    }

                    // Once the list has been handed to Cabin, this micro-app closes itself by
                    // APP_ID, since it shows no page of its own.
                    getMicroApplicationContext().finishApp(null, APP_ID, null);
                }

            } else {
	            if (TextUtils.isEmpty(className)) {
                        LoggerFactory.getTraceLogger().debug(logTag, "no support scene");
	                getMicroApplicationContext().finishApp(null, APP_ID, null);
	    		} else {
		            try {
		                Intent intent = new Intent();
		                //设置目标类名
		                intent.setClassName(getMicroApplicationContext().getApplicationContext(), className);
		                //传递启动参数
		                if (bundle != null) {
		                    // Every launch parameter, including a rewritten showPage, becomes an
		                    // intent extra for the list activity.
		                    intent.putExtras(bundle);
		                }
		                getMicroApplicationContext().startActivity(this, intent);
		            } catch (Exception e) {
                            LoggerFactory.getTraceLogger().error(logTag,"start component activity:" + className + " failed! ", e);
                            // If the activity cannot start, the app finishes instead of staying
                            // open with no page.
                            getMicroApplicationContext().finishApp(null, APP_ID, null);
		            }
				}
	        }
		} else if (TextUtils.equals(scene, "DETAIL")) {
	        // The DETAIL scene forwards the whole bundle unchanged to app 85260012, with this
	        // app's id as the source.
	        getMicroApplicationContext().startApp(this.getAppId(), "85260012", bundle);
		} else {
		    //加载H5
		    H5Service h5Service = (H5Service) AlipayApplication.getInstance().getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());
		    // Any other scene, including a null one, opens a fixed H5 address passed under the key
		    // u; none of the launch bundle is forwarded.
		    Bundle startParams = new Bundle();
		    startParams.putString("u", "https://render.wallet.example/p/s/app/update");
		    h5Service.startPage(this, new H5Bundle(startParams));
	    }
    }
}

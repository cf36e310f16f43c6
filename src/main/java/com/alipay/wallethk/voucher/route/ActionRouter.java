/*
 * Gathers the framework services used for routing, namely scheme, H5 and app management, into
 * public fields. Alongside them it holds a Handler and a LauncherAppUtils built from the same
 * context and source, for callers to use directly. createDefaultParams builds a fixed set of H5
 * page flags.
 */
package com.alipay.wallethk.voucher.route;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.framework.AlipayApplication;
import com.alipay.mobile.framework.service.common.SchemeService;
import com.alipay.mobile.framework.service.ext.openplatform.service.AppManageService;
import com.alipay.mobile.h5container.service.H5Service;

public class ActionRouter {
    public LauncherAppUtils launcherAppUtils;
    public SchemeService schemeService;
    public H5Service h5Service;
    public AppManageService appManageService;
    /**
     * A no-argument Handler binds to the constructing thread's Looper, so the router must be built
     * on a thread that has one, such as the main thread.
     */
    public Handler handler = new Handler();

    public ActionRouter(Context context, String source) {

        this.schemeService = (SchemeService)AlipayApplication.getInstance().getMicroApplicationContext().
                findServiceByInterface(SchemeService.class.getName());
        this.h5Service = (H5Service)AlipayApplication.getInstance() .getMicroApplicationContext()
                .findServiceByInterface(H5Service.class.getName());
        this.appManageService = (AppManageService)AlipayApplication.getInstance().getMicroApplicationContext().
                findServiceByInterface(AppManageService.class.getName());
        // The source string reaches LauncherAppUtils, which passes it as the source app id when an
        // upgrade is confirmed.
        this.launcherAppUtils = new LauncherAppUtils(context, source);
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    // default parameters for opening an H5 page
    public static Bundle createDefaultParams() {
        // A new Bundle on each call, so a caller may add keys without affecting other callers.
        Bundle params = new Bundle() ;
        params.putString("st", "YES");
        params.putString("sb", "NO");
        params.putString("pd", "NO");
        return params;
    }

}

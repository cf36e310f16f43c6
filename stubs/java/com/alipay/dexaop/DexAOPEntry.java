package com.alipay.dexaop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alipay.dexaop.stub.android.app.Activity_onCreate_androidosBundle_stub;
import com.alipay.dexaop.stub.android.app.Activity_onDestroy__stub;
import com.alipay.dexaop.stub.android.app.Activity_onPause__stub;
import com.alipay.dexaop.stub.android.app.Activity_onResume__stub;
import com.alipay.dexaop.stub.android.content.BroadcastReceiver_onReceive_androidcontentContext;
import com.alipay.dexaop.stub.java.lang.Runnable_run__stub;

/** Stand-in for the host's AOP entry points: with no aspect installed each proxy calls straight through. */
public final class DexAOPEntry {
    private DexAOPEntry() {
    }

    public static void android_app_Activity_onCreate_proxy(Class<?> cls, Object thiz, Bundle bundle) {
        ((Activity_onCreate_androidosBundle_stub) thiz).__onCreate_stub(bundle);
    }

    public static void android_app_Activity_onResume_proxy(Class<?> cls, Object thiz) {
        ((Activity_onResume__stub) thiz).__onResume_stub();
    }

    public static void android_app_Activity_onPause_proxy(Class<?> cls, Object thiz) {
        ((Activity_onPause__stub) thiz).__onPause_stub();
    }

    public static void android_app_Activity_onDestroy_proxy(Class<?> cls, Object thiz) {
        ((Activity_onDestroy__stub) thiz).__onDestroy_stub();
    }

    public static void android_content_BroadcastReceiver_onReceive_proxy(Class<?> cls, BroadcastReceiver thiz,
                                                                         Context context, Intent intent) {
        ((BroadcastReceiver_onReceive_androidcontentContext.androidcontentIntent_stub) thiz)
                .__onReceive_stub(context, intent);
    }

    public static void android_content_Context_startActivity_proxy(Context context, Intent intent) {
        context.startActivity(intent);
    }

    public static void android_support_v4_content_LocalBroadcastManager_registerReceiver_proxy(
            LocalBroadcastManager manager, BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public static void android_support_v4_content_LocalBroadcastManager_unregisterReceiver_proxy(
            LocalBroadcastManager manager, BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    public static void android_view_View_OnClickListener_onClick_proxy(Class<?> cls, View.OnClickListener thiz,
                                                                       View view) {
        ((com.alipay.dexaop.stub.android.view.View.OnClickListener_onClick_androidviewView_stub) thiz)
                .__onClick_stub(view);
    }

    public static void java_lang_Runnable_newInstance_Created(Runnable runnable) {
    }

    public static void java_lang_Runnable_run_proxy(Class<?> cls, Runnable thiz) {
        ((Runnable_run__stub) thiz).__run_stub();
    }

    public static boolean hanlerPostProxy(Handler handler, Runnable runnable) {
        return handler.post(runnable);
    }
}

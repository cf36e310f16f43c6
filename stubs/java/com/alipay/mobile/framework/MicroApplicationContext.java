package com.alipay.mobile.framework;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.AppLoadException;
import com.alipay.mobile.framework.service.ext.ExternalService;

import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the host's micro-application context: the service registry and the app launcher. */
public class MicroApplicationContext {
    /** Intent extra that carries the id of the app that started an activity. */
    public static final String EXTRA_APP_ID = "com.alipay.mobile.framework.appId";

    private final Application application;
    private final Map<String, Class<?>> serviceClasses = new HashMap<>();
    private final Map<String, Object> services = new HashMap<>();
    private final Map<String, Class<? extends ActivityApplication>> appClasses = new HashMap<>();
    private final Map<String, ActivityApplication> runningApps = new HashMap<>();

    MicroApplicationContext(Application application) {
        this.application = application;
    }

    public Application getApplicationContext() {
        return application;
    }

    public synchronized void registerService(String name, Class<?> impl) {
        serviceClasses.put(name, impl);
    }

    /** One instance per name, made on first lookup from the class registered for it, else the class of that name. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T findServiceByInterface(String name) {
        Object service = services.get(name);
        if (service != null) {
            return (T) service;
        }
        Class<?> impl = serviceClasses.get(name);
        try {
            if (impl == null) {
                impl = Class.forName(name);
            }
        } catch (ClassNotFoundException e) {
            Log.w("MicroApplicationContext", "no service " + name);
            return null;
        }
        if (impl.isInterface() || Modifier.isAbstract(impl.getModifiers())) {
            Log.w("MicroApplicationContext", "no implementation of service " + name);
            return null;
        }
        try {
            service = impl.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create service " + name, e);
        }
        services.put(name, service);
        if (service instanceof ExternalService) {
            ((ExternalService) service).setMicroApplicationContext(this);
            ((ExternalService) service).onCreate(null);
        }
        return (T) service;
    }

    public void registerApp(String appId, Class<? extends ActivityApplication> appClass) {
        appClasses.put(appId, appClass);
    }

    public ActivityApplication findAppById(String appId) {
        return runningApps.get(appId);
    }

    /** A registered app is created once and started, or restarted if it runs; any other app id is recorded. */
    public void startApp(String sourceAppId, String targetAppId, Bundle params) {
        Class<? extends ActivityApplication> appClass = appClasses.get(targetAppId);
        if (appClass == null) {
            HostCalls.record("startApp " + sourceAppId + " -> " + targetAppId + " " + HostCalls.describe(params));
            return;
        }
        ActivityApplication app = runningApps.get(targetAppId);
        if (app != null) {
            app.onRestart(params);
            return;
        }
        try {
            app = appClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AppLoadException("cannot create app " + targetAppId + ": " + e);
        }
        app.attach(targetAppId, this);
        runningApps.put(targetAppId, app);
        app.onCreate(params);
        app.onStart();
    }

    public void finishApp(String sourceAppId, String targetAppId, Bundle params) {
        HostCalls.record("finishApp " + sourceAppId + " -> " + targetAppId + " " + HostCalls.describe(params));
        ActivityApplication app = runningApps.remove(targetAppId);
        if (app != null) {
            app.onStop();
            app.onDestroy(params);
        }
    }

    /** Starts the activity in a new task, marked with the app that started it. */
    public void startActivity(ActivityApplication app, Intent intent) {
        intent.putExtra(EXTRA_APP_ID, app.getAppId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }
}

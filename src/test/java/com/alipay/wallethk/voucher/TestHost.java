package com.alipay.wallethk.voucher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.mobile.framework.HostCalls;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.voucher.data.VoucherDataProcessorManager;
import com.alipay.voucher.data.VoucherDataService;
import com.alipay.voucher.data.VoucherDataServiceImpl;
import com.alipay.voucher.data.VoucherListenerManager;
import com.alipay.wallethk.voucher.list.timer.CountDownManager;
import com.alipay.wallethk.voucher.util.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The host's part for tests and the start: the host stand-in over Robolectric's application with this
 * module's app and data service registered, the launch, and the main looper and executors run until idle.
 */
public final class TestHost {
    private static final List<String> CONFIG_SET = new ArrayList<>();
    public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    public final MicroApplicationContext context;

    private TestHost() {
        LauncherApplicationAgent.reset();
        HostCalls.clear();
        resetSingleton(CountDownManager.class, "instance");
        resetSingleton(ImageLoader.class, "instance");
        // One LocalBroadcastManager per process: an earlier test's receivers must not answer here.
        resetSingleton(LocalBroadcastManager.class, "mInstance");
        clearState(VoucherListenerManager.getInstance());
        clearState(VoucherDataProcessorManager.getInstance());
        context = LauncherApplicationAgent.init(RuntimeEnvironment.getApplication()).getMicroApplicationContext();
        context.registerApp(VoucherApp.APP_ID, VoucherApp.class);
        context.registerService(VoucherDataService.class.getName(), VoucherDataServiceImpl.class);
    }

    /** A fresh host reading the given data file (JSON text) and config values (key, value, key, value...); the config of the last start is cleared. */
    public static TestHost start(String dataJson, String... config) {
        for (String key : CONFIG_SET) {
            System.clearProperty(key);
        }
        CONFIG_SET.clear();
        try {
            File data = File.createTempFile("vouchers", ".json");
            data.deleteOnExit();
            Files.write(data.toPath(), dataJson.getBytes(StandardCharsets.UTF_8));
            System.setProperty("voucher.data.file", data.getAbsolutePath());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (int i = 0; i + 1 < config.length; i += 2) {
            System.setProperty(config[i], config[i + 1]);
            CONFIG_SET.add(config[i]);
        }
        return new TestHost();
    }

    /** Rewrites the data file the host was started with. */
    public void writeData(String dataJson) throws IOException {
        Files.write(new File(System.getProperty("voucher.data.file")).toPath(), dataJson.getBytes(StandardCharsets.UTF_8));
    }

    /** Starts this module's app with the launch bundle given as key=value pairs, then runs until idle. */
    public TestHost launch(String... params) {
        context.startApp(null, VoucherApp.APP_ID, bundle(params));
        return idle();
    }

    /** A bundle of the string values given as key=value pairs. */
    public static Bundle bundle(String... params) {
        Bundle bundle = new Bundle();
        for (String param : params) {
            int eq = param.indexOf('=');
            bundle.putString(param.substring(0, eq), param.substring(eq + 1));
        }
        return bundle;
    }

    /** Runs the executors and the main looper, and builds each activity that was started, until nothing is left. */
    public TestHost idle() {
        for (int round = 0; round < 20; round++) {
            TaskScheduleService.awaitIdle(10000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                start(next);
            } else if (round > 3 && TaskScheduleService.awaitIdle(10) && shadowOf(Looper.getMainLooper()).isIdle()) {
                break;
            }
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            activities.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity on top, or null. */
    public Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static void resetSingleton(Class<?> cls, String field) {
        try {
            Field f = cls.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Empties the collections a process-wide singleton holds, so one test's listeners do not reach the next. */
    private static void clearState(Object singleton) {
        for (Field f : singleton.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            try {
                f.setAccessible(true);
                Object value = f.get(singleton);
                if (value instanceof Collection) {
                    ((Collection<?>) value).clear();
                } else if (value instanceof Map) {
                    ((Map<?, ?>) value).clear();
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

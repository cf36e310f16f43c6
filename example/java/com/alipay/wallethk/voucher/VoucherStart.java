package com.alipay.wallethk.voucher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.alipay.mobile.framework.HostCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

/**
 * The start: does the host's part and no more. It starts app 85200023 with the launch bundle of system
 * property "launch" (key=value pairs split by commas, e.g. scene=LIST) on the data file of system property
 * voucher.data.file, lets the main looper run, prints the recorded host calls and the texts of the top
 * screen, and saves a PNG of it as target/voucher-start.png. Config keys given as system properties win.
 * System property "open" (a class name relative to this package, then key=value string extras, split by
 * commas, e.g. detail.VoucherDetailActivity,id=V001) opens that activity inside the running app after the
 * launch, as the host does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class VoucherStart {
    @Test
    public void start() throws Exception {
        String data = new String(Files.readAllBytes(Paths.get(System.getProperty("voucher.data.file"))), StandardCharsets.UTF_8);
        String launch = System.getProperty("launch", "scene=LIST");
        TestHost host = TestHost.start(data).launch(launch.isEmpty() ? new String[0] : launch.split(","));
        String open = System.getProperty("open", "");
        if (!open.isEmpty()) {
            String[] parts = open.split(",");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName("com.alipay.wallethk.voucher." + parts[0]))
                    .putExtras(TestHost.bundle(Arrays.copyOfRange(parts, 1, parts.length)));
            host.context.startActivity(host.context.findAppById(VoucherApp.APP_ID), intent);
            host.idle();
        }

        System.out.println("== host calls");
        for (String call : HostCalls.all()) {
            System.out.println(call);
        }
        Activity top = host.top();
        System.out.println("== top screen: " + (top == null ? "none" : top.getClass().getSimpleName()));
        if (top == null) {
            return;
        }
        View root = top.getWindow().getDecorView();
        for (String text : TestHost.texts(root)) {
            System.out.println(text);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // The first frame starts the fades a screen runs when it draws (the detail's background); the second shows them done.
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        root.draw(new Canvas(bitmap));
        File png = new File("target/voucher-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + png.getAbsolutePath());
    }
}

package com.app.tchwyyj;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.app.tchwyyj.activity.LoginActivity;
import com.app.tchwyyj.activity.MainActivity;

import com.app.tchwyyj.server.ApiServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Test helper: the server replacement (one per JVM, reset per test), main-looper waits, screenshots. */
public final class TestUtil {
    private static ApiServer server;

    private TestUtil() {}

    /**
     * Starts the server once, points ApiService.Base_URL at it (before the app reads it) and resets
     * its data; also forgets what an earlier test left in the app's statics (user, sticky events).
     */
    public static ApiServer server() throws IOException {
        if (server == null) {
            server = new ApiServer(0);
            System.setProperty("tchwyyj.base_url", "http://127.0.0.1:" + server.getPort() + "/");
        }
        server.reset();
        MyApplication.user = null;
        EventBus.getDefault().removeAllStickyEvents();
        return server;
    }

    /** Idles the (paused) main looper until the condition holds; results of io threads arrive only so. */
    public static void idleMainUntil(BooleanSupplier condition, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) fail("condition not met within " + timeoutMs + " ms");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idleMainUntil(BooleanSupplier condition) {
        idleMainUntil(condition, 10000);
    }

    /** Idles the main looper for a while (lets delayed posts and network answers arrive). */
    public static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        idleMainUntil(() -> System.currentTimeMillis() >= end, ms + 5000);
    }

    /** The activity the last startActivity asked for, or null. */
    public static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Draws the activity's window into target/screens/<name>.png. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("screens.dir", "target/screens"), name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Starts the app (LoginActivity), logs in as the given teacher and returns the MainActivity
     * the login opens, created and resumed. Destroy it in @After (EventBus outlives a test).
     */
    public static ActivityController<MainActivity> login(String phone, String pwd) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = login.get();
        ((EditText) a.findViewById(R.id.edt_userName)).setText(phone);
        ((EditText) a.findViewById(R.id.edt_pwd)).setText(pwd);
        click(a.findViewById(R.id.btn_login));
        idleMainUntil(() -> a.isFinishing());
        Intent next = nextStarted(a);
        login.pause().stop().destroy();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        idleFor(300);
        return main;
    }

    /** Logs in as the seeded teacher 1. */
    public static ActivityController<MainActivity> login() {
        return login("13800000001", "123456");
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

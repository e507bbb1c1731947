package com.daltetra.renravio.gui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltetra.renravio.gui.activities.MainActivity;
import com.daltetra.renravio.gui.activities.SplashActivity;
import com.renravio.server.BookingServer;

import lib.common.util.PreferencesUtils;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app with Robolectric as its host: the booking server stand-in on 127.0.0.1:8080 (R.string.SERVER),
 * ArmasApplication as the manifest names it, then the launcher activity until it hands over to MainActivity.
 * Prints the texts of the screen shown and draws it into target/start.png. Run: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class Start {

    public static void main(String[] args) throws Exception {
        BookingServer server = new BookingServer(8080).start();
        Result result = JUnitCore.runClasses(Start.class);
        server.stop();
        for (Failure failure : result.getFailures()) {
            System.err.println("Not started: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        MainActivity main = splashToMain();
        View screen = main.getWindow().getDecorView();
        // The images arrive and fade in
        await(() -> false, 1000);
        System.out.println(main.getClass().getSimpleName() + ":");
        print(screen);
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/start.png");
    }

    /** The launcher activity, until it hands over to MainActivity and that one has loaded the server's static data. */
    static MainActivity splashToMain() throws InterruptedException {
        ShadowActivity splash = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get());
        Intent[] next = new Intent[1];
        await(() -> (next[0] = splash.getNextStartedActivity()) != null, 20000);
        if (next[0] == null || !next[0].getComponent().getClassName().equals(MainActivity.class.getName())) {
            throw new AssertionError("SplashActivity did not hand over to MainActivity within 20 s" + (next[0] == null ? "" : " but to " + next[0]));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        await(() -> !PreferencesUtils.getBoolean("__firstRun", true) || ShadowToast.getLatestToast() != null, 20000);
        return main;
    }

    /**
     * Lets time pass until done or the milliseconds passed: the main looper, where the server's answers arrive, runs
     * and the clock moves on, as the image loader's delayed batches need.
     */
    private static void await(BooleanSupplier done, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}

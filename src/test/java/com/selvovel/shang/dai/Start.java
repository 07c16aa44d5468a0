/*
 * Starts the backend Server on a free loopback port and points the app at it through the
 * xsd.base.url system property, then builds whichever activity the package manager reports as the
 * launcher. After letting the main looper run for about a second, it prints the visible texts of
 * the window's view tree and names the activity that the first screen asked to start, if there is
 * one. It then renders the decor view into a PNG file. print walks the tree depth first.
 */
package com.selvovel.shang.dai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.Server;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the stand-in server and the app in Robolectric from its manifest's launcher
 * activity, prints what the first screen shows and writes its screenshot to target/start.png.
 * mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Server server = Server.start(0);
        System.setProperty("xsd.base.url", "http://127.0.0.1:" + server.port() + "/getway");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Fifty rounds of idling, with a 20 ms sleep in each, give about one second for timers and
        // for HTTP answers that come in on other threads to reach the main looper.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("First screen: " + activity.getClass().getSimpleName());
        print(root);
        // peek leaves the intent queued, so only its class name is read here.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null) System.out.println("It opens: " + next.getComponent().getShortClassName());

        // The bitmap takes the decor view's laid-out size, and the NATIVE graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    private static void print(View view) {
        // A hidden or gone view is skipped along with every child under it.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty TextView falls back to its hint; String.valueOf turns a missing hint into
            // "null", which the next line filters out.
            String shown = text.getText().length() > 0 ? text.getText().toString() : String.valueOf(text.getHint());
            if (!"null".equals(shown)) System.out.println("  " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}

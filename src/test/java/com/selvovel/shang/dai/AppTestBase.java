package com.selvovel.shang.dai;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.app.manager.ActivityManager;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.net.OnHttpListener;
import com.android.utils.DataStorage;
import com.selvovel.shang.dai.api.IndexApi;
import com.selvovel.shang.dai.app.XSD;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.main.LoginAty;
import com.selvovel.shang.dai.main.MainAty;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app in Robolectric against the stand-in server, in-process on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static Server server;
    private static final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void startServer() {
        if (server == null) {
            server = Server.start(0);
            System.setProperty("xsd.base.url", "http://127.0.0.1:" + server.port() + "/getway");
        }
        server.reset();
    }

    /** Closes the test's pages and lets its requests still on the way land here, not in the next test. */
    @After
    public void closePages() {
        ActivityManager.getInstance().removeAllActivity();
        for (ActivityController<?> page : pages) page.pause().stop().destroy();
        pages.clear();
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Idles the main looper until the condition holds (HTTP answers arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the next toast and returns its text. */
    protected static String toast() {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast().toString();
        ShadowToast.reset();
        return text;
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> page = Robolectric.buildActivity(cls, intent).setup();
        pages.add(page);
        return page.get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(XSD.app, cls));
    }

    /** Starts the activity that the given one started last, as the system would, and returns it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent;
        do { // permission requests and calls have no component
            intent = shadowOf(from).getNextStartedActivity();
            assertNotNull("no activity started", intent);
        } while (intent.getComponent() == null);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Measures the container at the screen's width and asserts that its button's label (its text size) fits the height it gets. */
    protected static void assertLabelFits(View container, int id) {
        container.measure(View.MeasureSpec.makeMeasureSpec(container.getResources().getDisplayMetrics().widthPixels,
                View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        TextView button = container.findViewById(id);
        assertTrue(button.getText() + " is cut", button.getMeasuredHeight()
                - button.getCompoundPaddingTop() - button.getCompoundPaddingBottom() >= button.getTextSize());
    }

    /** Asks the server for the newest unread notice, as the work tab does, until it is no longer this one: its "I know" is in. */
    protected static void waitForRead(String title) {
        String[] last = {title};
        boolean[] asking = {false};
        waitFor(() -> {
            if (!asking[0] && title.equals(last[0])) {
                asking[0] = true;
                new IndexApi().lastNotice(new OnHttpListener() {
                    @Override
                    public void onHttpSucceed(HttpResponse response) {
                        Body body = JsonParser.parseJSONObject(Body.class, response.body());
                        last[0] = body.getDataMap() == null ? null : String.valueOf(body.getDataMap().get("title"));
                        asking[0] = false;
                    }

                    @Override
                    public void onHttpFailure(HttpResponse response) {
                        asking[0] = false;
                    }
                });
            }
            return !asking[0] && !title.equals(last[0]);
        });
    }

    /** Logs in through the login screen, as a user does after the first start, and opens MainAty. */
    protected static MainAty login(String account) {
        DataStorage.with(XSD.app).put("isFistUse", false);
        DataStorage.with(XSD.app).put("isLogin", false);
        LoginAty login = start(LoginAty.class);
        type(login, R.id.et_account, account);
        type(login, R.id.et_pwd, "a1234567");
        ((android.widget.CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        return next(login, MainAty.class);
    }
}

/*
 * Robolectric tests of MainAty's background work: JPush registration, alias and
 * opened-notification handling, and a location feed that stores each fix in DataStorage and
 * broadcasts it. Push checks read the "RRL" log tag and the app's recorded broadcasts. Location
 * fixes come from the amap.* system properties, which clearFix resets after each test. Permission
 * prompts are answered by grantAsked, which feeds the result back through the activity's own
 * dispatch path.
 */
package com.selvovel.shang.dai.main;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.utils.DataStorage;
import com.selvovel.shang.dai.AppTestBase;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.app.User;
import com.selvovel.shang.dai.app.XSD;
import com.selvovel.shang.dai.body.UserBody;
import com.selvovel.shang.dai.message.MessageFgt;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushLocationTest extends AppTestBase {

    /** Push: after login the alias is the userNo and the registration id reaches MainAty; an opened
     *  notification brings MainAty forward on the message tab; coming back re-reads the user chain. */
    @Test
    public void pushOpened() {
        MainAty main = login("sales1");
        waitFor(() -> !JPushInterface.getRegistrationID(main).isEmpty()); // MainAty starts push once its user answer is in
        String id = JPushInterface.getRegistrationID(main);
        // Both log lines must carry the id that JPush reports.
        waitFor(() -> logged("->registrationID=" + id));
        assertTrue(logged("->onRegistrationId id=" + id));
        // The alias result arrives as a broadcast carrying a JPushMessage, and the alias must
        // equal sales1's userNo.
        JPushMessage alias = (JPushMessage) lastBroadcast("cn.android.push.action_alias_operator").getSerializableExtra("JPushMessage");
        assertEquals("U1003", alias.getAlias());

        // Simulates JPush's opened-notification broadcast, limited to the app's own package.
        main.sendBroadcast(new Intent("transit.cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(main.getPackageName()));
        waitFor(() -> tab(main) instanceof MessageFgt);
        // The app answers by starting MainAty with REORDER_TO_FRONT, so the running instance is
        // brought forward.
        Intent front = shadowOf(main).getNextStartedActivity();
        assertEquals(MainAty.class.getName(), front.getComponent().getClassName());
        assertTrue((front.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        ((RadioGroup) main.findViewById(R.id.rg_menu)).check(R.id.rb_mine);
        // Moving to the mine tab first and then delivering that intent as onNewIntent shows that
        // onNewIntent itself reselects the message tab.
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnNewIntent(main, front);
        waitFor(() -> tab(main) instanceof MessageFgt);

        String position = User.body().getPosition();
        // Empties the stored user; pausing and resuming MainAty must fetch it again until the
        // saved position comes back.
        User.put(new UserBody());
        system.callActivityOnPause(main);
        system.callActivityOnResume(main);
        waitFor(() -> position.equals(User.body().getPosition()));
        assertEquals("U1003", User.body().getUserNo());
    }

    /** Location: after the background-location permission each fix with an address is stored and broadcast;
     *  one without an address is dropped. */
    @Test
    public void locationStored() {
        // These properties supply the coordinates and address of each location fix in this test.
        System.setProperty("amap.lat", "22.543096");
        System.setProperty("amap.lng", "114.057865");
        System.setProperty("amap.address", "深圳市福田区福华一路1号");
        MainAty main = login("sales1");
        // Answers the first permission prompt. Nothing is stored yet, because storing waits for
        // the background permission asked next.
        grantAsked(main);
        waitFor(() -> true);
        assertEquals("", DataStorage.with(XSD.app).getString("address", ""));
        // The second prompt asks only for background location, and granting it lets fixes be
        // stored.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, grantAsked(main));
        waitFor(() -> !DataStorage.with(XSD.app).getString("address", "").isEmpty());
        assertEquals("深圳市福田区福华一路1号", DataStorage.with(XSD.app).getString("address", ""));
        assertEquals("22.543096", DataStorage.with(XSD.app).getString("lat", ""));
        assertEquals("114.057865", DataStorage.with(XSD.app).getString("lng", ""));
        Intent sent = lastBroadcast("ACTION_LOCATION_DATA");
        assertEquals("深圳市福田区福华一路1号", sent.getStringExtra("address"));
        assertEquals("22.543096", sent.getStringExtra("lat"));
        // The location broadcast is restricted to the app's package.
        assertEquals(main.getPackageName(), sent.getPackage());

        // A fix with a new latitude but an empty address must leave the stored latitude unchanged.
        System.setProperty("amap.lat", "22.5");
        System.setProperty("amap.address", "");
        // Two seconds of simulated main-looper time are expected to cover the next fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("22.543096", DataStorage.with(XSD.app).getString("lat", ""));
        // With an address again, the next fix is stored, including the latitude set earlier.
        System.setProperty("amap.address", "深圳市南山区科技园");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("深圳市南山区科技园", DataStorage.with(XSD.app).getString("address", ""));
        assertEquals("22.5", DataStorage.with(XSD.app).getString("lat", ""));
    }

    /**
     * Clears the fix properties so later tests do not inherit them.
     */
    @After
    public void clearFix() {
        System.clearProperty("amap.lat");
        System.clearProperty("amap.lng");
        System.clearProperty("amap.address");
    }

    /** The user grants what the page asked last; the answer comes back the system's way. Returns what was asked. */
    private static String[] grantAsked(MainAty main) {
        // Takes the last permission request MainAty made; if none was made, the next line throws
        // NullPointerException.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
        // Builds the result intent in the form the framework's requestPermissions path reads. A
        // new int array is all zeros, which is PackageManager.PERMISSION_GRANTED for every name.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.requestedPermissions.length]);
        // Dispatching under the "@android:requestPermissions:" key makes the activity get
        // onRequestPermissionsResult as it would from a real prompt.
        shadowOf(main).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, answer);
        return asked.requestedPermissions;
    }

    /**
     * Returns whichever fragment currently fills MainAty's content area.
     */
    private static Object tab(MainAty main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fgt_content);
    }

    /**
     * Exact match against each message logged under the "RRL" tag.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RRL")) if (item.msg.equals(text)) return true;
        return false;
    }

    private static Intent lastBroadcast(String action) {
        Intent last = null;
        // Keeps overwriting, so the latest matching broadcast is returned.
        for (Intent i : shadowOf(XSD.app).getBroadcastIntents()) if (action.equals(i.getAction())) last = i;
        // Fails the test, naming the action, when none was sent.
        assertTrue("no broadcast " + action, last != null);
        return last;
    }
}

/* Stand-in for the JPush SDK's JPushInterface: a local push client without network. init registers the device
 * once (a random registration id, kept in SharedPreferences "jpush") and announces it; setAlias stores the alias
 * and answers. Answers are package-local broadcasts, posted to the main thread, with the actions and extras
 * com.android.jpush.JPushTransitReceiver reads. It delivers no messages of its own. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;

public class JPushInterface {
    private static final String ACTION_REGISTRATION = "transit.cn.jpush.android.intent.REGISTRATION";
    private static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    private static final String ACTION_ALIAS_OPERATOR = "cn.android.push.action_alias_operator";
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putBoolean("stopped", false).apply();
        if (prefs.getString("registrationId", null) == null) {
            String id = Long.toHexString(new SecureRandom().nextLong() | Long.MIN_VALUE);
            prefs.edit().putString("registrationId", id).apply();
            send(context, new Intent(ACTION_REGISTRATION).putExtra(EXTRA_REGISTRATION_ID, id));
        }
    }

    /** The registration id, or "" before init. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registrationId", "");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        send(context, new Intent(ACTION_ALIAS_OPERATOR).putExtra("JPushMessage", new JPushMessage(0, alias, sequence)));
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        setAlias(context, 0, alias);
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, null));
    }

    /** Stop and resume only record the state: this stand-in delivers no messages. */
    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    private static void send(Context context, final Intent intent) {
        final Context app = context.getApplicationContext();
        intent.setPackage(app.getPackageName());
        if (debug) Log.d("JPush", "-> " + intent.getAction() + " " + intent.getExtras());
        new Handler(Looper.getMainLooper()).post(() -> app.sendBroadcast(intent));
    }
}

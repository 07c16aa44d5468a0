/*
 * Wraps the JPush SDK's static calls and keeps at most one broadcast receiver for push events and
 * operation results. addJPushListener calls destroy first, then builds a JPushTransitReceiver
 * holding both listeners. It registers that receiver on the application context for every action
 * in ACTIONS and records that context in registeredOn. destroy unregisters from the recorded
 * context, so receiver and registeredOn are always set together and cleared together. On API 33
 * and above the registration uses RECEIVER_NOT_EXPORTED.
 */
package com.android.jpush;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;

/**
 * Facade over JPushInterface. addJPushListener registers one JPushTransitReceiver (on the application
 * context) for the transit and operator actions it dispatches; a later call replaces it, destroy removes it.
 */
public class JPush {
    /**
     * Six transit actions for SDK events come first, then four operator actions for tag,
     * tag-check, alias and mobile-number results; the filter matches only these ten.
     */
    private static final String[] ACTIONS = {
            "transit.cn.jpush.android.intent.REGISTRATION",
            "transit.cn.jpush.android.intent.MESSAGE_RECEIVED",
            "transit.cn.jpush.android.intent.NOTIFICATION_RECEIVED",
            "transit.cn.jpush.android.intent.NOTIFICATION_OPENED",
            "transit.cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK",
            "transit.cn.jpush.android.intent.CONNECTION",
            "cn.android.push.action_tag_operator",
            "cn.android.push.action_check_tag_operator",
            "cn.android.push.action_alias_operator",
            "cn.android.push.action_mobile_number_operator",
    };
    /**
     * The one live receiver; null whenever nothing is registered.
     */
    private static JPushTransitReceiver receiver;
    /**
     * The context the receiver was registered on, kept so that destroy unregisters from this same
     * context whatever context it is given.
     */
    private static Context registeredOn;

    public static void init(Context context) {
        JPushInterface.init(context);
    }

    public static void setDebugMode(boolean debug) {
        JPushInterface.setDebugMode(debug);
    }

    public static void addJPushListener(Context context, OnJPushMessageListener messageListener,
                                        OnJPushAliasTagsListener aliasTagsListener) {
        // Removing the previous receiver first keeps a single registration; without it the old
        // receiver would stay registered and each event would reach both listener sets.
        destroy(context);
        receiver = new JPushTransitReceiver();
        receiver.setOnJPushMessageListener(messageListener);
        receiver.setOnJPushAliasTagsListener(aliasTagsListener);
        IntentFilter filter = new IntentFilter();
        for (String action : ACTIONS) filter.addAction(action);
        // Registering on the application context rather than the caller's (for example an
        // activity) ties the receiver to the app's lifetime instead of the caller's.
        Context app = context.getApplicationContext();
        registeredOn = app;
        // The three-argument registerReceiver with an export flag exists only from API 33; older
        // versions take the two-argument overload.
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }

    /** Sets the alias that the server addresses this user's pushes to. */
    public static void initAliasTag(Context context, String alias) {
        // The 1 is the sequence number passed to setAlias; the call returns nothing, and the
        // outcome is not reported by this method.
        JPushInterface.setAlias(context, 1, alias);
    }

    public static void resumePush(Context context) {
        JPushInterface.resumePush(context);
    }

    public static void logout(Context context) {
        // stopPush turns push off; resumePush is the call that turns it back on.
        JPushInterface.stopPush(context);
    }

    /**
     * The context argument is unused. With no receiver registered this does nothing, so repeated
     * calls are harmless.
     */
    public static void destroy(Context context) {
        if (receiver != null) {
            try {
                registeredOn.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
                // already gone with its application
            }
            // Both fields are cleared even when unregistering threw, so the next addJPushListener
            // starts from an empty state.
            receiver = null;
            registeredOn = null;
        }
    }
}

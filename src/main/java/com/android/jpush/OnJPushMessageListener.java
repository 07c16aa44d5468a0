package com.android.jpush;

import android.os.Bundle;

/**
 * Push events that JPushTransitReceiver forwards: registration, custom message, notification received or
 * opened, rich push, connection change.
 */
public interface OnJPushMessageListener {
    void onRegistrationId(Bundle bundle, String registrationId);

    void onMessageReceived(Bundle bundle, String title, String content, String extra);

    void onNotificationReceived(Bundle bundle, String title, String content, String extra);

    void onNotificationOpened(Bundle bundle);

    void onRichPushCallback(Bundle bundle);

    void onConnectionChange(Bundle bundle, boolean connected);
}

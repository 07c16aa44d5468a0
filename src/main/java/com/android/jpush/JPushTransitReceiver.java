/*
 * Relays push broadcasts to registered listeners. onReceive matches the intent action against
 * fixed strings and hands the extras, or fields read from them, to one callback. Actions with the
 * "transit." prefix go to the message listener, and the "cn.android.push" operator actions go to
 * the alias/tags listener with a deserialized JPushMessage. Both listeners stay null until their
 * setters are called, and until then matching broadcasts are dropped; actions with no branch are
 * ignored.
 */
package com.android.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushMessage;

/**
 * 拦截极光推送
 */
public class JPushTransitReceiver extends BroadcastReceiver{
	private final String TAG = "JPushTransitReceiver";
	/**
	 * Receives registration, message, notification, rich push and connection events; null means
	 * these events are skipped.
	 */
	private OnJPushMessageListener onJPushMessageListener;
	/**
	 * Receives tag, tag-check, alias and mobile number operation results; null means these results
	 * are skipped.
	 */
	private OnJPushAliasTagsListener onJPushAliasTagsListener;
	
	public void setOnJPushMessageListener(OnJPushMessageListener onJPushMessageListener) {
		this.onJPushMessageListener = onJPushMessageListener;
	}
	
	public void setOnJPushAliasTagsListener(
			OnJPushAliasTagsListener onJPushAliasTagsListener) {
		this.onJPushAliasTagsListener = onJPushAliasTagsListener;
	}
	
	/**
	 * Only the first matching branch runs, and each branch reads its own extras keys, so a new
	 * action needs its own branch.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String title;
		String content;
		String extra;
		String registrationId;
		boolean isConnectChange;
		Bundle bundle = intent.getExtras();
		if("transit.cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			registrationId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
			if(onJPushMessageListener != null) {
				onJPushMessageListener.onRegistrationId(bundle, registrationId);
			}
		}else if("transit.cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			title = bundle.getString("cn.jpush.android.TITLE");
			content = bundle.getString("cn.jpush.android.MESSAGE");
			extra = bundle.getString("cn.jpush.android.EXTRA");
			if(onJPushMessageListener != null) {
				onJPushMessageListener.onMessageReceived(bundle, title, content, extra);
			}
		}else if("transit.cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			// Notifications carry title and body under different keys than custom messages, hence
			// NOTIFICATION_CONTENT_TITLE and ALERT here instead of TITLE and MESSAGE.
			title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
			content = bundle.getString("cn.jpush.android.ALERT");
			extra = bundle.getString("cn.jpush.android.EXTRA");
			if(onJPushMessageListener != null) {
				onJPushMessageListener.onNotificationReceived(bundle, title, content, extra);
			}
		}else if("transit.cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			if(onJPushMessageListener != null) {
				onJPushMessageListener.onNotificationOpened(bundle);
			}
		}else if("transit.cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
			if(onJPushMessageListener != null) {
				onJPushMessageListener.onRichPushCallback(bundle);
			}
		}else if("transit.cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
			// Read from the intent rather than the bundle, and false when the extra is absent.
			isConnectChange = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			if(onJPushMessageListener != null) {
				onJPushMessageListener.onConnectionChange(bundle, isConnectChange);
			}
		}else if("cn.android.push.action_tag_operator".equals(intent.getAction())) {
			// All four operator branches read the same "JPushMessage" extra; the cast throws if it
			// holds another Serializable type.
			JPushMessage jPushMessage = (JPushMessage) intent.getSerializableExtra("JPushMessage");
			if(onJPushAliasTagsListener != null) {
				onJPushAliasTagsListener.onTagOperatorResult(context, jPushMessage);
			}
		}else if("cn.android.push.action_check_tag_operator".equals(intent.getAction())) {
			JPushMessage jPushMessage = (JPushMessage) intent.getSerializableExtra("JPushMessage");
			if(onJPushAliasTagsListener != null) {
				onJPushAliasTagsListener.onCheckTagOperatorResult(context, jPushMessage);
			}
		}else if("cn.android.push.action_alias_operator".equals(intent.getAction())) {
			JPushMessage jPushMessage = (JPushMessage) intent.getSerializableExtra("JPushMessage");
			if(onJPushAliasTagsListener != null) {
				onJPushAliasTagsListener.onAliasOperatorResult(context, jPushMessage);
			}
		}else if("cn.android.push.action_mobile_number_operator".equals(intent.getAction())) {
			JPushMessage jPushMessage = (JPushMessage) intent.getSerializableExtra("JPushMessage");
			if(onJPushAliasTagsListener != null) {
				onJPushAliasTagsListener.onMobileNumberOperatorResult(context, jPushMessage);
			}
		}
	}
}

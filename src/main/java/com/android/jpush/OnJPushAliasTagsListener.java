package com.android.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

/**
 * Results of tag, alias and mobile-number operations, forwarded by JPushTransitReceiver.
 */
public interface OnJPushAliasTagsListener {
    void onTagOperatorResult(Context context, JPushMessage message);

    void onCheckTagOperatorResult(Context context, JPushMessage message);

    void onAliasOperatorResult(Context context, JPushMessage message);

    void onMobileNumberOperatorResult(Context context, JPushMessage message);
}

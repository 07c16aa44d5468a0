/*
 * Wraps WebView so that every constructor first passes its Context through getFixedContext, which
 * below API 23 swaps it for a configuration context built from a new Configuration and on newer
 * versions returns it unchanged.
 */
package com.selvovel.shang.dai.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CompatWebView extends WebView {
    public CompatWebView(Context context) {
        super(getFixedContext(context));
    }

    public CompatWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public CompatWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    // Below API 23 the WebView is created with a fresh configuration context
    public static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return context.createConfigurationContext(new Configuration());
        } else {
            return context;
        }
    }
}

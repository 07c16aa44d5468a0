/* Stand-in for the outside kit's CompatWebView: a plain WebView that layouts can inflate. */
package com.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CompatWebView extends WebView {

    public CompatWebView(Context context) {
        super(context);
    }

    public CompatWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

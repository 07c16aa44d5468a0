/* Stand-in for the outside kit's Screen: display size in pixels. */
package com.android.utils;

import android.content.res.Resources;

public class Screen {
    public static int width() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int height() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}

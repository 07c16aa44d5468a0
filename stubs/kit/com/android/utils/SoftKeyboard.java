/* Stand-in for the outside kit's SoftKeyboard: hides the input method. */
package com.android.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyboard {
    private final Context context;

    private SoftKeyboard(Context context) {
        this.context = context;
    }

    public static SoftKeyboard with(Context context) {
        return new SoftKeyboard(context);
    }

    public void hide(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View target = view != null ? view : activity.getCurrentFocus();
        if (imm != null && target != null) imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }
}

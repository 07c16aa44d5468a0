/* Stand-in for the outside kit's Animation: slides a view (a tab indicator) to an x offset and keeps it there. */
package com.android.utils;

import android.animation.ObjectAnimator;
import android.view.View;

public class Animation {
    public static void startTranslate(View view, int toX) {
        ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), toX).setDuration(200).start();
    }
}

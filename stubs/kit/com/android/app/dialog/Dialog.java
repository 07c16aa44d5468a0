/* Stand-in for the outside kit's Dialog: an android.app.Dialog holding an inflated layout, built with the
   window gravity, size, theme, animation and cancel flags the Builder gives. */
package com.android.app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class Dialog {

    /** Transparent window without a title. */
    public static final int THEME_TRANSLUCENT = android.R.style.Theme_Translucent_NoTitleBar;
    /** Window animation: zoom in and out. */
    public static final int ANIM_ZOOM = android.R.style.Animation_Dialog;
    /** Window animation: slide in from the bottom. */
    public static final int ANIM_BOTTOM = android.R.style.Animation_InputMethod;

    /** The inflated layoutResId. */
    public View contentView;
    public android.app.Dialog dialog;

    public void show() {
        if (!dialog.isShowing()) dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    public static class Builder {

        private final Context context;
        private int gravity = Gravity.CENTER;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int themeResId;
        private int layoutResId;
        private int animResId;
        private boolean canceledOnTouchOutside = true;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Pixels, or a ViewGroup.LayoutParams size constant. */
        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder themeResId(int themeResId) {
            this.themeResId = themeResId;
            return this;
        }

        public Builder layoutResId(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder animResId(int animResId) {
            this.animResId = animResId;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Builds the dialog without showing it. */
        public Dialog build() {
            Dialog result = new Dialog();
            android.app.Dialog dialog = new android.app.Dialog(context, themeResId);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            result.contentView = LayoutInflater.from(dialog.getContext()).inflate(layoutResId, null);
            dialog.setContentView(result.contentView);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            Window window = dialog.getWindow();
            window.setGravity(gravity);
            window.setLayout(width, height);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
            if (animResId != 0) window.setWindowAnimations(animResId);
            result.dialog = dialog;
            return result;
        }
    }
}

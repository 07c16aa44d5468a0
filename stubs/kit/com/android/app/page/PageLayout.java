/* Part of the stand-in for the outside kit's pages: the views BaseActivity and BaseFragment build in code,
   a navigation bar (back image, centred title, menu text and image) above the container of the content layout. */
package com.android.app.page;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class PageLayout {

    final LinearLayout root;
    final RelativeLayout bar;
    final ImageView image;
    final TextView title;
    final TextView menuText;
    final ImageView menuImage;
    final FrameLayout container;

    PageLayout(Context context, int contentLayoutId) {
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        bar = new RelativeLayout(context);
        bar.setBackgroundColor(Color.WHITE);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));

        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dp(context, 48), ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(image, lp);

        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setSingleLine(true);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(title, lp);

        menuText = new TextView(context);
        menuText.setGravity(Gravity.CENTER);
        menuText.setPadding(dp(context, 14), 0, dp(context, 14), 0);
        menuText.setVisibility(View.GONE);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(menuText, lp);

        menuImage = new ImageView(context);
        menuImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        menuImage.setVisibility(View.GONE);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(menuImage, lp);

        container = new FrameLayout(context);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (contentLayoutId != 0) LayoutInflater.from(context).inflate(contentLayoutId, container, true);
    }

    /** Back image: an icon of sizeDp inside the bar's square left box. */
    void setImage(int res, int sizeDp) {
        int pad = Math.max(0, (48 - sizeDp) / 2);
        image.setImageResource(res);
        image.setPadding(dp(image.getContext(), pad), 0, dp(image.getContext(), pad), 0);
    }

    /** Menu image: an icon of widthDp x heightDp at the bar's right end. */
    void setMenuImage(int res, int widthDp, int heightDp) {
        Context c = menuImage.getContext();
        menuImage.setImageResource(res);
        menuImage.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) menuImage.getLayoutParams();
        lp.width = dp(c, widthDp + 28);
        menuImage.setLayoutParams(lp);
        int vertical = Math.max(0, (48 - heightDp) / 2);
        menuImage.setPadding(dp(c, 14), dp(c, vertical), dp(c, 14), dp(c, vertical));
    }

    /** Runs the action once, after the next layout of the view's window. */
    static void afterFirstLayout(final View view, final Runnable action) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                action.run();
            }
        });
    }

    static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

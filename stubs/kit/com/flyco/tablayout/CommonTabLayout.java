/* Stand-in for Flyco's CommonTabLayout: a row of equal-width tabs (TextViews with an optional icon above)
   with an underline under the current tab. A tap selects a tab and tells the listener; setCurrentTab does not. */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {

    private static final int SELECTED = 0xFFFFFFFF, UNSELECTED = 0xAAFFFFFF;

    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private int currentTab;
    private OnTabSelectListener listener;
    private final Paint paint = new Paint();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Here the AttributeSet only reaches LinearLayout, and no tl_ styling attributes are read, so
     * text size, colours and the underline are fixed. Flyco's CommonTabLayout reads those
     * attributes from XML.
     */
    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        paint.setColor(SELECTED);
    }

    /**
     * In this stub an empty list just leaves the row with no tabs, and a null list fails at
     * tabs.size() with a NullPointerException. Flyco's setTabData throws IllegalStateException for
     * both null and empty.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabData) {
        tabs = tabData;
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(14);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentTab) {
                        if (listener != null) listener.onTabReselect(position);
                    } else {
                        setCurrentTab(position);
                        if (listener != null) listener.onTabSelect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (currentTab >= tabs.size()) currentTab = 0;
        updateTabs();
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setTextColor(selected ? SELECTED : UNSELECTED);
            int icon = selected ? tabs.get(i).getTabSelectedIcon() : tabs.get(i).getTabUnselectedIcon();
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentTab >= getChildCount()) return;
        View tab = getChildAt(currentTab);
        float d = getResources().getDisplayMetrics().density;
        float w = Math.min(tab.getWidth(), 40 * d), x = tab.getLeft() + (tab.getWidth() - w) / 2;
        canvas.drawRect(x, getHeight() - 2 * d, x + w, getHeight(), paint);
    }
}

/*
 * Drives a three-tab menu tied to a ViewPager. Clicking a tab moves the pager and restyles the
 * root view and all three tabs. Code reacting to the pager's own page changes can call
 * setCurrentItem with fromPager true, so the tabs follow without setting the pager again. Each
 * call ends by notifying the optional listener with the position.
 */
package com.selvovel.shang.dai.processor;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selvovel.shang.dai.listener.OnRankMenuClickListener;

public class RankPcr {

    private OnRankMenuClickListener onRankMenuClickListener;
    private ViewPager viewPager;


    private View rootView;
    private TextView leftView;
    private TextView middleView;
    private TextView rightView;

    public RankPcr(View rootView, ViewPager viewPager, TextView leftView, TextView middleView, TextView rightView) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.leftView = leftView;
        this.middleView = middleView;
        this.rightView = rightView;

        // From left to right, the tabs map to pager pages 0, 1 and 2.
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(false, 0);
            }
        });
        middleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(false, 1);
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(false, 2);
            }
        });
    }

    public void setOnRankMenuClickListener(OnRankMenuClickListener onRankMenuClickListener){
        this.onRankMenuClickListener = onRankMenuClickListener;
    }

    /**
     * fromPager says whether the change has already happened in the pager; when it is false, the
     * pager is moved first. Positions outside 0..2 leave the colors unchanged but are still passed
     * to the listener.
     */
    public void setCurrentItem(boolean fromPager, int position) {

        if(!fromPager){
            viewPager.setCurrentItem(position);
        }

        // In each case the root takes the page's color, the selected tab gets a white fill with
        // colored text, and the other two tabs get a lighter tint with white text.
        switch (position) {
            case 0:
                rootView.setBackgroundColor(Color.parseColor("#443B80"));
                // The left tab rounds only its left corners and the right tab only its right
                // corners, while the middle tab has none, so the three read as one pill-shaped
                // bar.
                leftView.setBackground(buildRadiusDrawable(Color.parseColor("#FFFFFF"), 100, 0, 100, 0));
                middleView.setBackground(buildRadiusDrawable(Color.parseColor("#50468E"), 0, 0, 0, 0));
                rightView.setBackground(buildRadiusDrawable(Color.parseColor("#50468E"), 0, 100, 0, 100));
                leftView.setTextColor(Color.parseColor("#443B80"));
                middleView.setTextColor(Color.parseColor("#FFFFFF"));
                rightView.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case 1:
                rootView.setBackgroundColor(Color.parseColor("#70B16E"));
                leftView.setBackground(buildRadiusDrawable(Color.parseColor("#9AC998"), 100, 0, 100, 0));
                middleView.setBackground(buildRadiusDrawable(Color.parseColor("#FFFFFF"), 0, 0, 0, 0));
                rightView.setBackground(buildRadiusDrawable(Color.parseColor("#9AC998"), 0, 100, 0, 100));
                leftView.setTextColor(Color.parseColor("#FFFFFF"));
                middleView.setTextColor(Color.parseColor("#77BA75"));
                rightView.setTextColor(Color.parseColor("#FFFFFF"));

                break;
            case 2:
                rootView.setBackgroundColor(Color.parseColor("#248BFF"));
                leftView.setBackground(buildRadiusDrawable(Color.parseColor("#499FFF"), 100, 0, 100, 0));
                middleView.setBackground(buildRadiusDrawable(Color.parseColor("#499FFF"), 0, 0, 0, 0));
                rightView.setBackground(buildRadiusDrawable(Color.parseColor("#FFFFFF"), 0, 100, 0, 100));
                leftView.setTextColor(Color.parseColor("#FFFFFF"));
                middleView.setTextColor(Color.parseColor("#FFFFFF"));
                rightView.setTextColor(Color.parseColor("#248BFF"));
                break;
        }

        // The listener is optional and may be set after construction; clicks made before it is set
        // only restyle the tabs.
        if(onRankMenuClickListener != null){
            onRankMenuClickListener.onRankMenuClick(position);
        }
    }

    /**
     * The radii go to setCornerRadii as x/y pairs in the order top-left, top-right, bottom-right,
     * bottom-left. The arguments therefore land as top-left = topRadius, top-right = bottomRadius,
     * bottom-right = sideRadius and bottom-left = touchRadius, so (100, 0, 100, 0) rounds the
     * top-left and bottom-left corners.
     */
    private GradientDrawable buildRadiusDrawable(int bgColor, float topRadius, float bottomRadius, float touchRadius, float sideRadius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColor);

        float[] rids = {
                topRadius, topRadius,
                bottomRadius, bottomRadius,
                sideRadius, sideRadius,
                touchRadius, touchRadius,
                touchRadius
        };

        gradientDrawable.setCornerRadii(rids);
        return gradientDrawable;
    }
}

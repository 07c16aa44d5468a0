/*
 * Screen that shows the user's targets as tabs over a ViewPager of TargetFgt pages. Leaders get
 * three tabs (project, personal, department), and everyone else gets the first two. Tab taps move
 * the pager, and swipes move the tab highlight. Each page learns its index from a "position"
 * argument.
 */
package com.selvovel.shang.dai.mine;

import android.graphics.Color;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.android.annotation.ViewInject;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.FragmentAdapter;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.app.BaseFgt;
import com.selvovel.shang.dai.app.User;
import com.selvovel.shang.dai.body.TabEntity;

import java.util.ArrayList;
import java.util.List;

public class TargetAty extends BaseAty {

    @ViewInject(R.id.commonLayout)
    private CommonTabLayout commonLayout;
    @ViewInject(R.id.viewpager)
    private ViewPager viewPager;

    /**
     * This starting value is always replaced in onPrepare, where the leader check picks the real
     * titles.
     */
    private String[] mTitles = {"项目目标", "个人目标", "部门目标"};
    private List<BaseFgt> fragmentList = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();


    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_target;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        setNavigationColor(R.color.aimsColor);
        setStatusBarColor(R.color.aimsColor);
        setNavigationIco(R.mipmap.ic_back_white);
        setNavigationTitle("我的目标");
        getNavigationTitle().setTextColor(Color.WHITE);

        // Only the exact string "true" counts as a leader. Any other value gives two tabs, and so
        // two pages.
        if (User.body().getIsLeader().equals("true")){
            mTitles = new String[]{"项目目标", "个人目标", "部门目标"};
        }else {
            mTitles = new String[]{"项目目标", "个人目标"};
        }
        // The tab entities must be filled before initViewPager runs, because the page count is
        // taken from their size.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        commonLayout.setTabData(mTabEntities);
        commonLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab index equals page index, because initViewPager creates one page per tab in
                // the same order.
                viewPager.setCurrentItem(position);

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Mirrors swipes back to the tab bar, completing the two-way sync started by the
                // tab listener above.
                commonLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
        // Runs last, once the tab titles and listeners are in place.
        initViewPager();


    }


    /**
     * Builds one TargetFgt per tab, each with its index as "position"; a non-leader gets pages
     * with positions 0 and 1.
     */
    private void initViewPager() {
        for (int i = 0; i < mTabEntities.size(); i++) {
            TargetFgt fgt = new TargetFgt();
            Bundle b = new Bundle();
            b.putInt("position", i);
            fgt.setArguments(b);
            fragmentList.add(fgt);
        }
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList));
        // The limit equals the tab count, so every target page stays alive while the others are
        // shown.
        viewPager.setOffscreenPageLimit(mTabEntities.size());
    }
}

/*
 * Hosts the project list as one or two ProjectMgrFgt pages under a radio-button tab bar with a
 * sliding indicator line. A project head gets two pages (positions 0 and 1) and a visible tab bar;
 * anyone else gets one page and no tab bar. Tab clicks move the pager and the line. Page swipes
 * check the matching radio button, which leads back through onCheckedChanged.
 */
package com.selvovel.shang.dai.index;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.android.annotation.ViewInject;
import com.android.utils.Animation;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.FragmentAdapter;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.app.BaseFgt;
import com.selvovel.shang.dai.app.User;

import java.util.ArrayList;
import java.util.List;

public class ProjectMgrAty extends BaseAty implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    private String role;
    private List<BaseFgt> list;
    private FragmentAdapter adapter;
    @ViewInject(R.id.rg_menu)
    private RadioGroup rg_menu;
    @ViewInject(R.id.rb_did)
    private RadioButton rb_did;
    @ViewInject(R.id.rb_wait)
    private RadioButton rb_wait;
    @ViewInject(R.id.ll_line)
    private LinearLayout ll_line;
    @ViewInject(R.id.vp_content)
    private ViewPager vp_content;
    @ViewInject(R.id.fl_menu)
    private FrameLayout fl_menu;

    @Override
    protected void onPrepare() {
        super.onPrepare();
        setNavigationTitle("项目管理");
        rg_menu.setOnCheckedChangeListener(this);
        list = new ArrayList<>();
        role = getIntent().getStringExtra("role");
        Log.i("RRL", "->onPrepare role = " + role);
        // The page count depends on the user's isProjectHead flag being the string "true".
        int size;
        if (User.body().getIsProjectHead().equals("true")) {
            size = 2;
        } else {
            size = 1;
        }
        fl_menu.setVisibility(size == 1 ? View.GONE : View.VISIBLE);
        for (int i = 0; i < size; i++) {
            ProjectMgrFgt fgt = new ProjectMgrFgt();
            Bundle bundle = new Bundle();
            // Each page receives its index and the role; ProjectMgrFgt derives its query type from
            // the index.
            bundle.putInt("position", i);
            bundle.putString("role", role);
            fgt.setArguments(bundle);
            list.add(fgt);
        }

        adapter = new FragmentAdapter(getSupportFragmentManager(), list);
        vp_content.setAdapter(adapter);
        vp_content.addOnPageChangeListener(this);
    }

    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_project_mgr;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The line moves by whole tab widths. For example, a tab width of 540 px with rb_did
        // selected gives an offset of 540, and rb_wait gives 0.
        int width = rb_wait.getWidth();
        int position = 0;
        if (i == R.id.rb_did) {
            position = 1;
        }
        vp_content.setCurrentItem(position);
        Animation.startTranslate(ll_line, width * position);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Depends on the group's child order matching page indices, with rb_did as child 1, as
        // onCheckedChanged assumes.
        RadioButton rbag = (RadioButton) rg_menu.getChildAt(position);
        rbag.setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}

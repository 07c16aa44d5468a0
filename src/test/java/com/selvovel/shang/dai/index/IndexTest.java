package com.selvovel.shang.dai.index;

import android.app.Dialog;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.view.BannerPager;
import com.selvovel.shang.dai.AppTestBase;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.main.MainAty;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class IndexTest extends AppTestBase {

    /** The work tab shows the banners and the latest unread notice; "I know" marks it read, so the next one comes. */
    @Test
    public void workTab() {
        MainAty main = login("sales1");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("新项目招商启动", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        BannerPager banner = main.findViewById(R.id.banner);
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);

        notice.findViewById(R.id.tv_get).performClick();
        waitFor(() -> !notice.isShowing());
        waitForRead("新项目招商启动"); // else the tab's next lastNotice may reach the server before the "I know"
        RadioGroup menu = main.findViewById(R.id.rg_menu);
        menu.check(R.id.rb_mine);
        menu.check(R.id.rb_work);
        waitFor(() -> ShadowDialog.getLatestDialog() != notice && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("春节放假安排", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
    }
}

/*
 * Robolectric test of the message tab. It covers the per-user list of notices and approval
 * results, row clicks that open notice and application pages, and the confirmed clear. The
 * messageList helper switches MainAty to the tab and keeps the shown fragment in a field for later
 * checks on its views.
 */
package com.selvovel.shang.dai.message;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.utils.DataStorage;
import com.selvovel.shang.dai.AppTestBase;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.app.XSD;
import com.selvovel.shang.dai.approval.ApplyDetailAty;
import com.selvovel.shang.dai.index.NoticeDetailAty;
import com.selvovel.shang.dai.main.MainAty;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class MessageTest extends AppTestBase {

    /** The message tab lists the user's notices and approval results, newest first; rows open their page;
     *  clear asks first and empties this user's list only; a notice opened is read. */
    @Test
    public void messages() {
        MainAty main = login("staff1");
        ListView list = messageList(main);
        // The staff1 account is seeded with three messages.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("新项目招商启动", row(list, 0, R.id.tv_title));
        assertEquals("审批结果", row(list, 1, R.id.tv_title));
        assertEquals("您的转正申请（申请编号：90003）已通过", row(list, 1, R.id.tv_content));
        assertEquals("春节放假安排", row(list, 2, R.id.tv_title));

        // Builds a fresh row with no view to reuse and clicks it, so the row's own click handling
        // opens the page.
        list.getAdapter().getView(0, null, list).performClick();
        NoticeDetailAty notice = next(main, NoticeDetailAty.class);
        assertEquals("N2", notice.getIntent().getStringExtra("noticeNo"));
        waitForRead("新项目招商启动"); // shown, so the work tab's next notice is the one after
        list.getAdapter().getView(1, null, list).performClick();
        ApplyDetailAty apply = next(main, ApplyDetailAty.class);
        // An approval row passes its application number as procInsId.
        assertEquals("90003", apply.getIntent().getStringExtra("procInsId"));

        shown.getView().findViewById(R.id.tv_clear).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您确定要清空消息吗？", ((TextView) ask.findViewById(R.id.tv_msg)).getText().toString());
        ask.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, shown.getView().findViewById(R.id.tv_empty).getVisibility());

        // Marks the session logged out before logging in as a second account.
        DataStorage.with(XSD.app).put("isLogin", false);
        ListView other = messageList(login("ops1"));
        // ops1 still has three messages, so the clear removed only staff1's.
        waitFor(() -> other.getAdapter().getCount() == 3);
        assertEquals("您的用印申请（申请编号：90004）未通过", row(other, 1, R.id.tv_content));
    }

    /**
     * The message fragment found by the last messageList call; the clear and empty-view checks
     * read its views.
     */
    private MessageFgt shown;

    private ListView messageList(MainAty main) {
        ((RadioGroup) main.findViewById(R.id.rg_menu)).check(R.id.rb_msg);
        // The tab switch is a fragment transaction that lands later, so wait for it before reading
        // the fragment.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fgt_content) instanceof MessageFgt);
        shown = (MessageFgt) main.getSupportFragmentManager().findFragmentById(R.id.fgt_content);
        return shown.getView().findViewById(R.id.lv_content);
    }

    private static String row(ListView list, int position, int id) {
        // Reads one cell of a freshly built row, with surrounding spaces trimmed.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString().trim();
    }
}

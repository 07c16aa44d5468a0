/*
 * Drives approval flows end to end on the app's screens. The tests open each form from the work
 * tab's ApprovalAty, fill pickers and staff choices, save to the server and read the detail that
 * opens. They also browse and filter an applicant's list, and approve or reject as other accounts.
 * Each test goes through approval or relogin, which clear the stored login so that login runs
 * LoginAty again. Moving between screens uses next, which rebuilds the activity that the previous
 * screen started. tap, pick and choose reach straight into adapters and dialogs and then idle the
 * main looper; ApplyRulesTest also uses pick and choose.
 */
package com.selvovel.shang.dai.approval;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.NumberPicker;
import android.widget.RadioGroup;

import com.android.net.HttpResponse;
import com.android.net.OnHttpListener;
import com.android.utils.DataStorage;
import com.selvovel.shang.dai.AppTestBase;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.api.ApplyApi;
import com.selvovel.shang.dai.app.XSD;
import com.selvovel.shang.dai.body.ApprovePeopleBody;
import com.selvovel.shang.dai.body.LabelValueBody;
import com.selvovel.shang.dai.body.MessageBody;
import com.selvovel.shang.dai.body.MineApplyBody;
import com.selvovel.shang.dai.body.StaffBody;
import com.selvovel.shang.dai.crm.ImageAty;
import com.selvovel.shang.dai.index.StaffSelectAty;
import com.selvovel.shang.dai.main.MainAty;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ApprovalTest extends AppTestBase {

    /** From the work tab every tile and sub-menu opens its form on the applicant and approvers; a 晋升 form with office and position is stored and its detail opens. */
    @Test
    public void submitApplication() {
        ApprovalAty approval = approval("staff1");
        AdapterView<?> grid = approval.findViewById(R.id.gv_content);
        // Ten tiles are expected in this account's grid.
        assertEquals(10, grid.getCount());
        for (int i = 0; i < grid.getCount(); i++) {
            tap(grid, i);
            XApplyAty page = next(approval, XApplyAty.class);
            String type = page.getIntent().getStringExtra("applyType");
            // Code 8 opens the reimbursement menu and the other menu form opens the leave menu; a
            // form without either menu only needs its approvers to load.
            int menuId = type.equals("8") ? R.id.mlv_reimbursement_content : R.id.mlv_leave_content;
            AdapterView<?> menu = page.findViewById(menuId);
            if (menu == null) {
                waitFor(() -> count(page, R.id.mlv_who) > 0);
                continue;
            }
            // The reimbursement menu has 5 entries and the leave menu has 9.
            for (int j = 0; j < (type.equals("8") ? 5 : 9); j++) {
                tap(menu, j);
                XApplyAty sub = next(page, XApplyAty.class);
                waitFor(() -> count(sub, R.id.mlv_who) > 0);
            }
        }

        // For this account tile 4 opens the 晋升 form; for admin1 the same tile opens 调薪 (see
        // pickers).
        tap(grid, 4);
        XApplyAty form = next(approval, XApplyAty.class);
        waitFor(() -> count(form, R.id.mlv_who) == 2);
        click(form, R.id.tv_promotion_position);
        // Choosing a position before an office is refused.
        assertEquals("请选择所属部门", toast());
        // The click is repeated until a dialog shows, because a click made before the offices
        // arrive opens nothing.
        waitFor(() -> { // the offices load with the form
            click(form, R.id.tv_promotion_department);
            return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
        });
        choose(2);
        // The positions come from the chosen office, so this click is retried the same way.
        waitFor(() -> {
            click(form, R.id.tv_promotion_position);
            return ShadowAlertDialog.getLatestAlertDialog().isShowing();
        });
        choose(1);
        type(form, R.id.et_promotion_level, "P5");
        click(form, R.id.btn_save);
        assertEquals("请输入薪资", toast());
        type(form, R.id.et_promotion_value, "9000");
        // save checks the success toast and returns the detail that opens.
        ApplyDetailAty detail = save(form);
        waitFor(() -> text(detail, R.id.tv_name).equals("晋升申请-陈员工"));
        // Info rows 3 to 5 of the detail hold the office, position and level.
        assertEquals("销售部 置业顾问 P5", row(detail, 3) + " " + row(detail, 4) + " " + row(detail, 5));
    }

    /** An admin's 调薪 for a staff and copies picked in StaffSelectAty; a 转项目 picks a project of its office. */
    @Test
    public void pickers() {
        ApprovalAty approval = approval("admin1");
        tap(approval.findViewById(R.id.gv_content), 4);
        XApplyAty form = next(approval, XApplyAty.class);
        waitFor(() -> count(form, R.id.mlv_who) == 1);
        // An admin picks the applicant through StaffSelectAty, and info row 0 then shows the
        // picked name.
        click(form, R.id.ll_item_staff_info);
        staff(form, "陈员工");
        assertEquals("陈员工", row(form, 0));
        // Copy tile 0 starts the picker. After two people are added the form's grid counts 3, but
        // the saved detail counts 2.
        tap(form.findViewById(R.id.mgv_copy), 0);
        staff(form, "王运营", "张销售");
        assertEquals(3, count(form, R.id.mgv_copy));
        type(form, R.id.et_salary_increase_value, "6000");
        // Entry 2 of the type list is the one whose label shows in detail row 6.
        click(form, R.id.tv_salary_increase_type);
        choose(2);
        click(form, R.id.tv_salary_increase_date);
        pick(2024, 6, 1);
        ApplyDetailAty detail = save(form);
        waitFor(() -> text(detail, R.id.tv_name).equals("调薪申请-陈员工"));
        // The detail shows the amount with two decimals.
        assertEquals("6000.00 年度调薪", row(detail, 5) + " " + row(detail, 6));
        assertEquals(2, count(detail, R.id.mgv_copy));

        ApprovalAty staff = approval("staff1");
        tap(staff.findViewById(R.id.gv_content), 3);
        XApplyAty move = next(staff, XApplyAty.class);
        // The office is filled in without input; waiting for it shows that the applicant's data
        // has loaded.
        waitFor(() -> text(move, R.id.tv_project_transfer_department).equals("行政部"));
        waitFor(() -> {
            click(move, R.id.tv_project_transfer_project);
            return ShadowAlertDialog.getLatestAlertDialog().isShowing();
        });
        choose(0);
        ApplyDetailAty moved = save(move);
        // The detail is complete once it shows six info rows.
        waitFor(() -> count(moved, R.id.mlv_info) == 6);
        assertEquals("行政部 行政专员 滨江商业广场", row(moved, 3) + " " + row(moved, 4) + " " + row(moved, 5));
    }

    /** A 用印 form with a picture and an attachment (an image is refused there); the detail shows both and opens them. */
    @Test
    public void attachments() throws Exception {
        ApprovalAty approval = approval("staff1");
        tap(approval.findViewById(R.id.gv_content), 7);
        XApplyAty form = next(approval, XApplyAty.class);
        waitFor(() -> count(form, R.id.mlv_who) == 2);
        click(form, R.id.tv_seal_date);
        pick(2024, 5, 6);
        click(form, R.id.tv_seal_type);
        choose(3);
        type(form, R.id.et_seal_name, "租赁合同");
        click(form, R.id.tv_seal_what);
        Dialog seals = ShadowDialog.getLatestDialog();
        tap(seals.findViewById(R.id.lv_item), 0);
        tap(seals.findViewById(R.id.lv_item), 2);
        seals.findViewById(R.id.tv_confirm).performClick();
        // The picture goes straight to the form's callback instead of through a picker; afterwards
        // the grid counts 2.
        form.onImageSelectSucceed(Uri.fromFile(file(form, "seal.png")));
        waitFor(() -> count(form, R.id.mgv_seal_img) == 2);
        for (String name : new String[]{"scan.png", "contract.pdf"}) {
            tap(form.findViewById(R.id.mgv_seal_attachment_img), 0);
            // The attachment tile starts an activity for result, and its request is answered with
            // a file URI, as a file picker would answer.
            Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
            shadowOf(form).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file(form, name))));
        }
        // scan.png is refused with this toast and only contract.pdf is kept.
        assertEquals("附件不持支持上传图片，请在图片栏上传", toast());
        waitFor(() -> count(form, R.id.mgv_seal_attachment_img) == 2);
        ApplyDetailAty detail = save(form);
        waitFor(() -> count(detail, R.id.mgv_attachment) == 1);
        // Rows 4 and 6 hold the seal type and the seals chosen at entries 0 and 2, joined by a
        // comma.
        assertEquals("合同类 法人章,公章", row(detail, 4) + " " + row(detail, 6));
        tap(detail.findViewById(R.id.mgv_img), 0);
        assertTrue(next(detail, ImageAty.class).getIntent().getStringExtra("imageUrl").endsWith(".png"));
        tap(detail.findViewById(R.id.mgv_attachment), 0);
        Intent attachment = shadowOf(detail).getNextStartedActivity();
        assertEquals(AttachmentAty.class.getName(), attachment.getComponent().getClassName());
        assertTrue(attachment.getStringExtra("imageUrl").endsWith(".pdf"));
        // AttachmentAty finishes by itself after starting an ACTION_VIEW for the downloaded PDF.
        AttachmentAty reader = start(AttachmentAty.class, attachment);
        waitFor(reader::isFinishing);
        Intent viewer = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertTrue(viewer.getData().getPath().endsWith(".pdf"));
    }

    /** My applications page by ten, filter by status, type and dates, search, and open. */
    @Test
    public void browseApplications() {
        ApprovalAty approval = approval("staff1");
        // done counts the successful stores, so the wait knows when all ten are on the server.
        int[] done = {0};
        OnHttpListener counter = new OnHttpListener() {
            public void onHttpSucceed(HttpResponse response) {
                done[0]++;
            }

            public void onHttpFailure(HttpResponse response) {
            }
        };
        for (int i = 0; i < 10; i++) {
            // Ten applications are stored directly through ApplyApi, without the form, so the list
            // has more rows than one page.
            new ApplyApi().commitRecordApply("U1005", "M7FH", "", "", "", "3", "", "备案" + i, "[]", new ArrayList<>(), new ArrayList<>(), counter);
        }
        waitFor(() -> done[0] == 10);
        click(approval, R.id.tv_mine_approval);
        MineApplyAty mine = next(approval, MineApplyAty.class);
        AdapterView<?> list = mine.findViewById(R.id.lv_content);
        waitFor(() -> list.getCount() == 10);
        mine.onSwipeLoad();
        // The ten added rows plus two stored earlier make 12 after the second page.
        waitFor(() -> list.getCount() == 12);
        // The last row is an older application, found by its process id.
        assertEquals("90003", row(list, 11).getProcInsId());

        click(mine, R.id.tv_select);
        Dialog filter = ShadowDialog.getLatestDialog();
        // Status tile 1 and the third type button narrow the list; both a start and an end date
        // are required.
        tap(filter.findViewById(R.id.mgv_status), 1);
        // The type buttons are measured first, so a label cut by too small a height fails here.
        assertLabelFits(filter.findViewById(R.id.flv_apply), R.id.btn_button);
        ((ViewGroup) filter.findViewById(R.id.flv_apply)).getChildAt(2).findViewById(R.id.btn_button).performClick();
        filter.findViewById(R.id.tv_start_time).performClick();
        pick(2024, 3, 1);
        filter.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择结束时间", toast());
        // A missing end date keeps the filter dialog open.
        assertTrue(filter.isShowing());
        filter.findViewById(R.id.tv_end_time).performClick();
        pick(2024, 3, 31);
        filter.findViewById(R.id.btn_save).performClick();
        waitFor(() -> list.getCount() == 1 && row(list, 0).getTitle().equals("离职申请-陈员工"));

        click(mine, R.id.tv_search);
        // The list narrows only after the cancel click, with the id typed in the field.
        type(mine, R.id.et_search, "90003");
        click(mine, R.id.tv_search_cancel);
        waitFor(() -> list.getCount() == 1 && row(list, 0).getApplyStatus().equals("2"));
        tap(list, 0);
        ApplyDetailAty detail = next(mine, ApplyDetailAty.class);
        waitFor(() -> count(detail, R.id.mlv_who) == 2);
        assertEquals("转正申请-陈员工", text(detail, R.id.tv_name));
    }

    /** Approvers decide in turn from 待我处理 (effect date, opinion to reject); the applicant gets the result. */
    @Test
    public void approveApplication() {
        ApprovalAty approval = approval("admin1");
        // The pending badge reads 1 for admin1; later it reads 2 for leader1.
        waitFor(() -> text(approval, R.id.tv_num).equals("1"));
        ApplyDetailAty detail = todo(approval, 0, "离职申请-陈员工");
        click(detail, R.id.btn_save);
        assertEquals("请选择生效时间", toast());
        // Approval requires an effect date; the next approver's detail shows it zero-padded as
        // 2024-04-30.
        click(detail, R.id.tv_approval_date);
        pick(2024, 4, 30);
        click(detail, R.id.btn_save);
        // Saving opens a confirmation dialog, and its ok button sends the decision.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals("审批成功", toast());
        assertTrue(detail.isFinishing());
        // After approval the application shows status 1 in the handled list, and the copied one
        // shows status 3.
        assertEquals("1", list(approval, R.id.tv_handle, "90001").getApplyStatus());
        assertEquals("3", list(approval, R.id.tv_copy_to, "90004").getApplyStatus());

        ApprovalAty boss = approval("leader1");
        waitFor(() -> text(boss, R.id.tv_num).equals("2"));
        // For leader1 this application is at row 1 of the pending list.
        detail = todo(boss, 1, "离职申请-陈员工");
        assertEquals("2024-04-30", text(detail, R.id.tv_approval_date));
        // btn_cancel needs an opinion before it asks for confirmation.
        click(detail, R.id.btn_cancel);
        assertEquals("请输入审批意见", toast());
        type(detail, R.id.et_approval_opinions, "交接未完成");
        click(detail, R.id.btn_cancel);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals("审批成功", toast());

        MainAty main = relogin("staff1");
        ((RadioGroup) main.findViewById(R.id.rg_menu)).check(R.id.rb_msg);
        AdapterView<?> messages = main.getSupportFragmentManager().findFragmentById(R.id.fgt_content).getView().findViewById(R.id.lv_content);
        // The applicant's first message must be of type 5 before it is opened.
        waitFor(() -> messages.getCount() > 0 && ((MessageBody) messages.getItemAtPosition(0)).getMsgType().equals("5"));
        tap(messages, 0);
        ApplyDetailAty result = next(main, ApplyDetailAty.class);
        waitFor(() -> text(result, R.id.tv_name).equals("离职申请-陈员工"));
        AdapterView<?> steps = result.findViewById(R.id.mlv_who);
        // Step 1 of the approver list carries result 2 after the second approver's decision.
        assertEquals("2", ((ApprovePeopleBody) steps.getItemAtPosition(1)).getApprovalResult());
    }

    /** Logs in as after a log-out (a stored login skips the login screen) and opens ApprovalAty from the work tab. */
    private static ApprovalAty approval(String account) {
        MainAty main = relogin(account);
        // The tile sits in the work tab fragment of the fgt_content container.
        main.getSupportFragmentManager().findFragmentById(R.id.fgt_content).getView().findViewById(R.id.fl_approval).performClick();
        return next(main, ApprovalAty.class);
    }

    private static MainAty relogin(String account) {
        DataStorage.with(XSD.app).put("isLogin", false);
        return login(account);
    }

    /** Opens row `position` of 待我处理 in approval mode and waits for its detail. */
    private static ApplyDetailAty todo(ApprovalAty approval, int position, String title) {
        click(approval, R.id.fl_wait);
        MineApplyAty todo = next(approval, MineApplyAty.class);
        AdapterView<?> list = todo.findViewById(R.id.lv_content);
        waitFor(() -> list.getCount() > position);
        tap(list, position);
        ApplyDetailAty detail = next(todo, ApplyDetailAty.class);
        waitFor(() -> text(detail, R.id.tv_name).equals(title));
        return detail;
    }

    /** The value of a form's or detail's applicant/info row. */
    private static String row(Activity page, int position) {
        return ((LabelValueBody) ((AdapterView<?>) page.findViewById(R.id.mlv_info)).getItemAtPosition(position)).getValue();
    }

    /** Picks the named people in the StaffSelectAty the form asked for and hands them back. */
    private static void staff(XApplyAty form, String... names) {
        // The form's for-result request opens the selection page, and its result intent is handed
        // back with receiveResult.
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        StaffSelectAty select = start(StaffSelectAty.class, asked);
        AdapterView<?> list = select.findViewById(R.id.lv_content);
        // More than five rows means the staff list has loaded.
        waitFor(() -> list.getCount() > 5);
        for (int i = 0; i < list.getCount(); i++) {
            if (Arrays.asList(names).contains(((StaffBody) list.getItemAtPosition(i)).getStaffName())) tap(list, i);
        }
        click(select, R.id.btn_ok);
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, shadowOf(select).getResultIntent());
    }

    private static File file(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), "storage/" + name);
        file.getParentFile().mkdirs();
        // The file's bytes start with "%PDF " followed by the name, so only the extension differs
        // between the files.
        Files.write(file.toPath(), ("%PDF " + name).getBytes());
        return file;
    }

    /** Picks an entry of the open ItemSelector. */
    static void choose(int position) {
        // It waits for a showing dialog, because some selectors open only after data arrives.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens one of ApprovalAty's lists and returns the given application's row. */
    private static MineApplyBody list(ApprovalAty approval, int link, String procInsId) {
        click(approval, link);
        AdapterView<?> list = next(approval, MineApplyAty.class).findViewById(R.id.lv_content);
        MineApplyBody[] found = {null};
        waitFor(() -> {
            // The rows are scanned again on each poll because the list fills asynchronously; a row
            // matches by process id.
            for (int i = 0; i < list.getCount(); i++) if (row(list, i).getProcInsId().equals(procInsId)) found[0] = row(list, i);
            return found[0] != null;
        });
        return found[0];
    }

    /** Saves the form and returns the detail it opens. */
    private static ApplyDetailAty save(XApplyAty form) {
        // Clearing the old toast makes toast wait for this save's answer.
        ShadowToast.reset();
        click(form, R.id.btn_save);
        assertEquals("提交成功", toast());
        return next(form, ApplyDetailAty.class);
    }

    private static MineApplyBody row(AdapterView<?> list, int position) {
        return (MineApplyBody) list.getItemAtPosition(position);
    }

    private static int count(Activity page, int id) {
        AdapterView<?> list = page.findViewById(id);
        // The count is 0 while the view is absent or has no adapter, so waits can poll before a
        // list appears.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Taps a row: its button, picture or head (where some adapters bind the click) and the row itself. */
    private static void tap(View view, int position) {
        AdapterView<?> list = (AdapterView<?>) view;
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        // Unwrapping the header adapter makes position index the data rows.
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        // getView builds a fresh row, so its click listeners are the ones the adapter binds there,
        // and the clicks reach them.
        View row = adapter.getView(position, null, list);
        for (int id : new int[]{R.id.btn_button, R.id.iv_img, R.id.iv_head}) {
            if (row.findViewById(id) != null) row.findViewById(id).performClick();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the wheels of the open DateSelector (year, month, day[, hour, minute | half-day]) and confirms. */
    static void pick(int... values) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup row = (ViewGroup) shadowOf(dialog).getView();
        // The wheels are the dialog view's children in order; each value is set directly, and the
        // button then confirms it.
        for (int i = 0; i < values.length; i++) ((NumberPicker) row.getChildAt(i)).setValue(values[i]);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

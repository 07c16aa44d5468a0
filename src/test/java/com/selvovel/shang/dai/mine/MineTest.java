/*
 * Robolectric tests of the "mine" tab and the pages it opens: profile, password change, address
 * book, company rules, rankings, targets and logout. Each test logs in a seeded account, opens a
 * page from MineFgt, and reads views once waitFor sees the server's answer. Pickers are answered
 * by hand: pickProject plays the project picker's result back into the page, and pickMonth sets
 * the date dialog's wheels. Target tabs are found by their "position" argument, ranking pages by
 * fragment class.
 */
package com.selvovel.shang.dai.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.utils.DataStorage;
import com.flyco.tablayout.CommonTabLayout;
import com.selvovel.shang.dai.AppTestBase;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.app.XSD;
import com.selvovel.shang.dai.index.ProjectSelectAty;
import com.selvovel.shang.dai.main.LoginAty;
import com.selvovel.shang.dai.main.MainAty;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "mine" tab. */
public class MineTest extends AppTestBase {

    /** The mine tab and the personal info page show the logged-in user's record. */
    @Test
    public void profile() {
        MainAty main = login("ops1");
        View v = mineTab(main).getView();
        // Wait until both the name and the position are filled before reading any field.
        waitFor(() -> txt(v, R.id.tvMineName).length() > 0 && txt(v, R.id.tvMinePost).length() > 0);
        assertEquals("NO：U1002", txt(v, R.id.tvMineCode));
        assertEquals("运营部", txt(v, R.id.tvMineDepartment));
        assertEquals("运营经理", txt(v, R.id.tvMinePost));
        // Formats the same instant with the same pattern and the default time zone, so the
        // expected text follows the machine running the test.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date(1560128400000L)) + "入职", txt(v, R.id.tvMineDate));
        v.findViewById(R.id.ivMineIcon).performClick();
        PersonalInfoAty info = next(main, PersonalInfoAty.class);
        waitFor(() -> text(info, R.id.tvUserName).length() > 0);
        // Joins the six fields with single spaces so one comparison covers them all.
        assertEquals("王运营 13800000002 ops1@example.com 上海市浦东新区世纪大道100号 汉族 已婚", String.join(" ", text(info, R.id.tvUserName),
                text(info, R.id.tvUserMobile), text(info, R.id.tvUserEmail), text(info, R.id.tvUserAddress),
                text(info, R.id.tvUserCelebrities), text(info, R.id.tvUserMarriage)));
    }

    /** A wrong old password or differing new ones are refused; on success only the new password logs in. */
    @Test
    public void changePassword() {
        MainAty main = login("sales1");
        ModifyPasswordAty page = passwordPage(main);
        // The old password is right here, so only the differing confirmation can cause the
        // refusal.
        assertEquals("确认密码需与新密码一致", save(page, "a1234567", "abc12345", "abc12346"));
        // The new passwords match, so the wrong old one is the reason for the refusal.
        assertEquals("原密码错误", save(page, "b1234567", "abc12345", "abc12345"));
        assertEquals("密码修改成功，请重新登录", save(page, "a1234567", "abc12345", "abc12345"));
        // Success finishes both the password page and MainAty.
        assertTrue(page.isFinishing() && main.isFinishing());
        // The login screen is started from the password page.
        LoginAty login = next(page, LoginAty.class);
        type(login, R.id.et_account, "sales1");
        type(login, R.id.et_pwd, "a1234567");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        click(login, R.id.btn_login);
        // The previous password no longer logs in.
        assertEquals("账号或密码错误", toast());
        type(login, R.id.et_pwd, "abc12345");
        click(login, R.id.btn_login);
        // A successful login finishes the login screen and starts MainAty.
        waitFor(login::isFinishing);
        next(login, MainAty.class);
    }

    /** The password rule: 8-20 letters and digits, both present; the app refuses others before any call. */
    @Test
    public void passwordRule() {
        ModifyPasswordAty page = passwordPage(login("sales1"));
        // Each value breaks one part of the rule: seven characters, letters only, digits only,
        // twenty-one characters, and a character that is neither a letter nor a digit.
        for (String bad : new String[]{"abc1234", "abcdefgh", "12345678", "abcdefghij12345678901", "abc_12345"}) {
            // The bad value is the assertion message, so a failure names it.
            assertEquals(bad, "请输入8-20位数字与字母的组合", save(page, "a1234567", bad, bad));
        }
        // The longest allowed one passes the app and reaches the server, which checks the old password.
        assertEquals("原密码错误", save(page, "x1234567", "abcdefghij1234567890", "abcdefghij1234567890"));
    }

    /** The address book lists the company's people, searched by name, position or phone; a row dials. */
    @Test
    public void addressBook() {
        MainAty main = login("sales1");
        mineTab(main).getView().findViewById(R.id.tvMineContactPerson).performClick();
        AddressBookAty book = next(main, AddressBookAty.class);
        ListView lv = book.findViewById(R.id.lv_book);
        // sales1 sees six people before any search.
        waitFor(() -> lv.getAdapter().getCount() == 6);
        // Each pair is a search term and the single name expected: by position, by phone number
        // and by part of a name.
        String[][] searches = {{"运营经理", "王运营"}, {"13800000004", "赵行政"}, {"张", "张销售"}};
        for (String[] s : searches) {
            type(book, R.id.et_search, s[0]);
            click(book, R.id.tv_search);
            // The filtered list loads later, so wait for exactly one row with the expected name.
            waitFor(() -> lv.getAdapter().getCount() == 1 && txt(row(lv, 0), R.id.tv_name).equals(s[1]));
        }
        // Clicking the one row left from the name search asks before dialling that row's number.
        row(lv, 0).performClick();
        AlertDialog dial = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("拨打13800000003号码?", shadowOf(dial).getMessage().toString());
        dial.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the queued call start run before it is read.
        waitFor(() -> true);
        Intent call = shadowOf(book).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000003", call.getDataString());
        // Emptying the field alone, without the search button, brings back all six.
        type(book, R.id.et_search, "");
        waitFor(() -> lv.getAdapter().getCount() == 6);
    }

    /** The company rules, newest first, and one rule's page with its picture from the server. */
    @Test
    public void rules() {
        MainAty main = login("staff1");
        mineTab(main).getView().findViewById(R.id.tvMineSystem).performClick();
        CompanyInstitutionAty rules = next(main, CompanyInstitutionAty.class);
        ListView lv = rules.findViewById(R.id.lv_content);
        waitFor(() -> lv.getAdapter().getCount() == 3);
        // Newest first, so the last row holds the oldest rule.
        assertEquals("保密制度", txt(row(lv, 2), R.id.tv_title));
        View first = row(lv, 0);
        assertEquals("费用报销制度", txt(first, R.id.tv_title));
        assertTrue(txt(first, R.id.tv_content).startsWith("报销须附发票原件照片"));
        first.performClick();
        CompanyInstitutionDetailAty detail = next(rules, CompanyInstitutionDetailAty.class);
        assertEquals("费用报销制度", text(detail, R.id.tvTitle));
        // The info line is the department and the publication time joined by two spaces.
        assertEquals("财务部  发布于：2024-02-20 10:30", text(detail, R.id.tvSystemInfo));
        WebView web = detail.findViewById(R.id.web_content);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The picture's relative path is prefixed with Constants.IMAGE_URL in the HTML given to
        // the web view.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<img src=\"" + Constants.IMAGE_URL + "/file/banner1.png\""));
    }

    /** The top three of each ranking; the task page's project picker changes the gauge's figures. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // RankPcr's 9 corner radii break the legacy graphics' path
    public void ranking() {
        MainAty main = login("sales1");
        mineTab(main).getView().findViewById(R.id.tvMineRanking).performClick();
        RankingAty rank = next(main, RankingAty.class);
        // Finds the ranking page by class among the activity's fragments.
        View merchants = fragment(rank, RankingMerchantsFgt.class).getView();
        waitFor(() -> txt(merchants, R.id.tvRankingThirdPersonnel).length() > 0);
        // Only first place shows a position in parentheses. Each info line is a project name, a
        // line break and a percentage.
        assertEquals("李招商 (招商经理) 滨江商业广场\n95.00% | 李招商 科创园写字楼\n70.00% | 陈员工 滨江商业广场\n60.00%", podium(merchants));
        click(rank, R.id.tvRankingSales);
        View sales = fragment(rank, RankingSalesFgt.class).getView();
        assertEquals("周总 (总经理) 翡翠湾花园\n100.00% | 张销售 翡翠湾花园\n90.00% | 张销售 城南新天地\n75.00%", podium(sales));

        click(rank, R.id.tvRankingTask);
        View task = fragment(rank, RankingTaskFgt.class).getView();
        waitFor(() -> txt(task, R.id.tv_target).equals("目标任务：7460000.00元"));
        assertEquals("实际完成：6204000.00元", txt(task, R.id.tv_finish));
        // Tapping the project name asks for a picker result, which pickProject answers.
        task.findViewById(R.id.tv_project_name).performClick();
        pickProject(rank, "城南新天地");
        // The new project's figures replace the first ones only after the picked result is
        // handled, so wait for them.
        waitFor(() -> txt(task, R.id.tv_target).equals("目标任务：2200000.00元"));
        assertEquals("城南新天地", txt(task, R.id.tv_project_name));
        assertEquals("实际完成：1400000.00元", txt(task, R.id.tv_finish));
    }

    /** A leader's targets by project (picked from "my projects") and, by the month picked, personal and department. */
    @Test
    public void targets() {
        MainAty main = login("leader1");
        mineTab(main).getView().findViewById(R.id.tvMineAims).performClick();
        TargetAty aty = next(main, TargetAty.class);
        // A leader gets three target tabs, while sales1 gets two, as departmentTarget shows.
        assertEquals(3, ((CommonTabLayout) aty.findViewById(R.id.commonLayout)).getChildCount());
        View project = target(aty, 0);
        // 3440000 / 3600000 = 95.555…%, shown to two places as 95.56.
        waitFor(() -> txt(project, R.id.tvPercentage).equals("95.56"));
        assertEquals("翡翠湾花园", txt(project, R.id.tvDate));
        assertEquals("目标任务：3600000.00元\n实际完成：3440000.00元", txt(project, R.id.tvInfo));
        project.findViewById(R.id.tvDate).performClick();
        pickProject(aty, "城南新天地");
        // Likewise 1400000 / 2200000 = 63.636…%, shown as 63.64.
        waitFor(() -> txt(project, R.id.tvPercentage).equals("63.64"));
        assertEquals("目标任务：2200000.00元\n实际完成：1400000.00元", txt(project, R.id.tvInfo));

        View personal = target(aty, 1);
        // Before a month is picked, the personal tab shows zero amounts without decimals.
        waitFor(() -> txt(personal, R.id.tvInfo).equals("目标任务：0元\n实际完成：0元"));
        pickMonth(personal, 2024, 3);
        // 1400000 / 1500000 = 93.33%.
        waitFor(() -> txt(personal, R.id.tvPercentage).equals("93.33"));
        assertEquals("目标任务：1500000.00元\n实际完成：1400000.00元", txt(personal, R.id.tvInfo));
        View department = target(aty, 2);
        waitFor(() -> !txt(department, R.id.tvInfo).isEmpty()); // its own month first, so that answer cannot land after the picked one
        pickMonth(department, 2024, 2);
        waitFor(() -> txt(department, R.id.tvPercentage).equals("73.33"));
        // Month values are 1-based: picking 2 shows the second month.
        assertEquals("2024-02", txt(department, R.id.tvDate));
    }

    /** The department target sums the leader's office; only leaders get that tab. */
    @Test
    public void departmentTarget() {
        TargetAty admin = targetsOf("admin1");
        View department = target(admin, 2);
        waitFor(() -> !txt(department, R.id.tvInfo).isEmpty()); // its own month first, so that answer cannot land after the picked one
        pickMonth(department, 2024, 3);
        // 70000 / 100000 gives 70.00.
        waitFor(() -> txt(department, R.id.tvPercentage).equals("70.00"));
        assertEquals("目标任务：100000.00元\n实际完成：70000.00元", txt(department, R.id.tvInfo));
        View personal = target(admin, 1);
        waitFor(() -> !txt(personal, R.id.tvInfo).isEmpty());
        pickMonth(personal, 2024, 3);
        // A month with no personal target shows a plain "0" percentage.
        waitFor(() -> txt(personal, R.id.tvDate).equals("2024-03") && txt(personal, R.id.tvPercentage).equals("0"));
        // Logs out before a second account logs in.
        DataStorage.with(XSD.app).put("isLogin", false);
        assertEquals(2, ((CommonTabLayout) targetsOf("sales1").findViewById(R.id.commonLayout)).getChildCount());
    }

    /** Logging out after the confirmation opens the login screen, and a new start stays there. */
    @Test
    public void logOut() {
        MainAty main = login("sales1");
        mineTab(main).getView().findViewById(R.id.tvMineModifyLoginOut).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确认要退出当前账号吗？", ((TextView) confirm.findViewById(R.id.tv_msg)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();
        // Confirming finishes MainAty and starts the login screen.
        assertTrue(main.isFinishing());
        next(main, LoginAty.class);
        // The default is true, so this passes only if logout stored false.
        assertFalse(DataStorage.with(XSD.app).getBoolean("isLogin", true));
        assertFalse(start(LoginAty.class).isFinishing());
    }

    /**
     * Selects the mine tab and waits for the fragment transaction to land before returning
     * MineFgt.
     */
    private static MineFgt mineTab(MainAty main) {
        ((RadioGroup) main.findViewById(R.id.rg_menu)).check(R.id.rb_mine);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fgt_content) instanceof MineFgt);
        return (MineFgt) main.getSupportFragmentManager().findFragmentById(R.id.fgt_content);
    }

    private static ModifyPasswordAty passwordPage(MainAty main) {
        mineTab(main).getView().findViewById(R.id.tvMineModifyPassword).performClick();
        return next(main, ModifyPasswordAty.class);
    }

    /**
     * Fills the three fields, taps save and returns the toast, whether it is a refusal or a
     * success.
     */
    private static String save(ModifyPasswordAty page, String old, String pwd, String again) {
        type(page, R.id.evOldPassword, old);
        type(page, R.id.evNewPassword, pwd);
        type(page, R.id.evNewAgainPassword, again);
        click(page, R.id.btn_save);
        return toast();
    }

    /**
     * Used where the set of target tabs depends on the account.
     */
    private static TargetAty targetsOf(String account) {
        MainAty main = login(account);
        mineTab(main).getView().findViewById(R.id.tvMineAims).performClick();
        return next(main, TargetAty.class);
    }

    /**
     * Throws ClassCastException or NullPointerException if the id is not a TextView under root.
     */
    private static String txt(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Builds a new row view on each call, with no view to reuse.
     */
    private static View row(ListView lv, int position) {
        return lv.getAdapter().getView(position, null, lv);
    }

    /**
     * Returns the first fragment of the class, failing the test if there is none.
     */
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Target tabs are told apart by the "position" argument each fragment carries, not by their
     * order in the manager.
     */
    private static View target(TargetAty aty, int position) {
        for (Fragment f : aty.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("position") == position) return f.getView();
        }
        throw new AssertionError("no tab " + position);
    }

    /** "first (position) info | second info | third info" of a ranking page. */
    private static String podium(View v) {
        return txt(v, R.id.tvRankingFirstPersonnel) + " " + txt(v, R.id.tvRankingFirstPersonnelPosition) + " " + txt(v, R.id.tvRankingFirstInfo)
                + " | " + txt(v, R.id.tvRankingSecondPersonnel) + " " + txt(v, R.id.tvRankingSecondInfo)
                + " | " + txt(v, R.id.tvRankingThirdPersonnel) + " " + txt(v, R.id.tvRankingThirdInfo);
    }

    /** Opens the project picker the page asked for, taps the named project and hands the result back. */
    private static void pickProject(Activity page, String name) {
        // The page has already asked for a result; the picker is started from that intent, and its
        // result is handed back to the page.
        Intent asked = shadowOf(page).getNextStartedActivityForResult().intent;
        ProjectSelectAty picker = start(ProjectSelectAty.class, asked);
        ListView lv = picker.findViewById(R.id.lv_content);
        waitFor(() -> lv.getAdapter().getCount() > 0);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = row(lv, i);
            if (txt(row, R.id.tv_name).equals(name)) {
                row.performClick();
                // The picker's result intent is set by the row click, so it is read only after the
                // click.
                shadowOf(page).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
                return;
            }
        }
        // Fails the test when no row has that exact name.
        throw new AssertionError("no project " + name);
    }

    /** Taps the page's month field and picks the month in the date dialog. */
    private static void pickMonth(View page, int year, int month) {
        page.findViewById(R.id.tvDate).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        // In layout order, the first wheel holds the year and the second the month, whose values
        // are 1-based.
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first walk that collects NumberPickers in layout order, the order pickMonth relies on.
     */
    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}

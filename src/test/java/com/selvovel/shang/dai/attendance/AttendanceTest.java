package com.selvovel.shang.dai.attendance;

import android.Manifest;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.GridView;
import android.widget.TextView;

import com.android.net.HttpResponse;
import com.android.utils.DataStorage;
import com.selvovel.shang.dai.AppTestBase;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.api.AttendanceApi;
import com.selvovel.shang.dai.app.XSD;
import com.selvovel.shang.dai.main.MainAty;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Clocking on and off, the month calendar, and the rules they rest on (rule 09:00-18:00, 10 minutes' grace). */
public class AttendanceTest extends AppTestBase {
    private static final String ADDRESS = "上海市黄浦区人民大道200号";
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Clocking on at 10:00 gives the success dialog, then the punch shows late, with the location's address. */
    @Test
    public void clockOn() {
        clockAt(10, 0, 0);
        AttendanceAty aty = open(true);
        assertEquals("上班打卡", text(aty, R.id.tv_operation_type));
        click(aty, R.id.ll_btn);
        assertEquals("上班打卡成功 10:00", success());
        waitFor(() -> text(aty, R.id.tv_top_status).equals("迟到"));
        assertEquals("打卡时间10:00", text(aty, R.id.tv_top_time));
        assertEquals(ADDRESS, text(aty, R.id.tv_top_address));
    }

    /** The month calendar and the new-phone confirm: two off punches at 18:05 (on time: the grace is for coming in), the second from another phone after the confirm. */
    @Test
    public void monthCalendar() {
        clockAt(18, 5, 0);
        AttendanceAty aty = open(true);
        click(aty, R.id.ll_btn);
        assertEquals("下班打卡成功 18:05", success());
        waitFor(() -> text(aty, R.id.tv_below_status).equals("正常"));
        ShadowBuild.setDevice("another");
        click(aty, R.id.ll_btn);
        assertEquals("是否使用新手机打卡？", dialogText(R.id.tv_msg));
        dialog(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        assertEquals("下班打卡成功 18:05", success());

        click(aty, R.id.tv_month_calender);
        MonthCalendarAty month = next(aty, MonthCalendarAty.class);
        waitFor(() -> text(month, R.id.tv_device).equals("本月非本机打卡次数：1 次"));
        assertEquals("本月迟到次数：0 次", text(month, R.id.tv_late));
        assertEquals("今日打卡2次", text(month, R.id.tv_day_num));
        assertEquals("正常 非本机打卡", chips(month, R.id.ll_below_status));
        assertEquals("未打卡", chips(month, R.id.ll_top_status));
    }

    /** Late after 09:10 and early before 18:00, to the minute; a day picked, then a day of the late grid. */
    @Test
    public void lateAndEarlyByRuleTimes() {
        clockAt(10, 0, 0);
        AttendanceAty aty = open(true);
        click(aty, R.id.tv_month_calender);
        MonthCalendarAty month = next(aty, MonthCalendarAty.class);
        waitFor(() -> !text(month, R.id.tv_late).isEmpty()); // today's answer first, so it cannot land after the picked day's
        String ym = new SimpleDateFormat("yyyy-MM").format(new Date());
        int[] answers = {0};
        HttpResponseCounter counter = new HttpResponseCounter(answers);
        AttendanceApi api = new AttendanceApi();
        api.clickAttendance("1", ym + "-01 09:10:59", ADDRESS, "P", counter);
        api.clickAttendance("2", ym + "-01 17:59:59", ADDRESS, "P", counter);
        api.clickAttendance("1", ym + "-02 09:11:00", ADDRESS, "P", counter);
        api.clickAttendance("2", ym + "-02 18:00:00", ADDRESS, "P", counter);
        waitFor(() -> answers[0] == 4);

        click(month, R.id.tv_date);
        android.app.AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) ((ViewGroup) shadowOf(picker).getView()).getChildAt(2)).setValue(1);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(month, R.id.tv_late).equals("本月迟到次数：1 次"));
        assertEquals("本月早退次数：1 次", text(month, R.id.tv_early));
        waitFor(() -> text(month, R.id.tv_date).equals(ym.replace("-", ".") + ".01")
                && chips(month, R.id.ll_below_status).equals("早退"));
        assertEquals("正常", chips(month, R.id.ll_top_status));

        GridView late = month.findViewById(R.id.mgv_late);
        TextView day = late.getAdapter().getView(0, null, late).findViewById(R.id.tv_day);
        assertEquals("2", day.getText().toString());
        day.performClick();
        waitFor(() -> chips(month, R.id.ll_top_status).equals("迟到"));
        assertEquals("正常", chips(month, R.id.ll_below_status));
    }

    /** Clocking off before 18:00 asks first; going on punches and shows early leave. */
    @Test
    public void earlyLeaveConfirm() {
        clockAt(15, 0, 0);
        AttendanceAty aty = open(true);
        assertEquals("下班打卡", text(aty, R.id.tv_operation_type));
        click(aty, R.id.ll_btn);
        assertEquals("未到打卡时间", dialogText(R.id.tv_msg));
        dialog(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        assertEquals("下班打卡成功 15:00", success());
        waitFor(() -> text(aty, R.id.tv_below_status).equals("早退"));
    }

    /** Without a location fix there is no punch. */
    @Test
    public void missingAddress() {
        clockAt(10, 0, 0);
        AttendanceAty aty = open(false);
        click(aty, R.id.ll_btn);
        assertEquals("定位获取失败", toast());
    }

    /** Between 12:00 and 12:01 neither punch is open. */
    @Test
    public void timeWindow() {
        clockAt(12, 0, 5);
        AttendanceAty aty = open(true);
        click(aty, R.id.ll_btn);
        assertEquals("该时段不能打卡", toast());
    }

    /** Sets the default time zone so that the local clock reads h:m:s now. */
    private static void clockAt(int h, int m, int s) {
        long day = 86_400_000L;
        long off = Math.floorMod(((h * 60L + m) * 60 + s) * 1000 - System.currentTimeMillis() + day / 2, day) - day / 2;
        long minutes = Math.abs(Math.round(off / 60000.0));
        String id = String.format("GMT%s%02d:%02d", off < 0 ? "-" : "+", minutes / 60, minutes % 60);
        TimeZone.setDefault(new SimpleTimeZone((int) off, id));
    }

    /** Logs staff1 in (the location stand-in reporting when allowed) and opens 考勤打卡 from the work tab. */
    private static AttendanceAty open(boolean located) {
        if (located) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        MainAty main = login("staff1");
        if (located) waitFor(() -> !DataStorage.with(XSD.app).getString("address", "").isEmpty());
        main.getSupportFragmentManager().findFragmentById(R.id.fgt_content).getView().findViewById(R.id.tv_attendance).performClick();
        AttendanceAty aty = next(main, AttendanceAty.class);
        waitFor(() -> text(aty, R.id.tv_below_time_hint).equals("下班时间 18:00") && !text(aty, R.id.tv_count_time).isEmpty());
        return aty;
    }

    /** The newest shown dialog that holds the view. */
    private static Dialog dialog(int id) {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    private static String dialogText(int id) {
        Dialog d = dialog(id);
        return d == null ? "" : ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Waits for the punch's success dialog, closes it and returns what it said. */
    private static String success() {
        waitFor(() -> dialog(R.id.tv_ok) != null);
        Dialog d = dialog(R.id.tv_ok);
        String said = dialogText(R.id.tv_type) + " " + dialogText(R.id.tv_time);
        d.findViewById(R.id.tv_ok).performClick();
        return said;
    }

    /** The status chips of a punch row, space-separated. */
    private static String chips(MonthCalendarAty month, int rowId) {
        ViewGroup row = month.findViewById(rowId);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            out.append(i == 0 ? "" : " ").append(((TextView) ((ViewGroup) row.getChildAt(i)).getChildAt(0)).getText());
        }
        return out.toString();
    }

    /** Counts the answers to punches posted straight through the app's AttendanceApi. */
    private static final class HttpResponseCounter implements com.android.net.OnHttpListener {
        private final int[] answers;

        HttpResponseCounter(int[] answers) {
            this.answers = answers;
        }

        @Override
        public void onHttpSucceed(HttpResponse response) {
            answers[0]++;
        }

        @Override
        public void onHttpFailure(HttpResponse response) {
        }
    }
}

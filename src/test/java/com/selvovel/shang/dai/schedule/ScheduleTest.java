/*
 * Drives the schedule screens end to end under Robolectric: each test calls open to log in and
 * reach the schedule page, adds schedules through the add page, then calls back so the schedule
 * page runs its pause and resume again, and waits with waitFor until the day list and calendar
 * show the expected state. The helpers read what is on screen. rows builds the titles from the
 * list adapter's views. days measures, lays out and draws the calendar, then reads its private
 * coordinates list by reflection. tap sends a down and up touch at a cell. The page field ties
 * open to back, so back only works after open.
 */
package com.selvovel.shang.dai.schedule;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.selvovel.shang.dai.AppTestBase;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.main.MainAty;
import com.selvovel.shang.dai.widget.ScheduleData;
import com.selvovel.shang.dai.widget.ScheduleView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The month of schedules, adding and editing one, completing and deleting one. */
public class ScheduleTest extends AppTestBase {
    /**
     * Captured once per test instance, so today, otherDay and the day-of-month lookups all refer
     * to the same moment.
     */
    private final Calendar now = Calendar.getInstance();
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(now.getTime());
    /**
     * Gives 1, or 2 when today is the 1st, so it is always a different day of the current month.
     */
    private final int otherDay = now.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
    /**
     * Set by open and used by back; every test calls open first.
     */
    private ActivityController<ScheduleAty> page;

    /** Days marked by their schedules, a tapped day's list, and another month from the picker. */
    @Test
    public void monthAndDay() {
        ScheduleAty aty = open();
        add(aty, "周会", today + " 09:00", today + " 10:00");
        // substring(0, 8) keeps the "yyyy-MM-" prefix, and "0" + otherDay makes the day "01" or
        // "02", matching the picker's text form.
        add(aty, "写周报", today.substring(0, 8) + "0" + otherDay + " 14:00", today.substring(0, 8) + "0" + otherDay + " 15:00");
        back();
        // Today's list must hold only 周会, since the other schedule belongs to otherDay, and
        // today's cell must carry a mark.
        waitFor(() -> rows(aty).equals("周会") && days(aty).get(now.get(Calendar.DAY_OF_MONTH)).isExist());
        assertFalse(days(aty).get(now.get(Calendar.DAY_OF_MONTH)).isCompleted());
        // Day 28, or 27 when today is the 28th, is a day with no schedule; both exist in every
        // month and never equal otherDay.
        assertFalse(days(aty).get(now.get(Calendar.DAY_OF_MONTH) == 28 ? 27 : 28).isExist());

        tap(aty, otherDay);
        waitFor(() -> rows(aty).equals("写周报"));

        click(aty, R.id.tv_date);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Child 1 of the picker's view is taken as the month wheel.
        NumberPicker month = (NumberPicker) ((ViewGroup) shadowOf(picker).getView()).getChildAt(1);
        // Wraps around the year: a value of 12 gives 12 % 12 + 1 = 1, and 5 gives 6.
        int next = month.getValue() % 12 + 1;
        month.setValue(next);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted to the main thread before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        // For example, next = 3 must leave the label ending in "年03月".
        assertTrue(text(aty, R.id.tv_date).endsWith(String.format("年%02d月", next)));
        // Both schedules lie in the current month, so the other month shows an empty list and,
        // once drawn, no marked cell.
        assertEquals("", rows(aty));
        waitFor(() -> days(aty).values().stream().noneMatch(ScheduleData::isExist));
    }

    /** The hints as messages, end before start refused, then a schedule added and edited shows on its day. */
    @Test
    public void addAndEdit() {
        ScheduleAty aty = open();
        click(aty, R.id.iv_add_schedule);
        ScheduleAddAty add = next(aty, ScheduleAddAty.class);
        // Saving with no title and then with no start time shows the two hints in that order.
        click(add, R.id.btn_save);
        assertEquals("请输入日程标题", toast());
        type(add, R.id.et_title, "客户拜访");
        click(add, R.id.btn_save);
        assertEquals("请选择开始时间", toast());
        // pickTime changes only the hour and minute wheels, and the test expects the date part to
        // stay today.
        pickTime(add, R.id.tv_start_date_time, 9, 30);
        assertEquals(today + " 09:30", text(add, R.id.tv_start_date_time));
        // An end of 09:00 before the 09:30 start is refused, and the end field is left empty.
        pickTime(add, R.id.tv_end_date_time, 9, 0);
        assertEquals("结束时间需大于开始时间", toast());
        assertEquals("", text(add, R.id.tv_end_date_time));
        pickTime(add, R.id.tv_end_date_time, 11, 0);
        // The important option shows as "重要" in the row's type label.
        add.findViewById(R.id.rb_import).performClick();
        type(add, R.id.et_content, "带合同");
        click(add, R.id.btn_save);
        waitFor(add::isFinishing);
        assertEquals("添加成功", toast());
        back();
        waitFor(() -> rows(aty).equals("客户拜访"));
        View row = row(aty, 0);
        assertEquals("重要", ((TextView) row.findViewById(R.id.sb_type)).getText().toString());
        assertLabelFits(row, R.id.sb_type);
        // The row's content is the start time, two tabs, then the schedule's content.
        assertEquals("09:30\t\t带合同", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());

        row.performClick();
        ScheduleDetailAty detail = next(aty, ScheduleDetailAty.class);
        click(detail, R.id.tv_edit);
        // The edit page opens from the detail page with the saved title already filled in.
        ScheduleAddAty edit = next(detail, ScheduleAddAty.class);
        assertEquals("客户拜访", text(edit, R.id.et_title));
        type(edit, R.id.et_title, "客户回访");
        click(edit, R.id.btn_save);
        waitFor(edit::isFinishing);
        assertEquals("编辑成功", toast());
        back();
        waitFor(() -> rows(aty).equals("客户回访"));
    }

    /** Completing after the confirm greys the detail and marks the day done; deleting empties the day. */
    @Test
    public void completeAndDelete() {
        ScheduleAty aty = open();
        add(aty, "周会", today + " 09:00", today + " 10:00");
        back();
        waitFor(() -> rows(aty).equals("周会"));
        row(aty, 0).performClick();
        ScheduleDetailAty detail = next(aty, ScheduleDetailAty.class);
        assertEquals("周会", text(detail, R.id.tv_name));

        click(detail, R.id.iv_mark_end);
        confirm("确定该日程已经完成了吗？");
        // The completion message can come after the confirm returns, so the test waits for it
        // rather than reading it once.
        waitFor(() -> "日程已完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        waitFor(() -> !detail.findViewById(R.id.tv_edit).isEnabled() && !detail.findViewById(R.id.iv_mark_end).isEnabled());
        back();
        waitFor(() -> days(aty).get(now.get(Calendar.DAY_OF_MONTH)).isCompleted());

        // The same detail page is used again, since completing did not finish it and back only
        // touches the schedule page.
        click(detail, R.id.tv_delete);
        confirm("是否确认删除该日程?");
        waitFor(detail::isFinishing);
        assertEquals("删除成功", toast());
        back();
        // Deleting the day's only schedule clears both the list and today's mark.
        waitFor(() -> rows(aty).isEmpty() && !days(aty).get(now.get(Calendar.DAY_OF_MONTH)).isExist());
    }

    /** Logs staff1 in and opens 个人日程 from the work tab. */
    private ScheduleAty open() {
        MainAty main = login("staff1");
        // Clicks 个人日程 in the fragment shown in fgt_content; Robolectric only records the started
        // intent.
        main.getSupportFragmentManager().findFragmentById(R.id.fgt_content).getView().findViewById(R.id.tv_schedule).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Builds the schedule page from that recorded intent and runs it through setup.
        page = Robolectric.buildActivity(ScheduleAty.class, intent).setup();
        ScheduleAty aty = page.get();
        // The calendar has day cells only after the page has loaded its month.
        waitFor(() -> !days(aty).isEmpty());
        return aty;
    }

    /** Comes back to the schedule page, as after closing the page opened from it. */
    private void back() {
        // Pausing and resuming reruns whatever ScheduleAty does on resume, as when a page opened
        // from it closes.
        page.pause().resume();
    }

    /** Adds a schedule through 添加日程 with times as its pickers write them. */
    private static void add(ScheduleAty aty, String title, String start, String end) {
        click(aty, R.id.iv_add_schedule);
        ScheduleAddAty add = next(aty, ScheduleAddAty.class);
        type(add, R.id.et_title, title);
        // Writes the times straight into the fields in "yyyy-MM-dd HH:mm" form instead of opening
        // the pickers.
        type(add, R.id.tv_start_date_time, start);
        type(add, R.id.tv_end_date_time, end);
        click(add, R.id.btn_save);
        waitFor(add::isFinishing);
        // Clears the add page's message so a later toast() call sees only the test's own.
        ShadowToast.reset();
    }

    /** Picks today at h:m with the date-time picker of the field. */
    private static void pickTime(ScheduleAddAty add, int field, int h, int m) {
        // Resets first so any message read next comes from this pick.
        ShadowToast.reset();
        click(add, field);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Child 3 is taken as the hour wheel and child 4 as the minute wheel; the other wheels are
        // left as the dialog opens them.
        ViewGroup wheels = (ViewGroup) shadowOf(picker).getView();
        ((NumberPicker) wheels.getChildAt(3)).setValue(h);
        ((NumberPicker) wheels.getChildAt(4)).setValue(m);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers 确定 in the message dialog that says msg. */
    private static void confirm(String msg) {
        ShadowToast.reset();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the newest dialog back, so the latest showing dialog whose tv_msg equals
        // msg gets the click; with no match it fails with the message text.
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView said = shown.get(i).findViewById(R.id.tv_msg);
            if (shown.get(i).isShowing() && said != null && said.getText().toString().equals(msg)) {
                shown.get(i).findViewById(R.id.tv_confirm).performClick();
                return;
            }
        }
        throw new AssertionError("no dialog " + msg);
    }

    /** The titles of the day's list, comma-separated. */
    private static String rows(ScheduleAty aty) {
        ListView list = aty.findViewById(R.id.mlv_content);
        StringBuilder out = new StringBuilder();
        // With an empty adapter the loop never runs and the result is "".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(i == 0 ? "" : ",").append(((TextView) row(aty, i).findViewById(R.id.tv_name)).getText());
        }
        return out.toString();
    }

    private static View row(ScheduleAty aty, int position) {
        ListView list = aty.findViewById(R.id.mlv_content);
        // A null convertView makes the adapter build a fresh row each call; position must be below
        // the adapter's count.
        return list.getAdapter().getView(position, null, list);
    }

    /** The day cells of the calendar as it draws them (day -> its cell with the day's mark). */
    private static Map<Integer, ScheduleData> days(ScheduleAty aty) {
        ScheduleView view = aty.findViewById(R.id.schedule);
        // The width is fixed at 700 and the height is left to the view.
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 700, Math.max(view.getMeasuredHeight(), 700));
        // Draws onto a 700 x 700 bitmap so the view fills coordinates before it is read below.
        view.draw(new Canvas(Bitmap.createBitmap(700, 700, Bitmap.Config.ARGB_8888)));
        Map<Integer, ScheduleData> out = new HashMap<>();
        List<ScheduleData> cells = ReflectionHelpers.getField(view, "coordinates");
        // Cells with day 0 or less are dropped; each remaining day maps to its cell.
        for (ScheduleData d : cells) if (d.getDay() > 0) out.put(d.getDay(), d);
        return out;
    }

    /** Taps the day's cell of the calendar. */
    private static void tap(ScheduleAty aty, int day) {
        ScheduleData cell = days(aty).get(day);
        ScheduleView view = aty.findViewById(R.id.schedule);
        // Touches the cell's horizontal centre at its top edge; a day with no cell gives null and
        // fails here.
        float x = cell.getX() + cell.getWidth() / 2, y = cell.getY();
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same time and point make up a single tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }
}

/*
 * Tests house-resource browsing and project management from the main screen's work tab. The
 * project, building and staff pickers run as real activities. pick() and addMember() keep the
 * picker's request intent in the asked field, and choose() and addMember() return the picker's
 * result against it. So a choose() must follow its own pick() before another picker opens. Room
 * and member grids are read by helpers that rebuild adapter rows and join their texts into strings
 * for the asserts. pullUp() drives load-more with touch events and reads the layout's private
 * loading flag.
 */
package com.selvovel.shang.dai.index;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.widget.SwipeRequestLayout;
import com.selvovel.shang.dai.AppTestBase;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.app.BaseFgt;
import com.selvovel.shang.dai.app.XSD;
import com.selvovel.shang.dai.crm.ImageAty;
import com.selvovel.shang.dai.main.MainAty;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** House resources with the project and building pickers, project management with the people picker. */
public class ProjectTest extends AppTestBase {
    /**
     * The request intent of the last picker opened. JUnit makes a new test instance per test
     * method, so it is shared only within one test.
     */
    private Intent asked;

    /** The first handled project's first building (kept on loading more), a room's detail and picture, then another building and project. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy graphics lay any text out on one line
    public void houseResources() {
        HouseResAty aty = open("invest1", R.id.tv_house_res, HouseResAty.class);
        // In grid() output, floors are split by |, rooms by commas, and a room's status follows
        // its number only when that status is visible.
        waitFor(() -> grid(aty).startsWith("1F:101,102已租"));
        // The sums read total, free and rented: 9 rooms, of which 3 show 已租, leave 6 free.
        assertEquals("滨江商业广场 A栋 9 6 3", text(aty, R.id.tv_project_value) + " " + text(aty, R.id.tv_building_value) + " " + sums(aty));
        assertEquals("1F:101,102已租,103|2F:201已租,202,203|3F:301,302,303已租", grid(aty));
        pullUp(aty.findViewById(R.id.srl));
        // The grid string is unchanged after the load-more drag, so the extra page adds no
        // duplicate or missing rooms.
        assertEquals("1F:101,102已租,103|2F:201已租,202,203|3F:301,302,303已租", grid(aty));

        // Floor 0's second room, 102, is rented. Its detail has 11 rows, and oneLineRows counts
        // all 11 values as one line each, which relies on the native graphics mode.
        room(aty, 0, 1).performClick();
        HouseResDetailAty room = next(aty, HouseResDetailAty.class);
        waitFor(() -> ((GridView) room.findViewById(R.id.mgv_content)).getCount() == 11);
        waitFor(() -> text(room, R.id.tv_position).equals("1/1"));
        assertEquals("102 星巴克咖啡", text(room, R.id.tv_room) + " " + text(room, R.id.tv_rent_who));
        GridView rows = room.findViewById(R.id.mgv_content);
        assertEquals("免租期：3个月 项目负责人：李招商", cell(rows, 4) + " " + cell(rows, 10));
        assertEquals(11, oneLineRows(rows));
        // The free room 101 shows position 1/2 and hides ll_business_information. Tapping banner
        // page 0 starts ImageAty with the picture's path in the imageUrl extra.
        room(aty, 0, 0).performClick();
        HouseResDetailAty free = next(aty, HouseResDetailAty.class);
        waitFor(() -> text(free, R.id.tv_position).equals("1/2"));
        waitFor(() -> free.findViewById(R.id.ll_business_information).getVisibility() == View.GONE);
        ((ViewPager) free.findViewById(R.id.banner)).getChildAt(0).performClick();
        Intent image = shadowOf(free).getNextStartedActivity();
        assertEquals(ImageAty.class.getName() + " /file/room1.png", image.getComponent().getClassName() + " " + image.getStringExtra("imageUrl"));

        // The building picker lists A栋 and B栋, and searching B narrows it to B栋. Choosing it
        // reloads the page with 4 rooms, 2 free and 2 rented.
        BuildingSelectAty building = pick(aty, R.id.fl_select_building, BuildingSelectAty.class);
        waitFor(() -> texts(building.findViewById(R.id.gv_content), R.id.tv_name).equals("A栋,B栋"));
        type(building, R.id.et_search, "B");
        click(building, R.id.tv_search);
        waitFor(() -> texts(building.findViewById(R.id.gv_content), R.id.tv_name).equals("B栋"));
        choose(aty, building, 0);
        waitFor(() -> sums(aty).equals("4 2 2"));
        assertEquals("1F:101,102已租|2F:201已租,202", grid(aty));

        ProjectSelectAty project = pick(aty, R.id.fl_select_project, ProjectSelectAty.class);
        waitFor(() -> texts(project.findViewById(R.id.lv_content), R.id.tv_name).equals("滨江商业广场,科创园写字楼"));
        // Row 0's iv_check marks the project now shown. After the search, choosing 科创园写字楼 switches
        // the building to 主楼 and the sums to 4 2 2.
        assertEquals(View.VISIBLE, row(project.findViewById(R.id.lv_content), 0).findViewById(R.id.iv_check).getVisibility());
        type(project, R.id.et_search, "恒信");
        click(project, R.id.tv_search);
        waitFor(() -> texts(project.findViewById(R.id.lv_content), R.id.tv_name).equals("科创园写字楼"));
        choose(aty, project, 0);
        waitFor(() -> text(aty, R.id.tv_building_value).equals("主楼") && sums(aty).equals("4 2 2"));
        assertEquals("科创园写字楼", text(aty, R.id.tv_project_value));
    }

    /** Rules: a sales project in sale wording, its sold room with the owner; a leader sees projects they don't handle, whose rooms say so. */
    @Test
    public void roomWithoutPermission() {
        HouseResAty aty = open("leader1", R.id.tv_house_res, HouseResAty.class);
        // The leader's first project is a sales one, so rooms read 已售 and the header labels use 可售
        // and 已售.
        waitFor(() -> grid(aty).startsWith("1F:101,102已售"));
        assertEquals("翡翠湾花园 可售房源 已售房源", text(aty, R.id.tv_project_value) + " " + labels(aty));
        room(aty, 0, 1).performClick();
        HouseResDetailAty sold = next(aty, HouseResDetailAty.class);
        // The sold room's detail has 9 rows, its section is titled 业主信息, and the name and brand
        // fields hold the owner's name and phone.
        waitFor(() -> ((GridView) sold.findViewById(R.id.mgv_content)).getCount() == 9);
        assertEquals("业主信息 孙丽华 13911110002", text(sold, R.id.tv_business_information) + " "
                + text(sold, R.id.tv_rent_who) + " " + text(sold, R.id.tv_brand));

        // The leader's picker lists six projects, including ones they do not handle. Index 4,
        // 科创园写字楼, brings back rent wording.
        ProjectSelectAty project = pick(aty, R.id.fl_select_project, ProjectSelectAty.class);
        waitFor(() -> texts(project.findViewById(R.id.lv_content), R.id.tv_name)
                .equals("翡翠湾花园,城南新天地,滨江商业广场,世纪购物中心,科创园写字楼,东湖商业街"));
        choose(aty, project, 4);
        waitFor(() -> grid(aty).equals("1F:101,102已租|2F:201已租,202"));
        assertEquals("可租房源 已租房源", labels(aty));
        // ShadowToast.reset clears earlier toasts, so the check can only match the toast raised by
        // this tap.
        ShadowToast.reset();
        room(aty, 0, 0).performClick();
        assertEquals("该房源无权限查看", toast());
    }

    /** A head adds members to a project to dispatch, removes one, confirms; the project moves to the second tab. */
    @Test
    public void dispatchProject() {
        // The controller is kept so the same page can later be paused and resumed. The head sees
        // fl_menu and two tabs, with the new project on tab 0 and the dispatched one on tab 1.
        ActivityController<ProjectMgrAty> page = mgr("invest1");
        ProjectMgrAty mgr = page.get();
        assertEquals(View.VISIBLE, mgr.findViewById(R.id.fl_menu).getVisibility());
        ListView wait = list(mgr, 0), did = list(mgr, 1);
        waitFor(() -> texts(wait, R.id.tv_name).equals("科创园写字楼") && texts(did, R.id.tv_name).equals("滨江商业广场"));

        row(wait, 0).performClick();
        ProjectDetailAty detail = next(mgr, ProjectDetailAty.class);
        GridView members = detail.findViewById(R.id.mgv_content);
        // The project's member grid holds only the add tile, count 1, and confirming with no
        // member gives 请选择成员.
        waitFor(() -> members.getCount() == 1);
        ListView fields = detail.findViewById(R.id.lv_content);
        assertEquals("合作方式招商 合作起止日期2024-05-01 至 2029-04-30", cell(fields, 3) + " " + cell(fields, 5));
        click(detail, R.id.btn_ok);
        assertEquals("请选择成员", toast());

        // Searching 销售 finds one person, 张销售, who lands at index 0 ahead of the add tile.
        addMember(detail, "销售");
        assertEquals("张销售", cell(members, 0));

        // iv_close asks for confirmation. The positive button deletes the member, and the grid
        // drops back to the add tile alone.
        row(members, 0).findViewById(R.id.iv_close).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals("删除成功", toast());
        assertEquals(1, members.getCount());
        addMember(detail, "陈员工");
        click(detail, R.id.btn_ok);
        assertEquals("派遣成功", toast());
        waitFor(detail::isFinishing);

        // Pausing and resuming the page reloads both tabs. Tab 0 empties, and tab 1 lists both
        // projects with the dispatched one at index 1.
        page.pause().resume();
        waitFor(() -> texts(wait, R.id.tv_name).isEmpty() && texts(did, R.id.tv_name).equals("滨江商业广场,科创园写字楼"));
        row(did, 1).performClick();
        // The dispatched project is read-only: its one member, 陈员工, has no close icon, the grid
        // has no add tile, and btn_ok is hidden.
        ProjectDetailAty done = next(mgr, ProjectDetailAty.class);
        GridView stored = done.findViewById(R.id.mgv_content);
        waitFor(() -> stored.getCount() == 1);
        assertEquals("陈员工", texts(stored, R.id.tv_name));
        assertEquals(View.GONE, row(stored, 0).findViewById(R.id.iv_close).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.btn_ok).getVisibility());
    }

    /** Rules: someone who heads no project gets one page of the projects they are in, and may not change them. */
    @Test
    public void memberSeesOwnProjects() {
        ProjectMgrAty mgr = mgr("sales1").get();
        // Without fl_menu there is a single list, on tab 0, holding the two projects sales1 is in.
        assertEquals(View.GONE, mgr.findViewById(R.id.fl_menu).getVisibility());
        ListView only = list(mgr, 0);
        waitFor(() -> texts(only, R.id.tv_name).equals("翡翠湾花园,城南新天地"));
        row(only, 1).performClick();
        ProjectDetailAty detail = next(mgr, ProjectDetailAty.class);
        GridView members = detail.findViewById(R.id.mgv_content);
        // One member with no add tile, 4 field rows, no close icon and no btn_ok show that the
        // member may not change the project.
        waitFor(() -> members.getCount() == 1);
        assertEquals(4, ((ListView) detail.findViewById(R.id.lv_content)).getCount());
        assertEquals("张销售", texts(members, R.id.tv_name));
        assertEquals(View.GONE, row(members, 0).findViewById(R.id.iv_close).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_ok).getVisibility());
    }

    /** The project picker as the invoice form opens it (its office, my projects): loading more keeps the list as it is. */
    @Test
    public void officeProjectsLoadMore() {
        login("sales1");
        // The picker is started directly with officeId, type and isMyProject extras, its class set
        // against XSD.app.
        Intent intent = new Intent().putExtra("officeId", "O3").putExtra("type", "1").putExtra("isMyProject", "true");
        ProjectSelectAty project = start(ProjectSelectAty.class, intent.setClass(XSD.app, ProjectSelectAty.class));
        ListView list = project.findViewById(R.id.lv_content);
        waitFor(() -> texts(list, R.id.tv_name).equals("翡翠湾花园,城南新天地"));
        // A load-more drag leaves the same two projects, with no repeats.
        pullUp(project.findViewById(R.id.srl));
        assertEquals("翡翠湾花园,城南新天地", texts(list, R.id.tv_name));
    }

    /** Logs in and opens an entry of the work tab. */
    private static <T extends Activity> T open(String account, int entry, Class<T> cls) {
        // entry is a view id in the fragment shown in fgt_content; next() returns the activity
        // that click started, typed as cls.
        MainAty main = login(account);
        main.getSupportFragmentManager().findFragmentById(R.id.fgt_content).getView().findViewById(entry).performClick();
        return next(main, cls);
    }

    /**
     * Builds ProjectMgrAty from the intent the main screen started and runs setup(), which takes
     * it through create, start and resume. The controller is returned so callers can drive later
     * lifecycle steps.
     */
    private static ActivityController<ProjectMgrAty> mgr(String account) {
        MainAty main = login(account);
        main.getSupportFragmentManager().findFragmentById(R.id.fgt_content).getView().findViewById(R.id.tv_project_mgr).performClick();
        return Robolectric.buildActivity(ProjectMgrAty.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** The list of the tab's page, once the pager has shown it. */
    private static ListView list(ProjectMgrAty mgr, int tab) {
        ViewPager pager = mgr.findViewById(R.id.vp_content);
        // The tab's fragment is taken from the pager adapter, and the test waits until its view
        // exists before finding lv_content in it.
        BaseFgt fgt = (BaseFgt) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        waitFor(() -> fgt.getView() != null);
        return fgt.getView().findViewById(R.id.lv_content);
    }

    /** Adds the one person the search finds through the add tile and the people picker (all staff before the search). */
    private void addMember(ProjectDetailAty detail, String search) {
        GridView members = detail.findViewById(R.id.mgv_content);
        // before includes the add tile, the last cell, whose iv_head opens the staff picker.
        int before = members.getCount();
        row(members, before - 1).findViewById(R.id.iv_head).performClick();
        asked = shadowOf(detail).getNextStartedActivityForResult().intent;
        StaffSelectAty staff = start(StaffSelectAty.class, asked);
        ListView people = staff.findViewById(R.id.lv_content);
        // The picker first shows 6 staff. The search must leave exactly one row, which is picked
        // and returned, and the wait ends when the grid has one more cell.
        waitFor(() -> people.getAdapter().getCount() == 6);
        type(staff, R.id.et_search, search);
        click(staff, R.id.tv_search);
        waitFor(() -> people.getAdapter().getCount() == 1);
        row(people, 0).performClick();
        click(staff, R.id.btn_ok);
        shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, shadowOf(staff).getResultIntent());
        waitFor(() -> members.getCount() == before + 1);
    }

    /** Opens a picker from the page and returns it; choose() taps a row and hands the result back. */
    private <T extends Activity> T pick(Activity page, int id, Class<T> cls) {
        // The request intent is stored in asked before the picker starts from it, so choose() can
        // later answer it.
        click(page, id);
        asked = shadowOf(page).getNextStartedActivityForResult().intent;
        return start(cls, asked);
    }

    private void choose(Activity page, Activity picker, int position) {
        // Buildings show in a gv_content grid and the other pickers in lv_content, so the list is
        // chosen by picker type.
        AdapterView<?> list = picker.findViewById(picker instanceof BuildingSelectAty ? R.id.gv_content : R.id.lv_content);
        row(list, position).performClick();
        shadowOf(page).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** Drags the list up until it asks for more, as a user does at its end, and waits for the answer. */
    private static void pullUp(SwipeRequestLayout srl) {
        // Up to 5 drags, stopping once the layout's private loading field is true. Each drag
        // presses 10 px above the bottom and moves up 30 px every 10 ms. For a height of 1000 it
        // moves from 990 to 30 in 33 steps and lifts at y 0, 840 ms after the press. The looper is
        // idled after each drag.
        for (int n = 0; n < 5 && !(Boolean) ReflectionHelpers.getField(srl, "loading"); n++) {
            long t = SystemClock.uptimeMillis();
            int y = srl.getHeight() - 10, step = 0;
            touch(srl, t, t, MotionEvent.ACTION_DOWN, y);
            for (; y > 10; y -= 30) touch(srl, t, t + 10 * ++step, MotionEvent.ACTION_MOVE, y);
            touch(srl, t, t + 10 * ++step + 500, MotionEvent.ACTION_UP, y);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The test fails with "no load" if five drags never start loading; it then waits for
        // loading to end.
        assertTrue("no load", (Boolean) ReflectionHelpers.getField(srl, "loading"));
        waitFor(() -> !(Boolean) ReflectionHelpers.getField(srl, "loading"));
    }

    /**
     * Builds an event at the view's horizontal centre with the given down and event times,
     * dispatches it, and recycles it into MotionEvent's pool.
     */
    private static void touch(View v, long down, long at, int action, float y) {
        MotionEvent ev = MotionEvent.obtain(down, at, action, v.getWidth() / 2f, y, 0);
        v.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /**
     * Passes null as the reused view, so each call asks the adapter for a new row view.
     */
    private static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The texts of a view id in each row, comma-separated. */
    private static String texts(AdapterView<?> list, int id) {
        // A list with no rows gives the empty string, which dispatchProject expects for an emptied
        // tab.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(i > 0 ? "," : "").append(((TextView) row(list, i).findViewById(id)).getText());
        }
        return out.toString();
    }

    /** A label-value row's label and value, or a member's name. */
    private static String cell(AdapterView<?> list, int position) {
        // Rows without tv_label are read as member cells by tv_name. Label and value are joined
        // with no space, as in 免租期：3个月.
        View row = row(list, position);
        TextView label = row.findViewById(R.id.tv_label);
        return label == null ? ((TextView) row.findViewById(R.id.tv_name)).getText().toString()
                : label.getText() + "" + ((TextView) row.findViewById(R.id.tv_value)).getText();
    }

    /** The header of the room grid: total, free, rented. */
    private static String sums(HouseResAty aty) {
        // The header is rebuilt on each call, so the three counts follow the current data.
        View h = header(aty);
        return ((TextView) h.findViewById(R.id.tv_house_sum)).getText() + " " + ((TextView) h.findViewById(R.id.tv_enable_rent_num)).getText()
                + " " + ((TextView) h.findViewById(R.id.tv_rent_num)).getText();
    }

    /**
     * The header's two count labels switch between rent and sale wording with the project.
     */
    private static String labels(HouseResAty aty) {
        View h = header(aty);
        return ((TextView) h.findViewById(R.id.tv_label_enable_rent_num)).getText() + " " + ((TextView) h.findViewById(R.id.tv_label_rent_num)).getText();
    }

    /**
     * The full adapter puts the header view at position 0, so getView(0) returns a freshly built
     * header.
     */
    private static View header(HouseResAty aty) {
        ListView lv = aty.findViewById(R.id.lv_content);
        return lv.getAdapter().getView(0, null, lv);
    }

    /** The floors and their rooms as shown, e.g. "1F:101,102已租|2F:201". */
    private static String grid(HouseResAty aty) {
        ListView lv = aty.findViewById(R.id.lv_content);
        // The wrapped adapter leaves out the header, so f counts floors from 0.
        ListAdapter floors = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        StringBuilder out = new StringBuilder();
        for (int f = 0; f < floors.getCount(); f++) {
            View row = floors.getView(f, null, lv);
            GridView g = row.findViewById(R.id.mgv_content);
            out.append(f > 0 ? "|" : "").append(((TextView) row.findViewById(R.id.tv_floor)).getText()).append(":");
            for (int r = 0; r < g.getAdapter().getCount(); r++) {
                View cell = row(g, r);
                // A hidden status adds nothing, so a free room appears as just its number.
                TextView status = cell.findViewById(R.id.tv_status);
                out.append(r > 0 ? "," : "").append(((TextView) cell.findViewById(R.id.tv_room)).getText())
                        .append(status.getVisibility() == View.VISIBLE ? status.getText() : "");
            }
        }
        return out.toString();
    }

    /**
     * floor and room are zero-based positions in the wrapped adapter and in that floor's grid; the
     * floor row is built fresh for each call.
     */
    private static View room(HouseResAty aty, int floor, int room) {
        ListView lv = aty.findViewById(R.id.lv_content);
        GridView g = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(floor, null, lv).findViewById(R.id.mgv_content);
        return row(g, room);
    }

    /** The rows of a label/value grid laid out on screen with the value on one line. */
    private static int oneLineRows(GridView grid) {
        // Idling the looper lets layout run before line counts are read. Only the grid's laid-out
        // children are counted, and with native graphics getLineCount reflects real wrapping.
        shadowOf(Looper.getMainLooper()).idle();
        int n = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(R.id.tv_value)).getLineCount() == 1) n++;
        }
        return n;
    }
}

package com.selvovel.shang.dai.index;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import com.selvovel.shang.dai.crm.ImageAty;
import com.selvovel.shang.dai.main.MainAty;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J5 house resources with the project and building pickers, J16 project management with the people picker. */
public class ProjectTest extends AppTestBase {
    private Intent asked;

    /** J5: the first handled project's first building, a room's detail and picture, then another building and project. */
    @Test
    public void houseResources() {
        HouseResAty aty = open("invest1", R.id.tv_house_res, HouseResAty.class);
        waitFor(() -> grid(aty).startsWith("1F:101,102已租"));
        assertEquals("滨江商业广场 A栋 9 6 3", text(aty, R.id.tv_project_value) + " " + text(aty, R.id.tv_building_value) + " " + sums(aty));
        assertEquals("1F:101,102已租,103|2F:201已租,202,203|3F:301,302已租,303", grid(aty));
        pullUp(aty.findViewById(R.id.srl));
        assertEquals("1F:101,102已租,103|2F:201已租,202,203|3F:301,302已租,303", grid(aty));

        room(aty, 0, 1).performClick();
        HouseResDetailAty room = next(aty, HouseResDetailAty.class);
        waitFor(() -> ((GridView) room.findViewById(R.id.mgv_content)).getCount() == 11);
        assertEquals("102 星巴克咖啡 1/1", text(room, R.id.tv_room) + " " + text(room, R.id.tv_rent_who) + " " + text(room, R.id.tv_position));
        assertEquals("免租期：3个月 项目负责人：李招商", texts(room.findViewById(R.id.mgv_content), R.id.tv_label, R.id.tv_value, 4, 10));
        room(aty, 0, 0).performClick();
        HouseResDetailAty free = next(aty, HouseResDetailAty.class);
        waitFor(() -> text(free, R.id.tv_position).equals("1/2"));
        assertEquals(View.GONE, free.findViewById(R.id.ll_business_information).getVisibility());
        ((ViewPager) free.findViewById(R.id.banner)).getChildAt(0).performClick();
        assertEquals("/file/room1.png", next(free, ImageAty.class).getIntent().getStringExtra("imageUrl"));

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
        assertEquals(View.VISIBLE, row(project.findViewById(R.id.lv_content), 0).findViewById(R.id.iv_check).getVisibility());
        type(project, R.id.et_search, "恒信");
        click(project, R.id.tv_search);
        waitFor(() -> texts(project.findViewById(R.id.lv_content), R.id.tv_name).equals("科创园写字楼"));
        choose(aty, project, 0);
        waitFor(() -> text(aty, R.id.tv_building_value).equals("主楼") && sums(aty).equals("4 2 2"));
        assertEquals("科创园写字楼", text(aty, R.id.tv_project_value));
    }

    /** J5 rules: sale wording for a sales project; a leader sees projects they don't handle, whose rooms say so. */
    @Test
    public void roomWithoutPermission() {
        HouseResAty aty = open("leader1", R.id.tv_house_res, HouseResAty.class);
        waitFor(() -> grid(aty).startsWith("1F:101,102已售"));
        assertEquals("翡翠湾花园 可售房源 已售房源", text(aty, R.id.tv_project_value) + " " + labels(aty));
        room(aty, 0, 0).performClick();
        next(aty, HouseResDetailAty.class);

        ProjectSelectAty project = pick(aty, R.id.fl_select_project, ProjectSelectAty.class);
        waitFor(() -> texts(project.findViewById(R.id.lv_content), R.id.tv_name)
                .equals("翡翠湾花园,城南新天地,滨江商业广场,世纪购物中心,科创园写字楼,东湖商业街"));
        choose(aty, project, 2);
        waitFor(() -> grid(aty).startsWith("1F:101,102已租") && text(aty, R.id.tv_building_value).equals("A栋"));
        assertEquals("可租房源 已租房源", labels(aty));
        room(aty, 0, 0).performClick();
        assertEquals("该房源无权限查看", toast());
        assertNull(shadowOf(aty).getNextStartedActivity());
    }

    /** J16: a head adds members to a project to dispatch, removes one, confirms; the project moves to the second tab. */
    @Test
    public void dispatchProject() {
        ActivityController<ProjectMgrAty> page = mgr("invest1");
        ProjectMgrAty mgr = page.get();
        assertEquals(View.VISIBLE, mgr.findViewById(R.id.fl_menu).getVisibility());
        ListView wait = list(mgr, 0), did = list(mgr, 1);
        waitFor(() -> texts(wait, R.id.tv_name).equals("科创园写字楼") && texts(did, R.id.tv_name).equals("滨江商业广场"));

        row(wait, 0).performClick();
        ProjectDetailAty detail = next(mgr, ProjectDetailAty.class);
        GridView members = detail.findViewById(R.id.mgv_content);
        waitFor(() -> members.getCount() == 1);
        assertEquals("合作方式：招商 合作起止日期：2024-05-01 至 2029-04-30",
                texts(detail.findViewById(R.id.lv_content), R.id.tv_label, R.id.tv_value, 3, 5));
        click(detail, R.id.btn_ok);
        assertEquals("请选择成员", toast());

        row(members, 0).findViewById(R.id.iv_head).performClick();
        asked = shadowOf(detail).getNextStartedActivityForResult().intent;
        StaffSelectAty staff = start(StaffSelectAty.class, asked);
        ListView people = staff.findViewById(R.id.lv_content);
        waitFor(() -> people.getAdapter().getCount() == 6);
        type(staff, R.id.et_search, "销售");
        click(staff, R.id.tv_search);
        waitFor(() -> texts(people, R.id.tv_name_id).equals("张销售 （U1003）"));
        row(people, 0).performClick();
        click(staff, R.id.btn_ok);
        shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, shadowOf(staff).getResultIntent());
        waitFor(() -> members.getCount() == 2);
        assertEquals("张销售", texts(members, R.id.tv_name, 0, 1));

        row(members, 0).findViewById(R.id.iv_close).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals("删除成功", toast());
        assertEquals(1, members.getCount());
        addMember(detail, "陈员工");
        click(detail, R.id.btn_ok);
        assertEquals("派遣成功", toast());
        waitFor(detail::isFinishing);

        page.pause().resume();
        waitFor(() -> texts(wait, R.id.tv_name).isEmpty() && texts(did, R.id.tv_name).equals("滨江商业广场,科创园写字楼"));
        row(did, 1).performClick();
        ProjectDetailAty done = next(mgr, ProjectDetailAty.class);
        GridView stored = done.findViewById(R.id.mgv_content);
        waitFor(() -> stored.getCount() == 1);
        assertEquals("陈员工", texts(stored, R.id.tv_name));
        assertEquals(View.GONE, row(stored, 0).findViewById(R.id.iv_close).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.btn_ok).getVisibility());
    }

    /** J16 rules: someone who heads no project gets one page of the projects they are in, and may not change them. */
    @Test
    public void memberSeesOwnProjects() {
        ProjectMgrAty mgr = mgr("sales1").get();
        assertEquals(View.GONE, mgr.findViewById(R.id.fl_menu).getVisibility());
        ListView only = list(mgr, 0);
        waitFor(() -> texts(only, R.id.tv_name).equals("翡翠湾花园,城南新天地"));
        row(only, 1).performClick();
        ProjectDetailAty detail = next(mgr, ProjectDetailAty.class);
        GridView members = detail.findViewById(R.id.mgv_content);
        waitFor(() -> members.getCount() == 1);
        assertEquals(4, ((ListView) detail.findViewById(R.id.lv_content)).getCount());
        assertEquals("张销售", texts(members, R.id.tv_name));
        assertEquals(View.GONE, row(members, 0).findViewById(R.id.iv_close).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_ok).getVisibility());
    }

    /** The project picker of a form that lists its office's projects: loading more keeps the list as it is. */
    @Test
    public void officeProjectsLoadMore() {
        login("sales1");
        Intent intent = new Intent().putExtra("officeId", "O3").putExtra("type", "1").putExtra("isMyProject", "true");
        ProjectSelectAty project = start(ProjectSelectAty.class, intent.setClass(XSDapp(), ProjectSelectAty.class));
        ListView list = project.findViewById(R.id.lv_content);
        waitFor(() -> texts(list, R.id.tv_name).equals("翡翠湾花园,城南新天地"));
        pullUp(project.findViewById(R.id.srl));
        assertEquals("翡翠湾花园,城南新天地", texts(list, R.id.tv_name));
    }

    private static android.content.Context XSDapp() {
        return com.selvovel.shang.dai.app.XSD.app;
    }

    /** Logs in and opens an entry of the work tab. */
    private static <T extends Activity> T open(String account, int entry, Class<T> cls) {
        MainAty main = login(account);
        main.getSupportFragmentManager().findFragmentById(R.id.fgt_content).getView().findViewById(entry).performClick();
        return next(main, cls);
    }

    private static ActivityController<ProjectMgrAty> mgr(String account) {
        MainAty main = login(account);
        main.getSupportFragmentManager().findFragmentById(R.id.fgt_content).getView().findViewById(R.id.tv_project_mgr).performClick();
        return Robolectric.buildActivity(ProjectMgrAty.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** The list of the tab's page, once the pager has shown it. */
    private static ListView list(ProjectMgrAty mgr, int tab) {
        ViewPager pager = mgr.findViewById(R.id.vp_content);
        BaseFgt fgt = (BaseFgt) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        waitFor(() -> fgt.getView() != null);
        return fgt.getView().findViewById(R.id.lv_content);
    }

    private void addMember(ProjectDetailAty detail, String name) {
        GridView members = detail.findViewById(R.id.mgv_content);
        int before = members.getCount();
        row(members, before - 1).findViewById(R.id.iv_head).performClick();
        asked = shadowOf(detail).getNextStartedActivityForResult().intent;
        StaffSelectAty staff = start(StaffSelectAty.class, asked);
        ListView people = staff.findViewById(R.id.lv_content);
        type(staff, R.id.et_search, name);
        click(staff, R.id.tv_search);
        waitFor(() -> texts(people, R.id.tv_name_id).startsWith(name));
        row(people, 0).performClick();
        click(staff, R.id.btn_ok);
        shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, shadowOf(staff).getResultIntent());
        waitFor(() -> members.getCount() == before + 1);
    }

    /** Opens a picker from the page and returns it; choose() taps a row and hands the result back. */
    private <T extends Activity> T pick(Activity page, int id, Class<T> cls) {
        click(page, id);
        asked = shadowOf(page).getNextStartedActivityForResult().intent;
        return start(cls, asked);
    }

    private void choose(Activity page, Activity picker, int position) {
        AdapterView<?> list = picker.findViewById(picker instanceof BuildingSelectAty ? R.id.gv_content : R.id.lv_content);
        row(list, position).performClick();
        shadowOf(page).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** A pull up past the end of the list, as a user asks for more. */
    private static void pullUp(SwipeRequestLayout srl) {
        long t = SystemClock.uptimeMillis();
        float x = srl.getWidth() / 2f;
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            MotionEvent ev = MotionEvent.obtain(t, t, e[0], x, e[1], 0);
            srl.dispatchTouchEvent(ev);
            ev.recycle();
        }
        waitFor(() -> !(Boolean) ReflectionHelpers.getField(srl, "loading"));
    }

    private static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The texts of a view id in each row, comma-separated. */
    private static String texts(AdapterView<?> list, int id) {
        return texts(list, id, 0, 0, list.getAdapter().getCount());
    }

    /** "label value" of rows from to before `to`, space-separated (or one id's texts when the second id is 0). */
    private static String texts(AdapterView<?> list, int id, int id2, int from, int to) {
        StringBuilder out = new StringBuilder();
        for (int i = from; i < Math.min(to, list.getAdapter().getCount()); i++) {
            View row = row(list, i);
            if (out.length() > 0) out.append(id2 == 0 ? "," : " ");
            out.append(((TextView) row.findViewById(id)).getText());
            if (id2 != 0) out.append(((TextView) row.findViewById(id2)).getText());
        }
        return out.toString();
    }

    private static String texts(AdapterView<?> list, int id, int from, int to) {
        return texts(list, id, 0, from, to);
    }

    /** The header of the room grid: total, free, rented. */
    private static String sums(HouseResAty aty) {
        View h = header(aty);
        return ((TextView) h.findViewById(R.id.tv_house_sum)).getText() + " " + ((TextView) h.findViewById(R.id.tv_enable_rent_num)).getText()
                + " " + ((TextView) h.findViewById(R.id.tv_rent_num)).getText();
    }

    private static String labels(HouseResAty aty) {
        View h = header(aty);
        return ((TextView) h.findViewById(R.id.tv_label_enable_rent_num)).getText() + " " + ((TextView) h.findViewById(R.id.tv_label_rent_num)).getText();
    }

    private static View header(HouseResAty aty) {
        ListView lv = aty.findViewById(R.id.lv_content);
        return lv.getAdapter().getView(0, null, lv);
    }

    /** The floors and their rooms as shown, e.g. "1F:101,102已租|2F:201". */
    private static String grid(HouseResAty aty) {
        ListView lv = aty.findViewById(R.id.lv_content);
        ListAdapter floors = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        StringBuilder out = new StringBuilder();
        for (int f = 0; f < floors.getCount(); f++) {
            View row = floors.getView(f, null, lv);
            GridView g = row.findViewById(R.id.mgv_content);
            out.append(f > 0 ? "|" : "").append(((TextView) row.findViewById(R.id.tv_floor)).getText()).append(":");
            for (int r = 0; r < g.getAdapter().getCount(); r++) {
                View cell = row(g, r);
                TextView status = cell.findViewById(R.id.tv_status);
                out.append(r > 0 ? "," : "").append(((TextView) cell.findViewById(R.id.tv_room)).getText())
                        .append(status.getVisibility() == View.VISIBLE ? status.getText() : "");
            }
        }
        return out.toString();
    }

    private static View room(HouseResAty aty, int floor, int room) {
        ListView lv = aty.findViewById(R.id.lv_content);
        GridView g = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(floor, null, lv).findViewById(R.id.mgv_content);
        return row(g, room);
    }
}

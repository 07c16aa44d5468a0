/*
 * Robolectric tests that drive the CRM screens through their views. Each test logs in as one of
 * the accounts, reaches a screen through menu and room, taps views by id, and reads text from
 * adapter rows. Asynchronous loads are awaited with waitFor instead of fixed sleeps. After a save,
 * a list is reloaded by calling onRelive on the still-open CRMAty and then waiting for the adapter
 * count or a row's text to change. Most helpers rebuild rows through the adapter's getView, so
 * what they read follows the adapter's data even for rows not laid out on screen.
 */
package com.selvovel.shang.dai.crm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvovel.shang.dai.AppTestBase;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.app.XSD;
import com.selvovel.shang.dai.body.HouseResChildBody;
import com.selvovel.shang.dai.body.HouseResInfoBody;
import com.selvovel.shang.dai.index.HouseResAty;
import com.selvovel.shang.dai.index.StaffSelectAty;
import com.selvovel.shang.dai.main.MainAty;
import com.selvovel.shang.dai.processor.CustomerStatusPcr;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static com.selvovel.shang.dai.crm.DealTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CRM menu, a room's customers, adding/editing one, its detail, follow-ups, merchants. */
public class CrmTest extends AppTestBase {

    /** The menu by the user's type; each entry opens HouseResAty with its type. */
    @Test
    public void menu() {
        // Parallel arrays: types[i] holds the type extra expected from each grid row of
        // accounts[i], in row order. For example, ops1 has three entries whose intents carry 2, 5
        // and 7.
        String[] accounts = {"invest1", "ops1", "sales1", "staff1"};
        int[][] types = {{2}, {2, 5, 7}, {2, 6}, {2, 6, 5, 7}};
        for (int i = 0; i < accounts.length; i++) {
            MainAty main = login(accounts[i]);
            // With 0 entries asked for, menu still waits until at least one entry is in the grid,
            // because it uses Math.max(entries, 1).
            GridView grid = menu(main, 0);
            assertEquals(types[i].length, grid.getAdapter().getCount());
            for (int j = 0; j < types[i].length; j++) {
                row(grid, j).performClick();
                // getNextStartedActivity takes intents off a queue, so each click's intent is read
                // right after that click and cannot be mixed up with another row's.
                Intent intent = shadowOf(main).getNextStartedActivity();
                assertEquals(HouseResAty.class.getName(), intent.getComponent().getClassName());
                assertEquals(types[i][j], intent.getIntExtra("type", 0));
            }
        }
    }

    /** A room's customers, the status filter and keyword, the buttons of a card, and the call. */
    @Test
    public void roomCustomers() {
        CRMAty crm = room("sales1", 0, "101", CRMAty.class);
        ListView list = crm.findViewById(R.id.lv_content);
        // The list is only read once the load has produced exactly the one customer of room 101.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View card = row(list, 0);
        assertEquals("王先生", text(card, R.id.tv_name));
        assertEquals("B", text(card, R.id.tv_status));
        assertEquals("编辑 跟进 电话 小订 认购 签约", buttons(card));
        assertEquals("翡翠湾花园 张销售 2024-05-02", values(card.findViewById(R.id.mlv_content)));

        // Each filter call waits for a new adapter. Status 小订 hides the B customer, 王 with B finds
        // it, 李 with 全部 misses it, and an empty keyword with 全部 brings it back.
        filter(crm, "", "小订");
        assertEquals(0, list.getAdapter().getCount());
        filter(crm, "王", "B");
        assertEquals(1, list.getAdapter().getCount());
        filter(crm, "李", "全部");
        assertEquals(0, list.getAdapter().getCount());
        filter(crm, "", "全部");
        assertEquals(1, list.getAdapter().getCount());

        // The button is found by its label, so this does not depend on which of the six slots 电话
        // sits in.
        button(row(list, 0), "电话").performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("拨打13900000001号码?", shadowOf(ask).getMessage().toString());
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper so that the call intent has been started before
        // the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(crm).getNextStartedActivity();
        while (!Intent.ACTION_CALL.equals(call.getAction())) call = shadowOf(crm).getNextStartedActivity();
        assertEquals("tel:13900000001", call.getDataString());

        CRMAty rented = room("invest1", 0, "102", CRMAty.class);
        ListView rentedList = rented.findViewById(R.id.lv_content);
        waitFor(() -> rentedList.getAdapter() != null);
        // For invest1 on room 102, the card list loads but the add button is hidden.
        assertEquals(View.GONE, rented.findViewById(R.id.btn_add).getVisibility());
    }

    /** A sales customer added with a staff pick and a picture is listed with its grade; editing saves over it. */
    @Test
    public void addAndEditSalesCustomer() throws Exception {
        CRMAty crm = room("sales1", 0, "102", CRMAty.class);
        ListView list = crm.findViewById(R.id.lv_content);
        waitFor(() -> list.getAdapter() != null);
        click(crm, R.id.btn_add);
        AddEditCustomerAty add = next(crm, AddEditCustomerAty.class);
        // Reads tv_room_num rather than tv_value from the room block, so the form starts with the
        // tapped room 102 filled in.
        assertEquals("102", values(add.findViewById(R.id.fl_house_resource).findViewById(R.id.mlv_content), R.id.tv_room_num));
        click(add, R.id.btn_save);
        // The save checks run in order: the name first, then the sex, then the staff pick, each
        // giving its own toast.
        assertEquals("请输入姓名", toast());
        type(add, R.id.et_sale_name, "赵女士");
        type(add, R.id.et_sale_tel, "13911112222");
        click(add, R.id.btn_save);
        assertEquals("请选择性别", toast());
        choose(add, R.id.tv_sale_sex, 1);
        type(add, R.id.et_sale_age, "28");
        choose(add, R.id.tv_sale_level, 0);
        choose(add, R.id.tv_sale_from, 0);
        click(add, R.id.btn_save);
        assertEquals("请选择员工姓名", toast());
        click(add, R.id.tv_staff_name);
        // Staff selection runs as an activity for result. The asked intent starts StaffSelectAty,
        // and the picked row's result intent is fed back into the form with receiveResult.
        Intent asked = shadowOf(add).getNextStartedActivityForResult().intent;
        StaffSelectAty staff = start(StaffSelectAty.class, asked);
        ListView people = staff.findViewById(R.id.lv_content);
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() > 1);
        row(people, 1).performClick();
        click(staff, R.id.btn_ok);
        shadowOf(add).receiveResult(asked, Activity.RESULT_OK, shadowOf(staff).getResultIntent());
        assertEquals("李招商", text(add, R.id.tv_staff_name));
        choose(add, R.id.tv_sale_area, 0);
        choose(add, R.id.tv_sale_times, 1);
        choose(add, R.id.tv_sale_pay_method, 1);
        choose(add, R.id.tv_sale_marital_status, 0);
        picture(add, add.findViewById(R.id.mgv_content), 1);
        click(add, R.id.btn_save);
        // The form finishes itself on a successful save, so isFinishing marks the end of the
        // upload and the save.
        waitFor(add::isFinishing);
        assertEquals("添加成功", toast());

        crm.onRelive();
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Grade option index 0 gives A here. The edit below chooses index 2 and the card then
        // shows C.
        assertEquals("A", text(row(list, 0), R.id.tv_status));
        button(row(list, 0), "编辑").performClick();
        AddEditCustomerAty edit = next(crm, AddEditCustomerAty.class);
        waitFor(() -> text(edit, R.id.et_sale_name).equals("赵女士"));
        assertEquals("李招商", text(edit, R.id.tv_staff_name));
        // Index 1 of the times list, chosen while adding, comes back as 二次 when the customer is
        // edited.
        assertEquals("二次", text(edit, R.id.tv_sale_times));
        assertEquals(2, ((GridView) edit.findViewById(R.id.mgv_content)).getAdapter().getCount());
        type(edit, R.id.et_sale_name, "赵丽");
        choose(edit, R.id.tv_sale_level, 2);
        click(edit, R.id.btn_save);
        waitFor(edit::isFinishing);
        crm.onRelive();
        waitFor(() -> text(row(list, 0), R.id.tv_name).equals("赵丽"));
        assertEquals("C", text(row(list, 0), R.id.tv_status));
    }

    /** The operations form lists its customer as 正常 (the 正常 filter finds it), the investment form by its status. */
    @Test
    public void addOperationsAndInvestmentCustomers() {
        CRMAty crm = room("ops1", 0, "101", CRMAty.class);
        ListView list = crm.findViewById(R.id.lv_content);
        waitFor(() -> list.getAdapter() != null);
        click(crm, R.id.btn_add);
        AddEditCustomerAty add = next(crm, AddEditCustomerAty.class);
        // The head of operations is filled in before any input, here for ops1.
        assertEquals("王运营", text(add, R.id.tv_operation_head_of_operations));
        AdapterView<?> own = add.findViewById(R.id.fl_house_resource).findViewById(R.id.mlv_content);
        // The rent-free period and the increasing rate are read from the room block's own list,
        // joined into "3个月 5%".
        assertEquals("3个月 5%", values(own, R.id.tv_rent_free_period) + " " + values(own, R.id.tv_increasing_rate));
        type(add, R.id.et_operation_name, "喜茶");
        type(add, R.id.et_operation_tel, "13933334444");
        type(add, R.id.et_operation_rent_area, "95");
        click(add, R.id.btn_save);
        // The store count is checked after the name, phone and area are typed, so it is the first
        // missing field.
        assertEquals("请输入已开店数量", toast());
        type(add, R.id.tv_operation_store_num, "8");
        type(add, R.id.et_operation_deposit, "30000");
        type(add, R.id.et_operation_account_type, "对公");
        click(add, R.id.btn_save);
        waitFor(add::isFinishing);
        crm.onRelive();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("正常", text(row(list, 0), R.id.tv_status));
        // An operations customer gets the rent and termination buttons, not follow-up or deal
        // buttons.
        assertEquals("编辑 租金缴纳 合同终止 电话", buttons(row(list, 0)));
        filter(crm, "", "正常");
        assertEquals(1, list.getAdapter().getCount());
        filter(crm, "", "欠租");
        assertEquals(0, list.getAdapter().getCount());

        CRMAty invest = room("invest1", 0, "103", CRMAty.class);
        ListView rows = invest.findViewById(R.id.lv_content);
        waitFor(() -> rows.getAdapter() != null);
        click(invest, R.id.btn_add);
        AddEditCustomerAty form = next(invest, AddEditCustomerAty.class);
        type(form, R.id.et_investment_name, "孙总");
        type(form, R.id.et_investment_position, "总监");
        type(form, R.id.et_investment_tel, "13955556666");
        click(form, R.id.btn_save);
        assertEquals("请选择客户状态", toast());
        // Index 1 of the status list is the 无意向 that the card shows after the save.
        choose(form, R.id.tv_investment_customer_status, 1);
        type(form, R.id.et_investment_commercial_activities, "零售");
        type(form, R.id.et_investment_brand, "名创");
        type(form, R.id.et_investment_rent_area, "150");
        type(form, R.id.et_investment_store_num, "30");
        choose(form, R.id.tv_investment_visiting_way, 0);
        // A second room is added through HouseResSelectAty, again as an activity for result.
        form.findViewById(R.id.fl_house_resource).findViewById(R.id.iv_add).performClick();
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        HouseResSelectAty pick = start(HouseResSelectAty.class, asked);
        ListView houses = pick.findViewById(R.id.lv_content);
        waitFor(() -> houses.getAdapter() != null && houses.getAdapter().getCount() > 0);
        for (int i = 0; i < houses.getAdapter().getCount(); i++) {
            // Every row whose room number is R12202 is clicked, so that room is selected before
            // the result is taken.
            if (((HouseResInfoBody) houses.getAdapter().getItem(i)).getRoomNo().equals("R12202")) row(houses, i).performClick();
        }
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        click(form, R.id.btn_save);
        waitFor(form::isFinishing);
        invest.onRelive();
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("无意向", text(row(rows, 0), R.id.tv_status));
        assertEquals("编辑 跟进 电话", buttons(row(rows, 0)));
        row(rows, 0).performClick();
        CustomerDetailAty detail = next(invest, CustomerDetailAty.class);
        waitFor(() -> detail.findViewById(R.id.mlv_house_res) != null);
        // The detail lists the tapped room 103 first, then the picked room, shown as 202.
        assertEquals("103 156.8㎡ 202 68.5㎡", values(detail.findViewById(R.id.mlv_house_res)));
        // startsWith is used because more customer fields follow the checked ones.
        assertTrue(values(detail.findViewById(R.id.mlv_customer_info)).startsWith("孙总 总监 13955556666 无意向 零售 名创 150m² 30 自然来访"));
    }

    /** A follow-up saved shows as the last follow time, first in the timeline and in its detail. */
    @Test
    public void detailAndFollowUp() throws Exception {
        CRMAty crm = room("sales1", 0, "101", CRMAty.class);
        ListView list = crm.findViewById(R.id.lv_content);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        button(row(list, 0), "跟进").performClick();
        FollowAty follow = next(crm, FollowAty.class);
        assertEquals("13900000001", text(follow, R.id.tv_tel));
        click(follow, R.id.btn_save);
        assertEquals("请选择跟进类型", toast());
        // Follow type index 2 is the 微信 that the detail page shows below.
        choose(follow, R.id.tv_follow_type, 2);
        type(follow, R.id.tv_follow_date, "2024-06-01");
        type(follow, R.id.et_follow_content, "微信发了户型图");
        picture(follow, follow.findViewById(R.id.mgv_image), 2);
        click(follow, R.id.btn_save);
        waitFor(follow::isFinishing);
        assertEquals("跟进成功", toast());

        crm.onRelive();
        // The card's last value is the last follow time, so the wait ends once the new follow-up's
        // date shows there.
        waitFor(() -> values(row(list, 0).findViewById(R.id.mlv_content)).endsWith("2024-06-01"));
        row(list, 0).performClick();
        CustomerDetailAty detail = next(crm, CustomerDetailAty.class);
        waitFor(() -> detail.findViewById(R.id.mlv_customer_info) != null);
        String info = values(detail.findViewById(R.id.mlv_customer_info));
        assertTrue(info, info.startsWith("王先生 13900000001 男 35 B 自然来访 主城客户 首次 按揭 已婚 想要朝南的户型"));
        assertEquals("101 95㎡ 住宅 3000000.00元", values(detail.findViewById(R.id.mlv_house_res)));
        ((RadioGroup) detail.findViewById(R.id.rg_menu)).check(R.id.rb_flow);
        ListView timeline = detail.findViewById(R.id.fl_content).findViewById(R.id.mlv_content);
        // Two entries are expected. The new follow-up is first in the timeline, with its author
        // and role joined by a dash.
        waitFor(() -> timeline != null && timeline.getAdapter().getCount() == 2);
        assertEquals("微信发了户型图", text(row(timeline, 0), R.id.tv_content));
        assertEquals("张销售-销售经理", text(row(timeline, 0), R.id.tv_name));
        row(timeline, 0).performClick();
        FollowDetailAty read = next(detail, FollowDetailAty.class);
        waitFor(() -> text(read, R.id.tv_content).equals("微信发了户型图"));
        assertEquals("微信", text(read, R.id.tv_type));
        assertEquals("2024-06-01", text(read, R.id.tv_date));
        assertEquals(2, ((GridView) read.findViewById(R.id.mgv_image)).getAdapter().getCount());
    }

    /** 商户管理 lists rented rooms; a room opens its merchant with business info and contract terms. */
    @Test
    public void merchant() {
        // Entry 1 is the second CRM menu entry. Here tapping a room opens CustomerDetailAty
        // directly.
        CustomerDetailAty detail = room("ops1", 1, "102", CustomerDetailAty.class);
        waitFor(() -> text(detail, R.id.tv_name).equals("优衣库服饰"));
        assertEquals("世纪购物中心 服装 优衣库 王运营", values(detail.findViewById(R.id.mlv_content)));
        waitFor(() -> detail.findViewById(R.id.mlv_customer_info) != null);
        assertTrue(values(detail.findViewById(R.id.mlv_customer_info)).startsWith("优衣库服饰 店长 13900000007 服装"));
        assertTrue(values(detail.findViewById(R.id.mlv_house_res)).contains("3个月 5% HT21102 2024-01-05 2024-02-01 2029-01-31"));
    }

    /** A card's buttons by status; 正常 and 欠租 offer 租金缴纳 while the type is operations, else 支付. */
    @Test
    public void buttonsByStatus() {
        // keys and shown are parallel. Status 6 shows no button at all, and the key is passed as
        // the assert message, so a failure names the status.
        String[] keys = {"1", "2", "3", "4", "6", "A", "7", "8", "9"};
        String[] shown = {"编辑 跟进 电话 成交", "编辑 跟进 电话", "电话", "编辑 租金缴纳 合同终止 电话", "",
                "编辑 跟进 电话 小订 认购 签约", "跟进 电话 认购 签约", "跟进 电话 签约", "跟进 电话"};
        // The labels of statuses 4 and 5 differ with the static XSD.userType, so it is set before
        // each group of checks.
        XSD.userType = "2";
        for (int i = 0; i < keys.length; i++) assertEquals(keys[i], shown[i], shown(keys[i]));
        XSD.userType = "3";
        assertEquals("编辑 支付 合同终止 电话", shown("5"));
    }

    private static String shown(String status) {
        StringBuilder out = new StringBuilder();
        // Walks the six button slots and keeps the label of each slot whose visibility is VISIBLE,
        // joined by single spaces.
        for (int i = 0; i < 6; i++) {
            if (CustomerStatusPcr.buttonVisible(status)[i] == View.VISIBLE) {
                out.append(out.length() > 0 ? " " : "").append(CustomerStatusPcr.buttonText(status)[i]);
            }
        }
        return out.toString();
    }

    /** Logs in, opens the CRM menu entry, and taps the room of that number in the first building of the first project. */
    static <T extends Activity> T room(String account, int entry, String roomNumber, Class<T> cls) {
        MainAty main = login(account);
        // Waits for entry + 1 grid entries, so that the row at index entry exists before it is
        // built.
        row(menu(main, entry + 1), entry).performClick();
        HouseResAty res = next(main, HouseResAty.class);
        ListView floors = res.findViewById(R.id.lv_content);
        // More than one row is needed because the scan below starts at row 1. Row 0 is never
        // searched for rooms.
        waitFor(() -> floors.getAdapter().getCount() > 1);
        for (int i = 1; i < floors.getAdapter().getCount(); i++) {
            GridView cells = row(floors, i).findViewById(R.id.mgv_content);
            for (int j = 0; j < cells.getAdapter().getCount(); j++) {
                // Returns on the first room whose number matches, scanning floors and then cells
                // in order. Any later duplicate is never reached.
                if (((HouseResChildBody) cells.getAdapter().getItem(j)).getRoomNumber().equals(roomNumber)) {
                    row(cells, j).performClick();
                    return next(res, cls);
                }
            }
        }
        // Fails the test when no floor row holds the room number.
        throw new AssertionError("no room " + roomNumber);
    }

    private static GridView menu(MainAty main, int entries) {
        ((RadioGroup) main.findViewById(R.id.rg_menu)).check(R.id.rb_crm);
        // The CRM tab swaps the content fragment in later, so the code waits until CRMFgt is the
        // fragment in fgt_content before reading its grid.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fgt_content) instanceof CRMFgt);
        GridView grid = main.getSupportFragmentManager().findFragmentById(R.id.fgt_content).getView().findViewById(R.id.gv_content);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= Math.max(entries, 1));
        return grid;
    }

    /** Sets the keyword and status button of the list's filter dialog, confirms, and waits for the new list. */
    private static void filter(CRMAty crm, String keyword, String status) {
        ListView list = crm.findViewById(R.id.lv_content);
        // The current adapter is kept so the wait below can tell when the filtered list has been
        // set. It ends only when a different adapter object is in place.
        Object shown = list.getAdapter();
        crm.onNavigationMenuImageClick(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_search)).setText(keyword);
        GridView buttons = dialog.findViewById(R.id.gv_content);
        for (int i = 0; i < buttons.getAdapter().getCount(); i++) {
            View b = row(buttons, i);
            // Status buttons are matched by their label text, and every button with that label is
            // clicked.
            if (text(b, R.id.btn_button).equals(status)) b.findViewById(R.id.btn_button).performClick();
        }
        dialog.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> list.getAdapter() != shown);
    }

    /** Taps the field and picks the item at that index of the list it opens. */
    private static void choose(Activity aty, int field, int index) {
        click(aty, field);
        // Clicks the item in the newest AlertDialog, then idles the looper so the field's text is
        // updated before the next step.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a picture with the grid's add tile and waits for its upload. */

    private static View row(AdapterView<?> list, int i) {
        // Passing null as the convert view makes the adapter build a fresh row for index i.
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The labels of a card's shown buttons. */
    private static String buttons(View card) {
        StringBuilder out = new StringBuilder();
        int[] ids = {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6};
        for (int id : ids) {
            // Only buttons with visibility VISIBLE count, so GONE and INVISIBLE slots leave no gap
            // in the string.
            if (card.findViewById(id).getVisibility() == View.VISIBLE) out.append(out.length() > 0 ? " " : "").append(text(card, id));
        }
        return out.toString();
    }

    private static View button(View card, String label) {
        int[] ids = {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6};
        // Scans btn_1 to btn_6 in order and returns the first one whose label matches.
        for (int id : ids) if (text(card, id).equals(label)) return card.findViewById(id);
        throw new AssertionError("no button " + label);
    }

    /** The tv_value texts of a label/value list (or of nested rows), space-separated. */
    private static String values(AdapterView<?> list) {
        return values(list, R.id.tv_value);
    }

    private static String values(AdapterView<?> list, int id) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            // A row without the id but with its own nested mlv_content is read through that nested
            // list, as with the room rows of a detail page. The nested values are joined with the
            // same single space as the others.
            if (row.findViewById(id) == null && row.findViewById(R.id.mlv_content) != null) {
                out.append(out.length() > 0 ? " " : "").append(values(row.findViewById(R.id.mlv_content), id));
            } else {
                out.append(out.length() > 0 ? " " : "").append(text(row, id));
            }
        }
        return out.toString();
    }
}

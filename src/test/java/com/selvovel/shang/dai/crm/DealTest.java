/*
 * Drives the CRM deal screens through Robolectric. Each test opens a customer list, taps a card
 * button by its label, fills the activity that opens, and saves. It then checks the toast and,
 * after crm.onRelive() reloads the list, the card's status and buttons. Pickers are run as real
 * activities and their result intents fed back with receiveResult, and pictures are supplied as
 * temp files in one ClipData result. The package-private static helpers at the end are also
 * imported by TenancyTest, so both files share their behaviour.
 */
package com.selvovel.shang.dai.crm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvovel.shang.dai.AppTestBase;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.body.HouseResInfoBody;
import com.selvovel.shang.dai.body.ImageBody;
import com.selvovel.shang.dai.index.StaffSelectAty;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.IntStream;

import static com.selvovel.shang.dai.crm.CrmTest.room;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A rental deal, small order, subscription and signing, a closed deal's detail. */
public class DealTest extends AppTestBase {

    /** A deal over the room with its staff, shares and a picture; the customer is 成交 and the room a closed deal. */
    @Test
    public void deal() throws Exception {
        CRMAty crm = room("invest1", 0, "101", CRMAty.class);
        ListView list = crm.findViewById(R.id.lv_content);
        // The test waits for exactly one card before using row 0, so every later row(list, 0)
        // refers to that customer.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        button(row(list, 0), "成交").performClick();
        DealCustomerAty deal = next(crm, DealCustomerAty.class);
        ListView rooms = deal.findViewById(R.id.mlv_content);
        // Saving the untouched form first shows that the store name is the check reached first; no
        // staff or picture is needed to get this message.
        click(deal, R.id.btn_save);
        assertEquals("请输入店名", toast());
        fill(row(rooms, 0), "13300");
        // Picker row 1 gets a 60 share of room 0. The commission read next from the first staff
        // row is 13300 × 60 / 100 = 7980.00.
        addStaff(deal, rooms, 0, 1, "60");
        assertEquals("7980.00", text(row(row(rooms, 0).findViewById(R.id.mlv_deal_who), 0), R.id.et_deal_commission));
        // picture() returns only once the image has an upload number, so the save below sends an
        // uploaded picture.
        picture(deal, row(rooms, 0).findViewById(R.id.mgv_image), 1);
        click(deal, R.id.btn_save);
        waitFor(deal::isFinishing);
        assertEquals("成交报备成功", toast());

        // After the reload the card reads 成交, only the 电话 button is shown, and the add button is
        // hidden.
        crm.onRelive();
        waitFor(() -> text(row(list, 0), R.id.tv_status).equals("成交"));
        assertEquals("电话", buttons(row(list, 0)));
        assertEquals(View.GONE, crm.findViewById(R.id.btn_add).getVisibility());

        // Another account opens the same room's deal detail. The price shows the 13300 monthly
        // rent typed above as ￥13300.00.
        DealCustomerDetailAty detail = room("staff1", 1, "101", DealCustomerDetailAty.class);
        waitFor(() -> text(detail, R.id.tv_name).equals("刘经理"));
        assertEquals("李招商", text(detail, R.id.tv_consultant));
        assertEquals("￥13300.00", text(detail, R.id.tv_deal_price));
        // The rb_back tab is hidden for this deal, while closedDeal expects it visible for a
        // signed sale.
        assertEquals(View.GONE, detail.findViewById(R.id.rb_back).getVisibility());
        ((RadioGroup) detail.findViewById(R.id.rg_menu)).check(R.id.rb_deal);
        // The deal tab's list appears only after the radio check, so the test waits for it. The
        // one picture attached above is the single tile of mgv_subscribe.
        waitFor(() -> detail.findViewById(R.id.mlv_house_res_items) != null);
        View item = row(detail.findViewById(R.id.mlv_house_res_items), 0);
        assertTrue(values(item.findViewById(R.id.mlv_house_res)).startsWith("101 商铺"));
        assertEquals(1, ((GridView) item.findViewById(R.id.mgv_subscribe)).getAdapter().getCount());
    }

    /** Rules: shares are whole numbers 0-100 and each room's shares total at most 100; the contract ends after it starts. */
    @Test
    public void dealShares() {
        CRMAty crm = room("invest1", 0, "101", CRMAty.class);
        ListView list = crm.findViewById(R.id.lv_content);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        button(row(list, 0), "成交").performClick();
        DealCustomerAty deal = next(crm, DealCustomerAty.class);
        ListView rooms = deal.findViewById(R.id.mlv_content);
        View first = row(rooms, 0);
        // The end is set before the start here. A start of 2027-02-01 after an end of 2027-01-01
        // is refused at once with a toast, and the start field stays empty.
        date(first.findViewById(R.id.tv_contract_end), "2027-01-01");
        date(first.findViewById(R.id.tv_contract_start), "2027-02-01");
        assertEquals("合同截止日期需大于合同开始日期", toast());
        assertEquals("", text(first, R.id.tv_contract_start));

        // iv_add starts the house picker for a result. Every row whose room number equals R11103
        // is clicked, and the picker's result intent is handed back, after which row 1 of the
        // rooms list is filled.
        click(deal, R.id.iv_add);
        Intent asked = shadowOf(deal).getNextStartedActivityForResult().intent;
        HouseResSelectAty pick = start(HouseResSelectAty.class, asked);
        ListView houses = pick.findViewById(R.id.lv_content);
        waitFor(() -> houses.getAdapter() != null && houses.getAdapter().getCount() > 0);
        for (int i = 0; i < houses.getAdapter().getCount(); i++) {
            if (((HouseResInfoBody) houses.getAdapter().getItem(i)).getRoomNo().equals("R11103")) row(houses, i).performClick();
        }
        shadowOf(deal).receiveResult(asked, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        fill(row(rooms, 0), "13300");
        fill(row(rooms, 1), "21952");
        // A share of 101 is outside 0-100, so the save stops with the range message.
        addStaff(deal, rooms, 0, 1, "101");
        click(deal, R.id.btn_save);
        assertEquals("请输入0-100成交占比", toast());
        // Room 0's single share becomes 100, the full allowed total for a room.
        type(row(row(rooms, 0).findViewById(R.id.mlv_deal_who), 0), R.id.et_deal_ratio, "100");
        // Room 1 gets two staff at 60 and 50, a total of 110, which the save refuses as a wrong
        // split. Lowering the second to 40 makes 100, and the save then succeeds.
        addStaff(deal, rooms, 1, 1, "60");
        addStaff(deal, rooms, 1, 2, "50");
        click(deal, R.id.btn_save);
        assertEquals("成交占比分配不正确", toast());
        type(row(row(rooms, 1).findViewById(R.id.mlv_deal_who), 1), R.id.et_deal_ratio, "40");
        click(deal, R.id.btn_save);
        waitFor(deal::isFinishing);
        assertEquals("成交报备成功", toast());
    }

    /** A small order needs its receipt; each step moves the customer on (小订, 认购, 签约) and the card's buttons follow. */
    @Test
    public void pipeline() throws Exception {
        CRMAty crm = room("sales1", 0, "101", CRMAty.class);
        ListView list = crm.findViewById(R.id.lv_content);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        smallOrder(crm);
        // After the small order the card offers 跟进 电话 认购 签约.
        assertEquals("跟进 电话 认购 签约", buttons(row(list, 0)));

        button(row(list, 0), "认购").performClick();
        SubscribeAty sub = next(crm, SubscribeAty.class);
        View r = row(sub.findViewById(R.id.mlv_content), 0);
        // The subscribe form starts with the small order's 20000 deposit shown as 20000.00元.
        assertEquals("20000.00元", text(r, R.id.et_min_deposit_price));
        type(r, R.id.et_deal_price, "3000000");
        click(sub, R.id.btn_save);
        // Without a payment method the save stops here; with it and a subscribe date the save
        // succeeds.
        assertEquals("请输入付款方式", toast());
        type(r, R.id.et_paymethod, "按揭");
        date(r.findViewById(R.id.tv_subscribe_date), "2027-01-05");
        click(sub, R.id.btn_save);
        waitFor(sub::isFinishing);
        assertEquals("认购成功", toast());
        crm.onRelive();
        waitFor(() -> text(row(list, 0), R.id.tv_status).equals("认购"));
        // After 认购 that button is gone, and after signing only 跟进 and 电话 remain.
        assertEquals("跟进 电话 签约", buttons(row(list, 0)));

        sign(crm);
        assertEquals("跟进 电话", buttons(row(list, 0)));
    }

    /** The project head sees a signed customer's deal with its owner, deal and collection tabs. */
    @Test
    public void closedDeal() throws Exception {
        CRMAty crm = room("sales1", 0, "101", CRMAty.class);
        ListView list = crm.findViewById(R.id.lv_content);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        smallOrder(crm);
        sign(crm);

        // The leader sees the consultant, the 3000000 price and the 20000 small-order deposit as
        // back price.
        DealCustomerDetailAty detail = room("leader1", 1, "101", DealCustomerDetailAty.class);
        waitFor(() -> text(detail, R.id.tv_name).equals("王先生"));
        assertEquals("张销售 ￥3000000.00 ￥20000.00", text(detail, R.id.tv_consultant) + " "
                + text(detail, R.id.tv_deal_price) + " " + text(detail, R.id.tv_back_price));
        // Every tab renders into fl_content, so the same view is searched after each radio check,
        // and each wait is for a view of the newly chosen tab.
        View tab = detail.findViewById(R.id.fl_content);
        waitFor(() -> tab.findViewById(R.id.mlv_customer) != null);
        assertTrue(values(tab.findViewById(R.id.mlv_customer)).startsWith("王先生 13900000001 男 35 B 自然来访"));
        assertEquals("101", text(row(tab.findViewById(R.id.mvl_house_res), 0), R.id.tv_room));

        ((RadioGroup) detail.findViewById(R.id.rg_menu)).check(R.id.rb_deal);
        waitFor(() -> tab.findViewById(R.id.mlv_house_res_items) != null);
        View item = row(tab.findViewById(R.id.mlv_house_res_items), 0);
        // The deal tab includes sign()'s date 2027-01-08 and its payment method with the quotes as
        // typed. The contract grid holds the two pictures sign() attached.
        assertTrue(values(item.findViewById(R.id.mlv_house_res)).startsWith("101 住宅 ¥3087500.00 ¥31000.00 ¥31700.00 ¥3000000.00 2027-01-08 按揭\"商贷\""));
        assertEquals(2, ((GridView) item.findViewById(R.id.mgv_contract)).getAdapter().getCount());

        ((RadioGroup) detail.findViewById(R.id.rg_menu)).check(R.id.rb_back);
        // Checking rb_back shows the collection tab, whose first entry is the 20000 deposit.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rb_back).getVisibility());
        waitFor(() -> tab.findViewById(R.id.mlv_content) != null);
        assertEquals("¥20000.00", text(row(tab.findViewById(R.id.mlv_content), 0), R.id.tv_money));
    }

    /**
     * Records a small order on card 0 with a 20000 deposit on a 3000000 price. The first save,
     * without a receipt picture, must fail with 请上传小票及收据; one receipt is then uploaded and the
     * card is awaited as 小订. The card list must already be loaded.
     */
    private static void smallOrder(CRMAty crm) throws Exception {
        ListView list = crm.findViewById(R.id.lv_content);
        button(row(list, 0), "小订").performClick();
        SmallDepositAty small = next(crm, SmallDepositAty.class);
        View r = row(small.findViewById(R.id.mlv_content), 0);
        type(r, R.id.et_min_deposit_price, "20000");
        type(r, R.id.et_deal_price, "3000000");
        type(r, R.id.et_paymethod, "按揭");
        click(small, R.id.btn_save);
        assertEquals("请上传小票及收据", toast());
        picture(small, r.findViewById(R.id.mgv_receipt), 1);
        click(small, R.id.btn_save);
        waitFor(small::isFinishing);
        assertEquals("小订成功", toast());
        crm.onRelive();
        waitFor(() -> text(row(list, 0), R.id.tv_status).equals("小订"));
    }

    /**
     * Signs card 0 at 3000000 with a quoted payment method and two contract pictures, then waits
     * for the card to read 签约. closedDeal later checks both the quoted text and the count of two.
     */
    private static void sign(CRMAty crm) throws Exception {
        ListView list = crm.findViewById(R.id.lv_content);
        button(row(list, 0), "签约").performClick();
        SignAty sign = next(crm, SignAty.class);
        View r = row(sign.findViewById(R.id.mlv_content), 0);
        type(r, R.id.et_deal_price, "3000000");
        type(r, R.id.et_paymethod, "按揭\"商贷\"");
        date(r.findViewById(R.id.tv_rent_pay_time), "2027-01-08");
        picture(sign, r.findViewById(R.id.mgv_contract), 2);
        click(sign, R.id.btn_save);
        waitFor(sign::isFinishing);
        assertEquals("签约成功", toast());
        crm.onRelive();
        waitFor(() -> text(row(list, 0), R.id.tv_status).equals("签约"));
    }

    /** Fills every field of a deal row but its staff. */
    private static void fill(View r, String monthRent) {
        // Every call types the same values except the rent, which also forms the contract number,
        // so two rooms get HT-13300 and HT-21952.
        type(r, R.id.et_store, "喜茶");
        date(r.findViewById(R.id.tv_open_time), "2027-03-01");
        type(r, R.id.et_decorate_duration, "1");
        type(r, R.id.et_free_rent_duration, "2");
        date(r.findViewById(R.id.tv_rent_pay_time), "2027-01-05");
        type(r, R.id.et_rent_price, "140");
        type(r, R.id.et_month_rent_price, monthRent);
        type(r, R.id.et_rent_price_standard, "1");
        type(r, R.id.et_contract_no, "HT-" + monthRent);
        date(r.findViewById(R.id.tv_contract_date), "2026-12-20");
        // The end is set first and then a start before it, which passes the same check that
        // dealShares shows failing when the start is later.
        date(r.findViewById(R.id.tv_contract_end), "2029-12-31");
        date(r.findViewById(R.id.tv_contract_start), "2027-01-01");
    }

    /** Adds the staff member at that index of the picker to the row and types the share. */
    private static void addStaff(DealCustomerAty deal, ListView rooms, int room, int person, String share) {
        // room and person are row positions in the rooms list and in the staff picker. The wait
        // needs more than person rows in the picker before clicking.
        row(rooms, room).findViewById(R.id.iv_deal_who).performClick();
        Intent asked = shadowOf(deal).getNextStartedActivityForResult().intent;
        StaffSelectAty staff = start(StaffSelectAty.class, asked);
        ListView people = staff.findViewById(R.id.lv_content);
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() > person);
        row(people, person).performClick();
        click(staff, R.id.btn_ok);
        // The picker's result intent goes back to the deal activity. The share is then typed into
        // the last staff row of that room, so each call fills the person it just added.
        shadowOf(deal).receiveResult(asked, Activity.RESULT_OK, shadowOf(staff).getResultIntent());
        ListView who = row(rooms, room).findViewById(R.id.mlv_deal_who);
        type(row(who, who.getAdapter().getCount() - 1), R.id.et_deal_ratio, share);
    }

    /** Opens the date picker of the field, sets the wheels to yyyy-MM-dd and confirms. */
    static void date(View field, String ymd) {
        field.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup wheels = (ViewGroup) shadowOf(dialog).getView();
        // "2027-01-05" splits and parses to 2027, 1 and 5, which go to wheels 0, 1 and 2 as year,
        // month and day.
        String[] parts = ymd.split("-");
        ((NumberPicker) wheels.getChildAt(2)).setMaxValue(31);
        for (int i = 0; i < 3; i++) ((NumberPicker) wheels.getChildAt(i)).setValue(Integer.parseInt(parts[i]));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper after the positive click lets the dialog's handling finish, so
        // the field text or a toast can be read right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a picture with the grid's add tile and waits for its upload. */
    /** Picks count pictures at once in the grid's image selector and waits until all are uploaded. */
    static void picture(Activity aty, GridView grid, int count) throws Exception {
        // n counts the tiles before picking, and the add tile is the last one, at n - 1.
        int n = grid.getAdapter().getCount();
        row(grid, n - 1).findViewById(R.id.iv_img).performClick();
        Intent asked = shadowOf(aty).getNextStartedActivityForResult().intent;
        Intent picked = new Intent();
        // Each pass writes a few bytes to a new temp .png file and adds its file URI to one
        // ClipData, created on the first pass, so a single result carries all count pictures.
        for (int i = 0; i < count; i++) {
            File png = File.createTempFile("pic", ".png");
            Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            ClipData.Item item = new ClipData.Item(Uri.fromFile(png));
            if (picked.getClipData() == null) picked.setClipData(new ClipData("pictures", new String[]{"image/png"}, item)); else picked.getClipData().addItem(item);
        }
        shadowOf(aty).receiveResult(asked, Activity.RESULT_OK, picked);
        // The wait ends when the grid has count more tiles and every tile from n - 1 to n + count
        // - 2 has a non-empty upload number. With n = 1 and count = 2 it needs 3 tiles and checks
        // tiles 0 and 1, the new pictures ahead of the add tile.
        waitFor(() -> grid.getAdapter().getCount() == n + count && IntStream.range(n - 1, n + count - 1)
                .noneMatch(i -> ((ImageBody) grid.getAdapter().getItem(i)).getUploadNo().isEmpty()));
    }

    /** A freshly bound view of the list's row i. */
    static View row(AdapterView<?> list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * Reads the text of the TextView with that id inside the view; the id must name a TextView or
     * a subclass.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events; text watchers on the field still see the change.
     */
    static void type(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }

    /**
     * Taps a field that opens a list dialog, clicks item index of the newest AlertDialog, and
     * idles the main looper so the choice is applied before the caller goes on.
     */
    static void choose(View field, int index) {
        field.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The labels of a card's shown buttons. */
    static String buttons(View card) {
        StringBuilder out = new StringBuilder();
        // Slots are read in order btn_1 to btn_6 and joined by single spaces, so a card with no
        // visible button gives the empty string the termination tests expect.
        for (int id : new int[]{R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6}) {
            if (card.findViewById(id).getVisibility() == View.VISIBLE) out.append(out.length() > 0 ? " " : "").append(text(card, id));
        }
        return out.toString();
    }

    /**
     * Finds a card's button by its label in slots btn_1 to btn_6, whatever its visibility. The
     * test fails with an AssertionError naming the label when none matches.
     */
    static View button(View card, String label) {
        for (int id : new int[]{R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6}) {
            if (text(card, id).equals(label)) return card.findViewById(id);
        }
        throw new AssertionError("no button " + label);
    }

    /** The tv_value texts of a label/value list, space-separated. */
    static String values(AdapterView<?> list) {
        StringBuilder out = new StringBuilder();
        // Each row is rebuilt with row(), so the string follows the adapter's current data; an
        // empty list gives "".
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.append(i > 0 ? " " : "").append(text(row(list, i), R.id.tv_value));
        return out.toString();
    }
}

/*
 * Checks the tenancy actions on a customer card: a rent bill, an owner payment, contract
 * termination, and for the type-7 list a lease added, edited and viewed. Each test taps a card
 * button and fills the activity that opens. It saves, checks the toast, and checks the card again
 * after crm.onRelive(), reusing DealTest's static helpers. flows() opens a card's detail at its 流水
 * tab and returns that tab's list. pick() runs a picker activity and hands its result back to the
 * form that asked for it.
 */
package com.selvovel.shang.dai.crm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvovel.shang.dai.AppTestBase;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.index.ProjectSelectAty;

import org.junit.Test;

import java.time.LocalDate;

import static com.selvovel.shang.dai.crm.DealTest.button;
import static com.selvovel.shang.dai.crm.DealTest.buttons;
import static com.selvovel.shang.dai.crm.DealTest.choose;
import static com.selvovel.shang.dai.crm.DealTest.date;
import static com.selvovel.shang.dai.crm.DealTest.picture;
import static com.selvovel.shang.dai.crm.CrmTest.room;
import static com.selvovel.shang.dai.crm.DealTest.row;
import static com.selvovel.shang.dai.crm.DealTest.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rent bills, payments and the end of a contract, and for type 7, a lease registered and edited. */
public class TenancyTest extends AppTestBase {

    /** A merchant's rent bill shows in its rent tab; ending its contract (arrears need an amount) leaves no buttons. */
    @Test
    public void rentBillAndTermination() {
        CRMAty crm = room("ops1", 0, "102", CRMAty.class);
        ListView list = crm.findViewById(R.id.lv_content);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        button(row(list, 0), "租金缴纳").performClick();
        PayAty pay = next(crm, PayAty.class);
        // The empty save gives 请输入租金, and with a rent but no date 请选择收租截止日期, so the rent is
        // checked before the date.
        click(pay, R.id.btn_save);
        assertEquals("请输入租金", toast());
        type(pay, R.id.et_price, "17920");
        click(pay, R.id.btn_save);
        assertEquals("请选择收租截止日期", toast());
        date(pay.findViewById(R.id.tv_pay_date), "2027-01-10");
        click(pay, R.id.btn_save);
        waitFor(pay::isFinishing);
        assertEquals("提交成功", toast());

        // The new bill is row 0 of the 流水 tab: the typed 17920 as ¥17920.00, the chosen date, and
        // 待确认.
        View bill = row(flows(crm, list), 0);
        assertEquals("¥17920.00 2027-01-10 待确认", text(bill, R.id.tv_rent_price) + " " + text(bill, R.id.tv_rent_date) + " " + text(bill, R.id.tv_status));

        button(row(list, 0), "合同终止").performClick();
        ContractTerminationAty end = next(crm, ContractTerminationAty.class);
        click(end, R.id.btn_save);
        assertEquals("请选择终止日期", toast());
        date(end.findViewById(R.id.tv_expiry_date), "2027-02-28");
        // Item 1 of the arrears dialog makes an amount required, so the save stops with 请输入欠缴金额
        // until 5000 is typed.
        choose(end.findViewById(R.id.tv_is_owe), 1);
        click(end, R.id.btn_save);
        assertEquals("请输入欠缴金额", toast());
        type(end, R.id.et_owe_money, "5000");
        click(end, R.id.btn_save);
        waitFor(end::isFinishing);
        assertEquals("合同已终止", toast());
        crm.onRelive();
        waitFor(() -> text(row(list, 0), R.id.tv_status).equals("合同终止"));
        // A terminated card shows 合同终止, and buttons() gives the empty string.
        assertEquals("", buttons(row(list, 0)));
    }

    /** Paying an owner (the end not before the start) clears 欠缴 and lists the payment; the lease then ends. */
    @Test
    public void ownerPayAndEnd() {
        CRMAty crm = room("ops1", 2, "102", CRMAty.class);
        ListView list = crm.findViewById(R.id.lv_content);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // This owner's card starts at 欠缴 with four buttons, and the list's add button is hidden.
        assertEquals("绿地集团 欠缴", text(row(list, 0), R.id.tv_name) + " " + text(row(list, 0), R.id.tv_status));
        assertEquals("世纪购物中心 13700000001 2029-01-31 王运营", values(row(list, 0).findViewById(R.id.mlv_content)));
        assertEquals("编辑 支付 合同终止 电话", buttons(row(list, 0)));
        assertEquals(View.GONE, crm.findViewById(R.id.btn_add).getVisibility());

        button(row(list, 0), "支付").performClick();
        PayAty pay = next(crm, PayAty.class);
        type(pay, R.id.et_price, "51000");
        // Dates come from LocalDate.now(), and the expected row text below is built from the same
        // values.
        LocalDate today = LocalDate.now();
        date(pay.findViewById(R.id.tv_pay_date), today.toString());
        date(pay.findViewById(R.id.tv_end), today.minusDays(1).toString());
        click(pay, R.id.btn_save);
        // An end one day before the pay date is refused; three months after it is accepted.
        assertEquals("使用截止日期不能小于租金支付日期", toast());
        date(pay.findViewById(R.id.tv_end), today.plusMonths(3).toString());
        click(pay, R.id.btn_save);
        waitFor(pay::isFinishing);
        assertEquals("支付成功", toast());
        crm.onRelive();
        // The paid card goes back to 正常.
        waitFor(() -> text(row(list, 0), R.id.tv_status).equals("正常"));

        AdapterView<?> pays = flows(crm, list);
        // The 流水 tab then holds two entries with the new payment first: ¥51000.00, today, today
        // plus three months, and 待确认.
        assertEquals(2, pays.getAdapter().getCount());
        View paid = row(pays, 0);
        assertEquals("¥51000.00 " + today + " " + today.plusMonths(3) + " 待确认", text(paid, R.id.tv_rent_price) + " "
                + text(paid, R.id.tv_rent_pay_date) + " " + text(paid, R.id.tv_use_end_date) + " " + text(paid, R.id.tv_status));

        button(row(list, 0), "合同终止").performClick();
        ContractTerminationAty end = next(crm, ContractTerminationAty.class);
        date(end.findViewById(R.id.tv_expiry_date), today.toString());
        // With item 0 of the arrears dialog the save goes through without any arrears amount
        // typed.
        choose(end.findViewById(R.id.tv_is_owe), 0);
        click(end, R.id.btn_save);
        waitFor(end::isFinishing);
        crm.onRelive();
        waitFor(() -> text(row(list, 0), R.id.tv_status).equals("合同终止"));
        assertEquals("", buttons(row(list, 0)));
        // After termination the card has no buttons, and btn_add, hidden before, is visible again.
        assertEquals(View.VISIBLE, crm.findViewById(R.id.btn_add).getVisibility());
    }

    /** Type 7: a lease with partner, project, room, rents and dates is listed, its end red within 30 days; an edit keeps its terms. */
    @Test
    public void lease() throws Exception {
        CRMAty crm = room("ops1", 2, "101", CRMAty.class);
        ListView list = crm.findViewById(R.id.lv_content);
        waitFor(() -> list.getAdapter() != null);
        // The add form's partner, project and room are filled through three pickers, each row
        // matched by a label it shows.
        click(crm, R.id.btn_add);
        AddEditCustomerAty add = next(crm, AddEditCustomerAty.class);
        View form = add.findViewById(R.id.fl_house_resource);
        pick(add, form.findViewById(R.id.tv_partners), PartnerSelectAty.class, "绿地集团");
        pick(add, form.findViewById(R.id.tv_project_name), ProjectSelectAty.class, "世纪购物中心");
        pick(add, form.findViewById(R.id.tv_room_num), HouseResSelectAty.class, "101");
        assertEquals("绿地集团 世纪购物中心 101", text(form, R.id.tv_partners) + " " + text(form, R.id.tv_project_name) + " " + text(form, R.id.tv_room_num));
        type(form, R.id.et_first_year_price, "13300");
        type(form, R.id.et_deposit, "26600");
        LocalDate today = LocalDate.now();
        // The free period starts on the first of this month, so plusMonths(2) never clamps to a
        // shorter month's end, and the form is expected to show 2.00.
        LocalDate free = today.withDayOfMonth(1);
        date(form.findViewById(R.id.tv_free_start), free.toString());
        date(form.findViewById(R.id.tv_free_end), free.plusMonths(2).toString());
        assertEquals("2.00", text(form, R.id.et_free_period));
        // A rate of 101 is outside 0 to 100, and the save stops with that message; 5 is then used.
        type(form, R.id.et_increasing_rate, "101");
        click(add, R.id.btn_save);
        assertEquals("递增率需大于等于0，小于等于100", toast());
        type(form, R.id.et_increasing_rate, "5");
        type(form, R.id.et_increasing_way, "每年递增");
        type(form, R.id.et_tel, "13712345678");
        date(form.findViewById(R.id.tv_contract_sign_date), today.toString());
        date(form.findViewById(R.id.tv_contract_start_date), today.toString());
        // The contract ends 20 days from today, so the list row is expected to show that date in
        // red.
        date(form.findViewById(R.id.tv_contract_end_date), today.plusDays(20).toString());
        picture(add, add.findViewById(R.id.mgv_content), 1);
        click(add, R.id.btn_save);
        waitFor(add::isFinishing);
        assertEquals("添加成功", toast());

        crm.onRelive();
        // After the reload the new lease is the only card, with status 正常.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("绿地集团 正常", text(row(list, 0), R.id.tv_name) + " " + text(row(list, 0), R.id.tv_status));
        AdapterView<?> labels = row(list, 0).findViewById(R.id.mlv_content);
        // The end date is the third label/value row of the card.
        TextView end = row(labels, 2).findViewById(R.id.tv_value);
        assertEquals(today.plusDays(20).toString(), end.getText().toString());
        assertEquals(Color.parseColor("#F31B3A"), end.getCurrentTextColor());

        button(row(list, 0), "编辑").performClick();
        AddEditCustomerAty edit = next(crm, AddEditCustomerAty.class);
        View terms = edit.findViewById(R.id.fl_house_resource);
        // The edit form loads the saved terms. Waiting for the phone means the rate, way and free
        // period are read after loading; only the phone is then changed.
        waitFor(() -> text(terms, R.id.et_tel).equals("13712345678"));
        assertEquals("5 每年递增 2.00", text(terms, R.id.et_increasing_rate) + " " + text(terms, R.id.et_increasing_way) + " " + text(terms, R.id.et_free_period));
        type(terms, R.id.et_tel, "13700009999");
        click(edit, R.id.btn_save);
        waitFor(edit::isFinishing);
        assertEquals("保存成功", toast());

        row(list, 0).performClick();
        CustomerDetailAty detail = next(crm, CustomerDetailAty.class);
        waitFor(() -> detail.findViewById(R.id.mlv_customer_info) != null
                && values(detail.findViewById(R.id.mlv_customer_info)).startsWith("绿地集团"));
        // The detail lists the saved terms in order, ending with the edited phone 13700009999,
        // plus the one image picked on the add form.
        assertEquals("绿地集团 世纪购物中心 101 95m² 13300.00元/m² 13300.00元 26600.00元 " + free + " " + free.plusMonths(2)
                + " 2.00个月 5% 每年递增 13700009999", values(detail.findViewById(R.id.mlv_customer_info)));
        assertEquals(1, ((AdapterView<?>) detail.findViewById(R.id.mgv_image)).getAdapter().getCount());
    }

    /** Taps the field, picks the row whose text holds the label in the picker it opens, and hands the pick back. */
    private static <T extends Activity> void pick(Activity form, View field, Class<T> cls, String label) {
        // The request intent captured from the form is used both to start the picker and to
        // address its result.
        field.performClick();
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        T picker = start(cls, asked);
        ListView rows = picker.findViewById(R.id.lv_content);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View r = row(rows, i);
            // labels() joins every text in the row, so the label may match any text shown. The
            // first matching row is clicked and its result delivered; if no row matches, the test
            // fails.
            if (labels(r).contains(label)) {
                r.performClick();
                shadowOf(form).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /** Opens the first customer's detail at its 流水 tab and returns that tab's list. */
    private static AdapterView<?> flows(CRMAty crm, ListView list) {
        // Clicking card 0 starts CustomerDetailAty. The detail is awaited before the tab switch,
        // then the 流水 tab's list inside fl_content.
        row(list, 0).performClick();
        CustomerDetailAty detail = next(crm, CustomerDetailAty.class);
        waitFor(() -> detail.findViewById(R.id.mlv_customer_info) != null);
        ((RadioGroup) detail.findViewById(R.id.rg_menu)).check(R.id.rb_flow);
        View tab = detail.findViewById(R.id.fl_content);
        waitFor(() -> tab.findViewById(R.id.mlv_content) != null);
        return tab.findViewById(R.id.mlv_content);
    }

    /**
     * Collects the texts of a view tree depth first. A TextView gives its own text, a ViewGroup
     * its children's texts each followed by a space, and any other view the empty string.
     */
    private static String labels(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder out = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.append(labels(((android.view.ViewGroup) v).getChildAt(i))).append(' ');
        }
        return out.toString();
    }

    /**
     * Delegates to DealTest's package-private helper.
     */
    private static String text(View view, int id) {
        return DealTest.text(view, id);
    }

    /**
     * Delegates to DealTest's package-private helper, setting the text without key events.
     */
    private static void type(View view, int id, String text) {
        DealTest.type(view, id, text);
    }
}

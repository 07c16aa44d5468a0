/*
 * Checks the apply forms' rules on XApplyAty screens, each opened directly by an intent that
 * carries an applyType code. The tests cover how leave and outing lengths come from the picked
 * dates, that each type code survives the ApplyType round trip and is stored under its menu name,
 * and the input checks of the quit, standby-money and invoice forms. Each test logs in first and
 * then drives pickers with ApprovalTest's pick and choose. It waits on the approver list mlv_who,
 * which the form fills from server answers. fill reads a small field syntax, so one string array
 * can describe a whole form.
 */
package com.selvovel.shang.dai.approval;

import android.content.Intent;
import android.database.DataSetObserver;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.selvovel.shang.dai.AppTestBase;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.app.XSD;
import com.selvovel.shang.dai.body.MineApplyBody;
import com.selvovel.shang.dai.utils.ApplyType;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.selvovel.shang.dai.approval.ApprovalTest.choose;
import static com.selvovel.shang.dai.approval.ApprovalTest.pick;
import static org.junit.Assert.assertEquals;

public class ApplyRulesTest extends AppTestBase {

    /** Half days count 0.5, whole days 1; hours round up to the half hour; the length picks getVacationFlow's approvers. */
    @Test
    public void leaveLength() {
        login("staff1");
        // Code 18 is the first leave kind; typeCodes maps the leave names to 18 and up.
        XApplyAty leave = form("18");
        // The first approver answer is awaited before any date is touched, so the approver counts
        // checked later compare against a settled list.
        waitFor(() -> approvers(leave) == 1);
        click(leave, R.id.tv_leave_stat_date);
        // Four wheels are year, month, day and half day (0 or 1); lengths count halves
        // inclusively, so day 6 half 0 to day 6 half 0 is one half, 0.5.
        pick(2024, 5, 6, 0);
        pickLength(leave, 2024, 5, 6, 0);
        assertEquals("0.5", text(leave, R.id.et_leave_hour));
        // Day 6 half 0 to day 8 half 1 covers six halves, which is 3 days.
        pickLength(leave, 2024, 5, 8, 1);
        assertEquals("3", text(leave, R.id.et_leave_hour));
        assertEquals(1, approvers(leave));
        // Day 6 half 0 to day 10 half 0 covers nine halves, 4.5 days, and the server then names
        // two approvers instead of one.
        pickLength(leave, 2024, 5, 10, 0);
        assertEquals("4.5", text(leave, R.id.et_leave_hour));
        assertEquals(2, approvers(leave));
        click(leave, R.id.tv_leave_stat_date);
        // A start on day 11, after the end on day 10, is refused, and both the start and the
        // length are cleared, so their concatenation is empty.
        pick(2024, 5, 11, 1);
        assertEquals("开始时间应小于结束时间", toast());
        assertEquals("", text(leave, R.id.tv_leave_stat_date) + text(leave, R.id.et_leave_hour));
        // With the start cleared, saving stops at the start-time check.
        click(leave, R.id.btn_save);
        assertEquals("请选择开始时间", toast());

        // The outing form (code 17) has hour and minute wheels instead of a half-day wheel.
        XApplyAty out = form("17");
        click(out, R.id.tv_leave_stat_date);
        pick(2024, 5, 6, 9, 0);
        click(out, R.id.tv_leave_end_date);
        pick(2024, 5, 6, 11, 40);
        // 9:00 to 11:40 is 2 h 40 min, rounded up to the half hour: 3.
        assertEquals("3", text(out, R.id.et_leave_hour));
        click(out, R.id.tv_leave_end_date);
        pick(2024, 5, 6, 9, 20);
        // 9:00 to 9:20 rounds up to 0.5.
        assertEquals("0.5", text(out, R.id.et_leave_hour));
    }

    /** Each leave and reimbursement form is stored under the server code whose name is the menu's and which leads back to the form. */
    @Test
    public void typeCodes() {
        String[] types = {"1", "2", "3", "4", "5", "6", "7", "9", "10", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25"};
        // Each code must come back unchanged after apiType and then constantType.
        for (String type : types) assertEquals(type, ApplyType.constantType(ApplyType.apiType(type)));

        login("staff1");
        // Each row holds the code, the menu name, and then field specs in fill's syntax; fill
        // starts at index 2, so a row can be passed to it as it stands.
        String[][] forms = {
                {"12", "员工佣金发放", "et_reimbursement_staff_commission_price=100"},
                {"13", "佣金支付", "tv_reimbursement_commission_pay_type#", "et_reimbursement_commission_pay_price=100",
                        "et_reimbursement_commission_pay_open_bank=工行", "et_reimbursement_commission_pay_account_name=陈",
                        "et_reimbursement_commission_pay_account_no=62220001"},
                {"14", "备用金支付", "et_reimbursement_standby_pay_price=100", "tv_reimbursement_standby_pay_use_date@2024-5-6",
                        "tv_reimbursement_standby_pay_return_date@2024-5-9", "et_reimbursement_standby_pay_open_bank=工行",
                        "et_reimbursement_standby_pay_account_name=陈", "et_reimbursement_standby_pay_account_no=62220001"},
                {"15", "付款", "et_reimbursement_pay_price=100", "tv_reimbursement_pay_date@2024-5-6",
                        "et_reimbursement_pay_open_bank=工行", "et_reimbursement_pay_account_name=陈", "et_reimbursement_pay_account_no=62220001"},
                {"16", "退款", "et_reimbursement_refund_price=100", "et_reimbursement_refund_open_bank=工行",
                        "et_reimbursement_refund_account_name=陈", "et_reimbursement_refund_account_no=62220001"},
                {"17", "因公外出", "tv_leave_stat_date@2024-5-6-9-0", "tv_leave_end_date@2024-5-6-11-0"}};
        String[] leaves = {"事假", "病假", "婚假", "陪产假", "年假", "产假", "调休", "丧假"};
        // LinkedHashMap keeps submission order, which the backward walk over the list relies on.
        Map<String, String> names = new LinkedHashMap<>();
        for (String[] f : forms) names.put(f[1], f[0]);
        // The eight leave names take codes 18 to 25 in order.
        for (int i = 0; i < leaves.length; i++) names.put(leaves[i], String.valueOf(18 + i));
        for (Map.Entry<String, String> e : names.entrySet()) {
            XApplyAty page = form(e.getValue());
            waitFor(() -> approvers(page) > 0);
            for (String[] f : forms) {
                if (f[0].equals(e.getValue())) fill(page, f);
            }
            // Codes above 17 are leave forms, which all get the same half-day start and end; the
            // other forms get only their spec row.
            if (Integer.parseInt(e.getValue()) > 17) fill(page, "", "", "tv_leave_stat_date@2024-5-6-0", "tv_leave_end_date@2024-5-6-1");
            // Clearing the old toast makes toast wait for this save's answer.
            ShadowToast.reset();
            click(page, R.id.btn_save);
            assertEquals(e.getKey(), "提交成功", toast());
        }

        MineApplyAty mine = start(MineApplyAty.class, new Intent(XSD.app, MineApplyAty.class).putExtra("type", 0));
        AdapterView<?> list = mine.findViewById(R.id.lv_content);
        // The first page holds 10 rows; onSwipeLoad fetches the next one. The total is two more
        // than the 14 forms sent here, so two rows were stored before.
        waitFor(() -> list.getCount() == 10);
        mine.onSwipeLoad();
        waitFor(() -> list.getCount() == names.size() + 2);
        // The list is newest first: the first form submitted sits at position 13 and the last at
        // 0.
        int i = names.size();
        for (Map.Entry<String, String> e : names.entrySet()) {
            MineApplyBody row = (MineApplyBody) list.getItemAtPosition(--i);
            // The message carries name and code, so a failing row shows which form broke.
            assertEquals(e.getKey() + " " + e.getValue(), row.getTypeName() + " " + ApplyType.constantType(row.getApplyType()));
        }
    }

    /** The checks of the forms: dates against the entry date and each other, the invoice phone, a reason to quit. */
    @Test
    public void formChecks() {
        login("staff1");
        // The quit form (code 2) has two approvers.
        XApplyAty quit = form("2");
        waitFor(() -> approvers(quit) == 2);
        click(quit, R.id.tv_departure_date);
        // A date before the entry date is refused and not kept, so saving then asks for the date.
        pick(2021, 4, 11);
        assertEquals("离职日期不能早于入职日期", toast());
        click(quit, R.id.btn_save);
        assertEquals("请选择离职日期", toast());
        // The two empty strings fill the slots that fill skips.
        fill(quit, "", "", "tv_departure_date@2024-6-28");
        click(quit, R.id.btn_save);
        assertEquals("请输入离职原因", toast());

        XApplyAty standby = form("14");
        // A return date before the use date is refused and the return field is left empty.
        fill(standby, "", "", "tv_reimbursement_standby_pay_use_date@2024-5-9", "tv_reimbursement_standby_pay_return_date@2024-5-6");
        assertEquals("归还日期不能小于使用日期", toast());
        assertEquals("", text(standby, R.id.tv_reimbursement_standby_pay_return_date));

        XApplyAty invoice = form("10");
        waitFor(() -> approvers(invoice) == 2);
        // The phone 021555666 has 9 digits and is refused.
        fill(invoice, "", "", "tv_apply_invoice_open_date@2024-5-6", "et_apply_invoice_contract_name=星光广告",
                "et_apply_invoice_contract_sn=HT-01", "tv_apply_invoice_contract_date@2024-1-1", "et_apply_invoice_head=星光广告",
                "et_apply_invoice_open_bank=工行", "et_apply_invoice_bank_account=62220001", "et_apply_invoice_tax_no=9131",
                "et_apply_invoice_phone=021555666", "et_apply_invoice_company_address=上海");
        click(invoice, R.id.btn_save);
        assertEquals("联系电话位数不对", toast());
        // The phone 02155566677 has 11 digits and passes, so the save stops at the next check, the
        // amount.
        fill(invoice, "", "", "et_apply_invoice_phone=02155566677");
        click(invoice, R.id.btn_save);
        assertEquals("请输入本次开具发票金额", toast());
    }

    private static XApplyAty form(String type) {
        // The title extra also receives the code.
        return start(XApplyAty.class, new Intent(XSD.app, XApplyAty.class).putExtra("applyType", type).putExtra("title", type));
    }

    /** Picks the leave's end date and waits for the approvers getVacationFlow answers for the new length. */
    private static void pickLength(XApplyAty leave, int... date) {
        // Adapter changes are counted instead of rows, because the new answer may have the same
        // number of approvers as the old one.
        int[] answers = {0};
        DataSetObserver answered = new DataSetObserver() {
            @Override
            public void onChanged() {
                answers[0]++;
            }
        };
        Adapter who = ((AdapterView<?>) leave.findViewById(R.id.mlv_who)).getAdapter();
        // Registering before the click ensures that a change posted during pick's idle is counted.
        who.registerDataSetObserver(answered);
        click(leave, R.id.tv_leave_end_date);
        pick(date);
        waitFor(() -> answers[0] > 0);
        // The observer is removed so it does not stay attached to the adapter.
        who.unregisterDataSetObserver(answered);
    }

    private static int approvers(XApplyAty page) {
        return ((AdapterView<?>) page.findViewById(R.id.mlv_who)).getCount();
    }

    /** Fields from the third on: "id=text" types, "id@y-m-d[-…]" picks a date, "id#" picks the first entry. */
    private static void fill(XApplyAty page, String... fields) {
        for (int i = 2; i < fields.length; i++) {
            // The lookahead split keeps the marker at the start of the second part, and the limit
            // of 2 splits only at the first marker, so typed text may contain =, @ or #. Example:
            // "tv_x@2024-5-6" gives "tv_x" and "@2024-5-6".
            String[] f = fields[i].split("(?=[=@#])", 2);
            // The view id is resolved from its resource name at run time.
            int id = page.getResources().getIdentifier(f[0], "id", page.getPackageName());
            if (f[1].startsWith("=")) {
                type(page, id, f[1].substring(1));
                continue;
            }
            click(page, id);
            if (f[1].equals("#")) {
                choose(0);
                continue;
            }
            // "2024-5-6-9-0" becomes the values 2024, 5, 6, 9, 0, one for each wheel in order.
            String[] parts = f[1].substring(1).split("-");
            int[] values = new int[parts.length];
            for (int j = 0; j < parts.length; j++) values[j] = Integer.parseInt(parts[j]);
            pick(values);
        }
    }
}

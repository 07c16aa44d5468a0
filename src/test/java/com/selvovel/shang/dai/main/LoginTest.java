/*
 * Robolectric tests of the login flow: the first-run agreement page, the login form's checks
 * against seeded accounts, and switching MainAty's bottom tabs. Activities are driven through the
 * AppTestBase helpers, and results are read from views, toasts and DataStorage.
 */
package com.selvovel.shang.dai.main;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.android.utils.DataStorage;
import com.selvovel.shang.dai.AppTestBase;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.crm.CRMFgt;
import com.selvovel.shang.dai.index.IndexFgt;
import com.selvovel.shang.dai.message.MessageFgt;
import com.selvovel.shang.dai.mine.MineFgt;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    /** A first start shows the agreement; agreeing from the login screen ticks the box. */
    @Test
    public void agreement() {
        LoginAty login = start(LoginAty.class);
        AgreementAty first = next(login, AgreementAty.class);
        click(first, R.id.btn_ok);
        assertTrue(first.isFinishing());
        // "isFistUse" defaults to true, so a missing key still counts as a first start, and
        // confirming must have stored false.
        assertFalse(DataStorage.with(login).getBoolean("isFistUse", true));

        click(login, R.id.tv_agreement);
        // Robolectric records the activity the login screen asked for instead of launching it, so
        // the test starts the agreement page itself from that same intent.
        Intent asked = shadowOf(login).getNextStartedActivityForResult().intent;
        AgreementAty agreement = start(AgreementAty.class, asked);
        WebView web = agreement.findViewById(R.id.web_content);
        // Confirm only once the agreement text has been handed to the web view.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        click(agreement, R.id.btn_ok);
        // Delivers the agreement page's result to the login screen the way the system would, and
        // that is what ticks the box.
        shadowOf(login).receiveResult(asked, Activity.RESULT_OK, shadowOf(agreement).getResultIntent());
        assertTrue(((CheckBox) login.findViewById(R.id.cb_agreement)).isChecked());
    }

    /** Empty fields and a wrong password give their messages; a seeded account reaches MainAty. */
    @Test
    public void logIn() {
        // Marks the first start as done so the login screen opens without the agreement page.
        DataStorage.with(com.selvovel.shang.dai.app.XSD.app).put("isFistUse", false);
        LoginAty login = start(LoginAty.class);
        click(login, R.id.btn_login);
        assertEquals("请输入账号、密码", toast());
        type(login, R.id.et_account, "sales1");
        click(login, R.id.btn_login);
        assertEquals("请输入密码", toast());
        type(login, R.id.et_pwd, "wrong123");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        // Both fields are filled and the box is ticked, so the only check left to fail is the
        // password itself.
        click(login, R.id.btn_login);
        assertEquals("账号或密码错误", toast());

        MainAty main = login("sales1");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fgt_content) instanceof IndexFgt);
    }

    /** Each of MainAty's four tabs shows its page. */
    @Test
    public void tabs() {
        MainAty main = login("ops1");
        RadioGroup menu = main.findViewById(R.id.rg_menu);
        // The two arrays are paired by index, and ending on the work tab checks the way back to
        // IndexFgt.
        int[] tabs = {R.id.rb_crm, R.id.rb_msg, R.id.rb_mine, R.id.rb_work};
        Class<?>[] pages = {CRMFgt.class, MessageFgt.class, MineFgt.class, IndexFgt.class};
        for (int i = 0; i < tabs.length; i++) {
            menu.check(tabs[i]);
            // An always-true condition, used only to let pending main-thread work such as the
            // fragment switch run.
            waitFor(() -> true);
            assertTrue(pages[i].isInstance(main.getSupportFragmentManager().findFragmentById(R.id.fgt_content)));
        }
    }
}

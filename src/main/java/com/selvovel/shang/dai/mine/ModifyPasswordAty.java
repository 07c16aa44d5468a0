/*
 * Changes the login password. The save button checks the three fields in order and stops at the
 * first failure with a toast. Only then are the old password, new password and confirmation sent
 * to mineApi.changePassword. On reply code "0" the user is logged out, all tracked activities are
 * removed and LoginAty is opened. Otherwise the server's message is shown and the user stays on
 * this screen.
 */
package com.selvovel.shang.dai.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.annotation.OnClick;
import com.android.annotation.ViewInject;
import com.android.app.manager.ActivityManager;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.utils.Validator;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.api.MineApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.main.LoginAty;

public class ModifyPasswordAty extends BaseAty {
    @ViewInject(R.id.newP)
    private TextView newP;
    @ViewInject(R.id.old)
    private TextView old;
    @ViewInject(R.id.newAgain)
    private TextView newAgain;

    @ViewInject(R.id.evNewPassword) private EditText evNewPassword;
    @ViewInject(R.id.evOldPassword) private EditText evOldPassword;
    @ViewInject(R.id.evNewAgainPassword) private EditText evNewAgainPassword;
    private MineApi mineApi;
    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_modify_password;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        setNavigationTitle("修改密码");
        setStatusBarColor(R.color.color_white);
        mineApi=new MineApi();
    }
    @OnClick({R.id.btn_save})
    private void onClick(View v){
        if (v.getId()==R.id.btn_save){
            String oldP=evOldPassword.getText().toString();
            if (TextUtils.isEmpty(oldP)){
                showToast("请输入原密码");
                return;
            }
            // This local newP shadows the TextView field of the same name; every check below uses
            // the entered text.
            String newP=evNewPassword.getText().toString();
            if (TextUtils.isEmpty(newP)){
                showToast("请输入新密码");
                return;
            }
            // The new password must pass Validator.isPassword and also be at least 8 characters
            // long. For example, "abc12345" (8 characters) passes the length test, while "abc1234"
            // (7) is rejected here.
            if (!Validator.isPassword(newP)||newP.length()<8){
                showToast("请输入8-20位数字与字母的组合");
                return;
            }
            String newAgainP=evNewAgainPassword.getText().toString();
            if (TextUtils.isEmpty(newAgainP)){
                showToast("请输入确认新密码");
                return;
            }
            // The confirmation gets the same two checks before it is compared, so the mismatch
            // toast appears only when both values are individually valid.
            if (!Validator.isPassword(newAgainP)||newAgainP.length()<8){
                showToast("请输入8-20位数字与字母的组合确认密码");
                return;
            }
            if (!newP.equals(newAgainP)){
                showToast("确认密码需与新密码一致");
                return;
            }
            // The confirmation is sent along with the new password even though the check above has
            // already made them equal.
            mineApi.changePassword(oldP,newP,newAgainP,this);



        }
    }

    @Override public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        Body body= JsonParser.parseJSONObject(Body.class,response.body());
        // On success the message is still shown. The login flag is cleared before the activity
        // stack is emptied and this screen finished, and LoginAty is started after that.
        if (body.getCode().equals("0")){
            showToast(body.getMsg());
            setLogin(false);
            ActivityManager.getInstance().removeAllActivity();
            finish();
            startActivity(LoginAty.class);
        }else {
            showToast(body.getMsg());
        }
    }
}

/*
 * Login screen that also routes app start-up. On start it sends first-time users to AgreementAty;
 * otherwise it asks for runtime permissions and, if a session already exists, goes straight to
 * MainAty. A login is four chained requests: login stores the token and Authorization values, then
 * getUserInfo, getUserDetailInfo and getUserpositionInfo each fill in userBody before the next one
 * is sent. onHttpSucceed tells the replies apart by URL substring. The last step saves the user,
 * broadcasts ACTION_MAIN_MSG and opens MainAty.
 */
package com.selvovel.shang.dai.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.android.annotation.OnClick;
import com.android.annotation.ViewInject;
import com.android.app.mode.LoadingMode;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.utils.DataStorage;
import com.android.utils.StatusBar;
import com.android.view.ClearEditText;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.api.LoginApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.app.User;
import com.selvovel.shang.dai.app.XSD;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.UserBody;
import com.selvovel.shang.dai.body.UserInfoBody;
import com.selvovel.shang.dai.body.UserPositionBody;

import java.util.Map;

public class LoginAty extends BaseAty {

    @ViewInject(R.id.et_account)
    private ClearEditText et_account;

    @ViewInject(R.id.et_pwd)
    private ClearEditText et_pwd;

    @ViewInject(R.id.cb_agreement)
    private CheckBox cb_agreement;

    /**
     * Request code linking tv_agreement's startActivityForResult to onActivityResult.
     */
    private int REQUEST_CODE = 555;

    /**
     * Index of the last test account filled in; it starts at -1 so the first logo tap picks entry
     * 0.
     */
    private int position = -1;

    private String[] accounts = {
            "10000164",
            "10000153",
            "10000210",
            "10000259",
            "10000000",
    };

    private LoginApi loginApi;
    /**
     * Built up across the chained replies. It must be set by the getUserInfo reply before the
     * detail and position replies modify it.
     */
    private UserBody userBody;

    @Override
    protected void onPrepare() {
        super.onPrepare();
        loginApi = new LoginApi();
        setNavigationBarVisibility(View.GONE);
        StatusBar.setColor(this, getResources().getColor(R.color.colorGrayF8));
        StatusBar.setFontColor(this, true);

        // Defaults to true, so a fresh install shows the agreement; AgreementAty writes false once
        // the agreement is accepted.
        boolean isFistUse = DataStorage.with(this).getBoolean("isFistUse", true);
        if (isFistUse) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFistUse", true);
            // Opened with startActivity, not for a result, so the accept or decline from this path
            // never reaches onActivityResult. The return skips permissions and auto-login on this
            // pass.
            startActivity(AgreementAty.class, bundle);
            return;

        } else {
            checkRunTimePermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE
            });

            // Background location is requested in its own call, after the other permissions.
            checkRunTimePermissions(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION});

            // An existing session skips the form: userType is restored from the stored user, and
            // MainAty replaces this screen.
            if (isLogin()) {
                XSD.userType = User.body().getType();
                startActivity(MainAty.class);
                finish();
                return;
            }
        }
    }

    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_login;
    }


    @OnClick({R.id.btn_login, R.id.tv_agreement, R.id.iv_logo})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement:
                startActivityForResult(AgreementAty.class, null, REQUEST_CODE);
                break;

            case R.id.btn_login:
                String account = et_account.getText().toString();
                String pwd = et_pwd.getText().toString();
                // Checks run in order: both fields empty, account, password, then the agreement
                // box. The first failing check shows a toast and stops.
                if (TextUtils.isEmpty(account) && TextUtils.isEmpty(pwd)) {
                    showToast("请输入账号、密码");
                    return;
                }
                if (TextUtils.isEmpty(account)) {
                    showToast("请输入账号");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    showToast("请输入密码");
                    return;
                }
                if (!cb_agreement.isChecked()) {
                    showToast("请阅读并同意《用户服务与隐私协议》");
                    return;
                }
                showLoadingDialog(LoadingMode.DIALOG);
                loginApi.login(account, pwd, this);
                break;

            case R.id.iv_logo:
                // Test builds cycle through the test accounts on logo taps
                if (Constants.BETA) {
                    ++position;
                    // Wraps around the list. With five accounts, the sixth tap gives 5 % 5 = 0,
                    // the first account again.
                    int index = position % accounts.length;
                    et_account.setText(accounts[index]);
                    et_pwd.setText("YOUR_TEST_PASSWORD");
                }
                break;
        }

    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        Body body = JsonParser.parseJSONObject(Body.class, response.body());
        if (body.getCode().equals("0")) {
            // The login reply carries a map whose token and Authorization entries are saved before
            // getUserInfo is requested.
            if (response.url().contains("login")) {
                Map<String, String> maps = JsonParser.parseJSONObject(body.getData());
                DataStorage.with(XSD.app).put("token", maps.get("token"));
                DataStorage.with(XSD.app).put("Authorization", maps.get("Authorization"));

                loginApi.getUserInfo(this);

            }

            if (response.url().contains("getUserInfo")) {
                userBody = JsonParser.parseJSONObject(UserBody.class, body.getData());
                loginApi.getUserDetailInfo(this);
            }

            // Head image and phone from the detail reply are copied onto the userBody built from
            // the getUserInfo reply.
            if (response.url().contains("getUserDetailInfo")) {
                UserInfoBody userInfoBody = JsonParser.parseJSONObject(UserInfoBody.class, body.getData());
                userBody.setHeadUrl(userInfoBody.getHeadUrl());
                userBody.setPhone(userInfoBody.getPhone());

                loginApi.getUserpositionInfo(this);
            }

            // Final step: dialogs are closed, position flags are merged, userType is set, and the
            // completed userBody is saved via User.put before the broadcast and the switch to
            // MainAty.
            if (response.url().contains("getUserpositionInfo")) {
                dismissExceptionDialog();
                dismissLoadingDialog();

                UserPositionBody userPositionBody = JsonParser.parseJSONObject(UserPositionBody.class, body.getData());
                userBody.setIsProjectHead(userPositionBody.getIsProjectHead());
                userBody.setIsLeader(userPositionBody.getIsLeader());
                userBody.setPosition(userPositionBody.getPosition());

                XSD.userType = userBody.getType();
                Log.i("RRL", "->LoginAty type = " + userBody.getType() + ", role = " + userBody.getRole() + ", IsProjectHead = " + userBody.getIsProjectHead() + " , IsLeader = " + userBody.getIsLeader());
                User.put(userBody);

                showToast("登录成功");

                // The broadcast sets isGotUserInfo to true for any receiver of ACTION_MAIN_MSG.
                Intent intent = new Intent("ACTION_MAIN_MSG");
                intent.putExtra("isGotUserInfo", true);
                sendBroadcast(intent);

                setLogin(true);
                startActivity(MainAty.class);
                finish();
            }


        } else {
            // A non-"0" code at any step shows the server message and closes both dialogs, ending
            // the chain.
            showToast(body.getMsg());
            dismissLoadingDialog();
            dismissExceptionDialog();
        }
    }

    @Override
    public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);
        // The raw response body is shown as the toast.
        showToast(response.body());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Only results from the tv_agreement launch arrive here. The checkbox mirrors the
                // choice, so declining unchecks it.
                boolean isAgree = data.getBooleanExtra("isAgree", false);
                cb_agreement.setChecked(isAgree);
            }
        }

    }
}

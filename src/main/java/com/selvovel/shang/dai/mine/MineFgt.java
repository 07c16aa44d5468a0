/*
 * Implements the "mine" tab: it shows the user's profile and opens the target, profile, ranking,
 * regulation, password and address book screens. A refresh swipe sends two LoginApi requests.
 * Their replies share onHttpSucceed and are told apart by URL: user detail fills the avatar, name
 * and number, and position info fills department, post, entry date and gender icon. Every menu
 * entry except log-out sends a user who is not logged in to LoginAty instead. Log-out first asks
 * for confirmation.
 */
package com.selvovel.shang.dai.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.annotation.OnClick;
import com.android.annotation.ViewInject;
import com.android.app.manager.ActivityManager;
import com.android.jpush.JPush;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.utils.DateUtils;
import com.android.widget.SwipeRequestLayout;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.api.LoginApi;
import com.selvovel.shang.dai.app.BaseFgt;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.UserDetailBody;
import com.selvovel.shang.dai.body.UserPositionBody;
import com.selvovel.shang.dai.listener.OnMessageDialogListener;
import com.selvovel.shang.dai.main.LoginAty;
import com.selvovel.shang.dai.utils.ImageLoader;
import com.selvovel.shang.dai.utils.XSDDialog;

public class MineFgt extends BaseFgt implements SwipeRequestLayout.OnSwipeRefreshListener {
    @ViewInject(R.id.ivMineIcon)
    private ImageView ivMineIcon;
    @ViewInject(R.id.tvMineName)
    private TextView tvMineName;
    @ViewInject(R.id.tvMineCode)
    private TextView tvMineCode;
    @ViewInject(R.id.tvMineDate)
    private TextView tvMineDate;
    @ViewInject(R.id.tvMineDepartment)
    private TextView tvMineDepartment;
    @ViewInject(R.id.tvMinePost)
    private TextView tvMinePost;
    @ViewInject(R.id.tvMineAims)
    private TextView tvMineAims;
    @ViewInject(R.id.tvMineRanking)
    private TextView tvMineRanking;
    @ViewInject(R.id.tvMineSystem)
    private TextView tvMineSystem;
    @ViewInject(R.id.v)
    private ImageView v;
    @ViewInject(R.id.tvMineModifyPassword)
    private TextView tvMineModifyPassword;
    @ViewInject(R.id.iv_sex)
    private ImageView iv_sex;
    @ViewInject(R.id.tvMineContactPerson)
    private TextView tvMineContactPerson;
    @ViewInject(R.id.tvMineModifyLoginOut)
    private TextView tvMineModifyLoginOut;
    @ViewInject(R.id.srl)
    private SwipeRequestLayout srl;
    private LoginApi loginApi;

    @Override
    protected void onPrepare() {
        super.onPrepare();
        loginApi=new LoginApi();
        srl.setOnSwipeRefreshListener(this);
    }

    @Override
    protected int setContentLayoutById() {
        return R.layout.fgt_mine;
    }

    @OnClick({R.id.ivMineIcon,R.id.tvMineAims
            ,R.id.tvMineContactPerson,R.id.tvMineModifyLoginOut
            ,R.id.tvMineModifyPassword,R.id.tvMineRanking,R.id.tvMineSystem
            ,R.id.tvMineModifyPassword})
    public void onClick(View v) {
        // Each case repeats the isLogin check and returns early, so the target screen is only
        // started for a logged-in user.
        switch (v.getId()) {
            case R.id.tvMineAims:// 指标
                if (!isLogin()){
                    startActivity(LoginAty.class);
                    return;
                }
                startActivity(TargetAty.class);
                break;
            case R.id.ivMineIcon:// 个人信息
                if (!isLogin()){
                    startActivity(LoginAty.class);
                    return;
                }
                startActivity(PersonalInfoAty.class);
                break;
            case R.id.tvMineRanking:// 排行榜
                if (!isLogin()){
                    startActivity(LoginAty.class);
                    return;
                }
                startActivity(RankingAty.class);
                break;
            case R.id.tvMineSystem:// 公司制度
                if (!isLogin()){
                    startActivity(LoginAty.class);
                    return;
                }
                // The regulations entry depends on Constants.INSTALLMENT_VERSION. A value of 1
                // shows a "feature in development" toast, 2 opens CompanyInstitutionAty, and any
                // other value does nothing.
                if (Constants.INSTALLMENT_VERSION==1){
                    showToast("功能正在开发");
                }
                if (Constants.INSTALLMENT_VERSION==2){
                    startActivity(CompanyInstitutionAty.class);
                }

                break;
            case R.id.tvMineModifyPassword:// 修改密码
                if (!isLogin()){
                    startActivity(LoginAty.class);
                    return;
                }
                startActivity(ModifyPasswordAty.class);
                break;
            case R.id.tvMineContactPerson:// 通讯录
                if (!isLogin()){
                    startActivity(LoginAty.class);
                    return;
                }
                startActivity(AddressBookAty.class);
                break;
            case R.id.tvMineModifyLoginOut:// 切换账户
                XSDDialog.with(getContext()).message("温馨提示"
                        , "您确认要退出当前账号吗？"
                        , new OnMessageDialogListener() {
                            @Override
                            public void onMessageDialog(int which) {
                                // Only which == 1 logs out. The steps run in order: the login flag
                                // is cleared, the push alias is set to "" and the push
                                // registration is logged out, all tracked activities are removed,
                                // and LoginAty is started last.
                                if (which == 1) {
                                    setLogin(false);
                                    JPushInterface.setAlias(getContext().getApplicationContext(),"",null);
                                    JPush.logout(getContext().getApplicationContext());
                                    ActivityManager.getInstance().removeAllActivity();
                                    startActivity(LoginAty.class);
                                }
                            }
                        });


                break;
        }
    }

    @Override
    public void onSwipeRefresh() {
        // The two requests are independent, and each reply, success or failure, turns the spinner
        // off. The spinner can therefore stop while the other reply is still pending.
        loginApi.getUserDetailInfo(this);//获取信息
        loginApi.getUserpositionInfo(this);
    }

    @Override
    public void onHttpRequest() {
        super.onHttpRequest();
        srl.setRefreshing(true);
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        Body body= JsonParser.parseJSONObject(Body.class,response.body());
        if (body.getCode().equals("0")){
            // Two separate ifs rather than if/else, because each reply matches exactly one URL
            // check and is ignored by the other.
            if (response.url().contains("getUserDetailInfo")){
                UserDetailBody udb=JsonParser.parseJSONObject(UserDetailBody.class,body.getData());
                // The avatar URL is IMAGE_URL with the returned headUrl appended, and
                // ic_default_icon is passed as the fallback image.
                ImageLoader.showCircle(getContext()
                        , Constants.IMAGE_URL+udb.getHeadUrl(),ivMineIcon, R.mipmap.ic_default_icon);
                tvMineName.setText(udb.getName());
                tvMineCode.setText("NO："+udb.getUserNo());
            }
            if (response.url().contains("getUserpositionInfo")){
                UserPositionBody udb=JsonParser.parseJSONObject(UserPositionBody.class,body.getData());
                tvMineDepartment.setText(udb.getDepartment());
                tvMinePost.setText(udb.getPosition());
                // entryDate must be a numeric millisecond timestamp string, otherwise
                // Long.parseLong throws. It is divided by 1000 to get seconds before formatting as
                // yyyy.MM.dd with 入职 appended. For example, "86400000" becomes "86400".
                tvMineDate.setText(DateUtils.parseFromTimestamp(String.valueOf(Long.parseLong(udb.getEntryDate())/1000),"yyyy.MM.dd")+"入职");
                String gender=udb.getGender();
                    // A gender of "1" shows the male icon; any other value shows the female icon.
                    iv_sex.setImageResource(gender.equals("1")?R.mipmap.ic_gender_man:R.mipmap.ic_gender_woman);

            }
        }else {
            showToast(body.getMsg());
        }
        srl.setRefreshing(false);
    }

    @Override public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);
        srl.setRefreshing(false);
    }
}

/*
 * Shows the user's personal details. onHttpRequest, which overrides the base request hook, calls
 * loginApi.getUserDetailInfo, and the reply is handled in onHttpSucceed. A reply with code "0" is
 * parsed into UserDetailBody. The avatar is then loaded as a circle from IMAGE_URL plus headUrl,
 * and name, phone, email, address, nation and marital status are filled in. Any other code shows
 * the server's message.
 */
package com.selvovel.shang.dai.mine;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.api.LoginApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.UserDetailBody;
import com.selvovel.shang.dai.processor.Dictionary;
import com.selvovel.shang.dai.utils.ImageLoader;

public class PersonalInfoAty extends BaseAty {
    @ViewInject(R.id.ivUserIcon)
    private ImageView ivUserIcon;
    @ViewInject(R.id.tvUserName)
    private TextView tvUserName;
    @ViewInject(R.id.tvUserMobile)
    private TextView tvUserMobile;
    @ViewInject(R.id.tvUserEmail)
    private TextView tvUserEmail;
    @ViewInject(R.id.tvUserAddress)
    private TextView tvUserAddress;
    @ViewInject(R.id.tvUserCelebrities)
    private TextView tvUserCelebrities;
    @ViewInject(R.id.tvUserMarriage)
    private TextView tvUserMarriage;
    @ViewInject(R.id.tvUserPolitical)
    private TextView tvUserPolitical;
    @ViewInject(R.id.tvUserBloodType)
    private TextView tvUserBloodType;
    @ViewInject(R.id.address)
    private TextView address;
    @ViewInject(R.id.tvUserHeight)
    private TextView tvUserHeight;
    @ViewInject(R.id.tvUserBodyWidth)
    private TextView tvUserBodyWidth;
    private LoginApi loginApi;

    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_personal_info;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        setNavigationTitle("个人信息");
        loginApi=new LoginApi();
    }

    @Override
    public void onHttpRequest() {
        super.onHttpRequest();
        // loginApi must already have been created in onPrepare when this hook runs, or this call
        // has no object to use.
        loginApi.getUserDetailInfo(this);
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        Body body= JsonParser.parseJSONObject(Body.class,response.body());
        if (body.getCode().equals("0")){
            UserDetailBody udb=JsonParser.parseJSONObject(UserDetailBody.class,body.getData());
            // ic_default_icon is the fallback image when the avatar cannot be loaded.
            ImageLoader.showCircle(this
                    , Constants.IMAGE_URL+udb.getHeadUrl()
                    ,ivUserIcon, R.mipmap.ic_default_icon);
            tvUserName.setText(udb.getName());
            tvUserMobile.setText(udb.getPhone());
            tvUserEmail.setText(udb.getEmail());
            tvUserAddress.setText(udb.getAddress());
            // The nation value is shown in tvUserCelebrities.
            tvUserCelebrities.setText(udb.getNation());
            // Marital status arrives as a code and is shown as the text Dictionary.value returns
            // for 10 and that code, not as the raw value.
            tvUserMarriage.setText(Dictionary.value(10,udb.getMaritalStatus()));//婚姻
        }else {
            showToast(body.getMsg());
        }
    }
}

/*
 * Loads the signed-in user's profile in three chained requests and then builds the CRM menu grid
 * for that user's type. A swipe refresh starts with getUserInfo, and each successful response
 * issues the next request, merging its fields into the shared userBody. After the position step it
 * stores the user in User, sets XSD.userType, broadcasts ACTION_MAIN_MSG with isGotUserInfo set to
 * true, and calls load. A response with a non-zero code shows its message and ends the chain, so
 * the menu is not rebuilt.
 */
package com.selvovel.shang.dai.crm;

import android.content.Intent;
import android.util.Log;
import android.widget.GridView;

import com.android.annotation.ViewInject;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.widget.SwipeRequestLayout;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.CRMMenuAdapter;
import com.selvovel.shang.dai.api.LoginApi;
import com.selvovel.shang.dai.app.BaseFgt;
import com.selvovel.shang.dai.app.User;
import com.selvovel.shang.dai.app.XSD;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.CRMMenuBody;
import com.selvovel.shang.dai.body.UserBody;
import com.selvovel.shang.dai.body.UserInfoBody;
import com.selvovel.shang.dai.body.UserPositionBody;

import java.util.ArrayList;
import java.util.List;

/**
 * CRM界面
 */
public class CRMFgt extends BaseFgt implements SwipeRequestLayout.OnSwipeRefreshListener {

    @ViewInject(R.id.srl)
    private SwipeRequestLayout srl;
    @ViewInject(R.id.gv_content)
    private GridView gv_content;

    private CRMMenuAdapter adapter;
    private List<CRMMenuBody> list;
    private LoginApi loginApi;
    /**
     * Accumulates the three responses; it is replaced by the first response and then updated by
     * the later two.
     */
    private UserBody userBody;

    @Override
    protected void onPrepare() {
        super.onPrepare();
        userBody = new UserBody();
        loginApi = new LoginApi();
        srl.setOnSwipeRefreshListener(this);
    }

    @Override
    public void onHttpRequest() {
        super.onHttpRequest();
        srl.setRefreshing(true);
    }

    @Override
    public void onRelive() {
        super.onRelive();
        srl.setRefreshing(true);
    }

    /**
     * Only the first request of the chain starts here; the other two are issued from
     * onHttpSucceed.
     */
    @Override
    public void onSwipeRefresh() {
        // 获取用户信息
        loginApi.getUserInfo(this);
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        Body b = JsonParser.parseJSONObject(Body.class, response.body());
        if (b.getCode().equals("0")) {
            // 获取用户信息：
            if (response.url().contains("getUserInfo")) {
                // This replaces userBody, so the detail and position responses must arrive after
                // it, which the chain ensures by starting each request only when the previous one
                // succeeds.
                userBody = JsonParser.parseJSONObject(UserBody.class, b.getData());
                loginApi.getUserDetailInfo(this);// 装载用户其余信息
            }

            // Copies only the avatar and phone from the detail response before asking for position
            // data.
            if (response.url().contains("getUserDetailInfo")) {
                UserInfoBody sub = JsonParser.parseJSONObject(UserInfoBody.class, b.getData());
                userBody.setHeadUrl(sub.getHeadUrl());
                userBody.setPhone(sub.getPhone());
                loginApi.getUserpositionInfo(this);// 装载用户其余信息
            }

            if (response.url().contains("getUserpositionInfo")) {
                UserPositionBody sub = JsonParser.parseJSONObject(UserPositionBody.class, b.getData());
                userBody.setIsProjectHead(sub.getIsProjectHead());
                userBody.setIsLeader(sub.getIsLeader());
                userBody.setPosition(sub.getPosition());
                // The global user type is set only after all three steps succeed.
                XSD.userType = userBody.getType();
                Log.i("RRL", "->CRMFgt type = " + userBody.getType() + ", role = " + userBody.getRole() + ", IsProjectHead = " + userBody.getIsProjectHead() + " , IsLeader = " + userBody.getIsLeader());
                // The user must be stored before load, because load reads the type back through
                // User.body() rather than from userBody.
                User.put(userBody);// 保存用户信息
                // Tells listeners for ACTION_MAIN_MSG that user info is now available.
                Intent intent = new Intent("ACTION_MAIN_MSG");
                intent.putExtra("isGotUserInfo", true);
                getContext().sendBroadcast(intent);
                load();
            }
        } else {
            showToast(b.getMsg());
        }
        // Checks srl for null because a response may arrive when the view is not bound.
        if (srl != null) {
            srl.setRefreshing(false);
        }
    }

    @Override
    public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);

        if (srl != null) {
            srl.setRefreshing(false);
        }
    }

    /**
     * 根据用户类型装载菜单
     */
    private void load() {
        // The menu depends only on the stored user type; the role field is not consulted.
        String type = User.body().getType();
        Log.i("RRL", "->CRMFgt type=" + type);

        // The list and adapter are recreated on each load, so repeated refreshes replace the grid
        // instead of appending to it.
        list = new ArrayList<>();
        adapter = new CRMMenuAdapter(this);
        gv_content.setAdapter(adapter);
        adapter.setRole(type);
        int[] menus;
        // Type "1" gets icon 0 only, "2" gets icons 0, 2 and 3, "3" gets 0 and 1, and any other
        // type gets all four.
        switch (type) {
            case "1":
                menus = new int[]{
                        R.mipmap.ic_crm_0
                };
                break;
            case "2":
                menus = new int[]{
                        R.mipmap.ic_crm_0,
                        R.mipmap.ic_crm_2,
                        R.mipmap.ic_crm_3
                };
                break;
            case "3":
                menus = new int[]{
                        R.mipmap.ic_crm_0,
                        R.mipmap.ic_crm_1
                };
                break;
            default:
                menus = new int[]{
                        R.mipmap.ic_crm_0,
                        R.mipmap.ic_crm_1,
                        R.mipmap.ic_crm_2,
                        R.mipmap.ic_crm_3
                };
                break;
        }

        // Each menu entry carries only its icon resource, in array order.
        for (int i = 0; i < menus.length; i++) {
            CRMMenuBody body = new CRMMenuBody();
            body.setIco(menus[i]);
            list.add(body);
        }
        adapter.setItems(list);
    }

    @Override
    protected int setContentLayoutById() {
        return R.layout.fgt_crm;
    }
}

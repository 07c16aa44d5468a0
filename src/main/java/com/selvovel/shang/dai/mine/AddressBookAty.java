/*
 * Shows a searchable address book that fetches its list from mineApi.mailList, with this screen as
 * the callback. The shared condition field is sent with every request, and three things trigger
 * one: a search tap, a refresh swipe, and clearing the search box. A reply with code "0" is parsed
 * into AddressBookBody items and given to the adapter, which shows tv_empty when it has nothing to
 * show. Any other code shows the server's message instead.
 */
package com.selvovel.shang.dai.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.annotation.OnClick;
import com.android.annotation.ViewInject;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.view.ClearEditText;
import com.android.widget.SwipeRequestLayout;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.AddressBookAdapter;
import com.selvovel.shang.dai.api.MineApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.body.AddressBookBody;
import com.selvovel.shang.dai.body.Body;

import java.util.ArrayList;
import java.util.List;

/**
 * des: 通讯录
 */

public class AddressBookAty extends BaseAty implements
        SwipeRequestLayout.OnSwipeRefreshListener, TextWatcher {
    @ViewInject(R.id.srl)             private SwipeRequestLayout srl;
    @ViewInject(R.id.tv_empty)        private TextView tv_empty;
    @ViewInject(R.id.tv_search)       private TextView tv_search;
    @ViewInject(R.id.lv_book)         private ListView lv_book;
    @ViewInject(R.id.et_search)       private ClearEditText et_search;
    private AddressBookAdapter  adapter;
    private List<AddressBookBody> list;
    private MineApi                mineApi;
    /**
     * Search text sent with each request. It starts empty and is overwritten on every keystroke as
     * well as on a search tap, so a refresh swipe uses whatever is currently typed even if search
     * was never tapped.
     */
    private String condition="";

    @Override protected int setContentLayoutById() {
        return R.layout.aty_address_book;
    }

    @Override protected void onPrepare() {
        super.onPrepare();
        setNavigationTitle("通讯录");
        et_search.setHint("姓名/职位/联系电话");
        mineApi=new MineApi();
        list=new ArrayList<>();
        adapter=new AddressBookAdapter(AddressBookAty.this);
        // The adapter toggles tv_empty itself, so an empty result needs no extra handling in
        // onHttpSucceed.
        adapter.setEmptyView(tv_empty);
        lv_book.setAdapter(adapter);
        et_search.addTextChangedListener(this);
        srl.setOnSwipeRefreshListener(this);
    }

    @OnClick({R.id.tv_search})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search) {
            condition=et_search.getText().toString();
            // An empty box is refused here, but an empty condition can still be sent by a refresh
            // swipe or by clearing the box.
            if(TextUtils.isEmpty(condition)){
                showToast("请输入姓名/职位/联系电话");
                return;
            }
            mineApi.mailList(condition,this);
        }
    }

    @Override public void onHttpRequest() {
        super.onHttpRequest();
        // The spinner turns on whenever the base request hook runs and is turned off in both
        // onHttpSucceed and onHttpFailure.
        srl.setRefreshing(true);
    }

    @Override public void onSwipeRefresh() {
        mineApi.mailList(condition,this);
    }

    @Override public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        Body body= JsonParser.parseJSONObject(Body.class,response.body());
        if (body.getCode().equals("0")){
            List<AddressBookBody>  books= JsonParser.parseJSONArray(AddressBookBody.class,body.getData());
            // Each successful reply replaces the list instead of appending to it, so the results
            // of the previous search are dropped.
            list=books;
            adapter.setItems(list);
        }else {
            showToast(body.getMsg());
        }
        srl.setRefreshing(false);
    }

    @Override public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);
        srl.setRefreshing(false);
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        condition=s.toString();
        // Only emptying the box sends a request; non-empty typing just updates condition. For
        // example, deleting the last character of "a" gives length 0 and reloads the list with "".
        if (s.length()==0){
            mineApi.mailList(condition,this);
        }
    }

    @Override public void afterTextChanged(Editable s) {

    }
}

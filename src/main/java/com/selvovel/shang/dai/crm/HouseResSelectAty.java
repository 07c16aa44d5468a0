/*
 * Lists house resources for selection. The data comes from CRMApi.getHouse, called with a project
 * number and status taken from the launching intent plus an optional search term. Submitting a
 * search, clearing the box and the initial load each only put the refresh layout into its
 * refreshing state. Only onSwipeRefresh sends the request, and it reads the current search field.
 * A successful getHouse response replaces the adapter's items, and both success and failure end
 * the refresh state.
 */
package com.selvovel.shang.dai.crm;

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
import com.android.utils.Null;
import com.android.view.ClearEditText;
import com.android.widget.SwipeRequestLayout;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.HouseResSelectAdapter;
import com.selvovel.shang.dai.api.CRMApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.HouseResInfoBody;

import java.util.ArrayList;
import java.util.List;

public class HouseResSelectAty extends BaseAty implements SwipeRequestLayout.OnSwipeRefreshListener, TextWatcher {
    @ViewInject(R.id.tv_search)
    private TextView tv_search;

    @ViewInject(R.id.et_search)
    private ClearEditText et_search;

    @ViewInject(R.id.srl)
    private SwipeRequestLayout srl;

    @ViewInject(R.id.lv_content)
    private ListView lv_content;

    @ViewInject(R.id.tv_empty)
    private TextView tv_empty;

    private HouseResSelectAdapter adapter;

    private CRMApi api;
    private List<HouseResInfoBody> list;
    /**
     * Filled from the intent in onHttpRequest. projectNo is stored exactly as returned, while
     * status is passed through Null.value first.
     */
    private String projectNo = "";
    private String search = "";
    private String status = "";
    private String roomNo = "";

    @Override
    protected void onPrepare() {
        super.onPrepare();
        api = new CRMApi();
        setNavigationTitle("选择房源");
        et_search.setHint("项目名称/合作商名称/房号");
        tv_empty.setText("暂无房源信息");

        list = new ArrayList<>();

        adapter = new HouseResSelectAdapter(this);
        adapter.setEmptyView(tv_empty);
        lv_content.setAdapter(adapter);

        srl.setOnSwipeRefreshListener(this);
        et_search.addTextChangedListener(this);
    }

    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_house_res_select;
    }

    @OnClick(R.id.tv_search)
    private void onClick(View v) {
        if (v.getId() == R.id.tv_search) {
            // The typed text is saved into search before the check, so the next onSwipeRefresh
            // sends it. An empty box shows the hint text as a toast and starts no refresh.
            search = et_search.getText().toString();
            if (TextUtils.isEmpty(search)) {
                showToast(et_search.getHint().toString());
            } else {
                srl.setRefreshing(true);
            }
        }
    }

    @Override
    public void onHttpRequest() {
        super.onHttpRequest();
        projectNo = getIntent().getStringExtra("projectNo");
        roomNo = getIntent().getStringExtra("roomNo");
        status = Null.value(getIntent().getStringExtra("status"));
        srl.setRefreshing(true);
    }

    @Override
    public void onSwipeRefresh() {
        // search stays "" until a search is submitted, so the first load passes an empty search
        // term alongside projectNo and status.
        api.getHouse(projectNo, search, status, this);
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        Body body = JsonParser.parseJSONObject(Body.class, response.body());
        // Only code "0" counts as success. Any other code shows the server's msg and leaves the
        // current list untouched.
        if (body.getCode().equals("0")) {
            if (response.url().contains("getHouse")) {
                // The parsed list replaces both the field and the adapter's items, so each refresh
                // shows only the latest result set rather than appending to it.
                list = JsonParser.parseJSONArray(HouseResInfoBody.class, body.getData());
                adapter.setItems(list);
            }

        } else {
            showToast(body.getMsg());
        }
        // Runs on both branches so the refresh indicator stops even when the server reports an
        // error code.
        srl.setRefreshing(false);
    }

    @Override
    public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);
        srl.setRefreshing(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires only when the box becomes empty. For example, clearing "A12" resets search to ""
        // and refreshes again with no search term.
        if (s.length() == 0) {
            search = "";
            srl.setRefreshing(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

/*
 * Loads and pages through the project list for one tab of the project management screen, with a
 * keyword search. setArguments fixes the tab index, role and query type before onPrepare builds
 * the adapter. Refresh asks Administration for page 1 and load-more asks for the next page, both
 * with the same filters. onHttpSucceed replaces the list for page 1 and appends for later pages.
 * Both error paths step the page counter back, so a failed load is retried at the same page.
 */
package com.selvovel.shang.dai.index;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.annotation.OnClick;
import com.android.annotation.ViewInject;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.widget.SwipeRequestLayout;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.ProjectAdapter;
import com.selvovel.shang.dai.api.ProjectApi;
import com.selvovel.shang.dai.app.BaseFgt;
import com.selvovel.shang.dai.app.User;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.ProjectBody;

import java.util.ArrayList;
import java.util.List;

public class ProjectMgrFgt extends BaseFgt implements SwipeRequestLayout.OnSwipeRefreshListener,
        SwipeRequestLayout.OnSwipeLoadListener, TextWatcher {
    private int position;
    private List<ProjectBody> list;
    private ProjectAdapter adapter;
    private ProjectApi projectApi;
    private String role;
    @ViewInject(R.id.srl)
    private SwipeRequestLayout srl;
    @ViewInject(R.id.lv_content)
    private ListView lv_content;
    @ViewInject(R.id.tv_empty)
    private TextView tv_empty;
    @ViewInject(R.id.et_search)
    private EditText et_search;

    /**
     * 1-based page counter shared by refresh, load-more and the reply handlers.
     */
    private int page = 1;
    private int limit = 20;
    /**
     * condition holds the last searched keyword and stays in effect until the box is cleared or a
     * new search is made.
     */
    private String type = "", partnerNo = "", condition = "";

    @Override
    protected int setContentLayoutById() {
        return R.layout.fgt_project_mgr;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        SwipeRequestLayout.DEBUG = true;
        projectApi = new ProjectApi();
        list = new ArrayList<>();
        et_search.setHint("请输入项目名称/合作商名称");
        et_search.addTextChangedListener(this);
        adapter = new ProjectAdapter(this);
        adapter.setDispatch(position);
        lv_content.setAdapter(adapter);
        tv_empty.setText("暂无项目信息");
        adapter.setEmptyView(tv_empty);
        srl.setOnSwipeRefreshListener(this);
        srl.setOnSwipeLoadListener(this);
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // The host sets arguments right after construction, so this runs before onPrepare and
        // position is ready for adapter.setDispatch.
        position = bundle.getInt("position");
        role = bundle.getString("role");
        // Tab 0 queries type "2" and tab 1 queries type "1"; users who are not project heads send
        // an empty type.
        type = position == 0 ? "2" : "1";
        if (!User.body().getIsProjectHead().equals("true")) {
            type = "";
        }
    }


    @OnClick({R.id.tv_search})
    private void onClick(View v) {
        if (v.getId() == R.id.tv_search) {
            condition = et_search.getText().toString();
            if (TextUtils.isEmpty(condition)) {
                showToast("请输入项目名称/合作商名称");
                return;
            } else {
                // Resets to page 1 so the reply replaces the list instead of extending it.
                page = 1;
                srl.setRefreshing(true);
            }
        }
    }

    @Override
    public void onSwipeLoad() {
        page += 1;
        // Arguments are sent in this order: type, keyword, partner number, page size, page number,
        // and an empty final value.
        String values[] = {
                String.valueOf(type),
                condition,
                partnerNo,
                "" + limit,
                "" + page,
                "",
        };
        projectApi.Administration(values[0], values[1], values[2], values[3], values[4], values[5], this);
    }

    @Override
    public void onSwipeRefresh() {
        // A refresh always restarts at page 1 with the current keyword and type.
        page = 1;
        String values[] = {
                String.valueOf(type),
                condition,
                partnerNo,
                "" + limit,
                "" + page,
                "",
        };
        projectApi.Administration(values[0], values[1], values[2], values[3], values[4], values[5], this);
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

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        Body body = JsonParser.parseJSONObject(Body.class, response.body());
        if (body.getCode().equals("0")) {
            if (response.url().contains("Administration")) {
                // Page 1 replaces the list; later pages are appended to the previous items.
                if (page == 1) {
                    list = JsonParser.parseJSONArray(ProjectBody.class, body.getData());
                } else {
                    list.addAll(JsonParser.parseJSONArray(ProjectBody.class, body.getData()));
                }
                adapter.setItems(list);
            }
        } else {
            // Undoes the increment from onSwipeLoad. For example, a rejected page 3 sets page back
            // to 2, so the next load asks for page 3 again.
            if (response.url().contains("Administration") && page > 1) {
                page -= 1;
            }
            showToast(body.getMsg());
        }
        srl.setRefreshing(false);
        srl.setLoading(false);
    }


    @Override
    public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);
        // Same rollback when the request itself fails; page 1 is never lowered.
        if (response.url().contains("Administration") && page > 1) {
            page -= 1;
        }
        srl.setRefreshing(false);
        srl.setLoading(false);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the box drops the keyword and resets to page 1.
        if (s.length() == 0) {
            condition = "";
            page = 1;
            srl.setRefreshing(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}

/*
 * Lists projects for the user to pick, with keyword search, pull-to-refresh and load-more.
 * onPrepare reads the filters from intent extras, and onSwipeRefresh chooses one of three
 * requests. These are list when isMineIntent is set, getProjectByOffice when an officeId was
 * given, and the paged Administration query otherwise. Every successful reply goes through
 * onHttpSucceed without a URL check. That method replaces or extends the list by page and marks
 * the project whose number matches the projectNo extra as checked.
 */
package com.selvovel.shang.dai.index;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.annotation.OnClick;
import com.android.annotation.ViewInject;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.utils.ListUtils;
import com.android.utils.Null;
import com.android.view.ClearEditText;
import com.android.widget.SwipeRequestLayout;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.ProjectSelectAdapter;
import com.selvovel.shang.dai.api.ProjectApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.ProjectBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择项目
 */
public class ProjectSelectAty extends BaseAty implements SwipeRequestLayout.OnSwipeRefreshListener,
        SwipeRequestLayout.OnSwipeLoadListener, TextWatcher {
    @ViewInject(R.id.srl)
    private SwipeRequestLayout srl;
    @ViewInject(R.id.lv_content)
    private ListView lv_content;
    @ViewInject(R.id.et_search)
    private ClearEditText et_search;
    @ViewInject(R.id.tv_empty)
    private TextView tv_empty;
    @ViewInject(R.id.tv_search)
    private TextView tv_search;

    private ProjectSelectAdapter adapter;
    private ProjectApi projectApi;
    private List<ProjectBody> bodies;

    /**
     * page is 1-based and only advances for Administration. crmType defaults to 2 and is sent as
     * the last Administration argument.
     */
    private int crmType, page = 1, limit = 20;
    private String partnerNo = "", condition, isCRM = "", roomNo;
    private String projectNo = "", type = "", officeId = "", positionId = "", isMyProject = "";
    /**
     * When true, the user's own project list is requested, filtered only by the keyword.
     */
    private boolean isMineIntent;

    @Override
    protected void onPrepare() {
        super.onPrepare();
        setNavigationTitle("选择项目");
        et_search.setHint("项目名称/合作商名称");
        crmType = getIntent().getIntExtra("crmType", 2);
        isMineIntent = getIntent().getBooleanExtra("isMineIntent", false);
        partnerNo = Null.value(getIntent().getStringExtra("partnerNo"));
        projectNo = Null.value(getIntent().getStringExtra("projectNo"));
        roomNo = Null.value(getIntent().getStringExtra("roomNo"));
        isCRM = Null.value(getIntent().getStringExtra("isCRM"));
        isMyProject = Null.value(getIntent().getStringExtra("isMyProject"));
        type = Null.value(getIntent().getStringExtra("type"));
        officeId = Null.value(getIntent().getStringExtra("officeId"));
        positionId = Null.value(getIntent().getStringExtra("positionId"));
        Log.i("RRL", "->isMineIntent=" + isMineIntent + ",type=" + type +
                ",officeId=" + officeId +
                ",positionId=" + positionId +
                ",positionId=" + positionId);
        projectApi = new ProjectApi();
        bodies = new ArrayList<>();
        adapter = new ProjectSelectAdapter(this);
        adapter.setEmptyView(tv_empty);
        lv_content.setAdapter(adapter);

        srl.setOnSwipeLoadListener(this);
        srl.setOnSwipeRefreshListener(this);
        et_search.addTextChangedListener(this);
    }

    @OnClick({R.id.tv_search, R.id.btn_ok})
    private void onClick(View v) {
        if (v.getId() == R.id.tv_search) {
            // The keyword is stored in condition and used by whichever request the next refresh
            // chooses.
            condition = et_search.getText().toString();
            if (TextUtils.isEmpty(condition)) {
                showToast("请输入项目名称/合作商名称");
                return;
            } else {
                // Page 1 so the reply replaces the current list.
                page = 1;
                srl.setRefreshing(true);
            }
        }
    }

    @Override
    public void onHttpRequest() {
        super.onHttpRequest();
        srl.setRefreshing(true);
    }

    @Override
    public void onSwipeRefresh() {
        page = 1;
        // isMineIntent takes priority over officeId, and officeId takes priority over the
        // Administration query.
        if (isMineIntent) {
            projectApi.list(condition, this);
        }  else {
            if (officeId.length() == 0) {
                projectApi.Administration(type, condition, partnerNo, "" + limit, "" + page, "" + crmType, this);
            } else {
                projectApi.getProjectByOffice(officeId, condition, isMyProject, this);
            }
        }
    }

    /**
     * Load-more asks Administration for the next page with the same filters. The list and office
     * requests carry no page number, so they are loaded again as on refresh.
     */
    @Override
    public void onSwipeLoad() {
        if (isMineIntent || officeId.length() != 0) {
            onSwipeRefresh();
        } else {
            page = page + 1;
            projectApi.Administration(type, condition, partnerNo, "" + limit, "" + page, "" + crmType, this);
        }
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        Body body = JsonParser.parseJSONObject(Body.class, response.body());
        if (body.getCode().equals("0")) {
            // For the list and office requests the page stays at 1, so each of their replies
            // replaces the list.
            if (page == 1) {
                bodies = JsonParser.parseJSONArray(ProjectBody.class, body.getData());
            } else {
                bodies.addAll(JsonParser.parseJSONArray(ProjectBody.class, body.getData()));
            }

            int size = ListUtils.getSize(bodies);
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    ProjectBody body1 = bodies.get(i);
                    // Marks the item matching the projectNo extra so the current choice shows as
                    // selected. For example, an extra of "P01" checks only items whose project
                    // number is "P01".
                    if (projectNo.equals(body1.getProjectNo())) {
                        bodies.get(i).setCheck(true);
                    }
                }
            }

            adapter.setItems(bodies);
        } else {
            // Steps back a load-more page that the server rejected, so the next load asks for the
            // same page again.
            if (page > 1) {
                page = page - 1;
            }
            showToast(body.getMsg());
        }
        srl.setRefreshing(false);
        srl.setLoading(false);
    }

    @Override
    public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);
        // Same rollback for a failed request; page 1 is never lowered.
        if (page > 1) {
            page = page - 1;
        }
        srl.setRefreshing(false);
        srl.setLoading(false);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the box drops the keyword and resets to page 1, so the next reply replaces the
        // filtered list.
        if (s.length() == 0) {
            page = 1;
            condition = "";
            srl.setRefreshing(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_project_select;
    }
}

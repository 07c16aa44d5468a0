/*
 * Lets the user pick one or several staff members from a searchable, pull-to-refresh list and
 * returns the picks to the calling screen. Extras in the starting intent set the mode, the staff
 * numbers to show as already checked, and a type passed to the people query. Each load goes
 * through onSwipeRefresh, which sends the current condition. onHttpSucceed parses the reply, marks
 * the preselected rows and hands them to StaffAdapter. On confirm, the adapter's selection is
 * copied into ProjectMembersBody objects, and both forms are set as the result before finishing.
 */
package com.selvovel.shang.dai.index;

import android.content.Intent;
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
import com.android.utils.ListUtils;
import com.android.utils.Null;
import com.android.view.ClearEditText;
import com.android.widget.SwipeRequestLayout;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.StaffAdapter;
import com.selvovel.shang.dai.api.ProjectApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.ProjectMembersBody;
import com.selvovel.shang.dai.body.StaffBody;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StaffSelectAty extends BaseAty
        implements SwipeRequestLayout.OnSwipeRefreshListener, TextWatcher {

    /**
     * 选择类型 1：选一个，2：选多个
     */
    private int selectType;
    /**
     * Staff number or numbers to pre-check, read from the "staffNo" extra: either one value or a
     * comma-separated list.
     */
    private String staffNo = "";
    /**
     * Search text sent with each query; it is reset to empty when the search box is cleared.
     */
    private String condition = "";
    /**
     * Read from the "type" extra and passed unchanged to getPeople with every query.
     */
    private String type = "";
    private String staffNos = "";

    @ViewInject(R.id.et_search)
    private ClearEditText et_search;

    @ViewInject(R.id.tv_search)
    private TextView tv_search;

    @ViewInject(R.id.srl)
    private SwipeRequestLayout srl;

    @ViewInject(R.id.lv_content)
    private ListView lv_content;

    @ViewInject(R.id.tv_empty)
    private TextView tv_empty;

    private StaffAdapter adapter;
    private List<StaffBody> staffBodies;
    private ProjectApi projectApi;

    @Override
    protected void onPrepare() {
        super.onPrepare();
        setNavigationTitle("选择员工");
        et_search.setHint("姓名/职位/所在部门");

        // Defaults to 1, single selection, when the caller sets no "selectType".
        selectType = getIntent().getIntExtra("selectType", 1);
        staffNo = Null.value(getIntent().getStringExtra("staffNo"));
        type = Null.value(getIntent().getStringExtra("type"));

        projectApi = new ProjectApi();
        staffBodies = new ArrayList<>();
        adapter = new StaffAdapter(this);
        adapter.setSelectType(selectType);
        lv_content.setAdapter(adapter);
        adapter.setEmptyView(tv_empty);

        srl.setOnSwipeRefreshListener(this);
        et_search.addTextChangedListener(this);
    }

    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_staff_select;
    }

    @OnClick({R.id.btn_ok, R.id.tv_search})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // Single mode returns the one picked staff twice: as a ProjectMembersBody with the
                // add flag false under "item", and as the raw StaffBody under "staff".
                if (selectType == 1) {
                    StaffBody staffBody = adapter.getSelectOneBody();
                    Intent intent = new Intent();
                    ProjectMembersBody projectMembersBody = new ProjectMembersBody();
                    projectMembersBody.setAdd(false);
                    projectMembersBody.setMemberHead(staffBody.getMemberHead());
                    projectMembersBody.setMemberName(staffBody.getStaffName());
                    projectMembersBody.setMemberNo(staffBody.getStaffNo());
                    intent.putExtra("item", projectMembersBody);
                    intent.putExtra("staff", staffBody);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // Multi mode turns each selected StaffBody into a ProjectMembersBody, in the same
                // order, copying head, name and number. The list goes under "items" and the raw
                // selection under "staffs". With any other selectType neither branch runs, and the
                // screen stays open.
                if (selectType == 2) {
                    Intent intent = new Intent();
                    List<ProjectMembersBody> bodies = new ArrayList<>();
                    for (int i = 0; i < ListUtils.getSize(adapter.getSelectMoreBody()); i++) {
                        ProjectMembersBody projectMembersBody = new ProjectMembersBody();
                        projectMembersBody.setAdd(false);
                        projectMembersBody.setMemberHead(adapter.getSelectMoreBody().get(i).getMemberHead());
                        projectMembersBody.setMemberName(adapter.getSelectMoreBody().get(i).getStaffName());
                        projectMembersBody.setMemberNo(adapter.getSelectMoreBody().get(i).getStaffNo());
                        bodies.add(projectMembersBody);
                    }
                    // The cast picks the Serializable overload of putExtra; the ArrayList built
                    // above satisfies it.
                    intent.putExtra("items", (Serializable) bodies);
                    intent.putExtra("staffs", adapter.getSelectMoreBody());
                    setResult(RESULT_OK, intent);
                    finish();
                }

                break;
            case R.id.tv_search:
                // The typed text is stored in condition before refreshing, so the query sent by
                // onSwipeRefresh uses it. An empty box only shows a toast and starts no refresh.
                condition = et_search.getText().toString();
                if (TextUtils.isEmpty(condition)) {
                    showToast("请输入姓名/职位/所在部门");
                    return;
                }
                srl.setRefreshing(true);
                break;
        }
    }


    @Override
    public void onNavigationMenuTextClick(TextView menu) {
        super.onNavigationMenuTextClick(menu);

    }

    @Override
    public void onHttpRequest() {
        super.onHttpRequest();
        srl.setRefreshing(true);
    }

    @Override
    public void onSwipeRefresh() {
        // Sends the stored condition and type, so a pull repeats the last accepted search rather
        // than the raw box text.
        projectApi.getPeople(condition, type, this);
    }


    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        Body body = JsonParser.parseJSONObject(Body.class, response.body());
        // On code "0" the data array replaces staffBodies and preselection is applied; any other
        // code only shows the server message. Both paths end the refresh spinner.
        if (body.getCode().equals("0")) {
            staffBodies = JsonParser.parseJSONArray(StaffBody.class, body.getData());
            for (int j = 0; j < ListUtils.getSize(staffBodies); j++) {
                // A lone number is matched exactly. For example, staffNo "12" checks only the row
                // whose staffNo is "12", not "123".
                if (staffNo.length() > 0 && !staffNo.contains(",")) {
                    if (staffNo.equals(staffBodies.get(j).getStaffNo())) {
                        staffBodies.get(j).setCheck(true);
                    }
                }
                // A list is split on commas and each part compared. For example, "12,34" checks
                // the rows for 12 and 34. An empty staffNo skips both checks, so nothing is
                // pre-checked.
                if (staffNo.length() > 0 && staffNo.contains(",")) {
                    String[] str = staffNo.split(",");
                    for (int k = 0; k < str.length; k++) {
                        if (str[k].equals(staffBodies.get(j).getStaffNo())) {
                            staffBodies.get(j).setCheck(true);
                        }
                    }

                }

            }

            adapter.setItems(staffBodies);
        } else {
            showToast(body.getMsg());
        }
        srl.setRefreshing(false);
    }

    @Override
    public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);
        // Stops the spinner so a failed load does not leave the list looking busy.
        srl.setRefreshing(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Clearing the search box resets condition and refreshes, bringing back the list without a
        // filter. Non-empty edits wait for the search button.
        if (s.length() == 0) {
            condition = "";
            srl.setRefreshing(true);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}

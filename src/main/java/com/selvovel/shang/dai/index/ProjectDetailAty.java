/*
 * Shows one project's details and its member grid, and lets a project head add members and confirm
 * the team. The project number, role and dispatch flag come from intent extras in onPrepare. A
 * pull-to-refresh calls details, and onHttpSucceed routes every reply by a substring of its URL.
 * showDetail rebuilds both adapters from the details reply, so headAdapter exists only after the
 * first successful details call. Picked members come back through onActivityResult and are sent
 * with addStaff. For deletions, the adapter reports a position through onProjectMemberDelete, and
 * the delectStaff reply removes that tile.
 */
package com.selvovel.shang.dai.index;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.android.annotation.OnClick;
import com.android.annotation.ViewInject;
import com.android.app.mode.LoadingMode;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.utils.ListUtils;
import com.android.view.MeasureGridView;
import com.android.view.ShapeButton;
import com.android.widget.SwipeRequestLayout;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.LabelValueAdapter;
import com.selvovel.shang.dai.adpater.ProjectMembersAdapter;
import com.selvovel.shang.dai.api.ProjectApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.app.User;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.LabelValueBody;
import com.selvovel.shang.dai.body.ProjectDetailBody;
import com.selvovel.shang.dai.body.ProjectMembersBody;
import com.selvovel.shang.dai.listener.OnProjectMemberDeleteListener;
import com.selvovel.shang.dai.processor.Dictionary;
import com.selvovel.shang.dai.utils.DateFormat;

import java.util.ArrayList;
import java.util.List;

public class ProjectDetailAty extends BaseAty implements SwipeRequestLayout.OnSwipeRefreshListener, OnProjectMemberDeleteListener {
    /**
     * Role code from the intent: "3" gets four detail rows, "1" and "2" get seven, and any other
     * value gets no rows.
     */
    private String role;
    /**
     * Intent extra that defaults to 1. A value of 1 hides the confirm button and the add tile. The
     * value is also passed to the member adapter.
     */
    private int dispatch;
    private String projectNo;
    private ProjectApi projectApi;
    private ProjectMembersAdapter headAdapter;
    private List<ProjectMembersBody> headBodies;
    /**
     * Members from the latest selection that are new to the grid. They are held until the addStaff
     * reply succeeds, so they appear only after the server accepts them.
     */
    private List<ProjectMembersBody> addHeadBodies;
    private LabelValueAdapter labelValueAdapter;
    private List<LabelValueBody> list;
    @ViewInject(R.id.btn_ok)
    private ShapeButton btn_ok;
    @ViewInject(R.id.lv_content)
    private ListView lv_content;
    @ViewInject(R.id.mgv_content)
    private MeasureGridView mgv_content;
    @ViewInject(R.id.srl)
    private SwipeRequestLayout srl;
    /**
     * Grid position reported by onProjectMemberDelete, read when the delectStaff reply arrives.
     */
    private int itemPosition;

    @OnClick({R.id.btn_ok})
    private void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            // The member adapter's staffNos() must be non-empty before the project update is sent;
            // otherwise only a toast is shown.
            if (TextUtils.isEmpty(headAdapter.staffNos())) {
                showToast("请选择成员");
            } else {
                showLoadingDialog(LoadingMode.DIALOG);
                projectApi.updateProject(projectNo, this);
            }
        }
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        setNavigationTitle("项目详情");
        srl.setOnSwipeRefreshListener(this);
        projectApi = new ProjectApi();
        dispatch = getIntent().getIntExtra("dispatch", 1);
        role = getIntent().getStringExtra("role");
        projectNo = getIntent().getStringExtra("projectNo");
        // The confirm button shows only when dispatch is not 1 and the user's isProjectHead flag
        // is the string "true"; every other combination hides it.
        if (dispatch != 1) {
            btn_ok.setVisibility(View.VISIBLE);
            if (!User.body().getIsProjectHead().equals("true")) {
                btn_ok.setVisibility(View.GONE);
            }
        } else {
            btn_ok.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 520 is the request code expected back from the member picker; the picked members arrive
        // as a serializable list under "items".
        if (requestCode == 520 && resultCode == Activity.RESULT_OK) {
            addHeadBodies = new ArrayList<>();
            List<ProjectMembersBody> items = (ArrayList<ProjectMembersBody>) data.getSerializableExtra("items");
            int size = ListUtils.getSize(items);
            StringBuffer sb = new StringBuffer("");
            for (int i = 0; i < size; i++) {
                ProjectMembersBody body = items.get(i);
                headAdapter.setStaffNo(body.getMemberNo());
                body.setHttp(false);
                // Only members not already in the grid are queued and sent.
                boolean isExistMember = headAdapter.isExistMember(body.getMemberNo());
                if (!isExistMember) {
                    addHeadBodies.add(body);
                    sb.append(body.getMemberNo() + ",");
                }
            }
            String staffNos = sb.toString();
            // Drops the trailing separator. For example, picking A and B when A is already present
            // builds "B," and then "B".
            if (staffNos.contains(",")) {
                staffNos = sb.deleteCharAt(sb.lastIndexOf(",")).toString();
            }
            // If every picked member is already present, nothing is sent. An empty selection (size
            // 0) skips this check.
            if (size != 0 && sb.length() == 0) {
                showToast("选择的成员已添加过");
                return;
            }
            showLoadingDialog(LoadingMode.DIALOG);
            projectApi.addStaff(staffNos, projectNo, this);
        }
    }

    @Override
    public void onSwipeRefresh() {
        projectApi.details(projectNo, this);
    }

    @Override
    public void onHttpRequest() {
        super.onHttpRequest();
        srl.setRefreshing(true);
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        Body body = JsonParser.parseJSONObject(Body.class, response.body());
        // Code "0" means success; any other code only shows the server message.
        if (body.getCode().equals("0")) {
            if (response.url().contains("details")) {
                ProjectDetailBody item = JsonParser.parseJSONObject(ProjectDetailBody.class, body.getData());
                showDetail(role, item);
            }

            if (response.url().contains("addStaff")) {
                // Inserts one position before the end, so the add tile that showDetail appends
                // stays last.
                headAdapter.getItems().addAll(headAdapter.getCount() - 1, addHeadBodies);
                headAdapter.notifyDataSetChanged();
            }

            if (response.url().contains("updateProject")) {
                showToast(body.getMsg());
                finish();
            }
            // Removes the position stored by the latest onProjectMemberDelete call.
            if (response.url().contains("delectStaff")) {
                headAdapter.removeItem(itemPosition);
                showToast(body.getMsg());
            }
        } else {
            showToast(body.getMsg());
        }
        // Runs for both success and error codes, so the spinner is stopped after every reply.
        srl.setRefreshing(false);
    }

    @Override
    public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);
        srl.setRefreshing(false);
    }

    private void showDetail(String role, ProjectDetailBody body) {
        if (body == null) {
            return;
        }
        // Fresh lists and adapters on each call, so a refresh replaces the rows instead of
        // appending to them.
        list = new ArrayList<>();
        labelValueAdapter = new LabelValueAdapter(this);
        headBodies = new ArrayList<>();
        headAdapter = new ProjectMembersAdapter(this);
        headAdapter.setOnProjectMemberDeleteListener(this);
        headAdapter.setDispatch(dispatch);
        if (role.equals("3")) {
            String[] labels = {"项目名称", "合作商名称", "合作商类别", "计划编制"};
            // Planning headcount gets a 人 suffix, so "12" shows as "12人"; an empty value stays
            // empty.
            String[] values = {body.getProjectName(), body.getPartnerName(), body.getPartnerTypeName(),
                    TextUtils.isEmpty(body.getPlanning()) ? "" : body.getPlanning() + "人"
            };
            for (int i = 0; i < labels.length; i++) {
                LabelValueBody body1 = new LabelValueBody();
                body1.setLabel(labels[i]);
                body1.setValue(values[i]);
                body1.setItemColor(Color.WHITE);
                body1.setLabelWidth(getResources().getDimensionPixelOffset(R.dimen.x400));
                list.add(body1);
            }
        }
        if (role.equals("2") || role.equals("1")) {
            String[] labels = {"项目名称", "合作商名称", "合作商类别", "合作方式", "合作面积", "合作起止日期", "计划编制"};
            // Cooperation mode is looked up in dictionary 16. Area gets an m² suffix, so "300"
            // becomes "300m²". Start and end dates are joined with " 至 " to form a range.
            String[] values = {
                    body.getProjectName(),
                    body.getPartnerName(),
                    body.getPartnerTypeName(),
                    Dictionary.value(16, body.getCooperationMode()),
                    !TextUtils.isEmpty(body.getCooperationArea()) ? body.getCooperationArea() + "m²" : "",
                    DateFormat.format(body.getBeginTime()) + " 至 " + DateFormat.format(body.getEndTime()),
                    TextUtils.isEmpty(body.getPlanning()) ? "" : body.getPlanning() + "人",
            };

            for (int i = 0; i < labels.length; i++) {
                LabelValueBody body1 = new LabelValueBody();
                body1.setLabel(labels[i]);
                body1.setValue(values[i]);
                body1.setItemColor(Color.WHITE);
                body1.setLabelWidth(getResources().getDimensionPixelOffset(R.dimen.x400));
                list.add(body1);
            }
        }
        labelValueAdapter.setItems(list);
        lv_content.setAdapter(labelValueAdapter);
        // Uses the reply's member list directly. For a project head outside dispatch 1, a blank
        // entry flagged as add is appended last to act as the add tile.
        headBodies = body.getProjectMembers();
        if (dispatch != 1) {
            if (User.body().getIsProjectHead().equals("true")) {
                ProjectMembersBody body1 = new ProjectMembersBody();
                body1.setAdd(true);
                headBodies.add(body1);
            }
        }
        headAdapter.setItems(headBodies);
        headAdapter.setProjectNo(projectNo);
        mgv_content.setAdapter(headAdapter);
    }


    @Override
    public void onProjectMemberDelete(ProjectMembersAdapter adapter, int position) {
        // Only stores the position; the grid changes when the delectStaff reply succeeds in
        // onHttpSucceed.
        itemPosition = position;
    }

    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_project_detail;
    }
}

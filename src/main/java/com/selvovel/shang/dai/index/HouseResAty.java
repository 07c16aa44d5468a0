/*
 * Shows a project's rooms as a list, with totals for all, available and taken rooms in a header,
 * filtered by the chosen project and building. Loading runs as a chain. onHttpRequest asks
 * Administration for the projects, the first project's buildings are then fetched with getTung,
 * and the room list is fetched with getResources or closeCustomer. Each response is routed in
 * onHttpSucceed by a substring of its URL. Picking a project or building in ProjectSelectAty
 * (request 1) or BuildingSelectAty (request 2) re-enters the same chain, and page, projectNo and
 * tungNo are the state every request reads.
 */
package com.selvovel.shang.dai.index;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.annotation.OnClick;
import com.android.annotation.ViewInject;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.utils.ListUtils;
import com.android.utils.Null;
import com.android.widget.SwipeRequestLayout;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.HouseResAdapter;
import com.selvovel.shang.dai.api.HouseResApi;
import com.selvovel.shang.dai.api.ProjectApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.BuildingBody;
import com.selvovel.shang.dai.body.HouseResBody;
import com.selvovel.shang.dai.body.HouseResRootBody;
import com.selvovel.shang.dai.body.ProjectBody;

import java.util.ArrayList;
import java.util.List;

/**
 * Page-based list screen: onSwipeRefresh restarts at page 1 and onSwipeLoad asks for the next
 * page, with the shared page counter kept in step by the response handlers.
 */
public class HouseResAty extends BaseAty implements SwipeRequestLayout.OnSwipeRefreshListener, SwipeRequestLayout.OnSwipeLoadListener {

    @ViewInject(R.id.srl)
    private SwipeRequestLayout srl;
    @ViewInject(R.id.tv_empty)
    private TextView tv_empty;
    @ViewInject(R.id.tv_house_sum)
    private TextView tv_house_sum;
    @ViewInject(R.id.tv_enable_rent_num)
    private TextView tv_enable_rent_num;
    @ViewInject(R.id.tv_rent_num)
    private TextView tv_rent_num;
    @ViewInject(R.id.tv_label_rent_num)
    private TextView tv_label_rent_num;
    @ViewInject(R.id.tv_label_enable_rent_num)
    private TextView tv_label_enable_rent_num;
    @ViewInject(R.id.tv_project_value)
    private TextView tv_project_value;
    @ViewInject(R.id.tv_building_value)
    private TextView tv_building_value;
    @ViewInject(R.id.lv_content)
    private ListView lv_content;

    private HouseResAdapter adapter;

    /**
     * Rows currently shown; it is replaced by the response list on page 1 and grows on later
     * pages.
     */
    private List<HouseResBody> list;

    /**
     * role "3" shows sale labels, other roles show rent labels
     */
    private String role = "";

    /**
     * Project and building state filled from Administration, getTung or the selection screens and
     * copied into the adapter so each row knows its context.
     */
    private String partnerNo = "";
    private String isHandle = "";
    private String projectNo = "";
    private String projectName= "";
    private String partnerName = "";
    private String tungNo = "";
    private String tung = "";
    private String isCRM = "";

    /**
     * Intent mode: 4 and 6 load rooms through closeCustomer, 5 filters by roomStatus "1", and
     * switchCrmType maps it for the project picker.
     */
    private int type;
    /**
     * Page size sent with each list request, so with 10000 most lists arrive in one page.
     */
    private int limit = 10000;
    private int page = 1;
    private String roomStatus = "";

    /**
     * Set when any project in the Administration result has isHandle "true"; only then is a
     * project adopted and its buildings loaded.
     */
    private boolean isHaveEnable = false;//有权限项目

    private Bundle bundle;

    private ProjectApi projectApi;
    private HouseResApi houseResApi;

    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_house_res;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        projectApi = new ProjectApi();
        houseResApi = new HouseResApi();

        // role may be replaced later by the selected project's type, which then drives labels and
        // the adapter.
        role = getIntent().getStringExtra("role");
        type = getIntent().getIntExtra("type", 1);
        isCRM = Null.value(getIntent().getStringExtra("isCRM"));

        setNavigationTitle(getIntent().getStringExtra("title"));

        // The summary views live in a list header, so the injected fields are rebound to the
        // inflated header's views; without this the totals would be written to views that are not
        // shown.
        View header = LayoutInflater.from(this).inflate(R.layout.include_house_res_sum, null);
        tv_house_sum = header.findViewById(R.id.tv_house_sum);
        tv_enable_rent_num = header.findViewById(R.id.tv_enable_rent_num);
        tv_rent_num = header.findViewById(R.id.tv_rent_num);
        tv_label_rent_num = header.findViewById(R.id.tv_label_rent_num);
        tv_label_enable_rent_num = header.findViewById(R.id.tv_label_enable_rent_num);

        // Role "3" gets sale wording for both counters, every other role gets rent wording.
        if (role.equals("3")) {
            tv_label_enable_rent_num.setText("可售房源");
            tv_label_rent_num.setText("已售房源");
        } else {
            tv_label_enable_rent_num.setText("可租房源");
            tv_label_rent_num.setText("已租房源");
        }

        // Mode 5 restricts getResources to rooms with status "1"; other modes send an empty
        // status.
        if (type == 5) roomStatus = "1";

        lv_content.addHeaderView(header);

        list = new ArrayList<>();
        adapter = new HouseResAdapter(this);
        adapter.setRole(role);
        adapter.setType(type);
        adapter.setIsCRM(isCRM);
        // projectNo is still empty here; it is set on the adapter again once a project is known.
        adapter.setProjectNo(projectNo);
        adapter.setEmptyView(tv_empty);
        lv_content.setAdapter(adapter);

        srl.setOnSwipeRefreshListener(this);
        srl.setOnSwipeLoadListener(this);
    }


    @OnClick({
            2131165981,
            R.id.fl_select_project,
            R.id.fl_select_building
    })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_select_project:
                // The picker gets the mapped CRM type, the current project and the CRM flag, and
                // returns a ProjectBody under "item" for request 1.
                bundle = new Bundle();
                bundle.putInt("crmType", switchCrmType(type));
                bundle.putString("projectNo", projectNo);
                bundle.putString("isCRM", isCRM);
                startActivityForResult(ProjectSelectAty.class, bundle, 1);
                break;
            case R.id.fl_select_building:
                // The building list depends on the project, so the current projectNo is passed,
                // and the result comes back as a BuildingBody for request 2.
                bundle = new Bundle();
                bundle.putString("projectNo", projectNo);
                startActivityForResult(BuildingSelectAty.class, bundle, 2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave all state unchanged.
        if (resultCode == RESULT_OK) {//ok
            switch (requestCode) {
                case 1://项目
                    ProjectBody item = (ProjectBody) data.getSerializableExtra("item");

                    projectNo = item.getProjectNo();
                    projectName = item.getProjectName();
                    partnerName = item.getPartnerName();
                    partnerNo = item.getPartnerNo();
                    isHandle = item.getIsHandle();
                    // The project's type replaces the role, so labels and adapter switch between
                    // sale and rent for this project.
                    role = item.getType();

                    adapter.setRole(role);
                    adapter.setProjectNo(projectNo);
                    adapter.setProjectName(projectName);
                    adapter.setPartnerName(partnerName);
                    adapter.setPartnerNo(partnerNo);
                    adapter.setIsHandle(isHandle);
                    adapter.notifyDataSetChanged();

                    if (role.equals("3")) {
                        tv_label_enable_rent_num.setText("可售房源");
                        tv_label_rent_num.setText("已售房源");
                    } else {
                        tv_label_enable_rent_num.setText("可租房源");
                        tv_label_rent_num.setText("已租房源");
                    }

                    if (type == 5) roomStatus = "1";

                    tv_project_value.setText(item.getProjectName());
                    // The building is not cleared here; getTung picks the new project's first
                    // building and then starts the reload at page 1.
                    page = 1;
                    houseResApi.getTung(projectNo, "", this);
                    break;
                case 2://楼栋楼层
                    BuildingBody building = (BuildingBody) data.getSerializableExtra("item");
                    tungNo = building.getTungNo();
                    tung = building.getTung();

                    adapter.setTungNo(tungNo);
                    adapter.setTung(tung);
                    adapter.notifyDataSetChanged();

                    tv_building_value.setText(building.getTung());
                    // The building filter changed, so paging restarts and the refresh state is
                    // shown for the new building.
                    page = 1;
                    srl.setRefreshing(true);
                    break;

            }
        }
    }

    @Override
    public void onHttpRequest() {
        super.onHttpRequest();
        // Starts the chain with the Administration project query; partnerNo is empty on the first
        // call.
        projectApi.Administration("1", "", partnerNo, "1", "1", isCRM, this);
    }

    @Override
    public void onSwipeRefresh() {
        page = 1;
        Log.i("RRL", "->onSwipeRefresh type = " + type);
        // Modes 4 and 6 use closeCustomer, all others use getResources with the roomStatus filter.
        if (type == 4 || type == 6) {
            houseResApi.closeCustomer(projectNo, tungNo, "" + limit, "" + page, this);
        } else {
            houseResApi.getResources(projectNo, tungNo, "" + limit, "" + page, roomStatus, this);
        }
    }

    @Override
    public void onSwipeLoad() {
        // The counter is advanced before the request; the response handlers step it back if this
        // page fails.
        page++;
        if (type == 4 || type == 6) {
            houseResApi.closeCustomer(projectNo, tungNo, "" + limit, "" + page, this);
        } else {
            houseResApi.getResources(projectNo, tungNo, "" + limit, "" + page, roomStatus, this);
        }
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);

        Body body = JsonParser.parseJSONObject(Body.class, response.body());

        // Only code "0" counts as success; anything else goes to the error branch below, which
        // also undoes a page advance.
        if (body.getCode().equals("0")) {
            if (response.url().contains("Administration")) {
                List<ProjectBody> list = JsonParser.parseJSONArray(ProjectBody.class, body.getData());
                isHaveEnable = false;
                // Any single project with isHandle "true" is enough; e.g. [false, true] sets
                // isHaveEnable to true.
                for (int i = 0; i < ListUtils.getSize(list); i++) {
                    if (list.get(i).getIsHandle().equals("true")) {
                        isHaveEnable = true;
                    }
                }

                if (ListUtils.getSize(list) > 0) {
                    // The first project always supplies name, partner and role, but its projectNo
                    // is taken only when isHaveEnable is true; e.g. with [false, true] the first
                    // project is still the one adopted.
                    ProjectBody item = list.get(0);
                    projectName = item.getProjectName();
                    partnerName = item.getPartnerName();
                    partnerNo = item.getPartnerNo();
                    isHandle = item.getIsHandle();
                    role = item.getType();
                    tv_label_enable_rent_num.setText(role.equals("3") ? "可售房源" : "可租房源");
                    tv_label_rent_num.setText(role.equals("3") ? "已售房源" : "已租房源");

                    adapter.setRole(role);
                    adapter.setProjectNo(projectNo);
                    adapter.setProjectName(projectName);
                    adapter.setPartnerName(partnerName);
                    adapter.setPartnerNo(partnerNo);
                    adapter.setIsHandle(isHandle);
                    adapter.notifyDataSetChanged();

                    if (isHaveEnable) {
                        projectNo = item.getProjectNo();
                        adapter.setProjectNo(projectNo);
                        tv_project_value.setText(projectName);
                        houseResApi.getTung(projectNo, "", this);
                    }
                }

            }
            if (response.url().contains("getTung")) {
                List<BuildingBody> list = JsonParser.parseJSONArray(BuildingBody.class, body.getData());
                if (ListUtils.getSize(list) > 0) {
                    BuildingBody building = list.get(0);
                    tungNo = building.getTungNo();
                    tung = building.getTung();
                    tv_building_value.setText(tung);

                    adapter.setTungNo(tungNo);
                    adapter.setTung(tung);
                    adapter.notifyDataSetChanged();
                    tv_building_value.setText(building.getTung());
                } else {
                    // With no buildings the filter is cleared, so the list request runs with an
                    // empty tungNo.
                    tungNo = "";
                    tung = "";
                    adapter.setTungNo(tungNo);
                    adapter.setTung(tung);
                    tv_building_value.setText(tung);
                }
                // Paging is reset even when the project has no buildings, in which case the
                // building is cleared.
                page = 1;
                srl.setRefreshing(true);
            }
            if (response.url().contains("getResources")) {
                HouseResRootBody houseResRootBody = JsonParser.parseJSONObject(HouseResRootBody.class, body.getData());

                // The header totals come from the same response as the rows, so they follow the
                // current filter.
                tv_house_sum.setText(houseResRootBody.getTotal());//房源总数
                tv_enable_rent_num.setText(houseResRootBody.getRentable());//可租房源
                tv_rent_num.setText(houseResRootBody.getRented());//已租房源
                // Page 1 replaces the floors; a later page (load-more) adds its own.
                if (page == 1) list = houseResRootBody.getResourcesList(); else list.addAll(houseResRootBody.getResourcesList());

                // The adapter's context is reapplied before the rows are set, so rows from a new
                // project carry its values.
                adapter.setRole(role);
                adapter.setProjectNo(projectNo);
                adapter.setProjectName(projectName);
                adapter.setPartnerName(partnerName);
                adapter.setPartnerNo(partnerNo);
                adapter.setIsHandle(isHandle);
                adapter.setItems(list);
            }
            if (response.url().contains("closeCustomer")) {
                HouseResRootBody houseResRootBody = JsonParser.parseJSONObject(HouseResRootBody.class, body.getData());

                tv_house_sum.setText(houseResRootBody.getTotal());//房源总数
                tv_enable_rent_num.setText(houseResRootBody.getRentable());//可租房源
                tv_rent_num.setText(houseResRootBody.getRented());//已租房源
                if (page == 1) list = houseResRootBody.getResourcesList(); else list.addAll(houseResRootBody.getResourcesList());
                adapter.setItems(list);
            }

        } else {
            // Undoes the page++ of a failed load-more so the next load asks for the same page
            // again, e.g. page 3 fails, goes back to 2, and the next load asks for 3; page 1 is
            // never lowered.
            if ((response.url().contains("getResources") || response.url().contains("closeCustomer")) && page > 1) {
                page--;
            }
            // The server message is shown only once both a project and a building are set, so
            // errors during the initial chain stay silent.
            if (!TextUtils.isEmpty(projectNo) && !TextUtils.isEmpty(tungNo)) {
                showToast(body.getMsg());
            }
        }

        // Both indicators are cleared after every response, successful or not.
        srl.setRefreshing(false);
        srl.setLoading(false);
    }

    @Override
    public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);
        // Same rollback as for an error code, for requests that did not get a response.
        if ((response.url().contains("getResources") || response.url().contains("closeCustomer")) && page > 1) {
            page--;
        }
        srl.setRefreshing(false);
        srl.setLoading(false);
    }

    /**
     * Maps the screen mode to the picker's CRM type: 2 gives 1, 6 gives 2, 5 gives 3, 7 gives 4,
     * and any other mode gives 0.
     */
    private int switchCrmType(int type) {
        int json = 0;
        if (type == 2) {
            json = 1;
        } else if (type == 6) {
            json = 2;
        } else if (type == 5) {
            json = 3;
        } else if (type == 7) {
            json = 4;
        }
        return json;
    }
}

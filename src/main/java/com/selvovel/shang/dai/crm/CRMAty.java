/*
 * Shows a room's customer list, or its rent-payer list when type is 7, and lets the user filter it
 * and add a customer. onPrepare copies the launch extras into fields. A swipe refresh calls one of
 * two list endpoints, and onHttpSucceed passes the parsed rows to showItems, which rebuilds the
 * adapter through CustomerPcr. The menu-icon dialog stores a status and a name that the next
 * request sends, and sets isFilter so that a filtered result does not re-decide the add button.
 * Whether that button shows depends on role, type, the handle flag, room status and the statuses
 * in the current rows.
 */
package com.selvovel.shang.dai.crm;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.annotation.OnClick;
import com.android.annotation.ViewInject;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.utils.ListUtils;
import com.android.utils.Null;
import com.android.view.ShapeButton;
import com.android.widget.SwipeRequestLayout;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.CRMAdapter;
import com.selvovel.shang.dai.api.CRMApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.ButtonBody;
import com.selvovel.shang.dai.body.CrmBody;
import com.selvovel.shang.dai.body.CustomerSelectBody;
import com.selvovel.shang.dai.body.HouseResChildBody;
import com.selvovel.shang.dai.listener.OnDialogCustomerSelectListener;
import com.selvovel.shang.dai.processor.CustomerPcr;
import com.selvovel.shang.dai.utils.XSDDialog;

import java.util.List;

/**
 * CRM界面
 */
public class CRMAty extends BaseAty implements SwipeRequestLayout.OnSwipeRefreshListener, OnDialogCustomerSelectListener {

    @ViewInject(R.id.srl)
    private SwipeRequestLayout srl;
    @ViewInject(R.id.tv_empty)
    private TextView tv_empty;
    @ViewInject(R.id.lv_content)
    private ListView lv_content;
    @ViewInject(R.id.btn_add)
    private ShapeButton btn_add;

    private CRMApi api;
    private CRMAdapter adapter;
    private List<CrmBody> list;
    private CustomerPcr customer;

    /**
     * Role code from the launching screen; the code branches on "0", "1", "2", "3" and "4" to
     * choose filter options and add-button rules.
     */
    private String role;
    /**
     * Screen mode: 7 selects the rent-list endpoint and rent titles, and any other value uses the
     * customer endpoint; it defaults to 2 when the extra is absent.
     */
    private int type;
    private String tungNo, roomNo = "", roomNumber = "", roomStatus = "0", projectName = "", projectNo = "", rent = "", isHandle = "";
    private String partnerName = "";
    private String partnerNo = "";
    /**
     * Set only by the filter dialog and cleared at the end of showItems, so it marks exactly one
     * response as filtered.
     */
    private boolean isFilter;
    /**
     * Filter status code and search name sent with every list request; both stay at their last
     * chosen values across later swipe refreshes.
     */
    private String status = "";
    private String name = "";
    private HouseResChildBody houseResChildBody;
    /**
     * Rows of the latest successful list response; isHideAddButton scans these to decide whether
     * adding is allowed.
     */
    private List<CrmBody> crmBodies;
    // 当前选中的按钮下标
    private int checkPosition = 0;
    private String keywords = "";//搜索的关键字

    @Override
    protected void onPrepare() {
        super.onPrepare();

        api = new CRMApi();
        srl.setOnSwipeRefreshListener(this);
        setNavigationMenuImage(R.mipmap.ic_crm_menu, 10, 10);
        // Every extra read here replaces the field's initial value, so the initial values above
        // have no effect once onPrepare has run.
        role = getIntent().getStringExtra("role");
        type = getIntent().getIntExtra("type", 2);
        tungNo = getIntent().getStringExtra("tungNo");
        roomNo = getIntent().getStringExtra("roomNo");
        roomNumber = getIntent().getStringExtra("roomNumber");
        roomStatus = getIntent().getStringExtra("roomStatus");
        projectNo = getIntent().getStringExtra("projectNo");
        projectName = getIntent().getStringExtra("projectName");
        partnerNo = getIntent().getStringExtra("partnerNo");
        partnerName = getIntent().getStringExtra("partnerName");
        rent = getIntent().getStringExtra("rent");
        isHandle = Null.value(getIntent().getStringExtra("isHandle"));
        houseResChildBody = (HouseResChildBody) getIntent().getSerializableExtra("houseResChildBody");
        if (type == 2) {
            setNavigationTitle("客户管理-客户");
        }
        if (type == 7) {
            setNavigationTitle("租金支付-客户");
        }
        Log.i("RRL", "->CRMAty onPrepare roomStatus = " + roomStatus + " , role = " + role + " , partnerName = " + partnerName);
        // Initial add-button state before any data arrives: hidden when the room status is "1" or
        // there is no handling right; settingAddButtonVisibility refines it after the first
        // unfiltered load.
        btn_add.setVisibility(roomStatus.equals("1") || isHandle.equals("false") ? View.GONE : View.VISIBLE);
    }

    @OnClick({
            R.id.btn_add
    })
    private void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_add:
                // Forwards the full room, project and partner context unchanged, so the add screen
                // works on the same room and mode as this list.
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putString("role", role);
                bundle.putString("tungNo", tungNo);
                bundle.putString("roomNo", roomNo);
                bundle.putString("roomNumber", roomNumber);
                bundle.putString("projectNo", projectNo);
                bundle.putString("projectName", projectName);
                bundle.putString("partnerNo", partnerNo);
                bundle.putString("partnerName", partnerName);
                bundle.putString("rent", rent);
                bundle.putString("isHandle", isHandle);
                bundle.putSerializable("houseResChildBody", houseResChildBody);
                startActivity(AddEditCustomerAty.class, bundle);
                break;

        }
    }

    @Override
    public void onNavigationMenuImageClick(ImageView view) {
        super.onNavigationMenuImageClick(view);
        // 根据不同角色显示不同下拉数据
        // 租务
        if (role.equals("2")) {
            CustomerSelectBody body = new CustomerSelectBody();
            body.setKeywords(keywords);
            // Labels and status codes are parallel arrays paired by index. For example, in type 2
            // the third button shows the arrears label and sends code "5", while any other type
            // sends "2" for that button.
            body.setButton(body.buildButtonBody(
                    new String[]{"全部", "正常", type == 2 ? "欠租" : "欠缴", "合同终止"},
                    type == 2 ? new String[]{"", "4", "5", "6"} : new String[]{"", "1", "2", "3"},
                    checkPosition));
            XSDDialog.with(this)
                    .customerSelect(body, this);
        }

        // 经纪人
        if (role.equals("1")) {
            CustomerSelectBody body = new CustomerSelectBody();
            body.setKeywords(keywords);
            body.setButton(body.buildButtonBody(
                    new String[]{"全部", "正在跟进", "无意向", "成交"},
                    new String[]{"", "1", "2", "3"},
                    checkPosition));
            XSDDialog.with(this)
                    .customerSelect(body, this);
        }

        // 员工
        if (role.equals("3")) {
            CustomerSelectBody body = new CustomerSelectBody();
            body.setKeywords(keywords);
            body.setButton(body.buildButtonBody(
                    new String[]{"全部", "A", "B", "C", "D", "小订", "认购", "签约"},
                    new String[]{"", "A", "B", "C", "D", "7", "8", "9"},
                    checkPosition));
            XSDDialog.with(this)
                    .customerSelect(body, this);
        }
    }

    /**
     * Receives the dialog result; only the selected button's status and the typed keywords are
     * kept, and they take effect on the next list request.
     */
    @Override
    public void onDialogCustomerSelect(String keywords, ButtonBody buttonBody) {
        isFilter = true;
        this.status = buttonBody.getStatus();
        this.name = keywords;
        srl.setRefreshing(true);
    }

    @Override
    public void onHttpRequest() {
        super.onHttpRequest();
        srl.setRefreshing(true);
    }

    @Override
    protected void onRelive() {
        super.onRelive();
        srl.setRefreshing(true);
    }

    @Override
    public void onSwipeRefresh() {
        // Rent mode also filters by project and building; customer mode filters by room only.
        if (type == 7) {
            api.rentList(projectNo, tungNo, roomNo, status, name, this);//租金
        } else {
            api.getCustomer(roomNo, status, name, this);//客户信息列表
        }

    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        Body b = JsonParser.parseJSONObject(Body.class, response.body());
        if (b.getCode().equals("0")) {
            // Rows are shown only for the two list calls, which keeps responses from other URLs
            // out of the list.
            if (response.url().contains("getCustomer") || response.url().contains("rentList")) {
                // 填充列表
                crmBodies = JsonParser.parseJSONArray(CrmBody.class, b.getData());
                showItems(role, type, crmBodies);
            }
        } else {
            showToast(b.getMsg());
        }
        // Runs after both success and error codes, so the refresh and loading indicators always
        // stop once a response is parsed.
        srl.setRefreshing(false);
        srl.setLoading(false);
    }

    @Override
    public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);
        srl.setRefreshing(false);
        srl.setLoading(false);
    }

    private void showItems(String role, int type, List<CrmBody> bodies) {
        Log.i("RRL", "->CRMAty showItems type = " + type + " , role = " + role + " , isHandle = " + isHandle + ",isFilter = " + isFilter);
        // A filtered result may leave out rows whose status hides the button, so the button is
        // re-decided only from unfiltered results.
        if (!isFilter) {
            settingAddButtonVisibility();
        }
        // A new adapter is created and attached on each load instead of refreshing the old one,
        // and it receives the same room context as the add button.
        adapter = new CRMAdapter(this);
        // The processor is created once and then reused, with its rows, role and type reset before
        // each build.
        if (customer == null) {
            customer = new CustomerPcr(this, role);
        }
        customer.setCrmBodies(bodies);
        customer.setRole(role);
        customer.setType(type);
        list = customer.buildCustomerList();
        adapter.setHouseResChildBody(houseResChildBody);
        adapter.setRoomNo(roomNo);
        adapter.setRoomNumber(roomNumber);
        adapter.setTungNo(tungNo);
        adapter.setProjectNo(projectNo);
        adapter.setRole(role);
        adapter.setType(type);
        adapter.setPartnerNo(partnerNo);
        adapter.setPartnerName(partnerName);
        adapter.setIsHandle(isHandle);
        adapter.setEmptyView(tv_empty);
        lv_content.setAdapter(adapter);
        adapter.setItems(list);
        // Clearing the flag here means the next plain refresh re-decides the add button again.
        isFilter = false;
    }

    /**
     * 根据条件来设置新增客户按钮显示隐藏
     * <p>
     * 经纪人：
     * 1）有成交：隐藏
     * <p>
     * 员工：
     * 1）存在小订：隐藏
     * 2）认购：隐藏
     * 3）签约：隐藏
     */
    private void settingAddButtonVisibility() {
        // The two flags hold the hide decision for each role branch; true means GONE. Roles not
        // listed below leave the button as it is.
        boolean isDisplayRole = false; // 角色
        boolean isDisplayType = false; // 类型
        // 员工
        if (role.equals("3")) {
            // Staff: hidden when any row has status 7, 8 or 9. For example, statuses A and 8 hide
            // it, and A and B keep it visible.
            isDisplayRole = isHideAddButton(new String[]{"7", "8", "9"});
            btn_add.setVisibility(isDisplayRole ? View.GONE : View.VISIBLE);
        }
        // 租务
        if (role.equals("2")) {
            // Rental staff: types 2 and 5 hide on statuses 4 or 5, and type 7 hides on 1 or 2. Any
            // other type leaves the flag false, so the button shows.
            if (type == 2 || type == 5) {
                isDisplayType = isHideAddButton(new String[]{"4", "5"});
            }
            if (type == 7) {//租金
                isDisplayType = isHideAddButton(new String[]{"1", "2"});
            }
            btn_add.setVisibility(isDisplayType ? View.GONE : View.VISIBLE);
        }

        // 经纪人
        if (role.equals("1")) {
            // Only the last setVisibility in this branch decides the result: hidden when the room
            // status is "1", the handle flag is "false", or any row has status 3.
            btn_add.setVisibility(roomStatus.equals("1") ? View.GONE : View.VISIBLE);
            btn_add.setVisibility(isHandle.equals("true") ? View.VISIBLE : View.GONE);
            isDisplayRole = roomStatus.equals("1") || isHideAddButton(new String[]{"3"});
            btn_add.setVisibility(isDisplayRole ? View.GONE : View.VISIBLE);
        }

        // 隐藏
        if (role.equals("0") || role.equals("4")) {
            // Roles "0" and "4" always hide the button, whatever the rows contain.
            btn_add.setVisibility(View.GONE);
        }

    }

    // 是否隐藏新增按钮
    private boolean isHideAddButton(String[] data) {
        // 没有处理权时隐藏
        if (isHandle.equals("false")) {
            // Having no handling right hides the button before any row is examined, even when the
            // list is empty.
            return true;
        }
        // 列表中存在指定状态时隐藏
        for (int i = 0; i < ListUtils.getSize(crmBodies); i++) {
            // Returns on the first row whose status equals any listed code; an empty row list
            // gives false.
            String status = crmBodies.get(i).getStatus();
            for (int j = 0; j < data.length; j++) {
                if (status.equals(data[j])) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_crm;
    }
}

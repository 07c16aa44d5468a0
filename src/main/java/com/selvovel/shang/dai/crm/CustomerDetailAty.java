/*
 * Shows one customer's detail screen: the header and a label/value list are filled from intent
 * extras, and a two-tab menu swaps fragments inside fl_content. A swipe refresh calls one of three
 * CRMApi requests, chosen by type. A successful response is parsed into detailBody, and the
 * fragment for the current tab is re-added with it. Tab changes also rebuild the arguments and add
 * a fragment, passing whatever detailBody was last parsed. The menu group is set disabled in
 * onPrepare and enabled again only in onHttpSucceed.
 */
package com.selvovel.shang.dai.crm;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.utils.Animation;
import com.android.view.MeasureListView;
import com.android.widget.SwipeRequestLayout;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.LabelValueAdapter;
import com.selvovel.shang.dai.api.CRMApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.CrmBody;
import com.selvovel.shang.dai.body.CustomerBody;
import com.selvovel.shang.dai.body.CustomerDetailBody;
import com.selvovel.shang.dai.body.LabelValueBody;
import com.selvovel.shang.dai.processor.CustomerPcr;
import com.selvovel.shang.dai.processor.CustomerRentPayStatusPcr;
import com.selvovel.shang.dai.processor.CustomerStatusPcr;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own tab listener and swipe-refresh listener. Fragments added through addFragment
 * land in the container id returned by setFragmentContainerViewById.
 */
public class CustomerDetailAty extends BaseAty implements RadioGroup.OnCheckedChangeListener, SwipeRequestLayout.OnSwipeRefreshListener {

    @ViewInject(R.id.rg_menu) private RadioGroup rg_menu;
    @ViewInject(R.id.rb_detail) private RadioButton rb_detail;
    @ViewInject(R.id.rb_flow) private RadioButton rb_flow;
    @ViewInject(R.id.ll_line) private LinearLayout ll_line;
    @ViewInject(R.id.fl_content) private FrameLayout fl_content;
    @ViewInject(R.id.mlv_content) private MeasureListView mlv_content;
    @ViewInject(R.id.tv_name) private TextView tv_name;
    @ViewInject(R.id.tv_level) private TextView tv_level;
    @ViewInject(R.id.v_line) private View v_line;
    @ViewInject(R.id.srl) private SwipeRequestLayout srl;

    private CRMApi crmApi;
    private List<LabelValueBody> labelValueBodies;
    private LabelValueAdapter labelValueAdapter;
    private CrmBody crmBody;
    private CustomerPcr customer;
    /**
     * Drives the status mapping, tab labels, request and fragments; only 2, 5 and 7 are branched
     * on. Any other value sends no request and makes the second tab add no fragment.
     */
    private int type;
    /**
     * Stays null until a successful response is parsed, so fragments added before then receive a
     * null detailBody.
     */
    private CustomerDetailBody detailBody;
    private String customerNo, projectNo, projectName, customerName, status, tungNo, roomNo, phone, hpNo;
    private String role;
    private Bundle bundle;

    @Override
    protected void onPrepare() {
    	super.onPrepare();

        setNavigationTitle("客户详情");
        srl.setOnSwipeRefreshListener(this);
        crmApi = new CRMApi();
        
        crmBody = (CrmBody) getIntent().getSerializableExtra("item");
        customerNo = getIntent().getStringExtra("customerNo");
        projectNo = getIntent().getStringExtra("projectNo");
        projectName = getIntent().getStringExtra("projectName");
        customerName = getIntent().getStringExtra("customerName");
        status = getIntent().getStringExtra("status");
        tungNo = getIntent().getStringExtra("tungNo");
        roomNo = getIntent().getStringExtra("roomNo");
        phone = getIntent().getStringExtra("phone");
        hpNo = getIntent().getStringExtra("hpNo");
        role = getIntent().getStringExtra("role");
        // Falls back to 2 when the caller puts no "type" extra.
        type = getIntent().getIntExtra("type", 2); //默认是2
        rg_menu.setOnCheckedChangeListener(this);
        tv_name.setText(customerName);
        // The status extra feeds the line drawable, label text and label color. Type 7 reads it as
        // a rent-payment status; every other type reads it as a customer status.
        if(type == 7){
            v_line.setBackground(CustomerRentPayStatusPcr.drawable(status));
            tv_level.setText(CustomerRentPayStatusPcr.value(status));
            tv_level.setTextColor(CustomerRentPayStatusPcr.color(status));
        }else{
            v_line.setBackground(CustomerStatusPcr.drawable(status));
            tv_level.setText(CustomerStatusPcr.value(status));
            tv_level.setTextColor(CustomerStatusPcr.color(status));
        }

        // Type 5 hides the status line, shows an icon left of the name and zeroes the name's
        // margins on its existing layout params.
        if(type == 5){
            v_line.setVisibility(View.GONE);
            tv_name.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_add_c_customer, 0, 0, 0);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_name.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
        }


        labelValueBodies = new ArrayList<>();
        labelValueAdapter = new LabelValueAdapter(this);
        // The processor gets role twice (constructor and setter) and type before the list is
        // built, so the builder sees both.
        customer = new CustomerPcr(this, role);
        customer.setRole(role);
        customer.setType(type);
        // Replaces the empty list created above with rows derived from the "item" CrmBody extra.
        labelValueBodies = customer.buildCustomerDetailLabelValueList(crmBody);

        labelValueAdapter.setItems(labelValueBodies);
        mlv_content.setAdapter(labelValueAdapter);

        Log.i("RRL", "->CustomerDetailAty onPrepare type = " + type + " , role = " + role);

        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putString("role",role);

       // rb_flow
        if (type == 2){
            rb_flow.setText("跟进动态");
            if(role.equals("2")){
                rb_detail.setText("租户详情");
                rb_flow.setText("租金缴纳信息");
            }
        }
        if (type == 5){
            rb_detail.setText("客户信息");
            rb_flow.setText("租金缴纳信息");
        }
        if (type == 7){
            rb_detail.setText("客户详情");
            rb_flow.setText("支付信息");
        }

        // The menu is set disabled here and enabled again only in onHttpSucceed.
        rg_menu.setEnabled(false);

    }
    /**
     * 0 for the detail tab, 1 for the second tab; it sets the underline offset and tells
     * onHttpSucceed which fragment to re-add. A checkedId matching neither tab leaves it
     * unchanged.
     */
    int menuPosition = 0;

    /**
     * Builds a full bundle (identifiers plus the latest detailBody) and adds the fragment for the
     * chosen tab. It then slides the underline by menuPosition times the tab width: with a 360 px
     * tab, selecting the second tab moves it to 360.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Uses the first button's width as the width of every tab, so the offset is right only
        // while both tabs are equally wide.
        int width = rb_detail.getWidth();
        bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putString("role",role);
        bundle.putString("customerNo",customerNo);
        bundle.putString("projectNo",projectNo);
        bundle.putString("projectName",projectName);
        bundle.putString("customerName",customerName);
        bundle.putString("tungNo",tungNo);
        bundle.putString("roomNo",roomNo);
        bundle.putString("phone",phone);
        bundle.putSerializable("detailBody",detailBody);

        switch (checkedId) {
            case R.id.rb_detail:

                menuPosition = 0;

                Log.i("RRL", "->CustomerDetailAty onCheckedChanged type = " + type + " , role = " + role);
                addFragment(CustomerDetailFgt.class,bundle);
                break;

            case R.id.rb_flow:
                menuPosition = 1;
                // Type 2 with role "2" and type 5 both show rent payments, type 2 with any other
                // role shows follow-ups, and type 7 shows payment info.
                if (type == 2){
                    if(role.equals("2")){
                        addFragment(CustomerRentMoneyFgt.class,bundle);
                    }else{
                        addFragment(CustomerDynamicFgt.class,bundle);
                    }

                }
                if(type == 5){
                    addFragment(CustomerRentMoneyFgt.class,bundle);
                }
                if(type == 7){
                    addFragment(CustomerPayInfoFgt.class,bundle);
                }

                break;
            default:
                break;
        }

        Animation.startTranslate(ll_line, menuPosition * width);


    }
    /**
     * Turns the refresh indicator on for every request; onHttpSucceed and onHttpFailure turn it
     * off.
     */
    @Override
    public void onHttpRequest() {
        super.onHttpRequest();
        srl.setRefreshing(true);
    }

    /**
     * Type 2 queries by customerNo and roomNo, type 5 by projectNo, tungNo and roomNo, type 7 by
     * hpNo.
     */
    @Override
    public void onSwipeRefresh() {
        if(type == 2){
            crmApi.getCustomerDetail(customerNo,roomNo,this);
        }
        if (type == 5){
            crmApi.customerDetail(projectNo,tungNo,roomNo,this);
        }
        if(type == 7){
            crmApi.rentPayDetail(hpNo,this);
        }
    }

    /**
     * Parses the response envelope; code "0" counts as success, anything else shows the message as
     * a toast. The indicator is cleared in both cases.
     */
    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        rg_menu.setEnabled(true);
        Body body = JsonParser.parseJSONObject(Body.class, response.body());
        // The envelope's code must be non-null here, since equals is called on it.
        if (body.getCode().equals("0")) {
            // Each of the three endpoints is recognised by a substring of the request URL, and
            // each stores its data as a CustomerDetailBody.
            if(response.url().contains("/app/workbench/CRM/getCustomerDetail")){
                detailBody = JsonParser.parseJSONObject(CustomerDetailBody.class, body.getData());
            }
            // For the project endpoint, the header name is replaced with the returned customer
            // name. The list is rebuilt from a CrmBody carrying only project name, format, brand
            // and operators. The level label still comes from the status extra, not from the
            // response.
            if(response.url().contains("/app/workbench/project/customerDetail")){
                detailBody = JsonParser.parseJSONObject(CustomerDetailBody.class, body.getData());
                if(detailBody != null){
                    if(detailBody.getCustomer() != null){
                        CustomerBody customerBodys = detailBody.getCustomer();
                        tv_name.setText(customerBodys.getCustomerName());
                        tv_level.setText(CustomerStatusPcr.value(status));
                        CrmBody	tabDefaultTitle = new CrmBody();
                        tabDefaultTitle.setProjectName(customerBodys.getProjectName());
                        tabDefaultTitle.setFormat(customerBodys.getFormat());
                        tabDefaultTitle.setBrand(customerBodys.getBrand());
                        tabDefaultTitle.setOperators(customerBodys.getOperators());
                        labelValueBodies = customer.buildCustomerDetailLabelValueList(tabDefaultTitle);
                        labelValueAdapter.setItems(labelValueBodies);
                        mlv_content.setAdapter(labelValueAdapter);
                    }
                }
            }
            if(response.url().contains("rentPayDetail")){
                detailBody = JsonParser.parseJSONObject(CustomerDetailBody.class, body.getData());
            }

            // This bundle carries only type, role and detailBody; the customer identifiers added
            // in onCheckedChanged are not included.
            bundle = new Bundle();
            bundle.putInt("type",type);
            bundle.putString("role",role);
            bundle.putSerializable("detailBody",detailBody);

            // Re-adds the fragment for the current tab so it shows the data just parsed.
            switch (menuPosition) {
                case 0:
                    Log.i("RRL", "->CustomerDetailAty onCheckedChanged type = " + type + " , role = " + role);
                    addFragment(CustomerDetailFgt.class,bundle);
                    break;

                case 1:
                    if (type == 2){
                        if(role.equals("2")){
                            addFragment(CustomerRentMoneyFgt.class,bundle);
                        }else{
                            addFragment(CustomerDynamicFgt.class,bundle);
                        }

                    }
                    if(type == 5){
                        addFragment(CustomerRentMoneyFgt.class,bundle);
                    }
                    if(type == 7){
                        addFragment(CustomerPayInfoFgt.class,bundle);
                    }
                    break;
                default:
                    break;
            }



        } else {
            showToast(body.getMsg());
        }
        srl.setRefreshing(false);
    }

    /**
     * Only stops the indicator; the menu stays disabled if no request has succeeded yet.
     */
    @Override
    public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);
        srl.setRefreshing(false);
    }

	@Override
    protected int setContentLayoutById() {
        return R.layout.aty_customer_detail;
	}

    @Override
    protected int setFragmentContainerViewById() {
        return R.id.fl_content;
    }
}

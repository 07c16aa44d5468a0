/*
 * Shows one deal's summary: consultant, customer name and phone, visit route, project name and a
 * list of the deal's house items. All data arrives through setArguments and is only written into
 * the views in onPrepare, so the arguments must be set before the view is prepared.
 */
package com.selvovel.shang.dai.crm;

import android.os.Bundle;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.view.MeasureListView;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.DealCustomerHouseResAdapter;
import com.selvovel.shang.dai.app.BaseFgt;
import com.selvovel.shang.dai.body.DealBody;
import com.selvovel.shang.dai.body.DealHouseResBody;
import com.selvovel.shang.dai.body.OwnerBody;
import com.selvovel.shang.dai.processor.Dictionary;

import java.util.ArrayList;
import java.util.List;

public class DealInfoFgt extends BaseFgt {

    @ViewInject(R.id.tv_consultant_name)
    private TextView tv_consultant_name;
    @ViewInject(R.id.tv_project_name)
    private TextView tv_project_name;
    @ViewInject(R.id.tv_customer_from)
    private TextView tv_customer_from;
    @ViewInject(R.id.tv_customer_name)
    private TextView tv_customer_name;
    @ViewInject(R.id.tv_customer_tel)
    private TextView tv_customer_tel;
    @ViewInject(R.id.mlv_house_res_items)
    private MeasureListView mlv_house_res_items;

    private DealCustomerHouseResAdapter adapter;
    private List<DealHouseResBody> bodies;
    private DealBody dealBody;
    private String consultant = "";
    private OwnerBody ownerBody;
    private String projectName;

    /**
     * When no dealBody was passed, only the consultant line is filled, and the other views keep
     * what the layout gives them.
     */
    @Override
    protected void onPrepare() {
        super.onPrepare();

        tv_consultant_name.setText(consultant);

        if(dealBody != null){
            tv_customer_name.setText(dealBody.getCustomerName());
            tv_customer_tel.setText(dealBody.getCustomerPhone());
            // The visit route comes from ownerBody, not dealBody, so without an ownerBody this
            // line stays unset. Table 6 is the same lookup DealOwnerFgt uses for its comeWays row.
            if(ownerBody != null){
                String comeWay = ownerBody.getComeWays();
                tv_customer_from.setText(Dictionary.value(6, comeWay));
            }
            tv_project_name.setText(projectName);
            bodies = new ArrayList<DealHouseResBody>();
            adapter = new DealCustomerHouseResAdapter(this);
            mlv_house_res_items.setAdapter(adapter);
            adapter.setItems( dealBody.getInformationList() );
        }
    }

    @Override
    public void setArguments(Bundle args) {
        // Bundle.getString returns null for a missing key, so consultant's empty default becomes
        // null if the caller omits it.
        super.setArguments(args);
        projectName = args.getString("projectName");
        consultant = args.getString("consultant");
        ownerBody = (OwnerBody) args.getSerializable("ownerBody");
        dealBody = (DealBody) args.getSerializable("dealBody");
    }

    @Override
    protected int setContentLayoutById() {
        return R.layout.fgt_deal_info;
    }

}

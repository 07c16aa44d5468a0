/*
 * Renders a CustomerDetailBody from the fragment arguments: a project-name row, a house-resource
 * list, a counterpart label/value list, contract dates and an image grid. Which sections are
 * visible, and their labels, depend on type and role. The list rows come from
 * DealCustomerDetailPrc. Everything is built once in showDetail, called from onPrepare, so the
 * arguments must already hold the data. When detailBody is null the layout keeps its defaults.
 */
package com.selvovel.shang.dai.crm;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.utils.ListUtils;
import com.android.view.MeasureGridView;
import com.android.view.MeasureListView;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.CRDetailHouseResAdapter;
import com.selvovel.shang.dai.adpater.ImageAdapter;
import com.selvovel.shang.dai.adpater.LabelValueAdapter;
import com.selvovel.shang.dai.app.BaseFgt;
import com.selvovel.shang.dai.body.CRDetailHouseResBody;
import com.selvovel.shang.dai.body.CustomerDetailBody;
import com.selvovel.shang.dai.body.ImageBody;
import com.selvovel.shang.dai.body.LabelValueBody;
import com.selvovel.shang.dai.body.OwnerBody;
import com.selvovel.shang.dai.processor.DealCustomerDetailPrc;
import com.selvovel.shang.dai.utils.DateFormat;

import java.util.ArrayList;
import java.util.List;

public class CustomerDetailFgt extends BaseFgt{

    @ViewInject(R.id.mlv_customer_info) private MeasureListView mlv_customer_info;
    @ViewInject(R.id.mlv_house_res) private MeasureListView mlv_house_res;
    @ViewInject(R.id.mgv_image) private MeasureGridView mgv_image;
    @ViewInject(R.id.ll_contract) private LinearLayout ll_contract;
    @ViewInject(R.id.tv_contract_date) private TextView tv_contract_date;
    @ViewInject(R.id.tv_contract_start) private TextView tv_contract_start;
    @ViewInject(R.id.tv_contract_end) private TextView tv_contract_end;
    @ViewInject(R.id.tv_project_name) private TextView tv_project_name;
    @ViewInject(R.id.ll_project) private LinearLayout ll_project;
    @ViewInject(R.id.tv_image_label) private TextView tv_image_label;
    @ViewInject(R.id.v_image_line) private View v_image_line;
    @ViewInject(R.id.tv_customer_label) private TextView tv_customer_label;
    @ViewInject(R.id.tv_house_res_title) private TextView tv_house_res_title;
    private LabelValueAdapter customerAdapter;
    private List<CRDetailHouseResBody> houseResBodies;
    private List<LabelValueBody> customerBodies;   //对方展示信息
    private CRDetailHouseResAdapter houseResAdapter;


    private List<ImageBody> imageBodies;         //图片列表
    private ImageAdapter imageAdapter;
    private CustomerDetailBody detailBody;
    private OwnerBody ownerBody;
    private DealCustomerDetailPrc processor;
    private String role;
    private int type;

    @Override
    protected int setContentLayoutById() {
        return R.layout.fgt_customer_detail;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        showDetail();
    }

    /**
     * Reads role, type (defaulting to 2) and detailBody; args must be non-null.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        this.role = args.getString("role");
        this.type = args.getInt("type",2);
        this.detailBody = (CustomerDetailBody) args.getSerializable("detailBody");
    }

    /**
     * Later steps override earlier visibility. For example, type 5 with role "3" shows the project
     * row at the role check and then hides it again in the type 5 step.
     */
    private void showDetail(){
        if(detailBody == null) return;

        // The project row is hidden when there is no customer. Role "1" below shows it again and
        // takes the name from the first informationList entry instead.
        if(detailBody.getCustomer() != null){
            tv_project_name.setText(detailBody.getCustomer().getProjectName());
        }else{
            ll_project.setVisibility(View.GONE);
        }

        if("1".equals(role)){
            ll_project.setVisibility(View.VISIBLE);
            if(detailBody != null){
                if(ListUtils.getSize(detailBody.getInformationList()) != 0){
                    tv_project_name.setText(detailBody.getInformationList().get(0).getProjectName());

                }
            }

        }

        processor = new DealCustomerDetailPrc(this);
        // Null or empty role becomes "3". The role "1" check above uses the null-tolerant form,
        // but every role.equals call after this relies on the default.
        if(TextUtils.isEmpty(role)) role = "3";
        Log.i("RRL", "->CustomerDetailFgt onPrepare type = " + type + " , role = " + role);

        // Types 2 and 5 have no contract block and label the images as site-visit pictures.
        if(type == 2 || type == 5){
            ll_contract.setVisibility(View.GONE);
            tv_image_label.setText("看场图片：");
            if(role.equals("3")){
                ll_project.setVisibility(View.VISIBLE);
                if(detailBody != null){
                    if(ListUtils.getSize(detailBody.getInformationList()) != 0){
                        tv_project_name.setText(detailBody.getInformationList().get(0).getProjectName());
                    }
                }
            }

            // Role "2" labels the images as tenant pictures, except for type 5, which keeps the
            // site-visit label.
            if(role.equals("2")){
                ll_project.setVisibility(View.VISIBLE);
                if(detailBody != null){
                    if(ListUtils.getSize(detailBody.getInformationList()) != 0){
                        tv_project_name.setText(detailBody.getInformationList().get(0).getProjectName());
                    }
                }
                tv_image_label.setText("租户图片");
                if(type == 5){
                    tv_image_label.setText("看场图片");
                }

            }
            if(type == 5){
                ll_project.setVisibility(View.GONE);
            }
        }

        // Type 7 hides the house-resource section and project row, relabels the customer section
        // as project info with its icon, and shows the contract dates.
        if(type == 7){
            tv_house_res_title.setVisibility(View.GONE);
            mlv_house_res.setVisibility(View.GONE);
            ll_project.setVisibility(View.GONE);
            tv_customer_label.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_project_info,0,0,0);
            tv_customer_label.setText("项目信息");
            ll_contract.setVisibility(View.VISIBLE);
            tv_image_label.setText("图片：");
        }

        if(role.equals("1")){
            v_image_line.setVisibility(View.GONE);
        }

        Log.i("RRL","->onPrepare detailBody = null? " + (detailBody == null));
        houseResAdapter = new CRDetailHouseResAdapter(this);
        // The house-resource list is filled only for types 2, 5 and 4; otherwise it stays empty.
        houseResBodies = new ArrayList<CRDetailHouseResBody>();
        if(type == 2 && role.equals("2")){
            tv_customer_label.setText("租户信息");
        }
        if(type ==2){
            houseResBodies = this.processor.buildHouseResBodies(role,type,detailBody);
        }
        if(type ==5) {
            tv_customer_label.setText("商家信息");
            tv_customer_label.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_merchant, 0, 0, 0);
            houseResBodies = this.processor.buildHouseResBodies(role,type,detailBody);
        }
        if(type ==4) {
            houseResBodies = this.processor.buildHouseResBodies(role,type,detailBody);
        }
        houseResAdapter.setItems(houseResBodies);
        mlv_house_res.setAdapter(houseResAdapter);



        // 对方信息列表展示
        customerBodies = new ArrayList<LabelValueBody>();
        customerAdapter = new LabelValueAdapter(this);
        // Counterpart rows are built for types 2, 5, 4 and 7, with role and type forwarded so the
        // processor can choose the fields; other types get an empty list.
        if(type ==2) {
            customerBodies = this.processor.buildCustomerBodies(role,type,detailBody);
        }
        if(type ==5) {
            customerBodies = this.processor.buildCustomerBodies(role,type,detailBody);
        }
        if(type ==4) {
            customerBodies = this.processor.buildCustomerBodies(role,type,detailBody);
        }
        if(type == 7){
            customerBodies = this.processor.buildCustomerBodies(role,type,detailBody);
        }
        customerAdapter.setItems(customerBodies);
        mlv_customer_info.setAdapter(customerAdapter);

        // Contract dates are shown only when the owner part is present, each formatted through
        // DateFormat.format.
        if(type == 7){
            if(detailBody != null && detailBody.getOwner() != null){
                tv_contract_date.setText(DateFormat.format(detailBody.getOwner().getContractSigningDate()));
                tv_contract_start.setText(DateFormat.format(detailBody.getOwner().getContractStartDate()));
                tv_contract_end.setText(DateFormat.format(detailBody.getOwner().getContractDeadline()));
            }
        }

        //图片显示列表
        imageBodies = new ArrayList<ImageBody>();
        imageAdapter = new ImageAdapter(this);
        imageAdapter.setType(1);
        // Type 2 uses the customer's pictures, types 5, 7 and 4 the owner's. Without a source the
        // list stays empty.
        if(type ==2) {
            if( detailBody != null)
            imageBodies = detailBody.getPicture();
        }
        if(type ==5) {
            if( detailBody != null && detailBody.getOwner() != null)
            imageBodies = detailBody.getOwner().getPicture();
        }
        if(type ==7) {
            if( detailBody != null && detailBody.getOwner() != null)
                imageBodies = detailBody.getOwner().getPicture();
        }
        if(type ==4) {
            if( detailBody != null && detailBody.getOwner() != null)
            imageBodies = detailBody.getOwner().getPicture();
        }

        // The adapter is attached first and then given the picture list, or the empty list when no
        // source matched.
        mgv_image.setAdapter(imageAdapter);
        imageAdapter.setItems(imageBodies);

    }
}

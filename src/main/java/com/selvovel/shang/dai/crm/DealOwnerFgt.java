/*
 * Shows the owner side of a deal: the project name, the owner's house items, a label/value table
 * of customer details and a grid of pictures. setArguments stores the project name and the
 * OwnerBody. onPrepare later binds each of the three lists to its own adapter, and fills only the
 * project name when no OwnerBody was passed. The customer table comes from buildCustomerBodies,
 * which picks its rows by the visit-route code.
 */
package com.selvovel.shang.dai.crm;

import android.os.Bundle;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.utils.Null;
import com.android.view.MeasureGridView;
import com.android.view.MeasureListView;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.DealCustomerOwnerAdapter;
import com.selvovel.shang.dai.adpater.ImageAdapter;
import com.selvovel.shang.dai.adpater.LabelValueAdapter;
import com.selvovel.shang.dai.app.BaseFgt;
import com.selvovel.shang.dai.body.ImageBody;
import com.selvovel.shang.dai.body.LabelValueBody;
import com.selvovel.shang.dai.body.OwnerBody;
import com.selvovel.shang.dai.body.OwnerHouseResBody;
import com.selvovel.shang.dai.processor.Dictionary;
import com.selvovel.shang.dai.utils.LabelValue;

import java.util.ArrayList;
import java.util.List;

public class DealOwnerFgt extends BaseFgt {

    @ViewInject( R.id.tv_project_name )
    private TextView tv_project_name;
    @ViewInject( R.id.mvl_house_res )
    private MeasureListView mvl_house_res;
    @ViewInject( R.id.mlv_customer )
    private MeasureListView mlv_customer;
    @ViewInject( R.id.mgv_image )
    private MeasureGridView mgv_image;

    /**
     * setArguments replaces this value, and getString gives null when the key is absent.
     */
    private String projectName = "'";
    private OwnerBody ownerBody;

    private List<OwnerHouseResBody> houseResBodies;
    private List<LabelValueBody> customerBodies;
    private List<ImageBody> imageBodies;
    private DealCustomerOwnerAdapter houseResAdapter;
    private LabelValueAdapter customerAdapter;
    private ImageAdapter imageAdapter;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        projectName = args.getString("projectName");
        ownerBody = (OwnerBody) args.getSerializable("ownerBody");
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();

        tv_project_name.setText(projectName);

        // Each list goes straight to its adapter, and the adapters are created here, so they exist
        // only when ownerBody is non-null.
        if( ownerBody != null ){
            houseResBodies = ownerBody.getInformationList();
            houseResAdapter = new DealCustomerOwnerAdapter(this);
            mvl_house_res.setAdapter( houseResAdapter );
            houseResAdapter.setItems(houseResBodies);
            customerBodies = new ArrayList<LabelValueBody>();
            customerBodies = buildCustomerBodies( ownerBody );
            customerAdapter = new LabelValueAdapter( this );
            mlv_customer.setAdapter( customerAdapter );
            customerAdapter.setItems( customerBodies );
            imageBodies = new ArrayList<ImageBody>();
            imageAdapter = new ImageAdapter(this);
            // Type 1 is also the setting FollowDetailAty uses for its display-only grid, while
            // FollowAty's editable grid uses type 2.
            imageAdapter.setType( 1 );
            imageBodies = ownerBody.getPicture();
            mgv_image.setAdapter( imageAdapter );
            imageAdapter.setItems( imageBodies );
       }
    }


    /**
     * Turns the owner's fields into parallel label and value arrays and hands them to
     * LabelValue.buildLabelValues, one row per index. Returns null for a null owner, which
     * onPrepare never passes.
     */
    private List<LabelValueBody> buildCustomerBodies( OwnerBody mOwnerBody ){
        if(mOwnerBody == null){
            return null;
        }
        String[] labels = null;
        String[] values = null;

        // When Null.isNull reports the code as missing, it is treated as "1", so the fullest form
        // is shown. This defaulted value is also what branch 1 looks up for its route row.
        String comeWay = mOwnerBody.getComeWays();
        if(Null.isNull( comeWay )){
            comeWay = "1";
        }
        // The branches differ only in the contact rows after the route row. Code 1 adds three,
        // codes 2 to 4 add two each and 5 adds none, giving 13, 12, 12, 12 and 10 rows. Labels and
        // values must keep the same length and order, since each label is paired with the value at
        // its index.
        if(comeWay.equals( "1" )){
            labels = new String[]{
                    "姓名：","联系电话：","性别：","年龄：","意向等级：","来访途径：",	"分销公司名称：","业务员：", "电话：","来访区域：",
                    "付款方式：","婚姻状态：","备注：" };
            values = new String[]{mOwnerBody.getCustomerName(),mOwnerBody.getCustomerPhone(),Dictionary.value( 4,mOwnerBody.getGender() ),
                    mOwnerBody.getAge(),Dictionary.value( 5,mOwnerBody.getIntentionLevel() ),Dictionary.value( 6,comeWay ),
                    mOwnerBody.getFcompanyName(),mOwnerBody.getSalesmanName(),mOwnerBody.getSalesmanPhone(),Dictionary.value( 7,mOwnerBody.getComeArea() ),
                    Dictionary.value( 9,mOwnerBody.getPayWay() ),Dictionary.value( 10,mOwnerBody.getMaritalStatus() ),mOwnerBody.getRemarks()
            };
        }
        if(comeWay.equals( "2" )){
            labels = new String[]{
                    "姓名：","联系电话：","性别：","年龄：","意向等级：","来访途径：",	"员工姓名：","员工电话：", "来访区域：","付款方式：",
                    "婚姻状态：","备注：" };
            values = new String[]{mOwnerBody.getCustomerName(),mOwnerBody.getCustomerPhone(),Dictionary.value( 4,mOwnerBody.getGender() ),
                    mOwnerBody.getAge(),Dictionary.value( 5,mOwnerBody.getIntentionLevel() ),Dictionary.value( 6,comeWay ),
                    mOwnerBody.getStaffName(),mOwnerBody.getStaffPone(),Dictionary.value( 7,mOwnerBody.getComeArea() ),
                    Dictionary.value( 9,mOwnerBody.getPayWay() ),Dictionary.value( 10,mOwnerBody.getMaritalStatus() ),mOwnerBody.getRemarks()
            };
        }
        // From here on the route row reads getComeWays() instead of the local comeWay. The two are
        // equal inside these branches, because the default only replaces a missing code, and that
        // code then goes to branch 1.
        if(comeWay.equals( "3" )){
            labels = new String[]{
                    "姓名：","联系电话：","性别：","年龄：","意向等级：","来访途径：",	"带访人姓名：","带访人联系电话：", "来访区域：","付款方式：",
                    "婚姻状态：","备注：" };
            values = new String[]{mOwnerBody.getCustomerName(),mOwnerBody.getCustomerPhone(),Dictionary.value( 4,mOwnerBody.getGender() ),
                    mOwnerBody.getAge(),Dictionary.value( 5,mOwnerBody.getIntentionLevel() ),Dictionary.value( 6,mOwnerBody.getComeWays() ),
                    mOwnerBody.getWaitName(),mOwnerBody.getWaitPhone(),Dictionary.value( 7,mOwnerBody.getComeArea() ),
                    Dictionary.value( 9,mOwnerBody.getPayWay() ),Dictionary.value( 10,mOwnerBody.getMaritalStatus() ),mOwnerBody.getRemarks()
            };
        }
        if(comeWay.equals( "4" )){
            labels = new String[]{
                    "姓名：","联系电话：","性别：","年龄：","意向等级：","来访途径：",	"关键人姓名：","关键人联系电话：", "来访区域：","付款方式：",
                    "婚姻状态：","备注：" };
            values = new String[]{mOwnerBody.getCustomerName(),mOwnerBody.getCustomerPhone(),Dictionary.value( 4,mOwnerBody.getGender() ),
                    mOwnerBody.getAge(),Dictionary.value( 5,mOwnerBody.getIntentionLevel() ),Dictionary.value( 6, mOwnerBody.getComeWays() ),
                    mOwnerBody.getCruxName(),mOwnerBody.getCruxPhone(),Dictionary.value( 7,mOwnerBody.getComeArea() ),
                    Dictionary.value( 9,mOwnerBody.getPayWay() ),Dictionary.value( 10,mOwnerBody.getMaritalStatus() ),mOwnerBody.getRemarks()
            };
        }
        // Any code other than "1" to "5" matches no branch, so labels and values are still null
        // when they reach buildLabelValues.
        if(comeWay.equals( "5" )){
            labels = new String[]{
                    "姓名：","联系电话：","性别：","年龄：","意向等级：","来访途径：", "来访区域：","付款方式：",
                    "婚姻状态：","备注：" };
            values = new String[]{mOwnerBody.getCustomerName(),mOwnerBody.getCustomerPhone(),Dictionary.value( 4,mOwnerBody.getGender() ),
                    mOwnerBody.getAge(),Dictionary.value( 5,mOwnerBody.getIntentionLevel() ),Dictionary.value( 6,mOwnerBody.getComeWays() ),
                    Dictionary.value( 7,mOwnerBody.getComeArea() ),
                    Dictionary.value( 9,mOwnerBody.getPayWay() ),Dictionary.value( 10,mOwnerBody.getMaritalStatus() ),mOwnerBody.getRemarks()
            };
        }
        // The row width is the x400 dimension in pixels, and it is passed to buildLabelValues with
        // the arrays.
        int width = getResources().getDimensionPixelOffset( R.dimen.x400 );
        List<LabelValueBody> bodies = LabelValue.buildLabelValues( labels, values, width );
        return bodies;
    }


    @Override
    protected int setContentLayoutById() {
        return R.layout.fgt_deal_owner;
    }

}

/*
 * Shows one saved follow-up (its type, date, content and pictures) together with the customer's
 * name and phone. onHttpRequest reads the intent extras and turns the refresh indicator on. The
 * request itself is sent by onSwipeRefresh using followNo, so that field must be read before any
 * refresh. onHttpSucceed fills the views from the reply, and every outcome turns the refresh
 * indicator off.
 */
package com.selvovel.shang.dai.crm;

import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.utils.ListUtils;
import com.android.view.MeasureGridView;
import com.android.widget.SwipeRequestLayout;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.ImageAdapter;
import com.selvovel.shang.dai.api.CRMApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.FollowDetailBody;
import com.selvovel.shang.dai.body.ImageBody;
import com.selvovel.shang.dai.body.PictureBody;
import com.selvovel.shang.dai.processor.Dictionary;
import com.selvovel.shang.dai.utils.DateFormat;

import java.util.ArrayList;
import java.util.List;

// 跟进详情
public class FollowDetailAty extends BaseAty implements SwipeRequestLayout.OnSwipeRefreshListener {

    @ViewInject( R.id.tv_tel )
    private TextView tv_tel;
    @ViewInject( R.id.tv_name )
    private TextView tv_name;
    @ViewInject( R.id.srl )
    private SwipeRequestLayout srl;
    @ViewInject( R.id.tv_type )
    private TextView tv_type;
    @ViewInject( R.id.tv_date )
    private TextView tv_date;
    @ViewInject( R.id.tv_content )
    private TextView tv_content;
    @ViewInject( R.id.mgv_image )
    private MeasureGridView mgv_image;
    @ViewInject( R.id.tv_label )
    private TextView tv_label;

    private String followNo;
    private String tungNo;
    private String roomNo;
    private String projectNo;
    private String customerNo;
    private String customerName;
    private String phone;
    private CRMApi crmApi;

    private ImageAdapter imageAdapter;
    private List<ImageBody> imageBodies;

    @Override
    protected void onPrepare() {
        super.onPrepare();

        setNavigationTitle( "跟进详情" );

        crmApi = new CRMApi();
        imageBodies = new ArrayList<ImageBody>();
        imageAdapter = new ImageAdapter( this );
        // Type 1 is the same setting as in DealOwnerFgt, and this screen never adds the add tile
        // that FollowAty's type-2 grid uses.
        imageAdapter.setType( 1 );
        mgv_image.setAdapter( imageAdapter );

        srl.setOnSwipeRefreshListener( this );
    }



    @Override
    public void onSwipeRefresh() {
        // followNo is null until onHttpRequest has run, and it is the only value sent.
        crmApi.getFollowUpDetails(followNo, this);
    }

    @Override
    public void onHttpRequest() {
        super.onHttpRequest();
        followNo = getIntent().getStringExtra("followNo");
        tungNo = getIntent().getStringExtra("tungNo");
        roomNo = getIntent().getStringExtra("roomNo");
        projectNo = getIntent().getStringExtra("projectNo");
        customerNo = getIntent().getStringExtra("customerNo");
        customerName = getIntent().getStringExtra("customerName");
        phone = getIntent().getStringExtra("phone");

        tv_name.setText( customerName );
        tv_tel.setText( phone );
        // Only the indicator is turned on here, and this method sends no request itself.
        srl.setRefreshing( true );
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        Body body = JsonParser.parseJSONObject( Body.class, response.body() );
        if(body.getCode().equals( "0" )){
            if(response.url().contains( "getFollowUpDetails" )){
                FollowDetailBody detailBody = JsonParser.parseJSONObject( FollowDetailBody.class, body.getData() );
                // The type code is looked up in table 13, the same table FollowAty's type picker
                // lists.
                tv_type.setText( Dictionary.value( 13, detailBody.getFollowUpType()) );
                tv_date.setText( DateFormat.format( detailBody.getFollowUpDate() ) );
                tv_content.setText( detailBody.getFollowUpMessage() );
                // Each reply builds a new list that replaces the grid's contents, so a refresh
                // does not append duplicates.
                imageBodies = new ArrayList<ImageBody>();
                List<PictureBody> list = detailBody.getPictures();
                for ( int i = 0;i < ListUtils.getSize( list );i++ ) {
                    PictureBody pictureBody = list.get( i );
                    ImageBody imageBody = new ImageBody();
                    imageBody.setAdd(false);
                    // Each stored uploadUrl is prefixed with Constants.IMAGE_URL, and every item
                    // is marked setAdd(false), so none is drawn as an add tile.
                    imageBody.setUrl( Constants.IMAGE_URL + pictureBody.getUploadUrl() );
                    imageBodies.add( imageBody );
                }
                imageAdapter.setItems( imageBodies );

        }
        }else{
            showToast( body.getMsg() );
        }
        // This runs for success and error codes alike, so the indicator stops either way.
        srl.setRefreshing( false );
    }

    @Override
    public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);
        // A failed request also stops the indicator, and the views keep their previous contents.
        srl.setRefreshing( false );
    }

    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_follow_detail;
    }
}

/*
 * Lets the user record a follow-up for one customer: pick a type and date, type the content,
 * attach pictures, then send it all with CRMApi.followUp. Each picked picture is shown at once and
 * queued, and FileApi uploads the queue one file at a time. Each reply in onHttpSucceed or
 * onHttpFailure advances the queue through finishUpload. The adapter and the upload code share the
 * grid's item list, which keeps an add tile as its last item, and a successful followUp reply
 * closes the screen.
 */
package com.selvovel.shang.dai.crm;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.annotation.OnClick;
import com.android.annotation.ViewInject;
import com.android.app.dialog.ItemSelector;
import com.android.app.dialog.OnItemSelectListener;
import com.android.app.mode.LoadingMode;
import com.android.date.DateSelector;
import com.android.date.OnDateSelectListener;
import com.android.io.IOUtils;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.utils.DateUtils;
import com.android.view.MeasureGridView;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.ImageAdapter;
import com.selvovel.shang.dai.api.CRMApi;
import com.selvovel.shang.dai.api.FileApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.body.AddFollowUpBody;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.ImageBody;
import com.selvovel.shang.dai.body.PictureBody;
import com.selvovel.shang.dai.processor.Dictionary;
import com.selvovel.shang.dai.utils.XSDDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FollowAty extends BaseAty {

    @ViewInject( R.id.tv_tel )
    private TextView tv_tel;
    @ViewInject( R.id.tv_name )
    private TextView tv_name;
    @ViewInject( R.id.tv_follow_type )
    private TextView tv_follow_type;
    @ViewInject( R.id.tv_follow_date )
    private TextView tv_follow_date;
    @ViewInject( R.id.et_follow_content )
    private EditText et_follow_content;
    @ViewInject( R.id.mgv_image )
    private MeasureGridView mgv_image;

    private CRMApi crmApi;
    private FileApi fileApi;
    private String customerName;
    private String phone;
    private String roomNo;
    private String customerNo;

    private ImageAdapter imageAdapter;
    private List<ImageBody> imageBodies;
    private File file;
    /**
     * Holds the local preview bodies still waiting for an upload reply, oldest first; index 0 is
     * the one being uploaded.
     */
    private List<ImageBody> uploadingBodies = new ArrayList<ImageBody>();

    @Override
    protected void onPrepare() {
        super.onPrepare();

        setNavigationTitle( "跟进" );

        crmApi = new CRMApi();
        fileApi = new FileApi();
        customerName = getIntent().getStringExtra( "customerName" );
        phone = getIntent().getStringExtra( "phone" );
        roomNo = getIntent().getStringExtra( "roomNo" );
        customerNo = getIntent().getStringExtra( "customerNo" );

        tv_name.setText( customerName );
        tv_tel.setText( phone );

        // The list starts with only the add tile, marked by setAdd(true), and pictures are always
        // inserted before it.
        imageBodies = new ArrayList<ImageBody>();
        imageAdapter = new ImageAdapter( this );
        ImageBody body = new ImageBody();
        body.setAdd( true );
        imageBodies.add( body );
        imageAdapter.setType( 2 );
        imageAdapter.setItems( imageBodies );
        mgv_image.setAdapter( imageAdapter );

        // Defaults to today in yyyy-MM-dd, and the date selector overwrites it with whatever
        // string it returns.
        tv_follow_date.setText(DateUtils.now( "yyyy-MM-dd" ));
    }

    @Override
    public void onNavigationImageClick(ImageView image) {
        XSDDialog.with( this ).showConfirmFinish( this );
    }

    @OnClick({ R.id.btn_save, R.id.btn_cancel, R.id.tv_follow_date, R.id.tv_follow_type })
    private void onClick( View view ){
        switch ( view.getId() ){

            case R.id.tv_follow_type: // 跟进类型
                new ItemSelector.Builder( this ).items( Dictionary.valueArray( 13 ) )
                        .listener( new OnItemSelectListener() {
                            @Override
                            public void onItemSelect(String value, int position) {
                                tv_follow_type.setText( value );
                                // The chosen type is sent as its 1-based position in table 13 and
                                // kept in the tag, so picking the first entry stores "1". The tag
                                // stays null until a choice is made.
                                tv_follow_type.setTag( String.valueOf( position + 1 ) );
                            }
                        }).build();
                break;
            case R.id.tv_follow_date: // 跟进日期
                new DateSelector.Builder( this ).type( 1 )
                        .listener( new OnDateSelectListener() {
                            @Override
                            public void onDateSelected(String dateFormat) {
                                tv_follow_date.setText( dateFormat );
                            }
                        }).build();
                break;
            case R.id.btn_save: // 保存

                AddFollowUpBody body = new AddFollowUpBody();
                // The checks run in order (type, date, content), and the first empty one shows a
                // toast and returns before anything is sent.
                String type = (String) tv_follow_type.getTag();
                body.setFollowUpType( type );
                if(TextUtils.isEmpty( body.getFollowUpType() )){
                    showToast( "请选择跟进类型" );
                    return;
                }
                body.setFollowUpDate( tv_follow_date.getText().toString() );
                if(TextUtils.isEmpty( body.getFollowUpDate() )){
                    showToast( "请选择跟进时间" );
                    return;
                }
                body.setFollowUpMessage( et_follow_content.getText().toString() );
                if(TextUtils.isEmpty( body.getFollowUpMessage() )){
                    showToast( "请输入跟进内容" );
                    return;
                }
                List<PictureBody> pictureBodies = new ArrayList<PictureBody>();
                // Every grid item except the add tile becomes a PictureBody that carries only its
                // uploadNo.
                for ( int i = 0;i < imageAdapter.getCount();i++ ) {
                    PictureBody pictureBody = new PictureBody();
                    if(!imageAdapter.getItem( i ).isAdd()) {
                        pictureBody.setUploadNo( imageAdapter.getItem( i ).getUploadNo() );
                        pictureBodies.add(pictureBody);
                    }
                }
                body.setPictures( pictureBodies );
                // The loading dialog is shown before the request, and the reply arrives in
                // onHttpSucceed or onHttpFailure.
                showLoadingDialog( LoadingMode.DIALOG );
                crmApi.followUp( customerNo,roomNo,body,this );

                break;
            case R.id.btn_cancel: // 取消
                XSDDialog.with( this ).showConfirmFinish( this );
                break;
        }

    }

    @Override
    public void onImageSelectSucceed(Uri uri) {
        super.onImageSelectSucceed(uri);
        file = IOUtils.decodeUri( this, uri );
        Log.i( "RRL", "->onImageSelectSucceed file = " + file.getAbsolutePath() );
        ImageBody body = new ImageBody();
        body.setAdd( false );
        body.setUrl( file.getAbsolutePath() );
        // Inserting at count - 1 keeps the add tile last. With two pictures and the tile, count is
        // 3, so the new picture goes to index 2.
        imageAdapter.getItems().add( imageAdapter.getCount() - 1, body );
        imageAdapter.notifyDataSetChanged();
        // The preview is shown before the upload finishes. The reply below swaps this item for the
        // server's ImageBody.
        // Uploads go one at a time, so each reply belongs to the first body still waiting.
        uploadingBodies.add( body );
        // A size of 1 means the queue was empty before this add, so no upload is running and this
        // one must start now; otherwise finishUpload starts it later.
        if( uploadingBodies.size() == 1 ){
            fileApi.upload( file , this );
        }
    }

    /**
     * Takes the answered upload off the queue and sends the next waiting picture.
     */
    private ImageBody finishUpload(){
        // This must run once per upload reply, success or not, or the head of the queue is never
        // cleared and later files never start. The next file is rebuilt from the queued body's
        // url, which holds the local absolute path set in onImageSelectSucceed.
        ImageBody done = uploadingBodies.remove( 0 );
        if( !uploadingBodies.isEmpty() ){
            fileApi.upload( new File( uploadingBodies.get( 0 ).getUrl() ) , this );
        }
        return done;
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        Body body = JsonParser.parseJSONObject( Body.class, response.body() );
        // A code of "0" means success, and upload and followUp replies are told apart by their
        // request url.
        if(body.getCode().equals( "0" )){
          // The isEmpty check stops an upload reply that arrives with nothing queued from calling
          // remove(0) on an empty list.
          if(response.url().contains( "upload" ) && !uploadingBodies.isEmpty()){
              ImageBody localBody = finishUpload();
              ImageBody imageBody = JsonParser.parseJSONObject( ImageBody.class, body.getData() );
              // The server's body keeps the local file path as its url, so the grid still shows
              // the local picture. Its other fields, including the uploadNo that save reads, come
              // from the server data.
              imageBody.setUrl( localBody.getUrl() );
              // Targets the item whose upload this reply answers.
              Collections.replaceAll( imageAdapter.getItems(), localBody, imageBody );
          }
          if(response.url().contains( "followUp" )){
              showToast( body.getMsg() );
              finish();
          }
        }else{
            // A rejected upload still advances the queue so that later pictures get uploaded, and
            // the local preview item stays in the grid unchanged.
            if(response.url().contains( "upload" ) && !uploadingBodies.isEmpty()){
                finishUpload();
            }
            showToast( body.getMsg() );
        }

    }

    @Override
    public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);
        // A failed request is handled like a rejected upload: the head is dropped from the queue
        // and the next file starts.
        if(response.url().contains( "upload" ) && !uploadingBodies.isEmpty()){
            finishUpload();
        }
    }




    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_follow;
    }

}

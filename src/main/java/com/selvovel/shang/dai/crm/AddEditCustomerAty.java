/*
 * Screen that adds a customer (type 2) or submits a tenant change (type 7). When opened with edit
 * set, it first loads the existing record for types 2, 5 or 7. onPrepare copies the intent extras
 * into fields and into an AddEditCustomerPcr, which builds the request bodies and receives loaded
 * details and activity results. Picked images join a grid in front of a fixed add tile and are
 * uploaded one at a time through a queue. Replies arrive in onHttpSucceed or onHttpFailure and are
 * told apart by a substring of their URL. requestEnd and the save button's enabled state decide
 * when saving is allowed.
 */
package com.selvovel.shang.dai.crm;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.annotation.OnClick;
import com.android.annotation.ViewInject;
import com.android.app.mode.LoadingMode;
import com.android.io.IOUtils;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.utils.Null;
import com.android.view.MeasureGridView;
import com.android.view.ShapeButton;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.ImageAdapter;
import com.selvovel.shang.dai.api.CRMApi;
import com.selvovel.shang.dai.api.FileApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.app.User;
import com.selvovel.shang.dai.body.AddMessageBody;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.ChangeTenantBody;
import com.selvovel.shang.dai.body.CustomerDetailBody;
import com.selvovel.shang.dai.body.HouseResChildBody;
import com.selvovel.shang.dai.body.ImageBody;
import com.selvovel.shang.dai.body.ProjectBody;
import com.selvovel.shang.dai.index.ProjectSelectAty;
import com.selvovel.shang.dai.processor.AddEditCustomerPcr;
import com.selvovel.shang.dai.utils.ImageLoader;
import com.selvovel.shang.dai.utils.XSDDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AddEditCustomerAty extends BaseAty {

    @ViewInject(R.id.fl_customer_info)
    private FrameLayout fl_customer_info;

    @ViewInject(R.id.fl_house_resource)
    private FrameLayout fl_house_resource;

    /** 项目名称 */
    @ViewInject(R.id.tv_project_name)
    private TextView tv_project_name;

    @ViewInject(R.id.iv_head)
    private ImageView iv_head;

    @ViewInject(R.id.tv_nickname)
    private TextView tv_nickname;

    @ViewInject(R.id.tv_upload)
    private TextView tv_upload;

    @ViewInject(R.id.mgv_content)
    private MeasureGridView mgv_content;

    @ViewInject(R.id.btn_save)
    private ShapeButton btn_save;

    @ViewInject(R.id.ll_project)
    private LinearLayout ll_project;

    /**
     * customerNo is the key for addCustomer. Extras missing from the intent overwrite these ""
     * defaults with null.
     */
    private String customerNo = "";
    private String customerName = "";
    private String roomNo; // 房源编号
    private String roomNumber; // 房源户号
    private String tungNo = "";
    private String projectNo;
    private String projectName;
    private String partnerNo;
    private String partnerName; // 合伙人
    private String status = ""; // 房源状态
    private String rent; // 租金
    private String hpNo;
    /**
     * Filled from hpNo in onPrepare and used as the key for changeTenant.
     */
    private String tenantNo = ""; // 租户编号

    /**
     * Starts from the intent. It is replaced by the chosen project's type when a project is
     * picked.
     */
    private String role;
    /**
     * 2 adds a customer, 7 changes a tenant, and 5 only loads a detail in edit mode. The default
     * is 2.
     */
    private int type;

    private FileApi fileApi;
    private CRMApi crmApi;
    private AddEditCustomerPcr processor;

    /**
     * Cleared when a detail load starts and set after any reply is handled.
     */
    private boolean requestEnd;
    private boolean edit;

    private List<ImageBody> imageBodies;
    private ImageAdapter imageAdapter;

    private CustomerDetailBody detailBody;
    private HouseResChildBody houseResChildBody;
    private ProjectBody projectBody;

    /**
     * Most recently picked image. Later uploads rebuild their File from the queued entry's path
     * instead.
     */
    private File file;
    /**
     * Picked images whose upload replies are still awaited, in the order the uploads were sent.
     */
    private final LinkedList<ImageBody> uploadingBodies = new LinkedList<>();

    @Override
    protected void onPrepare() {
        super.onPrepare();
        edit = getIntent().getBooleanExtra("edit", false);
        String title = edit ? "编辑客户" : "添加客户";
        setNavigationTitle(title);

        role = getIntent().getStringExtra("role");
        // Without a "type" extra, the screen behaves as adding a customer.
        type = getIntent().getIntExtra("type", 2);
        status = getIntent().getStringExtra("status");

        roomNo = getIntent().getStringExtra("roomNo");
        roomNumber = getIntent().getStringExtra("roomNumber");
        tungNo = getIntent().getStringExtra("tungNo");
        projectNo = getIntent().getStringExtra("projectNo");
        projectName = getIntent().getStringExtra("projectName");
        customerNo = getIntent().getStringExtra("customerNo");
        customerName = getIntent().getStringExtra("customerName");
        partnerNo = getIntent().getStringExtra("partnerNo");
        partnerName = getIntent().getStringExtra("partnerName");
        rent = getIntent().getStringExtra("rent");
        hpNo = getIntent().getStringExtra("hpNo");
        Log.i("RRL","->role = " + role + " , type = " + type + ",projectNo=" + projectNo);
        // With no hpNo extra, this gives whatever Null.value returns for null.
        tenantNo = Null.value(hpNo);

        houseResChildBody = (HouseResChildBody) getIntent().getSerializableExtra("houseResChildBody");
        fileApi = new FileApi();
        crmApi = new CRMApi();

        // The "role" extra must be present, because equals is called on it.
        if (role.equals("2") && type == 7){
            tv_upload.setText("上传图片");
        }

        tv_project_name.setText(projectName);

        // Every setter runs before notifyDataSetChanged, so the processor renders with the full
        // configuration.
        processor = new AddEditCustomerPcr(this, role);
        processor.setStatus(status);
        processor.setEdit(edit);
        processor.setHouseResChildBody(houseResChildBody);
        processor.setType(type);
        processor.setRoomNo(roomNo);
        processor.setRoomNumber(roomNumber);
        processor.setProjectName(projectName);
        processor.setProjectNo(projectNo);
        processor.setPartnerName(partnerName);
        processor.setPartnerNo(partnerNo);
        processor.setRent(rent);
        processor.notifyDataSetChanged();

        imageBodies = new ArrayList<>();
        imageAdapter = new ImageAdapter(this);
        imageAdapter.setType(2);

        // Placeholder tile flagged as add, with an empty URL. It stays last because picked images
        // are inserted before it.
        ImageBody imageBody = new ImageBody();
        imageBody.setAdd(true);
        imageBody.setUrl("");

        imageBodies.add(imageBody);
        mgv_content.setAdapter(imageAdapter);
        imageAdapter.setItems(imageBodies);

        ImageLoader.showCircle(this, Constants.IMAGE_URL + User.head(), iv_head, R.mipmap.ic_head_default);
        tv_nickname.setText(User.name() + "-" + User.body().getPosition());
        if (type == 7){
            tv_project_name.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNavigationImageClick(ImageView imageView) {
        XSDDialog.with(this).showConfirmFinish(this);
    }

    @OnClick({R.id.btn_cancel,R.id.btn_save,R.id.ll_project})
    private void onClick(View v){
        switch (v.getId()){
            case R.id.btn_save:
                // In edit mode, save is blocked until a response has been handled. Both
                // onHttpSucceed and onHttpFailure set requestEnd to true.
                if (edit && !requestEnd){
                    showToast("数据获取中...");
                    return;
                }
                // projectName is null until the intent supplies one or a project is picked.
                if (type == 2){ // 客户
                    if (projectName == null){
                        showToast("请选择项目");
                        return;
                    }

                    // 添加客户
                    AddMessageBody addMessageBody = processor.buildAddMessageBody();
                    if (addMessageBody != null ){
                        Log.i("RRL","addMessageBody = " + JsonParser.parseObject(addMessageBody));
                        // Disabled until a reply arrives, which blocks duplicate submissions. Both
                        // reply handlers re-enable it for addCustomer.
                        btn_save.setEnabled(false);
                        showLoadingDialog(LoadingMode.DIALOG);
                        crmApi.addCustomer(customerNo,addMessageBody,this);
                    }
                }
                // Checked separately rather than with else, so other types such as 5 send nothing
                // on save.
                if (type == 7){ // 租客变更信息添加
                    ChangeTenantBody changeTenantBody = processor.buildChangeTenantBody();
                    if (changeTenantBody != null ){
                        Log.i("RRL","changeTenantBody = " + JsonParser.parseObject(changeTenantBody));
                        btn_save.setEnabled(false);
                        showLoadingDialog(LoadingMode.DIALOG);
                        crmApi.changeTenant(tenantNo,changeTenantBody,this);
                    }
                }
                break;
            case R.id.btn_cancel:
                XSDDialog.with(this).showConfirmFinish(this);
                break;
            case R.id.ll_project:
                // 选择项目
                Bundle bundle = new Bundle();
                bundle.putString("roomNo",roomNo);
                // Before any project is picked, the picker receives "".
                bundle.putString("projectNo", projectBody == null ? "" : projectBody.getProjectNo());
                // Request code 1 is matched again in onActivityResult.
                startActivityForResult(ProjectSelectAty.class, bundle, 1);
                break;
        }
    }

    public FrameLayout getCustomerInfoContainer() {
        return fl_customer_info;
    }

    public FrameLayout getHouseResourceContainer() {
        return fl_house_resource;
    }

    public ImageAdapter getImageAdapter() {
        return imageAdapter;
    }

    public String getProjectName() {
        return projectName;
    }

    @Override
    public void onImageSelectSucceed(Uri uri) {
        super.onImageSelectSucceed(uri);
        // The picked URI becomes a local File whose absolute path is what the grid displays.
        file = IOUtils.decodeUri(this, uri);
        ImageBody imageBody = new ImageBody();
        imageBody.setAdd(false);
        imageBody.setUrl(file.getAbsolutePath());
        imageAdapter.setType(2);
        // Inserted just before the add tile. For example, [A, add] has count 2, so the new image
        // goes to index 1, giving [A, new, add].
        imageAdapter.getItems().add(imageAdapter.getCount() - 1, imageBody);
        imageAdapter.notifyDataSetChanged();
        // Uploads go one at a time, so each reply belongs to the first entry still waiting.
        uploadingBodies.add(imageBody);
        // An upload starts only when the queue was empty. Otherwise finishUpload sends this image
        // once the earlier replies are in.
        if (uploadingBodies.size() == 1) {
            fileApi.upload(file,this);
        }
    }

    /**
     * Takes the answered upload off the queue and sends the next waiting picture.
     */
    private ImageBody finishUpload() {
        // poll gives null if the queue is already empty.
        ImageBody done = uploadingBodies.poll();
        if (!uploadingBodies.isEmpty()) {
            // The next file is rebuilt from the local path stored in the queued entry.
            fileApi.upload(new File(uploadingBodies.peek().getUrl()),this);
        }
        return done;
    }

    @Override
    public void onHttpRequest() {
        super.onHttpRequest();
        requestEnd = false;
        // In add mode nothing loads and requestEnd stays false, but the save check applies only
        // when edit is set.
        if (edit){
            showLoadingDialog(LoadingMode.DIALOG);
            if (type == 2){
                crmApi.getCustomerDetail(customerNo,roomNo,this);
            }
            if (type == 5){
                crmApi.customerDetail(projectNo,tungNo,roomNo,this);
            }
            if (type == 7){
                crmApi.rentPayDetail(hpNo,this);
            }
        }
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        Body body = JsonParser.parseJSONObject(Body.class, response.body());
        // The queue is advanced before the code check, so an error reply still frees the next
        // upload. The failed image keeps its local-path entry.
        ImageBody uploading = response.url().contains("upload") ? finishUpload() : null;
        // Code "0" means success. Any other code shows the server message.
        if (body.getCode().equals("0")){
            // All three detail endpoints parse to CustomerDetailBody and hand the result to the
            // processor.
            if (response.url().contains("getCustomerDetail")){
                detailBody = JsonParser.parseJSONObject(CustomerDetailBody.class, body.getData());
                processor.setDetailBody(detailBody);
            }
            if (response.url().contains("customerDetail")){
                detailBody = JsonParser.parseJSONObject(CustomerDetailBody.class, body.getData());
                processor.setDetailBody(detailBody);
            }
            if (response.url().contains("rentPayDetail")){
                detailBody = JsonParser.parseJSONObject(CustomerDetailBody.class, body.getData());
                processor.setDetailBody(detailBody);
            }
            if (response.url().contains("upload")){
                ImageBody json = JsonParser.parseJSONObject(ImageBody.class, body.getData());
                // The server record takes over the local path so the thumbnail still shows the
                // picked file.
                json.setUrl(uploading.getUrl());
                // Replaces the picked image this reply belongs to with the server's record while
                // keeping the local path for display.
                Collections.replaceAll(imageAdapter.getItems(), uploading, json);
            }
            if (response.url().contains("addCustomer")){
                btn_save.setEnabled(true);
                showToast(body.getMsg());
                // A successful submit closes the screen.
                finish();
            }
            if (response.url().contains("changeTenant")){
                btn_save.setEnabled(true);
                showToast(body.getMsg());
                finish();
            }
        }else{
            showToast(body.getMsg());
            // Only the submit requests re-enable save after an error code. Detail and upload
            // errors just show the message.
            if (response.url().contains("addCustomer")){
                btn_save.setEnabled(true);
            }
            if (response.url().contains("changeTenant")){
                btn_save.setEnabled(true);
            }
        }
        // Set for every reply, uploads included.
        requestEnd = true;
    }

    @Override
    public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);
        if (response.url().contains("upload")){
            // A failed upload is dropped from the queue so the next one is sent.
            finishUpload();
        }
        // After a network failure only the submit requests re-enable save. Any handled failure
        // also unblocks a pending save.
        if (response.url().contains("addCustomer")){
            btn_save.setEnabled(true);
        }
        if (response.url().contains("changeTenant")){
            btn_save.setEnabled(true);
        }
        requestEnd = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. After the project branch, the processor also receives the
        // result, for code 1 as well.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == 1){ // 项目列表
                projectBody = (ProjectBody) data.getSerializableExtra("item");
                // The picked project's type replaces the role, and the processor is updated before
                // it redraws.
                role = projectBody.getType();
                projectName = projectBody.getProjectName();
                tv_project_name.setText(projectName);
                processor.setRole(role);
                processor.setProjectNo(projectBody.getProjectNo());
                processor.setProjectName(projectName);
                processor.notifyDataSetChanged();
            }
            if (processor != null){
                processor.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected int setContentLayoutById() {
        // Layout that supplies the views the @ViewInject fields are bound to.
        return R.layout.aty_add_edit_customer;
    }


}

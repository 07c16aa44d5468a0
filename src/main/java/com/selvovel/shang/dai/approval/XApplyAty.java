/*
 * Drives the form for starting one kind of application, chosen by the intent's numeric "applyType"
 * string. onPrepare hands XApplyPrc the page containers, row views and adapters, then calls
 * startDeal. From then on the activity passes HTTP results, activity results and picked images to
 * it. HTTP replies are routed by matching substrings of the request URL. File uploads go through a
 * first-in, first-out queue, so each reply is paired with its file and its kind. A successful
 * commit opens ApplyDetailAty for the new process and closes the form.
 */
package com.selvovel.shang.dai.approval;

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
import com.android.io.IOUtils;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.view.MeasureGridView;
import com.android.view.MeasureListView;
import com.android.view.ShapeButton;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.ApprovePeopleAdapter;
import com.selvovel.shang.dai.adpater.CopyPeopleAdapter;
import com.selvovel.shang.dai.adpater.LabelValueAdapter;
import com.selvovel.shang.dai.api.ApplyApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.ImageBody;
import com.selvovel.shang.dai.body.OfficeBody;
import com.selvovel.shang.dai.body.OpenApplyFormBody;
import com.selvovel.shang.dai.body.PositionBody;
import com.selvovel.shang.dai.body.ProjectBody;
import com.selvovel.shang.dai.index.StaffSelectAty;
import com.selvovel.shang.dai.processor.XApplyPrc;
import com.selvovel.shang.dai.utils.ApplyType;
import com.selvovel.shang.dai.utils.UriParser;
import com.selvovel.shang.dai.utils.XSDDialog;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class XApplyAty extends BaseAty {
    @ViewInject(R.id.fl_content)
    private FrameLayout fl_content;
    @ViewInject(R.id.ll_content)
    private LinearLayout ll_content;
    @ViewInject(R.id.ll_staff_info)
    private LinearLayout ll_staff_info;
    @ViewInject(R.id.mlv_info)
    private MeasureListView mlv_info;
    private LabelValueAdapter labelValueAdapter;
    @ViewInject(R.id.mlv_who)
    private MeasureListView mlv_who;
    private ApprovePeopleAdapter approvePeopleAdapter;
    @ViewInject(R.id.mgv_copy)
    private MeasureGridView mgv_copy;
    private CopyPeopleAdapter copyPeopleAdapter;
    @ViewInject(R.id.ll_bottom)
    private LinearLayout ll_bottom;
    private XApplyPrc processor;
    /**
     * Kept as a numeric string. onHttpRequest parses it as an int, and other code compares it with
     * "5", "6", "8" and "11".
     */
    private String type;//审批类型
    private String title;

    @ViewInject(R.id.iv_row_1_ico)
    private ImageView iv_row_1_ico;

    @ViewInject(R.id.tv_row_1_name)
    private TextView tv_row_1_name;

    @ViewInject(R.id.iv_row_2_ico)
    private ImageView iv_row_2_ico;

    @ViewInject(R.id.tv_row_2_name)
    private TextView tv_row_2_name;

    @ViewInject(R.id.ll_item_staff_info)
    private LinearLayout ll_item_staff_info;

    @ViewInject(R.id.v_line_top)
    private View v_line_top;


    @OnClick({R.id.btn_cancel, R.id.btn_save})
    private void onClick(View v) {
        // Cancel asks for confirmation before closing. Save passes btn_save to the processor.
        // btn_save is enabled again when a commit is rejected or when any request fails.
        switch (v.getId()) {
            case R.id.btn_cancel:
                XSDDialog.with(this).showConfirmFinish(this);
                break;
            case R.id.btn_save:
                if (processor != null) {
                    processor.onSubmit(btn_save);
                }
                break;
        }
    }

    @ViewInject(R.id.btn_cancel)
    private ShapeButton btn_cancel;

    @ViewInject(R.id.btn_save)
    private ShapeButton btn_save;
    private ApplyApi applyApi;
    /**
     * Holds the most recently picked file and is overwritten by each pick. Upload replies are
     * therefore paired through the uploads queue instead of this field.
     */
    private File file;
    /**
     * Files whose upload replies are still awaited, in the order the uploads were sent, each with
     * its type, which picks the processor callback for the result: 2 means image, 1 means
     * attachment.
     */
    private final LinkedList<Object[]> uploads = new LinkedList<>();

    /**
     * Only a file that finds the queue empty is sent at once. Later files wait for finishUpload.
     * For example, picking A and then B sends A and queues B, and A's reply then sends B.
     */
    private void queueUpload(File f, int t) {
        uploads.add(new Object[]{f, t});
        if (uploads.size() == 1) {
            applyApi.upload(f, this);
        }
    }

    /**
     * Removes the head entry, which is the file whose reply just arrived, and starts the next
     * upload if one is waiting. poll returns null when the queue is already empty.
     */
    private Object[] finishUpload() {
        Object[] done = uploads.poll();
        if (!uploads.isEmpty()) {
            applyApi.upload((File) uploads.peek()[0], this);
        }
        return done;
    }

    public ApplyApi getApplyApi() {
        return applyApi;
    }

    @Override
    protected void onPrepare() {
        // The applyType extra must be present and numeric, because type is used in calls here and
        // parsed in onHttpRequest.
        super.onPrepare();
        title = getIntent().getStringExtra("title");
        setNavigationTitle(title);
        applyApi = new ApplyApi();
        labelValueAdapter = new LabelValueAdapter(this);
        mlv_info.setAdapter(labelValueAdapter);
        approvePeopleAdapter = new ApprovePeopleAdapter(this);
        mlv_who.setAdapter(approvePeopleAdapter);
        copyPeopleAdapter = new CopyPeopleAdapter(this);
        mgv_copy.setAdapter(copyPeopleAdapter);
        type = getIntent().getStringExtra("applyType");
        Log.i("RRL", "->" + getClass().getSimpleName() + " onPrepare type=" + type);

        // Every view and adapter is handed over before startDeal, so the processor has all of them
        // when it starts.
        processor = new XApplyPrc(this, type, labelValueAdapter);
        processor.setPageContainer(ll_content);//动态生成视图的容器
        processor.setBottomButtonContainer(ll_bottom);//底部按钮的容器

        processor.setRow1IcoView(iv_row_1_ico);
        processor.setRow1NameView(tv_row_1_name);

        processor.setRow2IcoView(iv_row_2_ico);
        processor.setRow2NameView(tv_row_2_name);

        processor.setOperationContainer(fl_content);
        processor.setApprovePeopleAdapter(approvePeopleAdapter);
        processor.setCopyPeopleAdapter(copyPeopleAdapter);
        processor.startDeal();

        // For types 5 and 6, the staff row opens StaffSelectAty with selectType 1 and request code
        // 8. That result reaches the processor unchanged through onActivityResult.
        if (type.equals("6") || type.equals("5")) {
            ll_item_staff_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putInt("selectType", 1);
                    startActivityForResult(StaffSelectAty.class, b, 8);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (processor != null) {
            // Request code 752 carries a picked attachment. It is queued, and the result is then
            // still passed to the processor. Picks that are rejected or missing return before that
            // call.
            if (requestCode == 752) {
                // no file chosen
                if (data == null) {
                    return;
                }
                String url = "";
                url = UriParser.parse(this, data.getData());
                Log.i("RRL", "->onActivityResult uriString= " + url);
                if (url != null) {
                    Uri uri = Uri.parse(url);
                    file = new File(uri.toString());
                    Log.i("RRL", "->onActivityResult file= " + file.getAbsolutePath());
                } else {
                    showToast("不支持上传该文件");
                    return;
                }
                // The check uses the upper-cased path. "photo.jpg" becomes "PHOTO.JPG" and is
                // refused with a toast, while "report.pdf" is queued as an attachment.
                String path = file.getAbsolutePath().toUpperCase();
                if (!path.endsWith("PNG") && !path.endsWith("JPEG") && !path.endsWith("JPG")) {
                    // Type 1 routes the response to onHttAttachmentUpload.
                    queueUpload(file, 1);
                } else {
                    showToast("附件不持支持上传图片，请在图片栏上传");
                    return;
                }
            }
            processor.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onImageSelectSucceed(Uri uri) {
        super.onImageSelectSucceed(uri);
        // The picked image is turned into a File before it is queued.
        file = IOUtils.decodeUri(this, uri);
        // Type 2 marks the upload as an image so the response goes to onHttImageUpload.
        queueUpload(file, 2);
    }

    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_x_apply;
    }

    @Override
    public void onHttpRequest() {
        super.onHttpRequest();
        // Types 1 to 16 and 17 to 25 each request openApplyForm, but only when ApplyType.apiType
        // returns a non-empty value. The two ranges do not overlap, so at most one form request is
        // sent. Types 3, 4 and 6 also fetch the office list. Type "4", for example, sends both
        // requests, and a type outside 1 to 25 sends no form request.
        int intType = Integer.parseInt(type);
        if (intType >= Integer.parseInt("17") && intType <= Integer.parseInt("25")) {
            String ApiType = ApplyType.apiType(type);
            if (ApiType != null && !ApiType.isEmpty()) {
                applyApi.openApplyForm(ApplyType.apiType(type), this);
            }
        }
        if (intType >= Integer.parseInt("1") && intType <= Integer.parseInt("16")) {
            String ApiType = ApplyType.apiType(type);
            if (ApiType != null && !ApiType.isEmpty()) {
                applyApi.openApplyForm(ApplyType.apiType(type), this);
            }
        }
        if (intType == Integer.parseInt("3")
                || intType == Integer.parseInt("4")
                || intType == Integer.parseInt("6")
                ) {
            applyApi.getOfficeList(this);
        }
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        Body body = JsonParser.parseJSONObject(Body.class, response.body());
        // Every upload reply advances the queue before the code is checked, so an error reply does
        // not block the next file. For any other URL, upload stays null.
        Object[] upload = response.url().contains("upload") ? finishUpload() : null;
        if (body.getCode().equals("0")) {
            if (response.url().contains("openApplyForm")) {
                // This message is shown as a toast, but the form data is still passed on.
                if (body.getMsg().contains("你已是最高审批人")) {
                    showToast(body.getMsg());
                }
                OpenApplyFormBody openApplyFormBody = JsonParser.parseJSONObject(OpenApplyFormBody.class, body.getData());
                if (processor != null) {
                    processor.onHttpApprovalAndCarbonCopyPeople(openApplyFormBody);
                }
            }
            if (response.url().contains("getVacationFlow")) {
                OpenApplyFormBody openApplyFormBody = JsonParser.parseJSONObject(OpenApplyFormBody.class, body.getData());
                if (processor != null) {
                    processor.onHttpLeaveTimeSelect(openApplyFormBody);
                }
            }
            if (response.url().contains("upload")) {
                ImageBody imageBody = JsonParser.parseJSONObject(ImageBody.class, body.getData());
                // The returned URL is replaced with the local path of the file that was
                // uploaded.
                imageBody.setUrl(((File) upload[0]).getAbsolutePath());
                if (processor != null) {
                    // The kind stored with the queued file decides the callback: 2 goes to the
                    // image handler and 1 goes to the attachment handler.
                    if ((Integer) upload[1] == 2) {
                        processor.onHttImageUpload(imageBody);
                    }
                    if ((Integer) upload[1] == 1) {
                        processor.onHttAttachmentUpload(imageBody);
                    }
                }
            }
            if (response.url().contains("getOfficeList")) {
                List<OfficeBody> officeBodyList = JsonParser.parseJSONArray(OfficeBody.class, body.getData());
                if (processor != null) {
                    processor.onHttpOfficeBody(officeBodyList);
                }
            }
            if (response.url().contains("getPositionByOffice")) {
                List<PositionBody> list = JsonParser.parseJSONArray(PositionBody.class, body.getData());
                if (processor != null) {
                    processor.onHttpPositionBody(list);
                }
            }
            if (response.url().contains("getProjectByOffice")) {
                List<ProjectBody> list = JsonParser.parseJSONArray(ProjectBody.class, body.getData());
                if (processor != null) {
                    processor.onHttpProjectByOfficeId(list);
                }
            }
            if (response.url().contains("commit")) {
                showToast("提交成功");
                // The detail page opens as the applicant's view, with status "0" and the procInsId
                // taken from the reply's data map. finish then takes the form off the back stack.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isApproval", false);
                bundle.putString("applyType",type);
                bundle.putString("applyStatus", "0");
                bundle.putString("procInsId", (String) body.getDataMap().get("procInsId"));
                startActivity(ApplyDetailAty.class, bundle);//进入详情页面
                finish();
            }
        } else {
            showToast(body.getMsg());
            // Re-enabling save after a rejected commit lets the user submit again.
            if (response.url().contains("commit")) {
                btn_save.setEnabled(true);
            }
        }
    }

    @Override
    public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);
        // A failed upload still leaves the queue so the next file is sent. Save is enabled again
        // after any failed request.
        if (response.url().contains("upload")) {
            finishUpload();
        }
        btn_save.setEnabled(true);
    }

    @Override
    public void onNavigationImageClick(ImageView image) {
        // Types 8 and 11 use the base navigation behaviour directly. Every other type asks for
        // confirmation first, the same as the cancel button.
        if (type.equals("8") || type.equals("11")) {
            super.onNavigationImageClick(image);
        } else {
            XSDDialog.with(this).showConfirmFinish(this);
        }
    }

    /**
     * Shows or hides the divider, the staff block and the info list together with one visibility
     * value.
     */
    public void setStaffInfoVisibility(int visibility) {
        v_line_top.setVisibility(visibility);
        ll_staff_info.setVisibility(visibility);
        mlv_info.setVisibility(visibility);
    }
}

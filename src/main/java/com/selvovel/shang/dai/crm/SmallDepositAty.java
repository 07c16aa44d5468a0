/*
 * Collects a small-order request for one customer. The screen starts with one room row built from
 * the launching intent's extras. The user can add or swap rooms through the room selector, change
 * the project, and attach pictures to each row's single picture list before the rows are sent to
 * the server. Picked pictures appear at once with their local path and are uploaded one at a time
 * through uploadingBodies. finishUpload advances the queue on every upload reply, and a successful
 * reply replaces the picture's entry with the server's. Adapter callbacks record parentPosition,
 * which the following picture pick or room result reads. Upload and small-order replies are told
 * apart by request URL.
 */
package com.selvovel.shang.dai.crm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.annotation.OnClick;
import com.android.annotation.ViewInject;
import com.android.app.mode.LoadingMode;
import com.android.io.IOUtils;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.utils.ListUtils;
import com.android.view.MeasureListView;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.SmallDepositAdapter;
import com.selvovel.shang.dai.api.CRMApi;
import com.selvovel.shang.dai.api.FileApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.app.User;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.HouseResInfoBody;
import com.selvovel.shang.dai.body.ImageBody;
import com.selvovel.shang.dai.body.ProjectBody;
import com.selvovel.shang.dai.body.SmallDepositBody;
import com.selvovel.shang.dai.body.SmallOrderFormBody;
import com.selvovel.shang.dai.index.ProjectSelectAty;
import com.selvovel.shang.dai.listener.OnHouseResSelectRoomNumberListener;
import com.selvovel.shang.dai.listener.OnImageClickListener;
import com.selvovel.shang.dai.processor.Dictionary;
import com.selvovel.shang.dai.processor.SmallDepositPrc;
import com.selvovel.shang.dai.utils.ImageLoader;
import com.selvovel.shang.dai.utils.XSDDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

// 小订发起页面
public class SmallDepositAty extends BaseAty implements OnImageClickListener, OnHouseResSelectRoomNumberListener {

    @ViewInject(R.id.mlv_content)
    private MeasureListView mlv_content;
    @ViewInject(R.id.iv_head)
    private ImageView iv_head;
    @ViewInject(R.id.ll_project)
    private LinearLayout ll_project;
    @ViewInject(R.id.tv_project_name)
    private TextView tv_project_name;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_nickname)
    private TextView tv_nickname;
    @ViewInject(R.id.tv_from)
    private TextView tv_from;
    @ViewInject(R.id.tv_tel)
    private TextView tv_tel;

    /**
     * The file decoded by the latest onImageSelectSucceed.
     */
    private File file;
    /**
     * Picked images whose upload replies are still awaited, in the order the uploads were sent.
     */
    private final LinkedList<ImageBody> uploadingBodies = new LinkedList<>();
    private Bundle bundle;
    private ProjectBody projectBody;
    private SmallDepositAdapter adapter;
    /**
     * The row list handed to the adapter at start. Rows added later go in through
     * adapter.getItems().
     */
    private List<SmallDepositBody> bodies;
    private SmallDepositPrc processor;
    private FileApi fileApi;
    private CRMApi crmApi;
    /**
     * This is the row that the next image pick or room replacement applies to.
     */
    private int parentPosition;
    /**
     * Index of the tapped image inside the row's picture list, recorded by onImageAddClick.
     */
    private int childPosition;
    private String customerNo;//顾客编号
    private String projectNo;//项目编号id
    private String projectName;//项目名字
    private String customerName;//客户姓名
    private String phone;//客户电话
    private String comeWays;//来程了解
    private String sellingPrice;//标准卖价
    private String lowPriceUnit;//最低单价限制
    private String contractUnit;//签约单价

    private String roomNo;
    private String roomNumber;
    private String propertyType;

    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_small_deposit;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        setNavigationTitle("小订");
        fileApi = new FileApi();
        crmApi = new CRMApi();
        processor = new SmallDepositPrc(this);
        propertyType = getIntent().getStringExtra("propertyType");

        roomNo = getIntent().getStringExtra("roomNo");
        roomNumber = getIntent().getStringExtra("roomNumber");
        propertyType = getIntent().getStringExtra("propertyType");

        customerName = getIntent().getStringExtra("customerName");
        customerNo = getIntent().getStringExtra("customerNo");

        projectNo = getIntent().getStringExtra("projectNo");
        projectName = getIntent().getStringExtra("projectName");
        phone = getIntent().getStringExtra("phone");
        comeWays = getIntent().getStringExtra("comeWays");
        sellingPrice = getIntent().getStringExtra("sellingPrice");
        lowPriceUnit = getIntent().getStringExtra("lowPriceUnit");
        contractUnit = getIntent().getStringExtra("contractUnit");

        tv_project_name.setText(projectName);
        ImageLoader.showCircle(this, Constants.IMAGE_URL + User.head(), iv_head, R.mipmap.ic_head_default);
        tv_nickname.setText(User.name() + " - " + User.body().getPosition());
        tv_name.setText(customerName);
        tv_tel.setText("联系电话：" + phone);
        tv_from.setText("来访途径：" + Dictionary.value(6, comeWays));
        bodies = new ArrayList<>();
        adapter = new SmallDepositAdapter(this);
        adapter.setOnImageClickListener(this);
        adapter.setOnHouseResSelectRoomNumberListener(this);

        adapter.setProjectNo(projectNo);
        adapter.setRoomNo(roomNo);
        // The first row takes its room and prices from the intent. No small order price is set on
        // it.
        SmallDepositBody smallDepositBody = new SmallDepositBody();
        smallDepositBody.setRoomNo(roomNo);
        smallDepositBody.setRoomNumber(roomNumber);
        smallDepositBody.setPropertyType(propertyType);
        smallDepositBody.setSellingPrice(sellingPrice);
        smallDepositBody.setLowPriceUnit(lowPriceUnit);
        smallDepositBody.setContractUnit(contractUnit);
        smallDepositBody.setPropertyType(propertyType);
        // A single add placeholder, with its add flag true, ends the picture list. Picked images
        // go in before it.
        ImageBody imageBody = new ImageBody();
        imageBody.setAdd(true);
        List<ImageBody> imageBodies = new ArrayList<>();
        imageBodies.add(imageBody);
        smallDepositBody.setPictures(imageBodies);

        bodies.add(smallDepositBody);
        adapter.setItems(bodies);
        mlv_content.setAdapter(adapter);

    }

    /**
     * Stays null until a project is chosen through request code 1. The launch project is kept only
     * as projectNo and projectName.
     */
    public ProjectBody getProjectBody() {
        return projectBody;
    }

    public String getProjectName() {
        return projectName;
    }

    @Override
    public void onNavigationImageClick(ImageView iv) {
        // The navigation image, like the cancel button, asks for confirmation before closing.
        XSDDialog.with(this).showConfirmFinish(this);
    }

    @OnClick({R.id.btn_save, R.id.btn_cancel, R.id.ll_project, R.id.iv_add})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // The processor builds the form from every row. A null result stops the save with
                // no request sent. Otherwise the loading dialog shows until the small-order reply
                // arrives.
                SmallOrderFormBody smallOrderFormBody = processor.buildSmallOrderFormBody(customerNo, projectNo, adapter.getItems());
                if (smallOrderFormBody == null) return;
                showLoadingDialog(LoadingMode.DIALOG);
                crmApi.smallOrder(smallOrderFormBody, this);
                break;
            case R.id.btn_cancel:
                XSDDialog.with(this).showConfirmFinish(this);
                break;
            case R.id.ll_project:
                // Request code 1 opens project selection with the current project and room
                // numbers.
                bundle = new Bundle();
                bundle.putString("projectNo", projectNo);
                bundle.putString("roomNo", roomNo);
                startActivityForResult(ProjectSelectAty.class, bundle, 1);
                break;
            case R.id.iv_add:
                // Request code 3 opens room selection with status "0". A chosen room becomes a new
                // row.
                bundle = new Bundle();
                bundle.putString("projectNo", projectNo);
                bundle.putString("roomNo", roomNo);
                bundle.putString("status", "0");
                startActivityForResult(HouseResSelectAty.class, bundle, 3);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://选择意向项目
                    projectBody = (ProjectBody) data.getSerializableExtra("item");
                    projectName = projectBody.getProjectName();
                    projectNo = projectBody.getProjectNo();
                    tv_project_name.setText(projectName);
                    // Choosing a project updates only the shown name and the projectNo sent at
                    // save. Existing rows and their pictures are kept.
                    break;
                case 3:
                case 4:
                    HouseResInfoBody houseResInfoBody = (HouseResInfoBody) data.getSerializableExtra("item");
                    // For both codes, a room already among the rows is refused with a toast before
                    // anything changes.
                    if (adapter.isExist(houseResInfoBody)) {
                        showToast("该房源已添加");
                        return;
                    }

                    // Code 3 appends a row for the chosen room, using this screen's intent prices
                    // and one add placeholder.
                    if (3 == requestCode) {
                        SmallDepositBody smallDepositBody = new SmallDepositBody();
                        smallDepositBody.setRoomNo(houseResInfoBody.getRoomNo());
                        smallDepositBody.setRoomNumber(houseResInfoBody.getRoom());
                        smallDepositBody.setPropertyType(houseResInfoBody.getType());
                        smallDepositBody.setSellingPrice(sellingPrice);
                        smallDepositBody.setLowPriceUnit(lowPriceUnit);
                        smallDepositBody.setContractUnit(contractUnit);
                        ImageBody imageBody = new ImageBody();
                        imageBody.setAdd(true);
                        List<ImageBody> imageBodies = new ArrayList<>();
                        imageBodies.add(imageBody);
                        smallDepositBody.setPictures(imageBodies);
                        adapter.getItems().add(smallDepositBody);
                    }
                    // Code 4 rewrites the row at parentPosition in place and keeps its pictures.
                    // The row comes from onHouseResSelectRoomNumber.
                    if (4 == requestCode) {
                        adapter.getItem(parentPosition).setRoomNo(houseResInfoBody.getRoomNo());
                        adapter.getItem(parentPosition).setRoomNumber(houseResInfoBody.getRoom());
                        adapter.getItem(parentPosition).setPropertyType(houseResInfoBody.getType());
                        adapter.getItem(parentPosition).setSellingPrice(sellingPrice);
                        adapter.getItem(parentPosition).setLowPriceUnit(lowPriceUnit);
                        adapter.getItem(parentPosition).setContractUnit(contractUnit);
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onImageSelectSucceed(Uri uri) {
        super.onImageSelectSucceed(uri);
        // The entry's url is the decoded file's absolute path until an upload reply replaces the
        // entry.
        file = IOUtils.decodeUri(this, uri);
        ImageBody body = new ImageBody();
        body.setAdd(false);
        body.setUrl(file.getAbsolutePath());
        // The picture goes in at size - 1, so the add placeholder stays last. For example, [add]
        // becomes [image, add], and a second pick gives [image, image2, add].
        int size = ListUtils.getSize(adapter.getItem(parentPosition).getPictures());
        adapter.getItem(parentPosition).getPictures().add(size - 1, body);
        adapter.notifyDataSetChanged();
        // The reply handler takes this entry from the queue, so later picks do not change it.
        // Uploads go one at a time, so each reply belongs to the first entry still waiting.
        uploadingBodies.add(body);
        // A size of 1 means nothing was in flight, so this upload starts now. Otherwise
        // finishUpload sends it once earlier replies arrive.
        if (uploadingBodies.size() == 1) {
            fileApi.upload(file, this);
        }
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        Body body = JsonParser.parseJSONObject(Body.class, response.body());
        // The queue head is removed for every upload reply before the code is checked. An error
        // code therefore still lets the next picture go.
        ImageBody uploading = response.url().contains("upload") ? finishUpload() : null;
        if (body.getCode().equals("0")) {
            if (response.url().contains("upload")) {
                // The server's data is parsed into a new entry for the picture.
                ImageBody bodyImage = JsonParser.parseJSONObject(ImageBody.class, body.getData());
                // The returned entry replaces the picked image this reply belongs to, in its row.
                if (uploading != null) {
                    // The new entry keeps the local path as its url. replaceAll matches by equals
                    // across every row's pictures, so a row added or changed since the pick does
                    // not matter.
                    bodyImage.setUrl(uploading.getUrl());
                    for (SmallDepositBody item : adapter.getItems()) {
                        Collections.replaceAll(item.getPictures(), uploading, bodyImage);
                    }
                }
            }
            // A successful small-order reply shows the server message and closes the screen.
            if (response.url().contains("smallOrder")) {
                showToast(body.getMsg());
                finish();
            }
        } else {
            // Any code other than "0" only shows the server message. A rejected upload leaves the
            // local-path entry in its row.
            showToast(body.getMsg());
        }
    }

    @Override
    public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);
        // A failed upload still advances the queue. The picture stays in its row with its local
        // path.
        if (response.url().contains("upload")) {
            finishUpload();
        }
    }

    @Override
    public void onImageAddClick(int type, int position, List imageBodies, int imagePosition) {
        // The type argument is not read, because each row has only one picture list.
        parentPosition = position;
        childPosition = imagePosition;
    }

    /**
     * Taps on an existing image, or on its remove control, change no state in this screen.
     */
    @Override
    public void onImageClick(int type, int position, List imageBodies, int imagePosition) {

    }

    @Override
    public void onImageRemoveClick(int type, int position, List imageBodies, int imagePosition) {

    }

    @Override
    public void onHouseResSelectRoomNumber(Adapter adapter, int position) {
        // Records the row whose room the next request-code-4 result replaces.
        parentPosition = position;
    }

    /**
     * Returns the adapter whose items are the rows that btn_save sends.
     */
    public SmallDepositAdapter getAdapter(){
        return adapter;
    }

    /**
     * Takes the answered upload off the queue and sends the next waiting picture.
     */
    private ImageBody finishUpload() {
        // poll returns null when nothing is waiting. The next upload's file is rebuilt from the
        // new head's stored local path.
        ImageBody done = uploadingBodies.poll();
        if (!uploadingBodies.isEmpty()) {
            fileApi.upload(new File(uploadingBodies.peek().getUrl()), this);
        }
        return done;
    }
}

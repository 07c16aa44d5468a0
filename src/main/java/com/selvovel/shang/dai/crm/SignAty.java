/*
 * Collects a signing request for one customer. The screen starts with one room row built from the
 * launching intent's extras. The user can change the project, add or swap rooms through result
 * activities, and attach subscription-contract and sales-contract pictures to each row before the
 * rows are sent to the server. A picked picture shows its local path at once and is uploaded one
 * at a time through a queue, and each upload reply replaces that picture's entry in the rows. The
 * adapter's image and room callbacks record imageType and parentPosition, which the next picture
 * pick or room result reads. So a callback has to come before the pick or result that uses it.
 * Replies for uploads and for the signing call are told apart by their request URL.
 */
package com.selvovel.shang.dai.crm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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
import com.android.utils.Null;
import com.android.view.MeasureListView;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.SignAdapter;
import com.selvovel.shang.dai.api.CRMApi;
import com.selvovel.shang.dai.api.FileApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.app.User;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.HouseResInfoBody;
import com.selvovel.shang.dai.body.ImageBody;
import com.selvovel.shang.dai.body.ProjectBody;
import com.selvovel.shang.dai.body.SignBody;
import com.selvovel.shang.dai.body.SignFromBody;
import com.selvovel.shang.dai.index.ProjectSelectAty;
import com.selvovel.shang.dai.listener.OnHouseResSelectRoomNumberListener;
import com.selvovel.shang.dai.listener.OnImageClickListener;
import com.selvovel.shang.dai.processor.Dictionary;
import com.selvovel.shang.dai.processor.SignPrc;
import com.selvovel.shang.dai.utils.ImageLoader;
import com.selvovel.shang.dai.utils.XSDDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

// 签约发起页面
public class SignAty extends BaseAty implements OnImageClickListener, OnHouseResSelectRoomNumberListener {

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
    // 变量
    private File file;
    /**
     * Picked images whose upload replies are still awaited, in the order the uploads were sent.
     */
    private final LinkedList<ImageBody> uploadingBodies = new LinkedList<>();
    private Bundle bundle;
    private ProjectBody projectBody;
    private SignAdapter adapter;
    private List<SignBody> bodies;
    private SignPrc processor;
    private FileApi fileApi;
    private CRMApi crmApi;
    /**
     * Which picture list of the row a picked image joins: 3 is the subscription contract list and
     * 4 the sales contract list. With any other value the image goes into no row but is still
     * queued for upload.
     */
    private int imageType;
    /**
     * Row index that the next picked image or request-code-4 room result applies to. The adapter
     * callbacks set it, and it stays 0 until one of them fires.
     */
    private int parentPosition;
    private String customerName;
    private String customerNo;
    private String projectNo;
    private String projectName;
    private String phone;
    private String comeWays;
    private String sellingPrice;
    private String lowPriceUnit;
    private String contractUnit;
    /**
     * Only the first row built in onPrepare carries this price. Rows added later through request
     * code 3 get none set.
     */
    private String smallOrderPrice;

    private String roomNo;
    private String roomNumber;
    private String propertyType;

    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_sign;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        setNavigationTitle("签约");
        fileApi = new FileApi();
        crmApi = new CRMApi();
        processor = new SignPrc(this);
        propertyType =Null.value(getIntent().getStringExtra("propertyType"));

        roomNo = getIntent().getStringExtra("roomNo");
        roomNumber = getIntent().getStringExtra("roomNumber");
        propertyType = Null.value(getIntent().getStringExtra("propertyType"));

        customerName = getIntent().getStringExtra("customerName");
        customerNo = getIntent().getStringExtra("customerNo");

        projectNo = getIntent().getStringExtra("projectNo");
        projectName = getIntent().getStringExtra("projectName");
        phone = getIntent().getStringExtra("phone");
        comeWays = getIntent().getStringExtra("comeWays");
        sellingPrice = getIntent().getStringExtra("sellingPrice");
        lowPriceUnit = getIntent().getStringExtra("lowPriceUnit");
        contractUnit = getIntent().getStringExtra("contractUnit");
        smallOrderPrice = getIntent().getStringExtra("smallOrderPrice");
        smallOrderPrice = Null.value(smallOrderPrice);
        // When Null.isNull holds for the value, "0" is used instead, so the first row always has a
        // small order price string.
        smallOrderPrice = Null.isNull(smallOrderPrice) ? "0" : smallOrderPrice;

        tv_project_name.setText(projectName);
        ImageLoader.showCircle(this, Constants.IMAGE_URL + User.head(), iv_head, R.mipmap.ic_head_default);
        tv_nickname.setText(User.name() + " - " + User.body().getPosition());
        tv_name.setText(customerName);
        tv_tel.setText("联系电话：" + phone);
        // The label shows comeWays looked up under Dictionary entry 6, not the raw extra.
        tv_from.setText("来访途径：" + Dictionary.value(6, comeWays));
        bodies = new ArrayList<>();
        adapter = new SignAdapter(this);
        adapter.setOnImageClickListener(this);
        adapter.setOnHouseResSelectRoomNumberListener(this);

        adapter.setProjectNo(projectNo);
        adapter.setRoomNo(roomNo);
        SignBody signBody = new SignBody();
        signBody.setRoomNo(roomNo);
        signBody.setRoomNumber(roomNumber);
        signBody.setSellingPrice(sellingPrice);
        signBody.setLowPriceUnit(lowPriceUnit);
        signBody.setContractUnit(contractUnit);
        signBody.setPropertyType(propertyType);
        signBody.setSmallOrderPrice(smallOrderPrice);

        // One add placeholder, with its add flag true, ends each picture list, and picked images
        // are inserted before it. The same placeholder object goes into both lists of this first
        // row.
        ImageBody imageBody = new ImageBody();
        imageBody.setAdd(true);
        List<ImageBody> subscriptionContract = new ArrayList<>();
        subscriptionContract.add(imageBody);
        signBody.setSubscriptionContract(subscriptionContract);

        List<ImageBody> salesContract = new ArrayList<>();
        salesContract.add(imageBody);
        signBody.setSalesContract(salesContract);

        bodies.add(signBody);
        adapter.setItems(bodies);
        adapter.setOnImageClickListener(this);
        mlv_content.setAdapter(adapter);

    }

    @Override
    public void onNavigationImageClick(ImageView iv) {
        // The navigation image, like the cancel button, asks for confirmation before closing the
        // screen.
        XSDDialog.with(this).showConfirmFinish(this);
    }

    @OnClick({R.id.btn_save, R.id.btn_cancel, R.id.ll_project, R.id.iv_add})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_project:
                // Request code 1 opens project selection with the current project and room
                // numbers. Its result is handled in onActivityResult.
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
            case R.id.btn_save:

                // The processor builds the form from every row. A null result stops the save with
                // no request sent. Otherwise the loading dialog stays up until the signing reply
                // reaches onHttpSucceed or onHttpFailure.
                SignFromBody signFromBody = processor.buildSignFromBody(customerNo, projectNo, adapter.getItems());
                if (signFromBody == null) return;
                showLoadingDialog(LoadingMode.DIALOG);
                crmApi.signing(signFromBody, this);
                break;
            case R.id.btn_cancel:
                XSDDialog.with(this).showConfirmFinish(this);
                break;
        }
    }

    public String getProjectName() {
        return projectName;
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
                    // Choosing a project gives the adapter a new empty list, so every room row and
                    // its pictures are dropped.
                    bodies = new ArrayList<>();
                    adapter.setItems(bodies);
                    adapter.notifyDataSetChanged();
                    break;
                case 3:
                case 4:
                    HouseResInfoBody houseResInfoBody = (HouseResInfoBody) data.getSerializableExtra("item");
                    // For both codes, a room already among the rows is refused with a toast before
                    // any row is added or changed.
                    if (adapter.isExist(houseResInfoBody)) {
                        showToast("该房源已添加");
                        return;
                    }

                    // Code 3 appends a row for the chosen room. Its prices come from this screen's
                    // intent extras, not from the room.
                    if (3 == requestCode) {
                        SignBody signBody = new SignBody();
                        signBody.setRoomNo(houseResInfoBody.getRoomNo());
                        signBody.setRoomNumber(houseResInfoBody.getRoom());
                        signBody.setPropertyType(houseResInfoBody.getType());
                        signBody.setSellingPrice(sellingPrice);
                        signBody.setLowPriceUnit(lowPriceUnit);
                        signBody.setContractUnit(contractUnit);

                        // The loop runs twice: i = 0 fills the subscription contract list and i =
                        // 1 the sales contract list. Each list gets its own add placeholder.
                        for (int i = 0; i < 2; i++) {
                            ImageBody imageBody = new ImageBody();
                            imageBody.setAdd(true);
                            List<ImageBody> imageBodies = new ArrayList<>();
                            imageBodies.add(imageBody);
                            if (i == 0) signBody.setSubscriptionContract(imageBodies);
                            if (i == 1) {
                                signBody.setSalesContract(imageBodies);
                            }
                        }
                        adapter.getItems().add(signBody);
                    }

                    // Code 4 rewrites the row at parentPosition in place and keeps its pictures.
                    // parentPosition comes from onHouseResSelectRoomNumber.
                    if (4 == requestCode) {
                        adapter.getItem(parentPosition).setRoomNo(houseResInfoBody.getRoomNo());
                        adapter.getItem(parentPosition).setRoomNumber(houseResInfoBody.getRoom());
                        adapter.getItem(parentPosition).setPropertyType(houseResInfoBody.getType());
                        Log.i("RRL", "->property = " + houseResInfoBody.getType());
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
        Log.i("RRL", "->onImageSelectSucceed imageType = " + imageType + " , parentPosition = " + parentPosition);
        // The image goes in at size - 1, so the add placeholder stays last. For example, [add]
        // becomes [image, add], then [image, image2, add].
        switch (imageType) {
            case 3:
                int subscriptionContractSize = ListUtils.getSize(adapter.getItem(parentPosition).getSubscriptionContract());
                adapter.getItem(parentPosition).getSubscriptionContract().add(subscriptionContractSize - 1, body);
                adapter.notifyDataSetChanged();
                break;
            case 4:
                int salesContractSize = ListUtils.getSize(adapter.getItem(parentPosition).getSalesContract());
                adapter.getItem(parentPosition).getSalesContract().add(salesContractSize - 1, body);
                adapter.notifyDataSetChanged();
                break;
        }
        // Uploads go one at a time, so each reply belongs to the first entry still waiting.
        uploadingBodies.add(body);
        // A size of 1 means the queue was empty and nothing is in flight, so this upload starts
        // now. Otherwise finishUpload sends it after the replies ahead of it arrive.
        if (uploadingBodies.size() == 1) {
            fileApi.upload(file, this);
        }
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        Body body = JsonParser.parseJSONObject(Body.class, response.body());
        // The queue head is removed for every upload reply before the code is checked. An error
        // reply therefore still frees the queue and starts the next picture.
        ImageBody uploading = response.url().contains("upload") ? finishUpload() : null;
        if (body.getCode().equals("0")) {
            if (response.url().contains("upload")) {
                Log.i("RRL", "->onHttpSucceed upload imageType = " + imageType);
                // The server's data becomes a new entry that keeps the local path as its url.
                ImageBody bodyImage = JsonParser.parseJSONObject(ImageBody.class, body.getData());
                bodyImage.setUrl(uploading.getUrl());
                // The returned entry replaces the picked image this reply belongs to, in its row
                // and list.
                for (SignBody item : adapter.getItems()) {
                    // Collections.replaceAll matches by equals and searches both lists of every
                    // row. If a project change cleared the rows in the meantime, nothing matches
                    // and the reply is dropped.
                    Collections.replaceAll(item.getSubscriptionContract(), uploading, bodyImage);
                    Collections.replaceAll(item.getSalesContract(), uploading, bodyImage);
                }
                adapter.notifyDataSetChanged();
            }
            // A successful signing reply shows the server message and closes the screen.
            if (response.url().contains("signing")) {
                showToast(body.getMsg());
                finish();
            }
        } else {
            // Any code other than "0", for an upload or for signing, only shows the server
            // message. A rejected picture keeps its local-path entry in its row.
            showToast(body.getMsg());
        }
    }

    @Override
    public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);
        // A failed upload still advances the queue so that later pictures are sent. The failed
        // picture stays in its row with its local path.
        if (response.url().contains("upload")) {
            finishUpload();
        }
    }

    /**
     * Takes the answered upload off the queue and sends the next waiting picture.
     */
    private ImageBody finishUpload() {
        // poll returns null when nothing is waiting. The next upload's file is rebuilt from the
        // stored local path of the new head.
        ImageBody done = uploadingBodies.poll();
        if (!uploadingBodies.isEmpty()) {
            fileApi.upload(new File(uploadingBodies.peek().getUrl()), this);
        }
        return done;
    }

    @Override
    public void onImageAddClick(int type, int position, List imageBodies, int imagePosition) {
        // Each of the three image callbacks only records the list type and row. The list and
        // imagePosition are not used here, and the picked image itself arrives later in
        // onImageSelectSucceed.
        imageType = type;
        parentPosition = position;
    }

    @Override
    public void onImageClick(int type, int position, List imageBodies, int imagePosition) {
        imageType = type;
        parentPosition = position;
    }

    @Override
    public void onImageRemoveClick(int type, int position, List imageBodies, int imagePosition) {
        imageType = type;
        parentPosition = position;
    }

    @Override
    public void onHouseResSelectRoomNumber(Adapter adapter, int position) {
        // Records the row whose room the next request-code-4 result replaces.
        this.parentPosition = position;
    }
}

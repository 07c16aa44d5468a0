/*
 * Records a deal for a customer: the user picks a project, adds house rows with pictures and
 * staff, and submits. Pickers are started with request codes 1 (project), 3 (house) and 7 (staff),
 * and onActivityResult routes each result by that code. Adapter callbacks store the touched row in
 * parentPosition before a picture or staff result arrives, and that stored row is where the result
 * lands. Picked pictures upload one at a time through the uploadingBodies queue. On save,
 * DealCustomerPrc builds the request, and a successful "deal" reply closes the screen.
 */
package com.selvovel.shang.dai.crm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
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
import com.android.view.MeasureGridView;
import com.android.view.MeasureListView;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.DealCustomerAdapter;
import com.selvovel.shang.dai.api.CRMApi;
import com.selvovel.shang.dai.api.FileApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.DealCustomerBody;
import com.selvovel.shang.dai.body.DealWhoBody;
import com.selvovel.shang.dai.body.HouseResChildBody;
import com.selvovel.shang.dai.body.HouseResInfoBody;
import com.selvovel.shang.dai.body.ImageBody;
import com.selvovel.shang.dai.body.ProjectBody;
import com.selvovel.shang.dai.body.RequestMessageBody;
import com.selvovel.shang.dai.body.StaffBody;
import com.selvovel.shang.dai.index.ProjectSelectAty;
import com.selvovel.shang.dai.index.StaffSelectAty;
import com.selvovel.shang.dai.listener.OnDealCustomerListener;
import com.selvovel.shang.dai.listener.OnImageClickListener;
import com.selvovel.shang.dai.processor.DealCustomerPrc;
import com.selvovel.shang.dai.utils.XSDDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DealCustomerAty extends BaseAty implements OnImageClickListener, OnDealCustomerListener {

	@ViewInject(R.id.ll_project)
	private LinearLayout ll_project;

	@ViewInject(R.id.tv_project_name)
	private TextView tv_project_name;

	@ViewInject(R.id.tv_name)
	private TextView tv_name;

	@ViewInject(R.id.tv_role_name)
	private TextView tv_role_name;

	@ViewInject(R.id.tv_tel)
	private TextView tv_tel;

	@ViewInject(R.id.mlv_content)
	private MeasureListView mlv_content;

	@ViewInject(R.id.mgv_content)
	private MeasureGridView mgv_content;

	@ViewInject(R.id.iv_add)
	private ImageView iv_add;

	private DealCustomerAdapter adapter;

	/**
	 * The row list that the adapter displays; it is rebuilt on a project change and grown by house
	 * picks.
	 */
	private List<DealCustomerBody> bodies;

	private Bundle bundle;

	private ProjectBody projectBody;

	private StaffBody staffBody;

	private HouseResChildBody houseResChildBody;

	private FileApi fileApi;

	private CRMApi crmApi;

	private DealCustomerPrc processor;

	private File file;
	/**
	 * Picked images whose upload replies are still awaited, in the order the uploads were sent.
	 */
	private final LinkedList<ImageBody> uploadingBodies = new LinkedList<>();

	private String projectNo;

	private String staffNo = "";

	private String customerNo;

	private String projectName;

	private String customerName;

	private String position;

	private String roomNumber = "";

	private String phone;

	/**
	 * Row index recorded by the adapter callbacks and by onDealCustomerAddWho; image and staff
	 * results are applied to this row.
	 */
	private int parentPosition;

	private int childPosition;

	@Override
	protected int setContentLayoutById() {
		return R.layout.aty_deal_customer;
	}

	@Override
	protected void onPrepare() {
		super.onPrepare();
		setNavigationTitle("成交");
		this.fileApi = new FileApi();
		this.crmApi = new CRMApi();
		this.processor = new DealCustomerPrc(this);
		this.projectNo = getIntent().getStringExtra("projectNo");
		this.projectName = getIntent().getStringExtra("projectName");
		this.customerNo = getIntent().getStringExtra("customerNo");
		this.customerName = getIntent().getStringExtra("customerName");
		this.position = getIntent().getStringExtra("position");
		this.roomNumber = getIntent().getStringExtra("roomNumber");
		this.phone = getIntent().getStringExtra("phone");
		this.houseResChildBody = (HouseResChildBody) getIntent().getSerializableExtra("houseResChildBody");

		this.bodies = new ArrayList<>();
		this.tv_name.setText(customerName);
		this.tv_role_name.setText("-" + position);
		this.tv_tel.setText("联系电话：" + phone);
		this.tv_project_name.setText(projectName);

		bodies = new ArrayList<>();
		this.adapter = new DealCustomerAdapter(this);
		this.adapter.setOnDealCustomerListener(this);
		this.adapter.setOnImageClickListener(this);
		this.mlv_content.setAdapter(adapter);
		// Opened with a house already chosen, the screen starts with one row built from it.
		if (houseResChildBody != null) {
			DealCustomerBody body = new DealCustomerBody();
			body.setRoomNo(houseResChildBody.getRoomNo());
			body.setRoomNumber(houseResChildBody.getRoomNumber());
			body.setArea(houseResChildBody.getArea());
			body.setPropertyType(houseResChildBody.getType());
			List<ImageBody> images = new ArrayList<>();
			ImageBody temp = new ImageBody();
			// Every picture list ends with this add placeholder; onImageSelectSucceed inserts new
			// pictures just before it.
			temp.setAdd(true);
			images.add(temp);
			body.setPictures(images);
			bodies.add(body);
			this.adapter.setItems(bodies);
		}
	}

	@Override
	public void onNavigationImageClick(ImageView v) {
		XSDDialog.with(this).showConfirmFinish(this);
	}

	@OnClick({ R.id.ll_project, R.id.iv_add, R.id.btn_save, R.id.btn_cancel })
	private void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_project:
				this.bundle = new Bundle();
				bundle.putString("projectNo", projectNo);
				// The result comes back as request code 1 in onActivityResult.
				startActivityForResult(ProjectSelectAty.class, bundle, 1);
				break;

			case R.id.iv_add:
				// Houses are listed per project, so a house can only be added once a project
				// number exists from the intent or the project picker.
				if (getProjectNo() == null) {
					showToast("请选择项目");
					return;
				}
				this.bundle = new Bundle();
				bundle.putString("projectNo", projectNo);
				startActivityForResult(HouseResSelectAty.class, bundle, 3);
				break;

			case R.id.btn_save:
				RequestMessageBody body = processor.buildRequestMessageBody();
				// A null body means the processor built no request, so nothing is sent and no
				// loading dialog appears.
				if (body == null) return;
				showLoadingDialog(LoadingMode.DIALOG);
				// The reply is handled in onHttpSucceed under the "deal" branch.
				this.crmApi.deal(body, this);
				break;

			case R.id.btn_cancel:
				XSDDialog.with(this).showConfirmFinish(this);
				break;
		}
	}

	@Override
	public void onImageAddClick(int type, int parentPosition, List images, int childPosition) {
		// Only the positions are stored here; later results such as onImageSelectSucceed read
		// parentPosition to find the row.
		this.parentPosition = parentPosition;
		this.childPosition = childPosition;
	}

	@Override
	public void onImageClick(int type, int parentPosition, List images, int childPosition) {
		this.parentPosition = parentPosition;
		this.childPosition = childPosition;
	}

	@Override
	public void onImageRemoveClick(int type, int parentPosition, List images, int childPosition) {
		this.parentPosition = parentPosition;
		this.childPosition = childPosition;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored; for RESULT_OK the data intent is read without a null
		// check.
		if (resultCode == RESULT_OK) switch (requestCode) {
			case 1: // 选择项目
				this.projectBody = (ProjectBody) data.getSerializableExtra("item");
				this.tv_project_name.setText(projectBody.getProjectName());
				this.projectNo = projectBody.getProjectNo();
				// A new project empties every house row, so no row from the previous project
				// remains.
				bodies = new ArrayList<>();
				this.adapter.setItems(bodies);
				this.adapter.notifyDataSetChanged();
				break;

			case 3: // 添加房源
				HouseResInfoBody body = (HouseResInfoBody) data.getSerializableExtra("item");
				// The adapter rejects a house that is already in the list.
				if (adapter.isExist(body)) {
					showToast("该房源已添加");
					return;
				}
				DealCustomerBody temp = new DealCustomerBody();
				temp.setRoomNo(body.getRoomNo());
				temp.setRoomNumber(body.getRoom());
				temp.setArea(body.getArea());
				temp.setPropertyType(body.getProperType());
				List<ImageBody> images = new ArrayList<>();
				ImageBody image = new ImageBody();
				image.setAdd(true);
				images.add(image);
				temp.setPictures(images);
				// The new row, again with only the add placeholder, goes to the end of the shared
				// list.
				bodies.add(temp);
				adapter.setItems(bodies);
				break;

			case 7: // 添加成交人
				this.staffBody = (StaffBody) data.getSerializableExtra("staff");
				DealWhoBody dealWhoBody = new DealWhoBody();
				dealWhoBody.setStaffNo(staffBody.getStaffNo());
				dealWhoBody.setStaffName(staffBody.getStaffName());
				dealWhoBody.setCommission("");
				dealWhoBody.setTransactionsProportion("");
				// The staff member joins the row chosen in onDealCustomerAddWho, and the who list
				// is created on first use. Commission and proportion start empty.
				if (adapter.getItem(parentPosition).getWho() == null) {
					List<DealWhoBody> staff = new ArrayList<>();
					staff.add(dealWhoBody);
					adapter.getItem(parentPosition).setWho(staff);
				} else adapter.getItem(parentPosition).getWho().add(dealWhoBody);
				this.adapter.notifyDataSetChanged();
				break;
		}
	}

	@Override
	public void onImageSelectSucceed(Uri uri) {
		super.onImageSelectSucceed(uri);
		this.file = IOUtils.decodeUri(this, uri);
		ImageBody imageBody = new ImageBody();
		imageBody.setAdd(false);
		imageBody.setUrl(file.getAbsolutePath());
		// Inserting at size - 1 keeps the placeholder last. For example, [add] has size 1, so the
		// picture goes in at index 0 and gives [img, add]; [img1, add] gives [img1, img2, add].
		int size = ListUtils.getSize(adapter.getItem(parentPosition).getPictures());
		adapter.getItem(parentPosition).getPictures().add(size - 1, imageBody);
		adapter.notifyDataSetChanged();
		// Uploads go one at a time, so each reply belongs to the first entry still waiting.
		uploadingBodies.add(imageBody);
		// A picture starts uploading only when nothing else is in flight; otherwise finishUpload
		// sends it when the earlier reply arrives.
		if (uploadingBodies.size() == 1) {
			this.fileApi.upload(file, this);
		}
	}

	/**
	 * Takes the answered upload off the queue and sends the next waiting picture.
	 */
	private ImageBody finishUpload() {
		// poll returns null if the queue is empty, for example when an upload reply arrives with
		// nothing queued.
		ImageBody done = uploadingBodies.poll();
		if (!uploadingBodies.isEmpty()) {
			// The next picture is uploaded from the local path stored as its url.
			this.fileApi.upload(new File(uploadingBodies.peek().getUrl()), this);
		}
		return done;
	}

	@Override
	public void onHttpSucceed(HttpResponse response) {
		super.onHttpSucceed(response);
		Body body = JsonParser.parseJSONObject(Body.class, response.body());
		// The queue advances on every upload reply, including ones with an error code, so one
		// rejected picture does not stall those behind it.
		ImageBody uploading = response.url().contains("upload") ? finishUpload() : null;
		if (body.getCode().equals("0")) {
			if (response.url().contains("upload")) {
				ImageBody imageBody = JsonParser.parseJSONObject(ImageBody.class, body.getData());
				// The server's image entry keeps the local path so the row still shows the picked
				// file.
				imageBody.setUrl(uploading.getUrl());
				// Replaces the image inserted before this upload with the server's entry, in its
				// row, keeping the local path for display.
				for (DealCustomerBody item : adapter.getItems()) {
					// Every row is scanned, and the match is made with equals; a picture the user
					// has since removed is simply not found.
					Collections.replaceAll(item.getPictures(), uploading, imageBody);
				}
			}
			if (response.url().contains("deal")) {
				showToast(body.getMsg());
				finish();
			}
		} else showToast(body.getMsg());
	}

	@Override
	public void onHttpFailure(HttpResponse response) {
		super.onHttpFailure(response);
		// A failed upload is still dequeued so the next picture is sent; the failed one stays in
		// its row with only its local path.
		if (response.url().contains("upload")) {
			finishUpload();
		}
	}

	public DealCustomerAdapter getAdapter() {
		return adapter;
	}

	public String getProjectNo() {
		return projectNo;
	}

	public String getCustomerNo() {
		return customerNo;
	}

	@Override
	public void onDealCustomerAddWho(DealCustomerAdapter adapter, int index) {
		// Read back in the request-code-7 branch of onActivityResult.
		this.parentPosition = index;
		Bundle bundle = new Bundle();
		bundle.putString("staffNo", staffNo);
		startActivityForResult(StaffSelectAty.class, bundle, 7);
	}
}

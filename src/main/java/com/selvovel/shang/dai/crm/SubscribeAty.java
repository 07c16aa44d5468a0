/*
 * Builds a subscription form for one customer. It starts with one room row filled from the
 * launching intent, lets the user add or swap rooms through a room picker and attach pictures to
 * each row, and submits all rows through the CRM API. Picked pictures show at once under their
 * local path and are uploaded one after another from a FIFO queue. Each upload reply replaces the
 * oldest waiting entry in whichever row holds it. The adapter callbacks record a row index in
 * parentPosition, and later picker results and image picks act on that row, so a row tap must come
 * before them.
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
import com.selvovel.shang.dai.adpater.SubscribeAdapter;
import com.selvovel.shang.dai.api.CRMApi;
import com.selvovel.shang.dai.api.FileApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.app.User;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.HouseResInfoBody;
import com.selvovel.shang.dai.body.ImageBody;
import com.selvovel.shang.dai.body.ProjectBody;
import com.selvovel.shang.dai.body.SubscribeBody;
import com.selvovel.shang.dai.body.SubscribeFromBody;
import com.selvovel.shang.dai.index.ProjectSelectAty;
import com.selvovel.shang.dai.listener.OnHouseResSelectRoomNumberListener;
import com.selvovel.shang.dai.listener.OnImageClickListener;
import com.selvovel.shang.dai.processor.Dictionary;
import com.selvovel.shang.dai.submit.SubscribePrc;
import com.selvovel.shang.dai.utils.ImageLoader;
import com.selvovel.shang.dai.utils.XSDDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SubscribeAty extends BaseAty implements OnImageClickListener,OnHouseResSelectRoomNumberListener
{
	@ViewInject(R.id.ll_project)
	private LinearLayout ll_project;
	@ViewInject(R.id.iv_head)
	private ImageView iv_head;
	@ViewInject(R.id.tv_project_name)
	private TextView tv_project_name;
	@ViewInject(R.id.tv_nickname)
	private TextView tv_nickname;
	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	@ViewInject(R.id.tv_tel)
	private TextView tv_tel;
	@ViewInject(R.id.tv_from)
	private TextView tv_from;
	@ViewInject(R.id.mlv_content)
	private MeasureListView mlv_content;

	private SubscribeAdapter adapter;
	private ProjectBody projectBody;

	private String projectName,customerName,phone,customerNo , comeWays,smallOrderPrice;

	private Bundle bundle;
	private SubscribePrc processor;

	private List<SubscribeBody> bodies;

	private CRMApi crmApi;
	private String propertyType,roomNo,projectNo;
	/**
	 * Price values from the launching intent, copied into the first row and into every row added
	 * or swapped later, whatever room was picked.
	 */
	private String sellingPrice,lowPriceUnit,contractUnit,roomNumber;

	/**
	 * Index of the row the user last touched in the adapter; read by onImageSelectSucceed and by
	 * request code 4.
	 */
	private int parentPosition;
	private FileApi fileApi;
	private File file;
	/**
	 * Picked images whose upload replies are still awaited, in the order the uploads were sent.
	 */
	private final LinkedList<ImageBody> uploadingBodies = new LinkedList<>();
	
	@Override
	protected int setContentLayoutById() 
	{
		return R.layout.aty_subscribe;
	}

	@Override
	protected void onPrepare() 
	{
		super.onPrepare();
		setNavigationTitle("认购");
		this.fileApi = new FileApi();
		crmApi = new CRMApi();
		processor = new SubscribePrc(this);
		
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
		smallOrderPrice = getIntent().getStringExtra("smallOrderPrice");
		// The value is first normalised by Null.value and written back, then any result
		// Null.isNull rejects becomes "0", so the first row always gets a deposit string.
		smallOrderPrice = Null.isNull(smallOrderPrice = Null.value(smallOrderPrice)) ? "0" : smallOrderPrice;


		tv_project_name.setText(projectName);
		ImageLoader.showCircle(this, Constants.IMAGE_URL + User.head(), iv_head, R.mipmap.ic_head_default);
		tv_nickname.setText(User.name() + " - " + User.body().getPosition());
		tv_name.setText(customerName);
		tv_tel.setText("联系电话：" + phone);
		tv_from.setText("来访途径：" + Dictionary.value(6, comeWays));

		bodies = new ArrayList<SubscribeBody>();
		adapter = new SubscribeAdapter(this);
		adapter.setOnImageClickListener(this);
		adapter.setOnHouseResSelectRoomNumberListener(this);
		Log.i("RRL","->SubscribeAty projectNo = " + projectNo + " ,roomNo = " + roomNo);
		adapter.setProjectNo(projectNo);
		adapter.setRoomNo(roomNo);

		SubscribeBody body = new SubscribeBody();
		body.setRoomNo(roomNo);
		body.setRoomNumber(roomNumber);
		body.setSellingPrice(sellingPrice);
		body.setLowPriceUnit(lowPriceUnit);
		body.setContractUnit(contractUnit);
		body.setPropertyType(propertyType);
		body.setSmallOrderPrice(smallOrderPrice);

		// Every row's picture list ends with an add placeholder; picked images are inserted just
		// before it, so it stays last.
		ImageBody image = new ImageBody();
		image.setAdd(true);
		List<ImageBody> pictures = new ArrayList<ImageBody>();
		pictures.add(image);
		body.setPictures(pictures);
		bodies.add(body);

		adapter.setItems(bodies);
		mlv_content.setAdapter(adapter);
	}

	@Override
	public void onNavigationImageClick(final ImageView iv) 
	{
		XSDDialog.with(this).showConfirmFinish(this);
	}

	@OnClick({ R.id.ll_project,R.id.btn_save, R.id.btn_cancel,R.id.iv_add })
	private void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.ll_project:
				bundle = new Bundle();
				bundle.putString("projectNo", projectNo);
				bundle.putString("roomNo", roomNo);
				// Request code 1 is handled in onActivityResult by replacing the header project.
				startActivityForResult(ProjectSelectAty.class, bundle, 1);
				break;
			case R.id.iv_add:
				bundle = new Bundle();
				bundle.putString("projectNo", projectNo);
				bundle.putString("roomNo", roomNo);
				bundle.putString("status","0");
				// Request code 3 appends a new row for the picked room.
				startActivityForResult(HouseResSelectAty.class, bundle, 3);
				break;
			case R.id.btn_save:
				SubscribeFromBody subscribeFrom = processor.buildSmallOrderFormBody(customerNo,projectNo,adapter.getItems());
				// A null form means SubscribePrc rejected the rows, so no loading dialog is shown
				// and no request is sent.
				if (subscribeFrom == null)
				{
					return;
				}
				showLoadingDialog(LoadingMode.DIALOG);
				crmApi.subscription(subscribeFrom, this);
				break;
			case R.id.btn_cancel:
				XSDDialog.with(this).showConfirmFinish(this);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled picker changes nothing.
		if (resultCode == RESULT_OK) 
		{
			switch (requestCode) 
			{
				case 1:
					// Only the header name and projectNo change; existing rows keep the rooms they
					// already hold.
					projectBody = (ProjectBody) data.getSerializableExtra("item");
					projectName = projectBody.getProjectName();
					projectNo = projectBody.getProjectNo();
					tv_project_name.setText(projectBody.getProjectName());
					break;
				case 3:
				case 4:
					HouseResInfoBody info = (HouseResInfoBody) data.getSerializableExtra("item");
					// The duplicate check runs before both branches, so neither appending nor
					// swapping can give two rows the same room as judged by adapter.isExist.
					if (adapter.isExist(info))
					{
						showToast("该房源已添加");
						return;
					}

					if (3 == requestCode)
					{
						// A new row takes room data from the picked room but prices from the
						// launching intent, and starts with only the add placeholder.
						SubscribeBody body = new SubscribeBody();
						body.setRoomNo(info.getRoomNo());
						body.setRoomNumber(info.getRoom());
						body.setPropertyType(info.getType());

						body.setSellingPrice(sellingPrice);
						body.setLowPriceUnit(lowPriceUnit);
						body.setContractUnit(contractUnit);

						ImageBody image = new ImageBody();
						image.setAdd(true);
						List<ImageBody> pictures = new ArrayList<ImageBody>();
						pictures.add(image);
						body.setPictures(pictures);

						adapter.getItems().add(body);
					}

					if (4 == requestCode)
					{
						// Code 4 overwrites the room of the row last recorded in parentPosition;
						// its pictures are kept.
						adapter.getItem(parentPosition).setRoomNo(info.getRoomNo());
						adapter.getItem(parentPosition).setRoomNumber(info.getRoom());
						adapter.getItem(parentPosition).setPropertyType(info.getType());

						adapter.getItem(parentPosition).setSellingPrice(sellingPrice);
						adapter.getItem(parentPosition).setLowPriceUnit(lowPriceUnit);
						adapter.getItem(parentPosition).setContractUnit(contractUnit);
					}

					adapter.notifyDataSetChanged();
					break;
			}
		}
	}

	public ProjectBody getProjectBody() 
	{
		return projectBody;
	}

	public String getProjectName() 
	{
		return projectName;
	}

	@Override
	public void onImageSelectSucceed(Uri uri) 
	{
		super.onImageSelectSucceed(uri);
		file = IOUtils.decodeUri(this, uri);

		ImageBody image = new ImageBody();
		image.setAdd(false);
		image.setUrl(file.getAbsolutePath());

		// With a list of [add], count is 1 and the image goes in at index 0, giving [image, add].
		int count = ListUtils.getSize(adapter.getItem(parentPosition).getPictures());
		adapter.getItem(parentPosition).getPictures().add(count - 1, image);
		adapter.notifyDataSetChanged();

		// The image shows locally right away. The upload reply then replaces this entry.
		// Uploads go one at a time, so each reply belongs to the first entry still waiting.
		uploadingBodies.add(image);
		// An upload starts only when the queue was empty before this add; otherwise finishUpload
		// sends it once earlier replies arrive. Picking A then B quickly sends A, and A's reply
		// dequeues A and sends B.
		if (uploadingBodies.size() == 1) 
		{
			fileApi.upload(file, this);
		}
	}

	/**
	 * Takes the answered upload off the queue and sends the next waiting picture.
	 */
	private ImageBody finishUpload() 
	{
		ImageBody done = uploadingBodies.poll();
		if (!uploadingBodies.isEmpty()) 
		{
			fileApi.upload(new File(uploadingBodies.peek().getUrl()), this);
		}
		return done;
	}

	@Override
	public void onHttpSucceed(HttpResponse response) 
	{
		super.onHttpSucceed(response);
		Body body = JsonParser.parseJSONObject(Body.class, response.body());
		// The queue advances before the code is checked, so an upload reply with an error code
		// still releases the next picture.
		ImageBody uploading = response.url().contains("upload") ? finishUpload() : null;

		if (body.getCode().equals("0")) 
		{
			if (response.url().contains("upload")) 
			{
				ImageBody image = JsonParser.parseJSONObject(ImageBody.class, body.getData());
				// The URL is overwritten with the local path of the file that was uploaded.
				image.setUrl(uploading.getUrl());

				// The returned entry replaces the picked image this reply belongs to, in its row.
				for (SubscribeBody item : adapter.getItems()) 
				{
					// Every row is searched because parentPosition may point at another row by the
					// time the reply comes back; only the matching entry changes.
					Collections.replaceAll(item.getPictures(), uploading, image);
				}
			}

			// A successful subscription ends the screen after showing the server message.
			if (response.url().contains("subscription")) 
			{
				showToast(body.getMsg());
				finish();
			}
		}
		else
		{
			// An upload rejected here leaves its picture under the local path, since it was
			// already dequeued.
			showToast(body.getMsg());
		}
	}

	@Override
	public void onHttpFailure(HttpResponse response) 
	{
		super.onHttpFailure(response);
		if (response.url().contains("upload")) 
		{
			// A transport failure also dequeues the picture, which keeps its local path.
			finishUpload();
		}
	}

	/**
	 * This and the next three callbacks only record which row was touched; the picker or dialog
	 * that follows reads parentPosition.
	 */
	@Override
	public void onImageAddClick(int itemPosition, int parentPosition, List holder,
			int size) 
	{
		this.parentPosition = parentPosition;
	}

	@Override
	public void onImageClick(int itemPosition, int parentPosition, List holder, int size) 
	{
		this.parentPosition = parentPosition;
	}

	@Override
	public void onImageRemoveClick(int itemPosition, int parentPosition, List holder, int size) 
	{
		this.parentPosition = parentPosition;
	}

	@Override
	public void onHouseResSelectRoomNumber(Adapter adapter,int position) {
		parentPosition = position;
	}
}

/*
 * Shows the detail of a customer with a closed deal. A swipe refresh requests closeCustomerDetail,
 * and the reply fills the header, sets the return-money views by role and caches the owner, deal
 * and collection data. A radio group switches fl_content between three fragments built from that
 * cached data: owner, deal info and collections. menuPosition is shared between tab changes and
 * replies, so a reply rebuilds whichever tab is showing.
 */
package com.selvovel.shang.dai.crm;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.utils.Animation;
import com.android.utils.Decimal;
import com.android.widget.SwipeRequestLayout;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.api.CRMApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.app.User;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.CustomerBody;
import com.selvovel.shang.dai.body.CustomerDetailBody;
import com.selvovel.shang.dai.body.DealBackMoneyBody;
import com.selvovel.shang.dai.body.DealBody;
import com.selvovel.shang.dai.body.OwnerBody;

import java.util.ArrayList;
import java.util.List;

public class DealCustomerDetailAty extends BaseAty implements RadioGroup.OnCheckedChangeListener, SwipeRequestLayout.OnSwipeRefreshListener {

	@ViewInject(R.id.tv_project_name)
	private TextView tv_project_name;

	@ViewInject(R.id.tv_name)
	private TextView tv_name;

	@ViewInject(R.id.tv_consultant)
	private TextView tv_consultant;

	@ViewInject(R.id.tv_deal_price)
	private TextView tv_deal_price;

	@ViewInject(R.id.tv_back_price)
	private TextView tv_back_price;

	@ViewInject(R.id.ll_deal_money)
	private LinearLayout ll_deal_money;

	@ViewInject(R.id.ll_return_money)
	private LinearLayout ll_return_money;

	@ViewInject(R.id.rg_menu)
	private RadioGroup rg_menu;

	@ViewInject(R.id.rb_owner)
	private RadioButton rb_owner;

	@ViewInject(R.id.rb_deal)
	private RadioButton rb_deal;

	@ViewInject(R.id.rb_back)
	private RadioButton rb_back;

	@ViewInject(R.id.srl)
	private SwipeRequestLayout srl;

	@ViewInject(R.id.sv)
	private ScrollView sv;

	@ViewInject(R.id.fl_content)
	private FrameLayout fl_content;

	@ViewInject(R.id.ll_line)
	private LinearLayout ll_line;

	private Bundle bundle;

	private CRMApi crmApi;

	private String projectNo;

	private String projectName;

	private String tungNo;

	private String roomNo;

	private String customerNo;

	private String customerName;

	private DealBody dealBody;

	private OwnerBody ownerBody;

	private CustomerBody customerBody;

	private CustomerDetailBody detailBody;
	
	private List<DealBackMoneyBody> collectionBodies;

	/**
	 * 0 is owner, 1 is deal and 2 is collections; the value also multiplies the tab width to place
	 * the indicator line.
	 */
	int menuPosition = 0;

	@Override
	protected int setContentLayoutById() {
		return R.layout.aty_deal_customer_detail;
	}

	@Override
	protected int setFragmentContainerViewById() {
		// Fragments passed to addFragment are placed in fl_content.
		return R.id.fl_content;
	}

	@Override
	protected void onPrepare() {
		super.onPrepare();
		setNavigationTitle("客户详情");
		this.srl.setOnSwipeRefreshListener(this);
		this.crmApi = new CRMApi();
		this.projectName = getIntent().getStringExtra("projectName");
		this.projectNo = getIntent().getStringExtra("projectNo");
		this.tungNo = getIntent().getStringExtra("tungNo");
		this.roomNo = getIntent().getStringExtra("roomNo");
		this.customerNo = getIntent().getStringExtra("customerNo");
		this.customerName = getIntent().getStringExtra("customerName");
		this.rg_menu.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The first tab's width is the step for the indicator. For example, a width of 120 moves
		// the line to 240 for the collections tab.
		int width = rb_owner.getWidth();
		switch (checkedId) {
			case R.id.rb_owner:
				this.menuPosition = 0;
				this.bundle = new Bundle();
				bundle.putInt("type", 4);
				bundle.putString("projectName", projectName);
				// Before the first successful reply, ownerBody and dealBody are null and the
				// fragment receives nulls.
				bundle.putSerializable("ownerBody", ownerBody);
				bundle.putSerializable("dealBody", dealBody);
				addFragment(DealOwnerFgt.class, bundle);
				this.sv.smoothScrollTo(0, 0);
				break;

			case R.id.rb_deal:
				this.menuPosition = 1;
				this.bundle = new Bundle();
				bundle.putInt("type", 4);
				// The consultant is empty text until a reply has supplied a customer.
				bundle.putString("consultant", customerBody == null ? "" : customerBody.getConsultant());
				bundle.putString("projectName", projectName);
				bundle.putSerializable("ownerBody", ownerBody);
				bundle.putSerializable("dealBody", dealBody);
				addFragment(DealInfoFgt.class, bundle);
				this.sv.smoothScrollTo(0, 0);
				break;

			case R.id.rb_back:
				this.menuPosition = 2;
				this.bundle = new Bundle();
				this.bundle.putInt("type", 4);
				// collectionBodies is null until a reply contains collection data.
				this.bundle.putSerializable("collectionBodies", (ArrayList<DealBackMoneyBody>) collectionBodies);
				addFragment(DealBackMoneyFgt.class, bundle);
				this.sv.smoothScrollTo(0, 0);
				break;
		}
		Animation.startTranslate(ll_line, width * menuPosition);
	}

	@Override
	public void onHttpRequest() {
		super.onHttpRequest();
		// The spinner shows whenever a request starts; both onHttpSucceed and onHttpFailure turn
		// it off.
		this.srl.setRefreshing(true);
	}

	@Override
	public void onSwipeRefresh() {
		// The project, building, room and customer numbers all come from the launching intent.
		this.crmApi.closeCustomerDetail(projectNo, tungNo, roomNo, customerNo, this);
	}

	@Override
	public void onHttpSucceed(HttpResponse response) {
		super.onHttpSucceed(response);
		Body body = JsonParser.parseJSONObject(Body.class, response.body());
		if (body.getCode().equals("0")) {
			if (response.url().contains("closeCustomerDetail")) {
				this.detailBody = JsonParser.parseJSONObject(CustomerDetailBody.class, body.getData());
				this.customerBody = detailBody.getCustomer();
				// The project name shown comes from the reply's customer, replacing nothing if
				// that customer is missing.
				if(customerBody != null) tv_project_name.setText(customerBody.getProjectName());
				if (detailBody.getCustomer() != null) {
					this.tv_name.setText(detailBody.getCustomer().getCustomerName());
					this.tv_consultant.setText(detailBody.getCustomer().getConsultant());
					this.tv_deal_price.setText("￥" + Decimal.format(detailBody.getCustomer().getTransactionPrice()));
					this.tv_back_price.setText("￥" + Decimal.format(detailBody.getCustomer().getAmountCollected()));
				}
				// Order matters: a user who is not project head has the views hidden, then a
				// leader gets them shown again. So a leader who is not head sees them, a user who
				// is neither is hidden, and a head who is not a leader keeps the layout's own
				// visibility.
				if (!User.body().getIsProjectHead().equals("true")) {
					this.ll_return_money.setVisibility(View.GONE);
					this.rb_back.setVisibility(View.GONE);
				}
				if (User.body().getIsLeader().equals("true")) {
					this.ll_return_money.setVisibility(View.VISIBLE);
					this.rb_back.setVisibility(View.VISIBLE);
				}
				// These fields change only when the reply has the part, so earlier values survive
				// a reply without it.
				if (detailBody.getDeal() != null) this.dealBody = detailBody.getDeal();
				if (detailBody.getCollection() != null) this.collectionBodies = detailBody.getCollection();
				// The visible tab is rebuilt only when the reply includes an owner; otherwise the
				// current fragment keeps its previous data.
				if (detailBody.getOwner() != null) {
					this.ownerBody = detailBody.getOwner();
					// Re-adds the fragment for the current tab so it shows the fresh data.
					switch (menuPosition) {
						case 0:
							this.bundle = new Bundle();
							bundle.putInt("type", 4);
							bundle.putString("projectName", projectName);
							bundle.putSerializable("ownerBody", ownerBody);
							bundle.putSerializable("dealBody", dealBody);
							addFragment(DealOwnerFgt.class, bundle);
							this.sv.smoothScrollTo(0, 0);
							break;

						case 1:
							this.bundle = new Bundle();
							bundle.putInt("type", 4);
							bundle.putString("consultant", customerBody == null ? "" : customerBody.getConsultant());
							bundle.putString("projectName", projectName);
							bundle.putSerializable("ownerBody", ownerBody);
							bundle.putSerializable("dealBody", dealBody);
							addFragment(DealInfoFgt.class, bundle);
							this.sv.smoothScrollTo(0, 0);
							break;

						case 2:
							this.menuPosition = 2;
							this.bundle.putInt("type", 4);
							this.bundle.putSerializable("collectionBodies", (ArrayList<DealBackMoneyBody>) collectionBodies);
							addFragment(DealBackMoneyFgt.class, bundle);
							this.sv.smoothScrollTo(0, 0);
							break;
					}
				}
			}
		} else showToast(body.getMsg());
		// The spinner stops whether or not the reply code was "0".
		this.srl.setRefreshing(false);
	}

	@Override
	public void onHttpFailure(HttpResponse response) {
		super.onHttpFailure(response);
		this.srl.setRefreshing(false);
	}
}

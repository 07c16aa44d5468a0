/*
 * Builds the rent-collection rows for one customer from the CustomerDetailBody passed under
 * "detailBody" and shows them in a measured list. setArguments fills bodies, and onPrepare later
 * hands that list to a new adapter, so arguments have to be set before the view is prepared.
 */
package com.selvovel.shang.dai.crm;

import android.os.Bundle;
import android.util.Log;

import com.android.annotation.ViewInject;
import com.android.utils.ListUtils;
import com.android.view.MeasureListView;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.CustomerRentMoneyAdapter;
import com.selvovel.shang.dai.app.BaseFgt;
import com.selvovel.shang.dai.app.User;
import com.selvovel.shang.dai.body.CustomerDetailBody;
import com.selvovel.shang.dai.body.CustomerDynamicBody;
import com.selvovel.shang.dai.body.CustomerRentMoneyBody;

import java.util.ArrayList;
import java.util.List;

public class CustomerRentMoneyFgt extends BaseFgt {

	@ViewInject(R.id.mlv_content)
	private MeasureListView mlv_content;

	private CustomerRentMoneyAdapter adapter;

	private CustomerDetailBody detailBody;

	private List<CustomerRentMoneyBody> bodies;

	@Override
	protected int setContentLayoutById() {
		return R.layout.fgt_customer_rent_money;
	}

	@Override
	protected void onPrepare() {
		super.onPrepare();
		this.adapter = new CustomerRentMoneyAdapter(this);
		this.mlv_content.setAdapter(adapter);
		// If setArguments never ran, bodies is still null at this point.
		this.adapter.setItems(bodies);
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		// A fresh list on every call means repeated argument sets never stack rows, and a missing
		// detailBody leaves an empty list rather than null.
		bodies = new ArrayList<>();
		this.detailBody = (CustomerDetailBody) args.getSerializable("detailBody");
		if (detailBody == null) return;
		// When the user's type equals "2", rows are copied from the follow list: each follow entry
		// supplies the rent, get_status and rent_get_date of one row.
		if (User.body().getType().equals("2")) {
			List<CustomerDynamicBody> data = detailBody.getFollowList();
			int count = ListUtils.getSize(data);
			Log.i("RRL", "->运营角色，数据返回在跟进列表里面滴 size = " + count);
			for (int i = 0; i < count; i++) {
				CustomerRentMoneyBody body = new CustomerRentMoneyBody();
				body.setRent(data.get(i).getRent());
				body.setStatus(data.get(i).getGet_status());
				body.setLeaseCollectionDeadline(data.get(i).getRent_get_date());
				bodies.add(body);
			}
			// Falls back to the rent list when the follow list produced no rows. For example, an
			// empty follow list with three rents shows those three rents.
			if (ListUtils.getSize(bodies) == 0) bodies = detailBody.getRents();
		} else {
			// Every other user type reads the rent list directly, with no mapping.
			bodies = detailBody.getRents();
			Log.i("RRL", "->商户管理角色，数据 size = " + ListUtils.getSize(bodies));
		}
	}
}

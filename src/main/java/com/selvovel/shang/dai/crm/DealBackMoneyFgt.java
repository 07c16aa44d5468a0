/*
 * Lists the collection records that arrive under "collectionBodies". setArguments stores the list,
 * and onPrepare creates the adapter and hands it that list.
 */
package com.selvovel.shang.dai.crm;

import android.os.Bundle;
import android.util.Log;

import com.android.annotation.ViewInject;
import com.android.utils.ListUtils;
import com.android.view.MeasureListView;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.DealBackMoneyAdapter;
import com.selvovel.shang.dai.app.BaseFgt;
import com.selvovel.shang.dai.body.DealBackMoneyBody;

import java.util.ArrayList;
import java.util.List;

public class DealBackMoneyFgt extends BaseFgt {

	@ViewInject(R.id.mlv_content)
	private MeasureListView mlv_content;

	private DealBackMoneyAdapter adapter;

	private List<DealBackMoneyBody> collectionBodies;

	@Override
	protected int setContentLayoutById() {
		return R.layout.fgt_deal_back_money;
	}

	@Override
	protected void onPrepare() {
		super.onPrepare();
		this.adapter = new DealBackMoneyAdapter(this);
		this.mlv_content.setAdapter(adapter);
		Log.i("RRL", "->DealBackMoneyFgt onPrepare collectionBodies size = " + ListUtils.getSize(collectionBodies));
		// The list is null when the bundle had no "collectionBodies" entry.
		this.adapter.setItems(collectionBodies);
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		// The sender has to put an ArrayList of DealBackMoneyBody under this key;
		// DealCustomerDetailAty does so for its third tab.
		this.collectionBodies = (ArrayList<DealBackMoneyBody>) args.getSerializable("collectionBodies");
		Log.i("RRL", "->DealBackMoneyFgt setArguments collectionBodies size = " + ListUtils.getSize(collectionBodies));
	}
}

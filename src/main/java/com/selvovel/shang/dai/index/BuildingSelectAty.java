/*
 * Lets the user search the buildings of the project passed in the intent and shows them in a grid.
 * The search button and an emptied text field only call srl.setRefreshing(true); the request
 * itself is sent from onSwipeRefresh with the current projectNo and tung filter. Both reply paths
 * stop the spinner.
 */
package com.selvovel.shang.dai.index;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.annotation.OnClick;
import com.android.annotation.ViewInject;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.view.ClearEditText;
import com.android.widget.SwipeRequestLayout;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.BuildingSelectAdapter;
import com.selvovel.shang.dai.api.HouseResApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.BuildingBody;

import java.util.ArrayList;
import java.util.List;

public class BuildingSelectAty extends BaseAty implements SwipeRequestLayout.OnSwipeRefreshListener,TextWatcher
{
	@ViewInject(R.id.gv_content)
	private GridView gv_content;
	@ViewInject(R.id.et_search)
	private ClearEditText et_search;
	@ViewInject(R.id.tv_search)
	private TextView tv_search;
	@ViewInject(R.id.tv_empty)
	private TextView tv_empty;
	@ViewInject(R.id.srl)
	private SwipeRequestLayout srl;

	private BuildingSelectAdapter adapter;
	private HouseResApi houseResApi;
	private List<BuildingBody> bodies;
	/**
	 * The building-name filter sent with each request; it starts empty and is reset to empty when
	 * the field is cleared.
	 */
	private String tung = "",projectNo = "";
	
	@Override
	protected int setContentLayoutById() 
	{
		return R.layout.aty_building_select;
	}

	@Override
	protected void onPrepare() 
	{
		super.onPrepare();
		setNavigationTitle("选择楼栋");
		et_search.setHint("请输入楼栋名称");
		projectNo = getIntent().getStringExtra("projectNo");
		houseResApi = new HouseResApi();
		bodies = new ArrayList<BuildingBody>();
		adapter = new BuildingSelectAdapter(this);
		adapter.setEmptyView(tv_empty);
		gv_content.setAdapter(adapter);

		srl.setOnSwipeRefreshListener(this);
		et_search.addTextChangedListener(this);
	}

	@OnClick({ R.id.tv_search})
	private void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.tv_search:
				// The filter changes only when search is pressed, so typed text has no effect
				// until then.
				tung = et_search.getText().toString();
				if (TextUtils.isEmpty(tung))
				{
					showToast("请输入楼栋名称");
					return;
				}
				srl.setRefreshing(true);
				break;
		}
	}

	@Override
	public void onHttpRequest() 
	{
		super.onHttpRequest();
		// Any request this screen sends shows the spinner, whatever triggered it.
		srl.setRefreshing(true);
	}

	@Override
	public void onSwipeRefresh() 
	{
		houseResApi.getTung(projectNo, tung, this);
	}

	@Override
	public void onHttpSucceed(HttpResponse response) 
	{
		super.onHttpSucceed(response);
		Body body = JsonParser.parseJSONObject(Body.class, response.body());

		if (body.getCode().equals("0"))
		{
			if (response.url().contains("getTung")) 
			{
				// Each reply replaces the whole list; there is no paging or merging.
				bodies = JsonParser.parseJSONArray(BuildingBody.class, body.getData());
				adapter.setItems(bodies);
			}
		}
		else 
		{
			showToast(body.getMsg());
		}
		// The spinner stops for both success and error codes.
		srl.setRefreshing(false);
	}

	@Override
	public void onHttpFailure(HttpResponse response) 
	{
		super.onHttpFailure(response);
		srl.setRefreshing(false);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) 
	{
	
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		// Clearing the field drops the filter and reloads the full list; other edits wait for the
		// search button.
		if (s.length() == 0)
		{
			tung = "";
			srl.setRefreshing(true);
		}
	}

	@Override
	public void afterTextChanged(Editable s) 
	{
	
	}
}

/*
 * Lists the follow-up entries of the CustomerDetailBody passed in the arguments. setArguments
 * extracts the follow list, and onPrepare hands it to a CustomerDynamicAdapter on the list view.
 */
package com.selvovel.shang.dai.crm;

import android.os.Bundle;

import com.android.annotation.ViewInject;
import com.android.view.MeasureListView;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.CustomerDynamicAdapter;
import com.selvovel.shang.dai.app.BaseFgt;
import com.selvovel.shang.dai.body.CustomerDetailBody;
import com.selvovel.shang.dai.body.CustomerDynamicBody;

import java.util.ArrayList;
import java.util.List;

public class CustomerDynamicFgt extends BaseFgt {

    @ViewInject(R.id.mlv_content) private MeasureListView mlv_content;

    private CustomerDynamicAdapter adapter;
    private List<CustomerDynamicBody> bodies;
    private CustomerDetailBody detailBody;

    @Override
    protected int setContentLayoutById() {
        return R.layout.fgt_customer_dynamic;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        adapter = new CustomerDynamicAdapter(this);
        mlv_content.setAdapter(adapter);
        // Items are set after the adapter is attached, using whatever setArguments stored.
        adapter.setItems(bodies);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        bodies = new ArrayList<CustomerDynamicBody>();
        detailBody = (CustomerDetailBody) args.getSerializable("detailBody");
        if(detailBody == null) return;

        bodies = detailBody.getFollowList();
    }
}

/*
 * Inflates item_deal_customer_house_res, the same layout DealCustomerHouseResAdapter uses, for
 * each DealCustomerHouseResBody row and holds its label list and two image grids. onBindView sets
 * nothing, so every row shows the layout exactly as inflated.
 */
package com.selvovel.shang.dai.adpater;

import android.view.View;
import android.view.ViewGroup;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseFragment;
import com.android.view.MeasureGridView;
import com.android.view.MeasureListView;
import com.android.widget.Adapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.body.DealCustomerHouseResBody;

public class DealCustomerHouseResChildAdapter extends Adapter<DealCustomerHouseResBody, DealCustomerHouseResChildAdapter.ViewHolder> {


    public DealCustomerHouseResChildAdapter(BaseFragment fragment) {
        super(fragment);
    }

    @Override
    public ViewHolder onCreateHolder(View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(createView(R.layout.item_deal_customer_house_res, parent));
    }

    @Override
    public void onBindView(ViewHolder holder, int position) {

    }


    public class ViewHolder extends Adapter.ViewHolder {

        @ViewInject(R.id.mlv_house_res)
        private MeasureListView mlv_house_res;
        @ViewInject(R.id.mgv_subscribe)
        private MeasureGridView mgv_subscribe;
        @ViewInject(R.id.mgv_contract)
        private MeasureGridView mgv_contract;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}

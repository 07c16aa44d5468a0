/*
 * Lists OwnerHouseResBody rooms as read-only lines showing a numbered room label, the room number,
 * the area and the intention price. Each bind only sets text from the body at that position.
 */
package com.selvovel.shang.dai.adpater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseFragment;
import com.android.utils.Decimal;
import com.android.widget.Adapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.body.OwnerHouseResBody;

public class DealCustomerOwnerAdapter extends Adapter<OwnerHouseResBody, DealCustomerOwnerAdapter.ViewHolder> {

    public DealCustomerOwnerAdapter(BaseFragment fragment) {
        super(fragment);
    }

    @Override
    public ViewHolder onCreateHolder(View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(createView(R.layout.item_deal_customer_owner, parent));
    }

    @Override
    public void onBindView(ViewHolder holder, int position) {
        // Labels count from 1, so position 0 shows "房号1：".
        holder.tv_room_position.setText("房号" + (position + 1) + "：");
        holder.tv_room.setText(getItem(position).getRoomNumber());
        // Area is shown as stored with "m²" appended.
        holder.tv_area.setText(getItem(position).getArea() + "m²");
        // Price is Decimal.format of the intention price after a full-width "￥" sign, not the "¥"
        // used in DealCustomerHouseResAdapter.
        holder.tv_price.setText("￥" + Decimal.format(getItem(position).getIntentionPrice()));
    }


    public class ViewHolder extends Adapter.ViewHolder {

        @ViewInject(R.id.tv_room_position)
        private TextView tv_room_position;
        @ViewInject(R.id.tv_room)
        private TextView tv_room;
        @ViewInject(R.id.tv_area)
        private TextView tv_area;
        @ViewInject(R.id.tv_price)
        private TextView tv_price;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}

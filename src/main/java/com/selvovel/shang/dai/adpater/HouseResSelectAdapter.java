/*
 * Shows each HouseResInfoBody as a row of room, project, partner, building and floor names, and a
 * tap returns the tapped item. The click puts the item into an Intent under the key "item", passes
 * that Intent to setResult and then calls finish.
 */
package com.selvovel.shang.dai.adpater;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseActivity;
import com.android.widget.Adapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.body.HouseResInfoBody;

/**
 * 选择楼栋，楼层，房间适配器
 */
public class HouseResSelectAdapter extends Adapter<HouseResInfoBody, HouseResSelectAdapter.ViewHolder> {

    public HouseResSelectAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public HouseResSelectAdapter.ViewHolder onCreateHolder(View itemView, ViewGroup parent, int viewType) {
        return new HouseResSelectAdapter.ViewHolder(createView(R.layout.item_house_res_select, parent));
    }

    @Override
    public void onBindView(ViewHolder holder, final int position) {
        holder.tv_room.setText(getItem(position).getRoom());
        holder.tv_project_name.setText(getItem(position).getProjectName());
        holder.tv_partner.setText(getItem(position).getPartnerName());
        holder.tv_building.setText(getItem(position).getBuildingName());
        holder.tv_floor.setText(getItem(position).getFloorName());
        // The listener captures the position at bind time, and each rebind replaces the listener,
        // so the returned item is the one the row currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Intent.putExtra accepts an object only as a Serializable or Parcelable, so
                // HouseResInfoBody must be one of these for this line to compile.
                intent.putExtra("item", getItem(position));
                setResult(intent);
                finish();
            }
        });
    }

    public class ViewHolder extends Adapter.ViewHolder {

        @ViewInject(R.id.tv_floor)
        private TextView tv_floor;
        @ViewInject(R.id.tv_room)
        private TextView tv_room;
        @ViewInject(R.id.tv_building)
        private TextView tv_building;
        @ViewInject(R.id.tv_project_name)
        private TextView tv_project_name;
        @ViewInject(R.id.tv_partner)
        private TextView tv_partner;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Shows entry rows with an icon, name and remark. Tapping a row opens the Activity named by the
 * item's class name, passing the item's type as "applyType" and its name as "title".
 */
package com.selvovel.shang.dai.adpater;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseActivity;
import com.android.widget.Adapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.body.LeaveBody;
import com.selvovel.shang.dai.utils.ImageLoader;

public class LeaveAdapter extends Adapter<LeaveBody, LeaveAdapter.ViewHolder> {

    public LeaveAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public ViewHolder onCreateHolder(View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(createView(R.layout.item_leave, parent));
    }

    @Override
    public void onBindView(ViewHolder holder, final int position) {
        // The icon reference is handed to ImageLoader as it is, with no base URL added.
        ImageLoader.show(getContext(), getItem(position).getIcon(), holder.iv_icon);
        holder.tv_name.setText(getItem(position).getName());
        holder.tv_remark.setText(getItem(position).getRemark());
        // The item is looked up again at click time through the captured position, so the Bundle
        // reflects the list as it is when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An item without a target class only displays, and tapping it does nothing.
                if(getItem(position).getClassName()==null) return;
                Bundle bundle = new Bundle();
                bundle.putString("applyType", getItem(position).getType());
                bundle.putString("title", getItem(position).getName());
                startActivity(getItem(position).getClassName(), bundle);
            }
        });
    }

    public class ViewHolder extends Adapter.ViewHolder {

        @ViewInject(R.id.iv_icon)
        private ImageView iv_icon;

        @ViewInject(R.id.tv_name)
        private TextView tv_name;

        @ViewInject(R.id.tv_remark)
        private TextView tv_remark;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Lists reimbursement or application types, each with an icon, name and remark. Tapping a row
 * opens the page class stored in the item. The item's type and name go along in the Bundle as
 * applyType and title.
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
import com.selvovel.shang.dai.body.ReimbursementBody;
import com.selvovel.shang.dai.utils.ImageLoader;

public class ReimbursementAdapter extends Adapter<ReimbursementBody, ReimbursementAdapter.ViewHolder> {

    public ReimbursementAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public ViewHolder onCreateHolder(View itemView, ViewGroup parent, int viewType) {
        return new ViewHolder(createView(R.layout.item_reimbursement, parent));
    }

    @Override
    public void onBindView(ViewHolder holder, final int position) {
        // The icon value is passed to ImageLoader.show as is, with no base URL added in front.
        ImageLoader.show(getContext(), getItem(position).getIcon(), holder.iv_icon);
        holder.tv_name.setText(getItem(position).getName());
        holder.tv_remark.setText(getItem(position).getRemark());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items without a target class are still shown but ignore taps.
                if (getItem(position).getClassName() == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The receiving page reads these two keys, so renaming them here breaks that
                // handoff.
                bundle.putString("applyType", getItem(position).getType());
                bundle.putString("title", getItem(position).getName());
                startActivity(getItem(position).getClassName(), bundle);
            }
        });
    }

    public class ViewHolder extends Adapter.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @ViewInject(R.id.iv_icon)
        private ImageView iv_icon;

        @ViewInject(R.id.tv_name)
        private TextView tv_name;

        @ViewInject(R.id.tv_remark)
        private TextView tv_remark;

    }

}

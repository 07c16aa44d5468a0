/*
 * Shows a grid or list of approval kinds, each with an icon and a name. Tapping one opens the
 * activity class stored in that item and passes the item's type and title in a Bundle.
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
import com.selvovel.shang.dai.body.ApprovalBody;
import com.selvovel.shang.dai.utils.ImageLoader;

public class ApprovalAdapter extends Adapter<ApprovalBody, ApprovalAdapter.ViewHolder> {

    public ApprovalAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateHolder(View v, ViewGroup parent, int viewType) {
        return new ViewHolder(createView(R.layout.item_approval, parent));
    }

    @Override
    public void onBindView(final ViewHolder holder, final int position) {
        // Unlike the avatar adapters, the icon value is passed as-is, without the image base URL
        // in front of it.
        ImageLoader.show(getContext(),getItem(position).getIco(),holder.iv_ico);
        holder.tv_name.setText(getItem(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item without a target class is not navigable, so the tap is ignored.
                if (getItem(position).getClassName()==null)return;
                Bundle bundle=new Bundle();
                bundle.putString("applyType",getItem(position).getType());
                bundle.putString("title",getItem(position).getTitle());
                // The target screen reads applyType and title from this Bundle.
                startActivity(getItem(position).getClassName(),bundle);
            }
        });
    }

    public class ViewHolder extends Adapter.ViewHolder {

        @ViewInject(R.id.tv_name)
        private TextView tv_name;

        @ViewInject(R.id.iv_ico)
        private ImageView iv_ico;

        public ViewHolder(View v) {
            super(v);
        }
    }

}

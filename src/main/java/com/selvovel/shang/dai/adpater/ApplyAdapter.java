/*
 * Lists apply records, each with a title and a period. A coloured dot is chosen from the
 * adapter-wide type rather than from each record. A tap opens the apply detail screen and passes
 * the record's type, process instance id and status in a Bundle. The same type value also decides
 * whether that screen is told it is in approval mode.
 */
package com.selvovel.shang.dai.adpater;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseFragment;
import com.android.widget.Adapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.approval.ApplyDetailAty;
import com.selvovel.shang.dai.body.ApplyBody;
import com.selvovel.shang.dai.utils.ApplyType;

public class ApplyAdapter extends Adapter<ApplyBody, ApplyAdapter.ViewHolder> {

    /**
     * Set by the host through setType. The value 0 marks the list as the user's own applications
     * and 1 as items to approve; it also selects the dot colour.
     */
    private int type=0;

    public ApplyAdapter(BaseFragment context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public ViewHolder onCreateHolder(View v, ViewGroup parent, int viewType) {
        return new ViewHolder(createView(R.layout.item_apply, parent));
    }

    @Override
    public void onBindView(final ViewHolder holder, final int position) {
        holder.tv_name.setText(getItem(position).getTitle());
        holder.tv_day.setText(getItem(position).getLaunchPeriod());
        // The type is turned into a string here. With the default of 0, neither branch in
        // showDotStatus matches, so this method sets no dot image for it.
        showDotStatus(holder, "" + getType());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // The item's raw apply type is converted through ApplyType.constantType before it
                // is handed to the detail screen.
                bundle.putString("applyType",ApplyType.constantType(getItem(position).getApplyType()));
                bundle.putString("procInsId",getItem(position).getProcInsId());
                bundle.putString("applyStatus",getItem(position).getApplyStatus());
                bundle.putString("applyType",ApplyType.constantType(getItem(position).getApplyType()));
                // Only types 0 and 1 write isApproval. Any other type leaves that key out of the
                // Bundle.
                switch (type){
                    case 0:
                        bundle.putBoolean("isApproval",false);
                        break;
                    case 1:
                        bundle.putBoolean("isApproval",true);
                        break;
                }

                startActivity(ApplyDetailAty.class,bundle);
            }
        });
    }

    /**
     * Sets a green dot for "1" and an orange dot for "2". Any other value leaves the image
     * untouched.
     */
    private void showDotStatus(ViewHolder holder, String dtStatus) {
        if (dtStatus.equals("1")) {
            holder.iv_dot.setImageResource(R.drawable.shape_dot_green_f7);
        }

        if (dtStatus.equals("2")) {
            holder.iv_dot.setImageResource(R.drawable.shape_dot_orange_49);
        }
    }

    public class ViewHolder extends Adapter.ViewHolder {

        @ViewInject(R.id.tv_name)
        private TextView tv_name;

        @ViewInject(R.id.tv_day)
        private TextView tv_day;

        @ViewInject(R.id.iv_dot)
        private ImageView iv_dot;

        public ViewHolder(View v) {
            super(v);
        }
    }

}

/*
 * Lists application records, each with the applicant's circular avatar, title, application number,
 * type name, creation time and a colored status. Tapping a row opens ApplyDetailAty with the
 * process instance id, the status, the converted apply type and the adapter's isApproval flag.
 * That flag is the same for every row.
 */
package com.selvovel.shang.dai.adpater;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseActivity;
import com.android.widget.Adapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.approval.ApplyDetailAty;
import com.selvovel.shang.dai.body.MineApplyBody;
import com.selvovel.shang.dai.utils.ApplyType;
import com.selvovel.shang.dai.utils.ImageLoader;

public class MineApplyAdapter extends Adapter<MineApplyBody, MineApplyAdapter.ViewHolder> {

    /**
     * Read when a row is clicked, not when it is bound, so calling setApproval later still affects
     * clicks. Defaults to false.
     */
    private boolean isApproval;

    public void setApproval(boolean approval) {
        isApproval = approval;
    }

    public MineApplyAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public ViewHolder onCreateHolder(View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(createView(R.layout.item_mine_apply, parent));
    }

    @Override
    public void onBindView(ViewHolder holder, final int position) {
        // The relative head path is appended to Constants.IMAGE_URL to form the full image
        // address, with ic_head_default as the fallback.
        ImageLoader.showCircle(getContext(), Constants.IMAGE_URL + getItem(position).getStaffHead(), holder.iv_head, R.mipmap.ic_head_default);
        holder.tv_name.setText(getItem(position).getTitle());
        holder.tv_sn.setText("申请编号：" + getItem(position).getProcInsId());
        // The spaces pad the two-character label so its colon lines up with the four-character
        // labels above and below.
        holder.tv_type.setText("类       型：" + getItem(position).getTypeName());
        holder.tv_create_time.setText("创建时间：" + getItem(position).getCreateDatetime());
        showStatusText(holder.tv_status, getItem(position).getApplyStatus());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isApproval", isApproval);
                bundle.putString("procInsId", getItem(position).getProcInsId());
                bundle.putString("applyStatus", getItem(position).getApplyStatus());
                // The raw apply type goes through ApplyType.constantType first, so the detail page
                // receives the converted value, not the item's own code.
                bundle.putString("applyType", ApplyType.constantType(getItem(position).getApplyType()));
                startActivity(ApplyDetailAty.class, bundle);
            }
        });
    }

    /**
     * Maps status codes "0" to "3" to pending, in review, approved and rejected, each with its own
     * text color. The checks are separate ifs on distinct values, so at most one of them applies.
     */
    private void showStatusText(TextView tv_status, String applyStatus) {
        if (applyStatus.equals("0")) {
            tv_status.setText("待审批");
            tv_status.setTextColor(Color.parseColor("#F5A446"));
        }

        if (applyStatus.equals("1")) {
            tv_status.setText("审批中");
            tv_status.setTextColor(Color.parseColor("#3399FF"));
        }

        if (applyStatus.equals("2")) {
            tv_status.setText("已通过");
            tv_status.setTextColor(Color.parseColor("#00CC66"));
        }

        if (applyStatus.equals("3")) {
            tv_status.setText("未通过");
            tv_status.setTextColor(Color.parseColor("#FF5918"));
        }
    }

    public class ViewHolder extends Adapter.ViewHolder {

        @ViewInject(R.id.iv_head)
        private ImageView iv_head;

        @ViewInject(R.id.tv_status)
        private TextView tv_status;

        @ViewInject(R.id.tv_name)
        private TextView tv_name;

        @ViewInject(R.id.tv_sn)
        private TextView tv_sn;

        @ViewInject(R.id.tv_type)
        private TextView tv_type;

        @ViewInject(R.id.tv_create_time)
        private TextView tv_create_time;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

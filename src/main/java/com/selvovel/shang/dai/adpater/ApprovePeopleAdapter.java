/*
 * Lists approvers in one of two modes. Type 1 shows only the step name and the approver in a
 * compact layout. Type 2 uses a detail layout and also shows the date, the opinion and an agree or
 * disagree badge. The badge text is built from the adapter's title. Because the layout is chosen
 * when holders are created, setType must be called before the list is first shown.
 */
package com.selvovel.shang.dai.adpater;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseActivity;
import com.android.widget.Adapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.body.ApprovePeopleBody;
import com.selvovel.shang.dai.utils.ImageLoader;

public class ApprovePeopleAdapter extends Adapter<ApprovePeopleBody, ApprovePeopleAdapter.ViewHolder> {

    /**
     * Expected in the form "<kind>申请-<rest>". The part before the dash, with 申请 removed, becomes
     * the suffix of the status text.
     */
    private String title;

    /**
     * 1 is the compact approver list and 2 is the detailed approval record. Any other value
     * creates the detail layout but binds only the divider and the avatar.
     */
    private int type = 1;

    public ApprovePeopleAdapter(BaseActivity context) {
        super(context);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateHolder(View v, ViewGroup parent, int viewType) {
        return new ViewHolder(createView(type == 1 ? R.layout.item_approve_people : R.layout.item_approve_people_detail, parent));
    }

    @Override
    public void onBindView(final ViewHolder holder, final int position) {
        // INVISIBLE, not GONE, so the last row keeps the space of its divider.
        holder.v_line.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        ImageLoader.showCircle(getContext(), Constants.IMAGE_URL + getItem(position).getHeadUri(), holder.iv_head, R.mipmap.ic_head_default);
        if (type == 1) {
            holder.tv_name.setText(getItem(position).getApprovalName() + ": " + getItem(position).getApprovalStaffName());
        }

        if (type == 2) {
            holder.tv_name.setText(getItem(position).getApprovalName() + ": " + getItem(position).getApprovalStaffName());
            holder.tv_date.setText(getItem(position).getApprovalDate());
            holder.tv_content.setText(getItem(position).getApprovalOpinion());
            // Only the detail mode has status views, so the badge is set only for type 2.
            showStatus(holder, getItem(position).getApprovalResult());
        }
    }


    private void showStatus(ViewHolder holder, String status) {
        String name = "";
        // For example, the title "请假申请-张三" gives "请假申请" before the dash and then "请假" once 申请 is
        // removed. Titles of 2 characters or fewer, or titles without a dash, leave the name
        // empty.
        if (!TextUtils.isEmpty(title) && title.length() > 2 && title.contains("-")) {
            name = title.split("-")[0].replace("申请", "");
        }

        if (type == 1) {
            return;
        }

        // status must not be null, because equals is called on it. Values other than "0", "1" or
        // "2" change nothing.
        if (status.equals("0")) {
            holder.iv_status.setVisibility(View.INVISIBLE);
            holder.tv_status.setVisibility(View.INVISIBLE);
            // Pending rows have no approval date, so the date set earlier in onBindView is
            // replaced by "待审批" (pending approval).
            holder.tv_date.setText("待审批");
        }

        if (status.equals("1")) {
            holder.tv_status.setVisibility(View.VISIBLE);
            // Agree shows "同意" plus the extracted name in green with a tick icon. Disagree below
            // shows "不同意" plus the name in red with an error icon.
            holder.tv_status.setText("同意" + name);
            holder.tv_status.setTextColor(Color.parseColor("#7FC169"));
            holder.iv_status.setVisibility(View.VISIBLE);
            holder.iv_status.setImageResource(R.mipmap.ic_head_right);
        }

        if (status.equals("2")) {
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_status.setText("不同意" + name);
            holder.tv_status.setTextColor(Color.parseColor("#F31B39"));
            holder.iv_status.setVisibility(View.VISIBLE);
            holder.iv_status.setImageResource(R.mipmap.ic_head_error);
        }
    }

    public class ViewHolder extends Adapter.ViewHolder {

        @ViewInject(R.id.iv_head)
        private ImageView iv_head;

        @ViewInject(R.id.iv_status)
        private ImageView iv_status;

        @ViewInject(R.id.tv_name)
        private TextView tv_name;

        @ViewInject(R.id.tv_date)
        private TextView tv_date;

        @ViewInject(R.id.tv_status)
        private TextView tv_status;

        @ViewInject(R.id.tv_content)
        private TextView tv_content;

        @ViewInject(R.id.v_line)
        private View v_line;

        public ViewHolder(View v) {
            super(v);
        }
    }

}

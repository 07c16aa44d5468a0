/*
 * Shows a project's members as round avatars with names. An item flagged isAdd is drawn as an add
 * button instead of a member. The add button opens StaffSelectAty for a result. Each member's
 * close icon, when visible, asks for confirmation, notifies the registered
 * OnProjectMemberDeleteListener and then calls ProjectApi.delectStaff with the member number and
 * projectNo. getMembers, staffNos and isExistMember read the same list but skip the add item, so
 * callers see only real members.
 */
package com.selvovel.shang.dai.adpater;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.app.dialog.AlertDialog;
import com.android.app.page.BaseActivity;
import com.android.widget.Adapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.api.ProjectApi;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.app.User;
import com.selvovel.shang.dai.body.ProjectMembersBody;
import com.selvovel.shang.dai.index.StaffSelectAty;
import com.selvovel.shang.dai.listener.OnProjectMemberDeleteListener;
import com.selvovel.shang.dai.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ProjectMembersAdapter extends Adapter<ProjectMembersBody, ProjectMembersAdapter.ViewHolder> {

    /**
     * Project number sent with each member delete; it stays null until setProjectNo is called.
     */
    private String projectNo;
    /**
     * When this is 1, bind hides every close icon whatever the user's role.
     */
    private int dispatch;
    private String staffNo;
    /**
     * One ProjectApi instance per adapter, shared by all delete confirmations.
     */
    private ProjectApi projectApi = new ProjectApi();

    private OnProjectMemberDeleteListener onProjectMemberDeleteListener;

    public void setOnProjectMemberDeleteListener(OnProjectMemberDeleteListener onProjectMemberDeleteListener) {
        this.onProjectMemberDeleteListener = onProjectMemberDeleteListener;
    }

    public void setDispatch(int dispatch) {
        this.dispatch = dispatch;
    }

    public ProjectMembersAdapter(BaseActivity activity) {
        super(activity);
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    @Override
    public ViewHolder onCreateHolder(View itemView, ViewGroup parent, int viewType) {
        return new ViewHolder(createView(R.layout.item_head, parent));
    }

    @Override
    public void onBindView(ViewHolder holder, int position) {
        // The add item shows neither a name nor a close icon, only the add image.
        if (getItem(position).isAdd()) {
            holder.tv_name.setVisibility(View.GONE);
            holder.iv_close.setVisibility(View.GONE);
            ImageLoader.showCircle(getContext(), R.mipmap.ic_head_add, holder.iv_head, R.mipmap.ic_head_add);
            holder.iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("staffNo", "");
                    bundle.putInt("selectType", 2);
                    // The adapter only starts the selection; the hosting activity must handle the
                    // result under request code 520.
                    startActivityForResult(StaffSelectAty.class, bundle, 520);
                }
            });
        } else {
            // Clears the click listener because holders are reused. A holder that last showed the
            // add item would otherwise still open staff selection when this avatar is tapped.
            holder.iv_head.setOnClickListener(null);
            holder.tv_name.setVisibility(View.VISIBLE);
            holder.iv_close.setVisibility(View.VISIBLE);
            // The close icon is first made visible and then hidden by either check. It stays
            // visible only when the user's isProjectHead value is the string "true" and dispatch
            // is not 1.
            if (!User.body().getIsProjectHead().equals("true")) {
                holder.iv_close.setVisibility(View.GONE);
            }
            if (dispatch == 1) {
                holder.iv_close.setVisibility(View.GONE);
            }
            holder.tv_name.setText(getItem(position).getMemberName());
            holder.iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProjectMembersAdapter.this.getContext());
                    builder.translucent(true);
                    // The prompt asks to confirm that this person is no longer a member of the
                    // project.
                    builder.msg("是否确认该人员不再是该项目成员");
                    builder.confirm("确定");
                    builder.cancel("取消");
                    builder.listener(new AlertDialog.OnAlertDialogListener() {
                        @Override
                        public void onAlertDialogCancel(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onAlertDialogConfirm(Dialog dialog) {
                            // Dismisses first and then notifies the listener with this adapter and
                            // the bound position. After that it sends the delete for the item at
                            // that position, together with projectNo.
                            dialog.dismiss();
                            if (onProjectMemberDeleteListener!=null) {
                                onProjectMemberDeleteListener.onProjectMemberDelete(ProjectMembersAdapter.this, position);
                            }
                            projectApi.delectStaff(getItem(position).getMemberNo(),projectNo,getActivity());
                            if (getItem(position).isHttp()) {
                            }

                        }
                    }).build();
                }
            });

            ProjectMembersBody item = getItem(position);
            // Member avatars load from Constants.IMAGE_URL joined with the stored head path, with
            // the default head image as fallback.
            ImageLoader.showCircle(getContext(),Constants.IMAGE_URL + item.getMemberHead(),holder.iv_head,R.mipmap.ic_head_default);

        }
    }

    /**
     * Returns a new list, so adding to or removing from it does not change the adapter's items.
     */
    public List<ProjectMembersBody> getMembers() {
        List<ProjectMembersBody> items = new ArrayList<ProjectMembersBody>();
        for (int i = 0; i < getCount(); i++) {
            if (!getItem(i).isAdd()) {
                items.add(getItem(i));
            }
        }
        return items;
    }

    /**
     * Joins member numbers with commas. A comma follows each number and the last one is then
     * removed, so members numbered 11 and 12 give "11,12". With no members the result is empty.
     */
    public String staffNos() {
        StringBuffer staffNos = new StringBuffer();
        for (int i = 0; i < getCount(); i++) {
            if (!getItem(i).isAdd()) {
                staffNos.append(getItem(i).getMemberNo());
                staffNos.append(",");
            }
        }
        if (staffNos.toString().contains(",")) {
            staffNos.deleteCharAt(staffNos.lastIndexOf(","));
        }
        return staffNos.toString();
    }

    /**
     * 判断人员是否已经存在
     */
    public boolean isExistMember(String staffNo) {
        // Linear scan over the list. staffNo must not be null, since equals is called on it.
        for (int i = 0; i < getCount(); i++) {
            if (!getItem(i).isAdd() && staffNo.equals(getItem(i).getMemberNo())) {
                return true;
            }
        }
        return false;
    }

    public class ViewHolder extends Adapter.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @ViewInject(R.id.iv_head)
        private ImageView iv_head;
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.iv_close)
        private ImageView iv_close;
    }

}

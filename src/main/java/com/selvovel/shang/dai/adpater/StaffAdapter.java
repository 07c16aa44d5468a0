/*
 * Shows a selectable list of staff. Each row loads the member's head image as a circle and shows
 * name with staff number, phone, type, department, position and an icon reflecting the body's
 * check flag. Tapping a row changes the check flags according to selectType and refreshes the
 * list. getSelectOneBody and getSelectMoreBody read the chosen staff back from those flags.
 */
package com.selvovel.shang.dai.adpater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseActivity;
import com.android.widget.Adapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.body.StaffBody;
import com.selvovel.shang.dai.utils.ImageLoader;

import java.util.ArrayList;

public class StaffAdapter extends Adapter<StaffBody, StaffAdapter.ViewHolder> {


    /**
     * 1 means single choice and 2 means multiple choice; any other value, including the default 0,
     * leaves the flags unchanged on tap and only refreshes.
     */
    private int selectType;

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    /**
     * 构造初始化
     *
     * @param activity 初始化上下文
     */
    public StaffAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public ViewHolder onCreateHolder(View parent, ViewGroup parentView, int viewType) {
        return new ViewHolder(createView(R.layout.item_staff_select, parentView));
    }

    @Override
    public void onBindView(ViewHolder holder, final int position) {
        // The body's head path is appended to Constants.IMAGE_URL to form the image address.
        ImageLoader.showCircle(getContext(), Constants.IMAGE_URL + getItem(position).getMemberHead(), holder.iv_head, R.mipmap.ic_head_default);

        // Full-width brackets surround the staff number, so a name with number 007 shows as the
        // name followed by （007）.
        holder.tv_name_id.setText(getItem(position).getStaffName() + " （" + getItem(position).getStaffNo() + "）");
        holder.tv_tel.setText("联系电话：" + getItem(position).getPhone());

        holder.tv_regular.setText(getItem(position).getStaffTypeName());
        holder.tv_department.setText(getItem(position).getDepartment());
        holder.tv_commissioner.setText(getItem(position).getPosition());
        // The icon is driven only by the body's check flag, so it changes on screen only after the
        // refresh at the end of the click.
        holder.iv_status.setImageResource(getItem(position).isCheck() ? R.mipmap.ic_item_select : R.mipmap.ic_item_unselect);

        // 点击选择员工
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 单选类型
                if (selectType == 1) {
                    // Every row's flag is rewritten so only the tapped index stays checked; with
                    // three rows and a tap on row 1 the flags become false, true, false.
                    for (int i = 0; i < getCount(); i++) {
                        getItem(i).setCheck(i == position);
                    }
                }

                // 多选类型
                if (selectType == 2) {
                    // Multi-choice flips just the tapped row, leaving the others as they were.
                    getItem(position).setCheck(!getItem(position).isCheck());
                }

                // A full refresh is needed because single choice may have cleared the icon of rows
                // other than the tapped one.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取单选
     *
     * @return
     */
    public StaffBody getSelectOneBody() {
        // Returns the first checked row, or null when none is checked; in multi-choice mode it
        // still returns only the first.
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).isCheck()) {
                return getItem(i);
            }
        }
        return null;
    }

    /**
     * 获取多选
     *
     * @return
     */
    public ArrayList<StaffBody> getSelectMoreBody() {
        // Builds a new list of every checked row in list order; it is empty, not null, when
        // nothing is checked.
        ArrayList<StaffBody> staffBodys = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).isCheck()) {
                staffBodys.add(getItem(i));
            }
        }
        return staffBodys;
    }


    /**
     * 类属性
     */
    public class ViewHolder extends Adapter.ViewHolder {

        // 头像
        @ViewInject(R.id.iv_head)
        private ImageView iv_head;

        // 姓名（工号）
        @ViewInject(R.id.tv_name_id)
        private TextView tv_name_id;

        // 电话
        @ViewInject(R.id.tv_tel)
        private TextView tv_tel;

        // 员工类型
        @ViewInject(R.id.tv_regular)
        private TextView tv_regular;

        // 部门
        @ViewInject(R.id.tv_department)
        private TextView tv_department;

        // 职位
        @ViewInject(R.id.tv_commissioner)
        private TextView tv_commissioner;

        // 选择状态
        @ViewInject(R.id.iv_status)
        private ImageView iv_status;

        // 分割线
        @ViewInject(R.id.v_line)
        private View v_line;

        /**
         * @param itemView 视图控件
         */
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

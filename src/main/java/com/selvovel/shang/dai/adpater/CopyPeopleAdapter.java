/*
 * Shows a row of people picked as copy recipients or reviewers. Each person appears as a round
 * head image with a name and a delete button. Placeholder items flagged by isAdd show an add icon
 * instead. Tapping that icon opens StaffSelectAty with the already chosen staff numbers from
 * staffNos and request code 9, so the hosting activity receives the choice. Delete buttons remove
 * the item and report its position to the optional listener, and setType decides who may be
 * deleted. getCensorList, staffNos and isExistCensor all read the current items and skip
 * placeholders.
 */
package com.selvovel.shang.dai.adpater;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseActivity;
import com.android.widget.Adapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.body.CopyPeopleBody;
import com.selvovel.shang.dai.index.StaffSelectAty;
import com.selvovel.shang.dai.listener.OnCopyPeopleItemClickListener;
import com.selvovel.shang.dai.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 抄送人/审核人Adapter
 */
public class CopyPeopleAdapter extends Adapter<CopyPeopleBody, CopyPeopleAdapter.ViewHolder> {

    private String staffNo;//员工编号
    private OnCopyPeopleItemClickListener onCopyPeopleItemClickListener;
    public CopyPeopleAdapter(BaseActivity activity) {
        super(activity);
    }



    /**
     * Optional; when it is null a deletion still removes the item, but nothing is notified.
     */
    public void setOnCopyPeopleItemClickListener(OnCopyPeopleItemClickListener onCopyPeopleItemClickListener) {
        this.onCopyPeopleItemClickListener = onCopyPeopleItemClickListener;
    }
    /**
     * Any value other than 1 or 2 leaves the delete button visible on every person.
     */
    private int type = 2;//类型：1时不可删除，2时预设人员不可删除
    private String projectNo;//项目编号
    public void setType(int type) {
        this.type = type;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    @Override
    public CopyPeopleAdapter.ViewHolder onCreateHolder(View convertView, ViewGroup parent, int viewType) {
        return new CopyPeopleAdapter.ViewHolder(createView(R.layout.item_head, parent));
    }

    @Override
    public void onBindView(CopyPeopleAdapter.ViewHolder holder, final int position) {
        // Each bind sets visibility and the head click listener again, because a holder can be
        // reused between placeholder and person items.
        if(getItem(position).isAdd()){//显示添加按钮
            holder.tv_name.setVisibility(View.GONE);
            holder.iv_close.setVisibility(View.GONE);
            ImageLoader.showCircle(getContext(), R.mipmap.ic_head_add, holder.iv_head, R.mipmap.ic_head_add);
            holder.iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("selectType", 2);
                    // Passing the current numbers, such as "001,002", lets the selection screen
                    // know who is already in the list.
                    bundle.putString("staffNo", staffNos());
                    startActivityForResult(StaffSelectAty.class, bundle, 9);
                }
            });
        }else{//显示员工头像
            ImageLoader.showCircle(getContext(), Constants.IMAGE_URL + getItem(position).getHeadUri(), holder.iv_head, R.mipmap.ic_head_default);
            // Clears any add listener a reused holder may still carry from a placeholder.
            holder.iv_head.setOnClickListener(null);
            holder.tv_name.setVisibility(View.VISIBLE);
            holder.iv_close.setVisibility(View.VISIBLE);
            // Type 2 hides the delete button only for people whose isPreset is "1". Type 1 below
            // hides it for everyone, overriding the VISIBLE set above.
            if(type == 2){
                if(getItem(position).getIsPreset().equals("1")){
                    holder.iv_close.setVisibility(View.GONE);
                }else{
                    holder.iv_close.setVisibility(View.VISIBLE);
                }
            }
            if(type == 1){
                holder.iv_close.setVisibility(View.GONE);
            }
            holder.tv_name.setText(getItem(position).getCensorStaffName());
            holder.iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the index captured at bind time. The item is removed first, so
                    // the listener gets the index the item used to occupy.
                    removeItem(position);
                    if(onCopyPeopleItemClickListener!=null)
                        onCopyPeopleItemClickListener.onCopyPeopleItemClick(CopyPeopleAdapter.this,position);
                }
            });
        }
    }

    /**
     * Returns a new list without placeholder items: items [A, add, B] give [A, B].
     */
    public List<CopyPeopleBody> getCensorList(){
        List<CopyPeopleBody> list = new ArrayList<>();
        Log.i("RRL", "->getCensorList count = " + this.getCount());
        for(int i = 0; i < this.getCount();i++){
            if(!this.getItem(i).isAdd()){
                list.add(this.getItem(i));
            }
        }
        return list;
    }

    /**
     * Joins the censor staff numbers of person items with commas. Items "001", add, "002" build
     * "001,002,", and deleting the last comma gives "001,002". With no people the buffer has no
     * comma, and "" is returned.
     */
    public String staffNos(){
        StringBuffer staffNoBuffer = new StringBuffer();
        for(int i = 0; i < this.getCount(); i++){
            if(!this.getItem(i).isAdd()){
                staffNoBuffer.append(this.getItem(i).getCensorStaffNo());
                staffNoBuffer.append(",");
            }
        }
        if(staffNoBuffer.toString().contains(",")){
            staffNoBuffer.deleteCharAt(staffNoBuffer.lastIndexOf(","));
        }
        return staffNoBuffer.toString();
    }

    /**
     * Returns true at the first person item whose censor staff number equals the argument, and
     * false otherwise. A null argument throws NullPointerException once the loop reaches any
     * person item.
     */
    public boolean isExistCensor(String staffNo){
        boolean exist = false;
        for(int i = 0; i < this.getCount(); i++){
            if(!this.getItem(i).isAdd() && staffNo.equals(this.getItem(i).getCensorStaffNo())){
                exist = true;
                break;
            }
        }
        return exist;
    }

    public class ViewHolder extends Adapter.ViewHolder {
        /** 头像*/
        @ViewInject(R.id.iv_head)
        private ImageView iv_head;
        /** 名称*/
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        /** 删除*/
        @ViewInject(R.id.iv_close)
        private ImageView iv_close;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Shows one floor's rooms as tiles styled by room status, and opens a detail screen when a tile is
 * tapped. The context strings set by the parent adapter are packed together with the room's own
 * fields into a Bundle, and the int type chooses which screen receives it.
 */
package com.selvovel.shang.dai.adpater;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseActivity;
import com.android.utils.Null;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.body.HouseResChildBody;
import com.selvovel.shang.dai.crm.CRMAty;
import com.selvovel.shang.dai.crm.CustomerDetailAty;
import com.selvovel.shang.dai.crm.DealCustomerDetailAty;
import com.selvovel.shang.dai.index.HouseResDetailAty;

public class HouseResChildAdapter extends com.android.widget.Adapter<HouseResChildBody, HouseResChildAdapter.ViewHolder> {
    private String tung, role, projectNo, tungNo, partnerNo, partnerName, projectName;
    private String isHandle;
    private String isCRM;
    /**
     * Only the values 1, 2, 5, 6 and 7 open a screen, and any other value makes a tap do nothing.
     */
    private int type;

    public void setType(int type) {this.type = type;}

    public void setRole(String role) {this.role = role;}

    public void setTungNo(String tungNo) {this.tungNo = tungNo;}

    public void setProjectNo(String projectNo) {this.projectNo = projectNo;}

    public void setIsHandle(String isHandle) {this.isHandle = isHandle;}

    public void setIsCRM(String isCRM) {this.isCRM = isCRM;}

    public HouseResChildAdapter(BaseActivity activity) {
        super(activity);
    }

    public void setProjectName(String projectName) {this.projectName = projectName;}

    public void setPartnerNo(String partnerNo) {this.partnerNo = partnerNo;}

    public void setPartnerName(String partnerName) {this.partnerName = partnerName;}

    public void setTung(String tung) {this.tung = tung;}

    @Override public ViewHolder onCreateHolder(View itemView, ViewGroup parent, int viewType) {
        return new ViewHolder(createView(R.layout.item_house_res_child, parent));
    }

    @Override public void onBindView(ViewHolder holder, final int position) {
        holder.tv_room.setText(getItem(position).getRoomNumber());//房间号码
        // A null status becomes "" so that showStatus can call equals on it, and a status other
        // than "1" or "0" leaves a recycled tile's previous look unchanged.
        showStatus(holder, Null.isNull(getItem(position).getRoomStatus()) ? "" : getItem(position).getRoomStatus());//房间状态
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(position);//单项点击
            }
        });
    }

    private void showStatus(ViewHolder holder, String status) {
        if (status.equals("1")) {
            holder.fl_item.setBackgroundResource(R.drawable.shape_radius_5_cyan_93);
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_room.setTextColor(Color.parseColor("#FFFFFF"));
            // Role "3" selects the sold labels and any other role selects the rented labels, so
            // role must be set before a tile with status "1" or "0" is bound.
            holder.tv_status.setText(role.equals("3") ? "已售" : "已租");
        }
        if (status.equals("0")) {
            holder.fl_item.setBackgroundResource(R.drawable.shape_radius_5_white);
            holder.tv_status.setVisibility(View.GONE);
            holder.tv_room.setTextColor(Color.parseColor("#333333"));
            // The label is set even though the status view is hidden for this status.
            holder.tv_status.setText(role.equals("3") ? "未售" : "未租");
        }
    }

    private void onItemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("role", role);
        bundle.putString("projectNo", projectNo);//楼盘编号
        bundle.putString("projectName", projectName);//楼盘名称
        bundle.putString("tungNo", tungNo);//楼栋编号
        bundle.putString("tung", tung);//楼栋楼号
        bundle.putString("partnerNo", partnerNo);//渠道人编号
        bundle.putString("partnerName", partnerName);//渠道人姓名
        bundle.putString("isHandle", isHandle);
        bundle.putString("roomNo", getItem(position).getRoomNo());//房间号
        bundle.putString("roomNumber", getItem(position).getRoomNumber());//房间号码
        bundle.putString("roomStatus", getItem(position).getRoomStatus());//房间状态
        bundle.putString("rent", getItem(position).getRent());//月租
        bundle.putSerializable("houseResChildBody", getItem(position));//传对象
        // A clickable value of "2" shows a toast and opens nothing, and this check runs only after
        // the bundle has been filled.
        if (getItem(position).getClickable().equals("2")) {
            getActivity().showToast("该房源无权限查看");
            return;
        }
        // Each branch puts its own "type" value into the bundle, which is the only thing that
        // tells types 2 and 7 apart, since both open CRMAty.
        if (type == 1) {
            bundle.putInt("type", 1);
            bundle.putString("roomStatus",getItem(position).getRoomStatus());
            startActivity(HouseResDetailAty.class, bundle);
        }//1房源
        if (type == 2) {
            bundle.putInt("type", 2);
            startActivity(CRMAty.class, bundle);
        }//2CRM
        if (type == 6) {
            bundle.putInt("type", 6);
            startActivity(DealCustomerDetailAty.class, bundle);
        }//6.已成交客户
        if (type == 5) {
            bundle.putInt("type", 5);
            startActivity(CustomerDetailAty.class, bundle);
        }
        if (type == 7) {
            bundle.putInt("type", 7);
            startActivity(CRMAty.class, bundle);
        }
    }

    public class ViewHolder extends com.android.widget.Adapter.ViewHolder {

        @ViewInject(R.id.fl_item)
        private FrameLayout fl_item;
        @ViewInject(R.id.tv_room)
        private TextView tv_room;
        @ViewInject(R.id.tv_status)
        private TextView tv_status;

        public ViewHolder(View itemView) {                   super(itemView); }
    }
}

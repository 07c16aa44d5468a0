/*
 * Lists floors, each holding a grid of rooms driven by a new HouseResChildAdapter created on every
 * bind. The setters store context values, namely project, building, partner, role, handle and CRM
 * flags and an int type, which are copied into each child adapter, so they must be set before rows
 * are bound. setRole and setProjectNo also refresh the list so that already-visible floors pick up
 * the new value.
 */
package com.selvovel.shang.dai.adpater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseActivity;
import com.android.view.MeasureGridView;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.body.HouseResBody;

public class HouseResAdapter extends com.android.widget.Adapter<HouseResBody, HouseResAdapter.ViewHolder> {
    /**
     * These values are not used here and are only passed through unchanged to each child adapter.
     */
    private String tung, role, projectNo, projectName, tungNo, partnerNo, partnerName;
    private String isHandle;
    private String isCRM;
    private int type;

    public void setType(int type) {this.type = type;}

    public void setIsCRM(String isCRM) {this.isCRM = isCRM;}

    public void setRole(String role) {
        this.role = role;
        notifyDataSetChanged();
    }

    public void setTungNo(String tungNo) {this.tungNo = tungNo;}

    public void setProjectNo(String projectNo) {this.projectNo = projectNo;notifyDataSetChanged();}

    public void setProjectName(String projectName) {this.projectName = projectName;}

    public void setTung(String tung) {this.tung = tung;}

    public void setPartnerName(String partnerName) {this.partnerName = partnerName;}

    public void setPartnerNo(String partnerNo) {this.partnerNo = partnerNo;}

    public void setIsHandle(String isHandle) {this.isHandle = isHandle;}

    public HouseResAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override public ViewHolder onCreateHolder(View itemView, ViewGroup parent, int viewType) {
        return new ViewHolder(createView(R.layout.item_house_res, parent));
    }

    @Override public void onBindView(ViewHolder holder, int position) {
        holder.tv_floor.setText(getItem(position).getFloor());//设置楼层
        // Because a fresh child adapter is built per bind, a value changed here reaches a floor
        // only when that floor is bound again.
        HouseResChildAdapter adapter = new HouseResChildAdapter(getActivity());
        adapter.setProjectName(projectName);
        adapter.setProjectNo(projectNo);
        adapter.setTungNo(tungNo);
        adapter.setTung(tung);
        adapter.setRole(role);
        adapter.setType(type);
        adapter.setPartnerNo(partnerNo);
        adapter.setPartnerName(partnerName);
        adapter.setIsHandle(isHandle);
        adapter.setIsCRM(isCRM);
        // The items are set after every context value, so the grid's first bind already sees the
        // full configuration.
        adapter.setItems(getItem(position).getRoomList());// 添加 适配器，并且显示 房间号码
        holder.mgv_content.setAdapter(adapter);
    }

    public class ViewHolder extends com.android.widget.Adapter.ViewHolder {

        @ViewInject(R.id.tv_floor)
        private TextView tv_floor;
        @ViewInject(R.id.mgv_content)
        private MeasureGridView mgv_content;

        public ViewHolder(View itemView) {                   super(itemView); }
    }
}

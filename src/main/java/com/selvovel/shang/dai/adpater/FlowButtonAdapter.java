/*
 * Renders single-choice buttons whose text colour and fill come from each item's checked or
 * unchecked values. A tap checks that button and unchecks every other one. checkItem returns the
 * first checked item or null, and reset selects the first item again.
 */
package com.selvovel.shang.dai.adpater;

import android.view.View;
import android.view.ViewGroup;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseActivity;
import com.android.view.ShapeButton;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.body.ButtonBody;

public class FlowButtonAdapter extends com.android.widget.Adapter<ButtonBody, FlowButtonAdapter.ViewHolder> {
    public FlowButtonAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override public ViewHolder onCreateHolder(View itemView, ViewGroup parent, int viewType) {
        return new ViewHolder(createView(R.layout.item_flow_button, parent));
    }

    @Override public void onBindView(ViewHolder holder, final int position) {
        holder.btn_button.setText(getItem(position).getText());
        holder.btn_button.setTextColor(getItem(position).isCheck() ? getItem(position).getCheckTextColor() : getItem(position).getUnCheckTextColor());
        holder.btn_button.setSolid(getItem(position).isCheck() ? getItem(position).getCheckSolid() : getItem(position).getUnCheckSolid());
        holder.btn_button.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                for (int i = 0; i < getCount(); i++) {
                    getItem(i).setCheck(position == i);//所有的都设置为未选中状态，只有自己是选中状态
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * <b>获取选中的项</b><p>
     */
    public ButtonBody checkItem() {
        // Returns null when the list is empty or no item is checked.
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).isCheck())
                return getItem(i);
        }
        return null;
    }

    public void reset() {
        for (int i = 0; i < getCount(); i++) {
            // Only index 0 ends up checked; on an empty list this just refreshes.
            getItem(i).setCheck(i == 0);
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends com.android.widget.Adapter.ViewHolder {

        @ViewInject(R.id.btn_button)
        private ShapeButton btn_button;

        public ViewHolder(View itemView) {                   super(itemView); }
    }
}

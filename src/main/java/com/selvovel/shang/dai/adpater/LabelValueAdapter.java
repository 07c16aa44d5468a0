/*
 * Renders label/value rows whose label width, text size, value color, background color and
 * trailing arrow all come from each LabelValueBody. Rows are clickable only when at least one item
 * in the whole list is marked selected. In that case every row forwards its position to the
 * listener set through setOnLabelValueItemClickListener.
 */
package com.selvovel.shang.dai.adpater;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseActivity;
import com.android.app.page.BaseFragment;
import com.android.widget.Adapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.body.LabelValueBody;
import com.selvovel.shang.dai.listener.OnLabelValueItemClickListener;

public class LabelValueAdapter extends Adapter<LabelValueBody, LabelValueAdapter.ViewHolder> {

    public LabelValueAdapter(BaseFragment fragment) {
        super(fragment);
    }

    public LabelValueAdapter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Optional; clicks are dropped while it is null.
     */
    private OnLabelValueItemClickListener onLabelValueItemClickListener;

    public void setOnLabelValueItemClickListener(OnLabelValueItemClickListener onLabelValueItemClickListener) {
        this.onLabelValueItemClickListener = onLabelValueItemClickListener;
    }

    @Override
    public ViewHolder onCreateHolder(View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(createView(R.layout.item_label_value, parent));
    }

    @Override
    public void onBindView(ViewHolder holder, final int position) {
        // The cast assumes the label's parent in item_label_value is a LinearLayout. The params
        // are reassigned after the edit so that the label width of each item takes effect.
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) holder.tv_label.getLayoutParams();
        params.width = getItem(position).getLabelWidth();
        holder.tv_label.setLayoutParams(params);
        holder.tv_label.setText(getItem(position).getLabel());
        holder.tv_value.setText(getItem(position).getValue());
        // Label and value share one size from the item, read as scaled pixels.
        holder.tv_label.setTextSize(TypedValue.COMPLEX_UNIT_SP, getItem(position).getTextSize());
        holder.tv_value.setTextSize(TypedValue.COMPLEX_UNIT_SP, getItem(position).getTextSize());
        holder.tv_value.setTextColor(getItem(position).getValueTextColor());
        // Only the end drawable is set. Passing 0 clears a slot, so an unselected item shows no
        // arrow even on a reused view.
        holder.tv_value.setCompoundDrawablesWithIntrinsicBounds(0, 0, getItem(position).isSelect() ? R.mipmap.ic_mine_arrow : 0, 0);
        // The test runs over all items, not this one. Once any item is selected, every row gets a
        // listener, selected or not. With none selected, no listener is attached here.
        if (isExistSelect()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onLabelValueItemClickListener != null) {
                        onLabelValueItemClickListener.onLabelValueItemClick(LabelValueAdapter.this, position);
                    }
                }
            });
        }
        holder.itemView.setBackgroundColor(getItem(position).getItemColor());
    }

    /**
     * Keeps looping after a match and returns false for an empty list.
     */
    private boolean isExistSelect() {
        boolean exist = false;
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).isSelect()) {
                exist = true;
            }
        }
        return exist;
    }

    public class ViewHolder extends Adapter.ViewHolder {

        @ViewInject(R.id.tv_label)
        private TextView tv_label;

        @ViewInject(R.id.tv_value)
        private TextView tv_value;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

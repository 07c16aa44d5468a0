/*
 * Shows a row of shape buttons that act as a single-choice group. Each item carries its own
 * checked and unchecked text colour and fill. Tapping a button marks only that item as checked and
 * redraws the list. checkItem reads the current choice, and reset returns the selection to the
 * first item.
 */
package com.selvovel.shang.dai.adpater;

import android.view.View;
import android.view.ViewGroup;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseActivity;
import com.android.view.ShapeButton;
import com.android.widget.Adapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.body.ButtonBody;

public class ButtonAdapter extends Adapter<ButtonBody, ButtonAdapter.ViewHolder> {

    public ButtonAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateHolder(View v, ViewGroup parent, int viewType) {
        return new ViewHolder(createView(R.layout.item_button, parent));
    }

    @Override
    public void onBindView(ViewHolder holder, final int position) {
        holder.btn_button.setText(getItem(position).getText());
        // The colours come from the item's check flag, so the look always follows the stored state
        // and not the last click.
        holder.btn_button.setTextColor(getItem(position).isCheck() ? getItem(position).getCheckTextColor() : getItem(position).getUnCheckTextColor());
        holder.btn_button.setSolid(getItem(position).isCheck() ? getItem(position).getCheckSolid() : getItem(position).getUnCheckSolid());
        holder.btn_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every item is rewritten on a tap. With 3 items and a tap on position 1, the
                // flags become false, true, false.
                for (int i = 0; i < getCount(); i++) {
                    getItem(i).setCheck(position == i);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the first checked item, or null when the list is empty or nothing is checked.
     */
    public ButtonBody checkItem() {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).isCheck()) {
                return getItem(i);
            }
        }

        return null;
    }

    public void reset() {
        for (int i = 0; i < getCount(); i++) {
            // Checks only index 0. On an empty list the loop does nothing.
            getItem(i).setCheck(i == 0);
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends Adapter.ViewHolder {

        @ViewInject(R.id.btn_button)
        private ShapeButton btn_button;

        public ViewHolder(View v) {
            super(v);
        }
    }

}

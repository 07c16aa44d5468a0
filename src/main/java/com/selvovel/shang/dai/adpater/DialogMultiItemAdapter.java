/*
 * Shows a checkable list of names where tapping a row flips its check flag and redraws the whole
 * list. checkItems, checkItemNames and checkItemIds read the selection back in list order: as the
 * item objects, as a comma-joined string of names, and as a comma-joined string of 1-based
 * positions.
 */
package com.selvovel.shang.dai.adpater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseActivity;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.body.DialogMultiItemBody;

import java.util.ArrayList;
import java.util.List;

public class DialogMultiItemAdapter extends com.android.widget.Adapter<DialogMultiItemBody, DialogMultiItemAdapter.ViewHolder> {

    public DialogMultiItemAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override public ViewHolder onCreateHolder(View itemView, ViewGroup parent, int viewType) {
        return new ViewHolder(createView(R.layout.item_dialog_multi, parent));
    }

    @Override public void onBindView(ViewHolder holder, final int position) {
        holder.tv_name.setText(getItem(position).getName());
        holder.iv_check.setImageResource(getItem(position).isCheck() ? R.mipmap.ic_item_select : R.mipmap.ic_item_unselect);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The whole list is refreshed so the tapped row's check icon is redrawn from the
                // new flag.
                getItem(position).setCheck(!getItem(position).isCheck());
                notifyDataSetChanged();
            }
        });
    }

    /**
     * <b>获取选中的项</b><p>
     */
    public List<DialogMultiItemBody> checkItems() {
        // Collects references to the checked items in list order, and returns an empty list when
        // nothing is checked.
        List<DialogMultiItemBody> result = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).isCheck())
                result.add(getItem(i));
        }
        return result;
    }

    /**
     * <b>获取选中项的名字</b><p>
     */
    public String checkItemNames() {
        StringBuffer msg = new StringBuffer();
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).isCheck()) {
                msg.append(getItem(i).getName());
                msg.append(",");
            }
        }
        // Only the last comma is removed, which is the trailing separator; with nothing checked
        // the buffer stays empty and "" is returned.
        if (msg.toString().contains(",")) msg.deleteCharAt(msg.lastIndexOf(","));
        return msg.toString();
    }

    /**
     * <b>获取选中项的ID</b><p>
     */
    public String checkItemIds() {
        StringBuffer msg = new StringBuffer();
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).isCheck()) {
                // The ids are list positions plus one, not a field of the item, so checking the
                // first and third rows gives "1,3".
                msg.append(i + 1);
                msg.append(",");
            }
        }
        if (msg.toString().contains(",")) msg.deleteCharAt(msg.lastIndexOf(","));
        return msg.toString();
    }

    public class ViewHolder extends com.android.widget.Adapter.ViewHolder {

        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.iv_check)
        private ImageView iv_check;

        public ViewHolder(View itemView) {                   super(itemView); }
    }
}

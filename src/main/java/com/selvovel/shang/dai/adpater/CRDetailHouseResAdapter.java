/*
 * Shows house resource blocks in a detail page. Each row holds a nested, self-measuring list of
 * label and value pairs, and a divider separates the rows. The nested list gets its own
 * LabelValueAdapter, built from the same fragment as this adapter.
 */
package com.selvovel.shang.dai.adpater;

import android.view.View;
import android.view.ViewGroup;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseFragment;
import com.android.view.MeasureListView;
import com.android.widget.Adapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.body.CRDetailHouseResBody;

public class CRDetailHouseResAdapter extends Adapter<CRDetailHouseResBody, CRDetailHouseResAdapter.ViewHolder> {

    public CRDetailHouseResAdapter(BaseFragment context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateHolder(View v, ViewGroup parent, int viewType) {
        return new ViewHolder(createView(R.layout.item_cr_detail_house_res, parent));
    }

    @Override
    public void onBindView(final ViewHolder holder, final int position) {
        // A new inner adapter is created on every bind. Each row therefore shows exactly the label
        // and value pairs of the item at that position, with no state shared between rows.
        LabelValueAdapter labelValueAdapter = new LabelValueAdapter(getFragment());
        labelValueAdapter.setItems(getItem(position).getLabelValueBodies());
        holder.mlv_content.setAdapter(labelValueAdapter);
        // The divider is removed only after the last block. For example, with 2 blocks, position 1
        // gets GONE.
        holder.v_line.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
    }

    public class ViewHolder extends Adapter.ViewHolder {

        @ViewInject(R.id.mlv_content)
        private MeasureListView mlv_content;

        @ViewInject(R.id.v_line)
        private View v_line;

        public ViewHolder(View v) {
            super(v);
        }
    }

}

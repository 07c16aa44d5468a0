/*
 * Presents partners to pick from. Tapping one marks it as the only checked item, returns it to the
 * calling Activity as the "item" extra with RESULT_OK, and closes the page.
 */
package com.selvovel.shang.dai.adpater;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseActivity;
import com.android.widget.Adapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.body.PartnerBody;
import com.selvovel.shang.dai.processor.Dictionary;

public class PartnerSelectAdapter extends Adapter<PartnerBody, PartnerSelectAdapter.ViewHolder> {

    public PartnerSelectAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public ViewHolder onCreateHolder(View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(createView(R.layout.item_partner_select, parent));
    }

    @Override
    public void onBindView(ViewHolder holder, final int position) {
        holder.tv_name.setText(getItem(position).getPartnerName());
        // The category text is looked up with Dictionary.value using dictionary key 15 and the
        // item's partner type code.
        holder.tv_type.setText("合作商类别：" + Dictionary.value(15, getItem(position).getPartnerType()));
        holder.iv_check.setVisibility(getItem(position).isCheck() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flags are set on the items themselves before the Intent is built. The
                // partner packed into the Intent therefore has its check flag true, and all the
                // others are false.
                for (int i = 0; i < getCount(); i++) {
                    getItem(i).setCheck(i == position);
                }
                Intent intent = new Intent();
                intent.putExtra("item", getItem(position));
                // The result is set before finish so the caller receives it when this page closes.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    public class ViewHolder extends Adapter.ViewHolder {

        @ViewInject(R.id.tv_name)
        private TextView tv_name;

        @ViewInject(R.id.tv_type)
        private TextView tv_type;

        @ViewInject(R.id.iv_check)
        private ImageView iv_check;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

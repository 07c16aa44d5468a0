/*
 * Lists selectable projects with their name and partner and marks the checked one. Tapping a row
 * marks only that project as checked and puts it in the result Intent under "item". It then closes
 * the page with RESULT_OK.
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
import com.selvovel.shang.dai.body.ProjectBody;

public class ProjectSelectAdapter extends Adapter<ProjectBody, ProjectSelectAdapter.ViewHolder> {

    public ProjectSelectAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public ViewHolder onCreateHolder(View itemView, ViewGroup parent, int viewType) {
        return new ViewHolder(createView(R.layout.item_project_select, parent));
    }

    @Override
    public void onBindView(ViewHolder holder, final int position) {
        holder.tv_name.setText(getItem(position).getProjectName());
        // The partner name follows the fixed label 合作商 (partner).
        holder.tv_partner.setText("合作商：" + getItem(position).getPartnerName());

        holder.iv_check.setVisibility(getItem(position).isCheck() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every other item's check so only the tapped one stays checked. For
                // example, tapping row 2 of 4 leaves only item 2 true.
                for (int i = 0; i < getCount(); i++) {
                    getItem(i).setCheck(i == position ? true : false);
                }

                Intent data = new Intent();
                // putExtra only accepts a ProjectBody here because it is Serializable or
                // Parcelable.
                data.putExtra("item", getItem(position));
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    public class ViewHolder extends Adapter.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.tv_partner)
        private TextView tv_partner;
        @ViewInject(R.id.iv_check)
        private ImageView iv_check;
    }

}

/*
 * Lists projects by name and partner name. Tapping a row opens ProjectDetailAty with the item's
 * type under "role", its project number under "projectNo", and the adapter-wide dispatch value.
 */
package com.selvovel.shang.dai.adpater;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseFragment;
import com.android.widget.Adapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.body.ProjectBody;
import com.selvovel.shang.dai.index.ProjectDetailAty;

public class ProjectAdapter extends Adapter<ProjectBody, ProjectAdapter.ViewHolder> {

    /**
     * One value shared by all rows and read at click time; it stays 0 if setDispatch is never
     * called.
     */
    private int dispatch;

    public void setDispatch(int dispatch) {
        this.dispatch = dispatch;
    }

    public ProjectAdapter(BaseFragment fragment) {
        super(fragment);
    }

    @Override
    public ViewHolder onCreateHolder(View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(createView(R.layout.item_project_mgr, parent));
    }

    @Override
    public void onBindView(ViewHolder holder, final int position) {
        holder.tv_name.setText(getItem(position).getProjectName());
        holder.tv_partner.setText("合作商：" + getItem(position).getPartnerName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The item's type is passed under the key "role", so the detail page reads it by
                // that name.
                bundle.putString("role",getItem(position).getType());
                bundle.putInt("dispatch", dispatch);
                bundle.putString("projectNo", getItem(position).getProjectNo());
                startActivity(ProjectDetailAty.class, bundle);
            }
        });
    }

    public class ViewHolder extends Adapter.ViewHolder {

        @ViewInject(R.id.tv_name)
        private TextView tv_name;

        @ViewInject(R.id.tv_partner)
        private TextView tv_partner;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

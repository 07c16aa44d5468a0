/*
 * Shows building names in a picker list. A tap hands the chosen building back to the calling
 * screen as the activity result and closes the picker.
 */
package com.selvovel.shang.dai.adpater;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseActivity;
import com.android.widget.Adapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.body.BuildingBody;

public class BuildingSelectAdapter extends Adapter<BuildingBody, BuildingSelectAdapter.ViewHolder> {

    public BuildingSelectAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateHolder(View v, ViewGroup parent, int viewType) {
        return new ViewHolder(createView(R.layout.item_building_select, parent));
    }

    @Override
    public void onBindView(final ViewHolder holder, final int position) {
        // The building's getTung value is the only text shown for each row.
        holder.tv_name.setText(getItem(position).getTung());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The whole item travels under the key "item", so the caller reads the full
                // BuildingBody back from the result Intent.
                intent.putExtra("item", getItem(position));
                // The result must be set before finish so that the caller receives RESULT_OK
                // together with this Intent.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }


    public class ViewHolder extends Adapter.ViewHolder {

        @ViewInject(R.id.tv_name)
        private TextView tv_name;

        public ViewHolder(View v) {
            super(v);
        }
    }

}

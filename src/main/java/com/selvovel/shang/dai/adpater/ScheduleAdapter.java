/*
 * Binds schedule entries to rows that show a colored urgency badge, the title, and the start time
 * followed by the content. Tapping a row opens ScheduleDetailAty for that entry. showType picks
 * the badge text and colors from urgencyDegree, then greys the badge out when completeFlag is "1".
 */
package com.selvovel.shang.dai.adpater;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseActivity;
import com.android.view.ShapeButton;
import com.android.widget.Adapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.body.ScheduleBody;
import com.selvovel.shang.dai.schedule.ScheduleDetailAty;
import com.selvovel.shang.dai.utils.DefaultUtils;

public class ScheduleAdapter extends Adapter<ScheduleBody, ScheduleAdapter.ViewHolder> {

    public ScheduleAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public ViewHolder onCreateHolder(View itemView, ViewGroup parent, int viewType) {
        return new ViewHolder(createView(R.layout.item_schedule, parent));
    }

    @Override
    public void onBindView(ViewHolder holder, final int position) {
        showType(holder,getItem(position).getUrgencyDegree(),getItem(position).getCompleteFlag());
        holder.tv_name.setText(getItem(position).getTitle());
        // Only the hour and minute of the start time are shown. showDate gets the stored
        // yyyy-MM-dd HH:mm pattern and the HH:mm display pattern, and two tabs separate the time
        // from the content.
        holder.tv_content.setText(DefaultUtils.showDate(getItem(position).getStartDatetime(),"yyyy-MM-dd HH:mm","HH:mm")+"\t\t"+getItem(position).getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScheduleDetailAty.startActivity(getContext(),getItem(position));
            }
        });

        holder.sb_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
    /**
     * type is the urgency degree and progess the completion flag; both must be non-null, since
     * equals is called on them. Codes 1, 2 and 3 set the labels 一般 (normal), 紧急 (urgent) and 重要
     * (important), each with its own background and text color. Any other code sets nothing, so
     * the badge keeps what the holder showed before.
     */
    private void showType(ViewHolder holder,String type,String progess){
        if (type.equals("1")){
            holder.sb_type.setText("一般");
            holder.sb_type.setSolid(Color.parseColor("#EEF7FF"));
            holder.sb_type.setTextColor(Color.parseColor("#5BB3FB"));
        }
        if (type.equals("2")){
            holder.sb_type.setText("紧急");
            holder.sb_type.setSolid(Color.parseColor("#FEF5F6"));
            holder.sb_type.setTextColor(Color.parseColor("#FF1334"));
        }
        if (type.equals("3")){
            holder.sb_type.setText("重要");
            holder.sb_type.setSolid(Color.parseColor("#F6EBEA"));
            holder.sb_type.setTextColor(Color.parseColor("#FF5A28"));
        }
        // Runs after the urgency checks, so a finished entry keeps its label but takes the grey
        // colors. For example, urgency 2 with flag 1 reads 紧急 in grey.
        if (progess.equals("1")){
            holder.sb_type.setSolid(Color.parseColor("#F2F2F2"));
            holder.sb_type.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * Each field carries the id of its view in item_schedule.
     */
    public class ViewHolder extends Adapter.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.sb_type)
        private  ShapeButton sb_type;
        @ViewInject(R.id.tv_content)
        private TextView tv_content;
    }

}

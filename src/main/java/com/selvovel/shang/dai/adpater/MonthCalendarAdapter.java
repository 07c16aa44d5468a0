/*
 * Shows day cells in which at most one item is checked at a time. Tapping a day checks it alone,
 * refreshes the list and reports the adapter's type, the full item list and the position to the
 * registered listener. resetCheck clears every check.
 */
package com.selvovel.shang.dai.adpater;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseActivity;
import com.android.widget.Adapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.body.MonthCalendarBody;
import com.selvovel.shang.dai.listener.OnAttendanceMonthCalendarItemClickListener;

public class MonthCalendarAdapter extends Adapter<MonthCalendarBody, MonthCalendarAdapter.ViewHolder> {

    /**
     * A caller-set value passed back unchanged to the listener on each click; it defaults to 0.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }
    public int getType() {
        return type;
    }

    public MonthCalendarAdapter(BaseActivity activity) {
        super(activity);
    }

    private OnAttendanceMonthCalendarItemClickListener onAttendanceMonthCalendarItemClickListener;

    public void setOnAttendanceMonthCalendarItemClickListener(OnAttendanceMonthCalendarItemClickListener onAttendanceMonthCalendarItemClickListener) {
        this.onAttendanceMonthCalendarItemClickListener = onAttendanceMonthCalendarItemClickListener;
    }

    @Override
    public ViewHolder onCreateHolder(View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(createView(R.layout.item_month_calendar, parent));
    }

    @Override
    public void onBindView(ViewHolder holder, final int position) {
        holder.tv_day.setText(getItem(position).getDay());
        // The checked flag drives both the background and the text color. The full refresh in
        // checkItem therefore redraws both the old and the new selection.
        holder.tv_day.setBackgroundResource(getItem(position).isCheck() ? R.drawable.shape_radius_3_read_3a : R.drawable.shape_radius_3_stroke_gray_e4);
        holder.tv_day.setTextColor(getItem(position).isCheck() ? Color.WHITE : Color.parseColor("#ff333333"));
        holder.tv_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Check state is updated before the listener runs, so the list it receives already
                // has only this position checked.
                checkItem(position);
                if (onAttendanceMonthCalendarItemClickListener != null) {
                    onAttendanceMonthCalendarItemClickListener.onAttendanceMonthCalendarItemClick(type, getItems(), position);
                }
            }
        });
    }


    /**
     * Every item is rewritten, not just the old and new ones. For example, checking position 2 in
     * a five-item list leaves items 0, 1, 3 and 4 false. A position outside the list unchecks
     * everything.
     */
    public void checkItem(int position) {
        for (int i = 0; i < getCount(); i++) {
            getItem(i).setCheck(i == position ? true : false);
        }
        notifyDataSetChanged();
    }

    /**
     * Leaves nothing selected and redraws all rows.
     */
    public void resetCheck() {
        for (int i = 0; i < getCount(); i++) {
            getItem(i).setCheck(false);
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends Adapter.ViewHolder {

        @ViewInject(R.id.tv_day)
        private TextView tv_day;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

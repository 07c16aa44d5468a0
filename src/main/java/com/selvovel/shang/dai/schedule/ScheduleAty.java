/*
 * Shows a month calendar of personal schedules with the entries of a chosen day listed below it.
 * The month starts as the current year-month; picking another one clears the selected day and the
 * list and requests that month's calendar. Tapping a day that has entries requests that day's
 * list. Both replies reach onHttpSucceed and are told apart by request URL: a calendar reply
 * rebuilds the day markers and a list reply fills the adapter. Swipe-to-refresh sends both
 * requests again with the stored month and day keys.
 */
package com.selvovel.shang.dai.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.annotation.OnClick;
import com.android.annotation.ViewInject;
import com.android.app.mode.LoadingMode;
import com.android.date.DateSelector;
import com.android.date.OnDateSelectListener;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.utils.DateUtils;
import com.android.view.MeasureListView;
import com.android.widget.SwipeRequestLayout;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.ScheduleAdapter;
import com.selvovel.shang.dai.api.ScheduleApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.ScheduleBody;
import com.selvovel.shang.dai.body.ScheduleMonthBody;
import com.selvovel.shang.dai.utils.DefaultUtils;
import com.selvovel.shang.dai.widget.ScheduleData;
import com.selvovel.shang.dai.widget.ScheduleView;

import java.util.ArrayList;
import java.util.List;

public class ScheduleAty extends BaseAty implements SwipeRequestLayout.OnSwipeRefreshListener {

    @ViewInject(R.id.sv)
    private ScrollView sv;
    @ViewInject(R.id.tv_date)
    private TextView tv_date;
    @ViewInject(R.id.schedule)
    private ScheduleView schedule;
    @ViewInject(R.id.mlv_content)
    private MeasureListView mlv_content;
    @ViewInject(R.id.iv_add_schedule)
    private ImageView iv_add_schedule;
    @ViewInject(R.id.swipeLayout)
    private SwipeRequestLayout swipeLayout;

    private ScheduleApi scheduleApi;

    private ScheduleAdapter adapter;

    /**
     * Month key in yyyy-MM form sent to showCalendar; the day key below is set only by tapping a
     * day that has entries.
     */
    private String mSelectYYYYMM = "";
    private String mSelectYYYYMMDD = "";

    private ScheduleMonthBody scheduleMonthBody;

    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_schedule;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        setNavigationTitle("个人日程");
        scheduleApi = new ScheduleApi();
        adapter = new ScheduleAdapter(this);
        mlv_content.setAdapter(adapter);
        sv.smoothScrollTo(0,0);

        // 年-月
        mSelectYYYYMM = DateUtils.now("yyyy-MM");
        // Builds the header by replacing the dash of the yyyy-MM key with 年 and appending 月.
        tv_date.setText(mSelectYYYYMM.replace("-", "年") + "月");
        // 刷新
        swipeLayout.setOnSwipeRefreshListener(this);

        schedule.setOnScheduleItemClickListener(new ScheduleView.OnScheduleItemClickListener() {
            @Override
            public void onScheduleItemClick(ScheduleData scheduleData) {
                // A day without entries only empties the list; no request is sent.
                if (!scheduleData.isExist()){
                    adapter.setItems(new ArrayList<>());

                }else {
                    // Day key joins the tapped year, month and day with dashes, passing month and
                    // day through getZeroDate.
                    mSelectYYYYMMDD = scheduleData.getYear() + "-" + DefaultUtils.getZeroDate(scheduleData.getMonth()) + "-" + DefaultUtils.getZeroDate(scheduleData.getDay());
                    showLoadingDialog(LoadingMode.DIALOG);
                    scheduleApi.showScheduleList(mSelectYYYYMMDD, ScheduleAty.this);
                }
            }
        });
    }
    @OnClick({R.id.iv_add_schedule, R.id.tv_date})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.iv_add_schedule:
                startActivity(ScheduleAddAty.class);
                break;
            case R.id.tv_date:
                new DateSelector.Builder(this)
                        .type(4)
                        .listener(new OnDateSelectListener() {
                            @Override
                            public void onDateSelected(String date) {
                                mSelectYYYYMM = date;
                                tv_date.setText(date.replace("-", "年") + "月");
                                schedule.clearSelectDay();
                                showLoadingDialog(LoadingMode.DIALOG);
                                scheduleApi.showCalendar(mSelectYYYYMM, ScheduleAty.this);
                                // The list is emptied at once because the new month has no
                                // selected day yet.
                                adapter.setItems(new ArrayList<>());
                            }
                        })
                        .build();
                break;
            default:break;
        }
    }

   @Override
   protected void onRelive() {
       super.onRelive();
       swipeLayout.setRefreshing(true);
   }
   @Override
    public void onHttpRequest() {
       super.onHttpRequest();
       // Shows the refresh spinner for every request; onHttpSucceed hides it again.
       swipeLayout.setRefreshing(true);
   }
    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        this.dismissLoadingDialog();
        Body body = JsonParser.parseJSONObject(Body.class, response.body());
        if (body.getCode().equals("0")) {
            if(response.url().contains("showCalendar")){
                scheduleMonthBody = JsonParser.parseJSONObject(ScheduleMonthBody.class, body.getData());
                showScheduleMonth();
            }else if(response.url().contains("showScheduleList")){
                List<ScheduleBody> scheduleBodies = JsonParser.parseJSONArray(ScheduleBody.class, body.getData());
                adapter.setItems(scheduleBodies);
            }
        }else{
            showToast(body.getMsg());
        }
        // Hidden for success and error codes alike.
        if (swipeLayout != null) swipeLayout.setRefreshing(false);
    }

    /**
     * Splits the reply's year-month on the dash and parses both parts, so a month part of "07"
     * becomes 7. It points the calendar at that month and builds one ScheduleData per returned day
     * before handing the list to the view.
     */
    private void showScheduleMonth() {
        if (scheduleMonthBody != null) {
            String[] date = scheduleMonthBody.getYearMonth().split("-");
            int year = Integer.parseInt(date[0]);
            int month = Integer.parseInt(date[1]);
            schedule.setYearMonth(year, month);

            List<ScheduleData> arrayList = new ArrayList<>();
            for (ScheduleMonthBody.DaysBean d : scheduleMonthBody.getDays()) {
                ScheduleData scheduleData = new ScheduleData();
                // Per-day status: "1" marks a day with no entries, and "2" a day whose entries are
                // completed; for example "2" gives completed true and exist true, while any other
                // code gives exist true and completed false.
                scheduleData.setCompleted(d.getSchedul().equals("2"));
                scheduleData.setExist(!d.getSchedul().equals("1"));
                scheduleData.setYear(year);
                scheduleData.setMonth(month);
                scheduleData.setDay(Integer.parseInt(d.getDay()));
                arrayList.add(scheduleData);
            }
            schedule.setDataSource(arrayList);
        }
    }

    @Override
    public void onSwipeRefresh() {
        // Sends both requests; each reply is handled separately by its URL in onHttpSucceed.
        scheduleApi.showCalendar(mSelectYYYYMM, ScheduleAty.this);
        scheduleApi.showScheduleList(mSelectYYYYMMDD, ScheduleAty.this);
    }

}

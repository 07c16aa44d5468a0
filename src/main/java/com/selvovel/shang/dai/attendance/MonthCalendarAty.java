/*
 * Shows one employee's attendance for a month and for a chosen day. The page has the employee's
 * name and avatar, the selected date, today's punch count, the on-work and off-work punch times
 * with status tags, and three grids of days marked late, early leave, or punched from another
 * phone. onPrepare reads the employee and schedule values from the Intent and binds one adapter to
 * each grid. Refreshing or tapping a grid day calls AttendanceApi.getAttendance with
 * attendanceDate, and onHttpSucceed fills the views. The shared isItemClick flag decides whether a
 * response rebuilds the month grids or only the day's punch details.
 */
package com.selvovel.shang.dai.attendance;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.annotation.OnClick;
import com.android.annotation.ViewInject;
import com.android.date.DateSelector;
import com.android.date.OnDateSelectListener;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.utils.DateUtils;
import com.android.utils.ListUtils;
import com.android.utils.Null;
import com.android.view.MeasureGridView;
import com.android.widget.SwipeRequestLayout;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.MonthCalendarAdapter;
import com.selvovel.shang.dai.api.AttendanceApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.body.AttendanceMonthBody;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.MonthCalendarBody;
import com.selvovel.shang.dai.body.OnWorkBody;
import com.selvovel.shang.dai.listener.OnAttendanceMonthCalendarItemClickListener;
import com.selvovel.shang.dai.utils.DateFormat;
import com.selvovel.shang.dai.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤月历
 */
public class MonthCalendarAty extends BaseAty implements SwipeRequestLayout.OnSwipeRefreshListener, OnAttendanceMonthCalendarItemClickListener {
    private List<MonthCalendarBody> lateBodies;//迟到次数
    private MonthCalendarAdapter lateAdapter;
    private List<MonthCalendarBody> earlyBodies;//早退次数
    private MonthCalendarAdapter earlyAdapter;
    private List<MonthCalendarBody> deviceBodies;//非本机打卡次数
    private MonthCalendarAdapter deviceAdapter;
    @ViewInject(R.id.iv_head)
    private ImageView iv_head;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_date)
    private TextView tv_date;
    @ViewInject(R.id.tv_day_num)
    private TextView tv_day_num;
    @ViewInject(R.id.tv_top_status)
    private TextView tv_top_status;
    @ViewInject(R.id.ll_top_status)
    private LinearLayout ll_top_status;
    @ViewInject(R.id.tv_top_time)
    private TextView tv_top_time;
    @ViewInject(R.id.tv_top_address)
    private TextView tv_top_address;
    @ViewInject(R.id.tv_below_status)
    private TextView tv_below_status;
    @ViewInject(R.id.ll_below_status)
    private LinearLayout ll_below_status;
    @ViewInject(R.id.tv_below_time)
    private TextView tv_below_time;
    @ViewInject(R.id.tv_below_address)
    private TextView tv_below_address;
    @ViewInject(R.id.v_top_dot)
    private View v_top_dot;
    @ViewInject(R.id.v_below_dot)
    private View v_below_dot;
    @ViewInject(R.id.v_line)
    private View v_line;
    @ViewInject(R.id.tv_late)
    private TextView tv_late;
    @ViewInject(R.id.tv_early)
    private TextView tv_early;
    @ViewInject(R.id.tv_device)
    private TextView tv_device;
    @ViewInject(R.id.mgv_late)
    private MeasureGridView mgv_late;
    @ViewInject(R.id.mgv_device)
    private MeasureGridView mgv_device;
    @ViewInject(R.id.mgv_early)
    private MeasureGridView mgv_early;
    /**
     * Holds the three adapters at index type minus one: 0 late, 1 early, 2 other device.
     * onAttendanceMonthCalendarItemClick depends on this order matching the setType values 1, 2
     * and 3 used in onHttpSucceed.
     */
    private MonthCalendarAdapter[] adapters;

    @ViewInject(R.id.srl)
    private SwipeRequestLayout srl;
    private AttendanceApi attendanceApi;
    /**
     * Kept in yyyy-MM-dd form because it is the value sent to getAttendance; tv_date shows the
     * same date with dots instead of dashes.
     */
    private String attendanceDate;
    private String name;//员工姓名
    private String headUrl;//员工头像
    private long stopOnWorkTimeValue;//停止打卡时间
    /**
     * Timestamps compared against the value DateFormat.time returns in addAttendanceStatusItem, to
     * decide locally whether a punch counts as normal when the server sends no status list.
     */
    private long provisionOnWorkTimeValue;//正常上班时间
    private long provisionOffWorkTimeValue;//正常下班时间
    /**
     * True while the pending request came from tapping a grid day, so the response updates only
     * the day's punch details and leaves the month counts and grids as they are.
     */
    private boolean isItemClick;
    private long nowTimeValue;//当前时间

    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_month_calendar;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        setNavigationTitle("考勤月历");
        attendanceApi = new AttendanceApi();
        lateBodies = new ArrayList<>();
        earlyBodies = new ArrayList<>();
        deviceBodies = new ArrayList<>();

        name = getIntent().getStringExtra("name");
        headUrl = getIntent().getStringExtra("headUrl");
        // Each schedule value falls back to 0 when the Intent lacks the extra. With a 0 on-work
        // time, no positive punch timestamp is ever at or below it, so no local "正常" tag is
        // produced.
        stopOnWorkTimeValue = getIntent().getLongExtra("stopOnWorkTimeValue", 0L);
        provisionOnWorkTimeValue = getIntent().getLongExtra("provisionOnWorkTimeValue", 0L);
        provisionOffWorkTimeValue = getIntent().getLongExtra("provisionOffWorkTimeValue", 0L);
        tv_name.setText(name);
        ImageLoader.showCircle(this, Constants.IMAGE_URL + headUrl, iv_head, R.mipmap.ic_head_default);
        // The page opens on today's date; the first request uses this value.
        attendanceDate = DateUtils.now("yyyy-MM-dd");
        // The dotted form is relied on later: addAttendanceStatusItem turns the dots back into
        // dashes, and the item click splits on dots, so the label must keep three dot-separated
        // parts.
        tv_date.setText(attendanceDate.replace("-", "."));
        adapters = new MonthCalendarAdapter[3];
        lateAdapter = new MonthCalendarAdapter(this);
        earlyAdapter = new MonthCalendarAdapter(this);
        deviceAdapter = new MonthCalendarAdapter(this);
        adapters[0] = lateAdapter;
        adapters[1] = earlyAdapter;
        adapters[2] = deviceAdapter;
        mgv_late.setAdapter(lateAdapter);
        mgv_early.setAdapter(earlyAdapter);
        mgv_device.setAdapter(deviceAdapter);
        // Binds the empty lists so the grids start blank until the first response replaces their
        // items.
        lateAdapter.setItems(lateBodies);
        earlyAdapter.setItems(earlyBodies);
        deviceAdapter.setItems(deviceBodies);
        // All three adapters report clicks to this activity, and the type passed back tells which
        // grid was tapped.
        lateAdapter.setOnAttendanceMonthCalendarItemClickListener(this);
        earlyAdapter.setOnAttendanceMonthCalendarItemClickListener(this);
        deviceAdapter.setOnAttendanceMonthCalendarItemClickListener(this);

        srl.setOnSwipeRefreshListener(this);
    }

    @OnClick({R.id.tv_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                new DateSelector.Builder(this).type(1).listener(new OnDateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {
                        // The selected string is stored unchanged, so it must already use dashes
                        // for both the request and the dotted label to come out right.
                        attendanceDate = date;
                        tv_date.setText(attendanceDate.replace("-", "."));
                        srl.setRefreshing(true);
                    }
                }).build();
                break;
        }
    }

    @Override
    public void onHttpRequest() {
        super.onHttpRequest();
        srl.setRefreshing(true);
    }

    @Override
    public void onSwipeRefresh() {
        // A pull refresh is a full reload, so the flag is cleared and the response rebuilds counts
        // and grids.
        isItemClick = false;
        attendanceApi.getAttendance(attendanceDate, this);
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        // The response wraps its payload: code "0" means success, and data is parsed a second time
        // into AttendanceMonthBody.
        Body bodyModel = JsonParser.parseJSONObject(Body.class, response.body());
        if (bodyModel.getCode().equals("0")) {
            // The handler is dispatched by request URL, so only getAttendance responses update
            // this page.
            if (response.url().contains("getAttendance")) {//员工考勤
                AttendanceMonthBody bodyModel2 = JsonParser.parseJSONObject(AttendanceMonthBody.class, bodyModel.getData());
                if (!isItemClick) {
                    tv_late.setText("本月迟到次数：" + bodyModel2.getLateTimes() + " 次");
                    lateAdapter.setType(1);
                    lateAdapter.setItems(bodyModel2.getLateDays());
                    tv_early.setText("本月早退次数：" + bodyModel2.getEarlyTimes() + " 次");
                    earlyAdapter.setType(2);
                    earlyAdapter.setItems(bodyModel2.getEarlyDays());
                    tv_device.setText("本月非本机打卡次数：" + bodyModel2.getBadPhoneTimes() + " 次");
                    deviceAdapter.setType(3);
                    deviceAdapter.setItems(bodyModel2.getBadPhoneDays());
                }
                // Today's punch count and the punch details below are refreshed for both full
                // reloads and day taps.
                tv_day_num.setText("今日打卡" + bodyModel2.getTodayClockTimes() + "次");
                OnWorkBody onWork = bodyModel2.getOnWork();
                // A missing on-work record clears the time and address, and passes nulls to
                // addAttendanceStatusItem, which then shows "未打卡".
                if (onWork != null) {
                    tv_top_time.setText("上班打卡时间" + bodyModel2.getOnWork().getOnWorkDatetime());
                    tv_top_address.setText(bodyModel2.getOnWork().getOnAddr());
                    tv_top_address.setVisibility(Null.isNull(bodyModel2.getOnWork().getOnAddr()) ? View.GONE : View.VISIBLE);
                    addAttendanceStatusItem("1", bodyModel2.getOnWork().getOnStatusList(), bodyModel2.getOnWork().getOnWorkDatetime());
                } else {
                    tv_top_time.setText("上班打卡时间");
                    tv_top_address.setText("");
                    tv_top_address.setVisibility(View.GONE);
                    addAttendanceStatusItem("1", null, null);
                }
                // The off-work side mirrors the on-work side, using type "2" and the lower views.
                if (bodyModel2.getOffWork() != null) {
                    tv_below_time.setText("下班打卡时间" + bodyModel2.getOffWork().getOffWorkDatetime());
                    tv_below_address.setText(bodyModel2.getOffWork().getOffAddr());
                    tv_below_address.setVisibility(Null.isNull(bodyModel2.getOffWork().getOffAddr()) ? View.GONE : View.VISIBLE);
                    addAttendanceStatusItem("2", bodyModel2.getOffWork().getOffStatusList(), bodyModel2.getOffWork().getOffWorkDatetime());
                } else {
                    tv_below_time.setText("下班打卡时间");
                    tv_below_address.setText("");
                    tv_below_address.setVisibility(View.GONE);
                    addAttendanceStatusItem("2", null, null);
                }
            }
        } else {
            showToast(bodyModel.getMsg());
        }
        // The refresh indicator is cleared on both success and server error codes; onHttpFailure
        // clears it too.
        srl.setRefreshing(false);
    }


    @Override
    public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);
        srl.setRefreshing(false);
    }

    /**
     * type=1上班打卡&2下班打卡
     */
    private void addAttendanceStatusItem(String type, List<String> statusList, String attendanceDatetime) {
        // A non-empty server status list is shown as given. Only a null or empty list is replaced
        // by a locally derived status: "未打卡" when there is no punch time, otherwise a time
        // comparison.
        if (ListUtils.getSize(statusList) == 0) {
            statusList = new ArrayList<>();
            if (Null.isNull(attendanceDatetime)) {
                statusList.add("未打卡");
            } else {
                // Joins the label's date, turned back to dashes, with the punch time, so the label
                // must show the day that was requested. For example, an on-work value of 1000
                // against a schedule of 2000 adds "正常". A value of 3000 adds nothing, leaving no
                // tag and the dot's previous color.
                long value = DateFormat.time(tv_date.getText().toString().replace(".", "-") + " " + attendanceDatetime);//打卡时间的时间戳
                if (type.equals("1") && value <= provisionOnWorkTimeValue) {//上班
                    statusList.add("正常");
                }
                if (type.equals("2") && value >= provisionOffWorkTimeValue) {//下班
                    statusList.add("正常");
                }
            }
        }
        // The old tags are removed first so repeated responses do not stack tags on the same row.
        if (type.equals("1")) {
            ll_top_status.removeAllViews();
        }
        if (type.equals("2")) {
            ll_below_status.removeAllViews();
        }
        // For each status, one tag is inflated. Text containing "正常" is green and anything else is
        // red. The row's dot is recolored on every pass, so the last status in the list decides
        // the dot's color.
        for (int i = 0; i < ListUtils.getSize(statusList); i++) {
            String status = statusList.get(i);
            LayoutInflater inflater = LayoutInflater.from(this);
            // The layout is inflated without a parent, and its first child must be the TextView;
            // the cast fails otherwise.
            FrameLayout item_status = (FrameLayout) inflater.inflate(R.layout.item_attendance_status, null);
            TextView tv_status = (TextView) item_status.getChildAt(0);
            tv_status.setText(status);
            if (status.contains("正常")) {
                tv_status.setTextColor(Color.parseColor("#FF51C43A"));
                tv_status.setBackgroundResource(R.drawable.shape_radius_3_cyan_ee);
                if (type.equals("1")) {
                    v_top_dot.setBackgroundResource(R.drawable.shape_dot_green_53);
                }
                if (type.equals("2")) {
                    v_below_dot.setBackgroundResource(R.drawable.shape_dot_green_53);
                }
            } else {
                tv_status.setTextColor(Color.parseColor("#E91B39"));
                tv_status.setBackgroundResource(R.drawable.shape_radius_3_red_d7);
                if (type.equals("1")) {
                    v_top_dot.setBackgroundResource(R.drawable.shape_dot_red);
                }
                if (type.equals("2")) {
                    v_below_dot.setBackgroundResource(R.drawable.shape_dot_red);
                }
            }
            if (type.equals("1")) {
                // Inserting at index i keeps the tags in the same order as the status list.
                ll_top_status.addView(item_status, i);
            }
            if (type.equals("2")) {
                ll_below_status.addView(item_status, i);
            }
        }
    }

    @Override
    public void onAttendanceMonthCalendarItemClick(int type, List<MonthCalendarBody> items, int position) {
        // The tapped grid's adapter checks the position and the other two are reset, so only one
        // day is highlighted across all grids. A type outside 1 to 3 resets all three.
        for (int i = 0; i < adapters.length; i++) {
            if (type - 1 != i) {
                adapters[i].resetCheck();
            } else {
                adapters[i].checkItem(position);
            }
        }
        // The request date is rebuilt from the label's year and month plus the tapped item's
        // getDay value, inserted as returned. If the label does not split into at least three
        // parts, no request is sent, though the check state has already changed.
        String[] dates = tv_date.getText().toString().split("\\.");
        if (dates.length > 2) {
            attendanceDate = dates[0] + "-" + dates[1] + "-" + items.get(position).getDay();
            // The flag makes the coming response keep the grids as they are, while the day's
            // details switch to the tapped date.
            isItemClick = true;
            attendanceApi.getAttendance(attendanceDate, this);
        }
        Log.i("RRL", "->onAttendanceMonthCalendarItemClick position=" + position + ",type=" + type + ",attendanceDate=" + attendanceDate);
    }
}

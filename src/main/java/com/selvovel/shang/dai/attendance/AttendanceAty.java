/*
 * Shows today's attendance card for the signed-in user and submits clock-in and clock-out punches.
 * A swipe refresh calls showAttendance. On success the parsed AttendanceBody fills the header and
 * punch rows, then starts a one-second handler loop. Each tick updates the clock text and
 * recomputes the time windows, status labels and button label. A button tap reads that label and
 * clock text to choose part 1 or 2, then checks the window, an optional early-leave confirmation,
 * the location and the bound device before calling clickAttendance. Location comes first from
 * DataStorage and then from ACTION_LOCATION_DATA broadcasts; onDestroy stops the loop and
 * unregisters the receiver.
 */
package com.selvovel.shang.dai.attendance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.annotation.OnClick;
import com.android.annotation.ViewInject;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.utils.DataStorage;
import com.android.utils.DateUtils;
import com.android.utils.Null;
import com.android.widget.SwipeRequestLayout;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.api.AttendanceApi;
import com.selvovel.shang.dai.api.AttendanceBody;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.listener.OnMessageDialogListener;
import com.selvovel.shang.dai.utils.DateFormat;
import com.selvovel.shang.dai.utils.DeviceId;
import com.selvovel.shang.dai.utils.ImageLoader;
import com.selvovel.shang.dai.utils.XSDDialog;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Is the swipe-refresh listener, and is passed as `this` to AttendanceApi so that request results
 * arrive in the overridden onHttpRequest, onHttpSucceed and onHttpFailure.
 */
public class AttendanceAty extends BaseAty implements SwipeRequestLayout.OnSwipeRefreshListener {

    @ViewInject(R.id.iv_head)
    private ImageView iv_head;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_date)
    private TextView tv_date;
    @ViewInject(R.id.v_top_dot)
    private View v_top_dot;
    @ViewInject(R.id.v_below_dot)
    private View v_below_dot;
    @ViewInject(R.id.tv_top_time_hint)
    private TextView tv_top_time_hint;
    @ViewInject(R.id.tv_below_time_hint)
    private TextView tv_below_time_hint;
    @ViewInject(R.id.tv_top_status)
    private TextView tv_top_status;
    @ViewInject(R.id.tv_below_status)
    private TextView tv_below_status;
    @ViewInject(R.id.tv_top_time)
    private TextView tv_top_time;
    @ViewInject(R.id.tv_top_address)
    private TextView tv_top_address;
    @ViewInject(R.id.tv_below_time)
    private TextView tv_below_time;
    @ViewInject(R.id.tv_below_address)
    private TextView tv_below_address;
    @ViewInject(R.id.tv_operation_type)
    private TextView tv_operation_type;
    @ViewInject(R.id.v_line)
    private View v_line;
    @ViewInject(R.id.srl)
    private SwipeRequestLayout srl;
    @ViewInject(R.id.tv_count_time)
    private TextView tv_count_time;
    @ViewInject(R.id.ll_btn)
    private LinearLayout ll_btn;

    private LocationReceiver locationReceiver;//定位广播
    private AttendanceApi attendanceApi;
    private AttendanceBody attendanceBody;
    /**
     * Set only once, in onPrepare, so every window boundary and punch timestamp is built on the
     * day the screen opened, even if it stays open past midnight.
     */
    private String date = "";//打卡日期
    /**
     * Stays empty until the first tap and keeps its value afterwards, so onHttpSucceed can pass it
     * to the success dialog.
     */
    private String attendancePart = "";//1上班,2下班
    private String address;//打卡地址
    private String lat;//纬度
    private String lng;//经度
    private String bindPhone;//绑定的手机
    /**
     * Copied from tv_count_time at tap time in HH:mm:ss form, e.g. "08:59:30". It is appended to
     * date to form the punch timestamp.
     */
    private String btnTime;//打卡时间
    /**
     * Overwritten with the current time by each check that reads it, so it never carries an old
     * value into a comparison.
     */
    private long nowTimeValue = 0;//当前系统时间 毫秒
    private long onWorkDatetimeValue = 0;
    private long offWorkDatetimeValue = 0;
    /**
     * These window values stay 0 until the first tick, so before data loads both isEnable checks
     * return false: 0 <= now holds but 0 >= now does not.
     */
    private long startOnWorkTimeValue;//开始上班时间 毫秒
    private long stopOnWorkTimeValue;//结束上班时间 毫秒
    private long startOffWorkTimeValue;//开始下班时间 毫秒
    private long stopOffWorkTimeValue;//结束下班时间 毫秒
    /**
     * Already includes allowMinuteValue, so this is the late cut-off rather than the bare start
     * time.
     */
    private long provisionOnWorkTimeValue;//正常上班时间 毫秒
    private long provisionOffWorkTimeValue;//正常下班时间 毫秒
    private long allowMinuteValue;//允许晚到时间 毫秒
    /**
     * Gates the early-leave confirmation. It is cleared when the user confirms or when an off-work
     * punch already exists, and restored on cancel or after a successful punch.
     */
    private boolean isShowDialog = true;

    @Override
    protected void onPrepare() {
        super.onPrepare();

        setNavigationTitle("考勤打卡");
        attendanceApi = new AttendanceApi();
        srl.setOnSwipeRefreshListener(this);
        //日期
        date = DateUtils.now("yyyy-MM-dd");
        tv_date.setText(date.replace("-", "."));
        // Cached last-known location lets a punch go through before any broadcast arrives; the
        // empty default later blocks punching with a location-failed toast.
        address = DataStorage.with(getApplicationContext()).getString("address", "");
        lat = DataStorage.with(getApplicationContext()).getString("lat", "");
        lng = DataStorage.with(getApplicationContext()).getString("lng", "");
        addLocationReceiver();
    }

    @OnClick({R.id.ll_btn, R.id.tv_month_calender})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_btn://上下班打卡
                DeviceId.getUniqueDeviceID();
                // The label is rewritten every tick by showAttendanceStatus, so the part chosen
                // here follows the current time window and the punches already made.
                String attendanceType = tv_operation_type.getText().toString();
                btnTime = tv_count_time.getText().toString();
                if (attendanceType.equals("上班打卡")) {
                    attendancePart = "1";
                }
                if (attendanceType.equals("下班打卡")) {
                    attendancePart = "2";
                }
                // Each part must fall inside its own window, e.g. a clock-in at 12:00:30 is
                // refused because the morning window ends at 12:00:00.
                if (attendancePart.equals("1") && !isEnableOnWork()) {
                    showToast("该时段不能打卡");
                    return;
                }
                if (attendancePart.equals("2") && !isEnableOffWork()) {
                    showToast("该时段不能打卡");
                    return;
                }
                // Refreshed here because the early-leave test below compares against the exact tap
                // time.
                nowTimeValue = new Date().getTime();
                Log.i("RRL", "->provisionOffWorkTimeValue=" + provisionOffWorkTimeValue + ",nowTimeValue=" + nowTimeValue);
                // This only applies to part 2 before the scheduled off time. Confirming (result 1)
                // clears the flag and re-clicks the button, so the whole checks run again without
                // this dialog.
                if (isShowDialog && provisionOffWorkTimeValue > nowTimeValue && attendancePart.equals("2")) {
                    XSDDialog.with(this).showAttendanceHint(this, new OnMessageDialogListener() {
                        @Override
                        public void onMessageDialog(int result) {
                            if (result == 1) {
                                isShowDialog = false;
                                ll_btn.performClick();
                            } else {
                                isShowDialog = true;
                            }
                        }
                    });
                    return;
                }
                // TextUtils.isEmpty is true for null as well, so a broadcast without an address
                // also blocks punching.
                if (TextUtils.isEmpty(address)) {
                    showToast("定位获取失败");
                    return;
                }
                //如果绑定手机存在,判断绑定的是否为当前设备
                if (!Null.isNull(bindPhone) && !bindPhone.equals(DeviceId.getUniqueDeviceID())) {
                    // "Yes" (result 1) punches and sends this device's ID; any other result makes
                    // no request and only restores the early-leave flag.
                    XSDDialog.with(this).message("温馨提示", "是否使用新手机打卡？", "否", "是", new OnMessageDialogListener() {
                        @Override
                        public void onMessageDialog(int result) {
                            if (result == 1) {
                                // Timestamp is date plus a space plus btnTime, e.g. "yyyy-MM-dd
                                // 08:59:30".
                                attendanceApi.clickAttendance(attendancePart, date + " " + btnTime, address, DeviceId.getUniqueDeviceID(), AttendanceAty.this);
                            } else {
                                isShowDialog = true;
                            }
                        }
                    });
                } else {
                    attendanceApi.clickAttendance(attendancePart, date + " " + btnTime, address, DeviceId.getUniqueDeviceID(), AttendanceAty.this);
                }
                break;
            case R.id.tv_month_calender://月历
                // The three time values are 0 when no tick has run yet, and headUrl is left out
                // until data has loaded.
                Bundle bundle = new Bundle();
                bundle.putString("name", tv_name.getText().toString());
                if (attendanceBody != null) {
                    bundle.putString("headUrl", attendanceBody.getHeadUrl());
                }
                bundle.putLong("stopOnWorkTimeValue", stopOnWorkTimeValue);
                bundle.putLong("provisionOffWorkTimeValue", provisionOffWorkTimeValue);
                bundle.putLong("provisionOnWorkTimeValue", provisionOnWorkTimeValue);
                startActivity(MonthCalendarAty.class, bundle);
                break;
        }
    }

    @Override
    public void onHttpRequest() {
        super.onHttpRequest();
        // Shows the spinner for every request started through the base class; both result
        // callbacks turn it off.
        srl.setRefreshing(true);
    }

    @Override
    public void onSwipeRefresh() {
        // Pull-to-refresh reloads the whole card; the loop restarts from the response.
        attendanceApi.showAttendance(this);
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        // Every response is unwrapped into Body first. Code "0" means success, and any other code
        // toasts the server message. The two requests are told apart by a substring of the URL.
        Body body = JsonParser.parseJSONObject(Body.class, response.body());
        if (body.getCode().equals("0")) {
            if (response.url().contains("showAttendance")) {
                attendanceBody = JsonParser.parseJSONObject(AttendanceBody.class, body.getData());
                // Kept for the device check at tap time; when it is empty, no new-device prompt is
                // shown.
                bindPhone = attendanceBody.getBindPhone();
                ImageLoader.showCircle(this, Constants.IMAGE_URL + attendanceBody.getHeadUrl(), iv_head, R.mipmap.ic_head_default);
                tv_name.setText(attendanceBody.getName() + "-" + attendanceBody.getDepartment());
                tv_top_time_hint.setText("上班时间 " + attendanceBody.getProvisionOnWorkTime());
                tv_top_time.setText("打卡时间" + attendanceBody.getOnWorkDatetime());
                tv_top_address.setText(attendanceBody.getOnAddr());
                tv_below_time_hint.setText("下班时间 " + attendanceBody.getProvisionOffWorkTime());
                tv_below_time.setText("打卡时间" + attendanceBody.getOffWorkDatetime());
                tv_below_address.setText(attendanceBody.getOffAddr());
                // Starts the tick loop at once. showNowTime removes any pending tick first, so
                // reloading data does not stack a second loop.
                handler.sendEmptyMessage(0);
            }
            if (response.url().contains("clickAttendance")) {
                isShowDialog = true;
                //打卡成功,更新界面
                srl.setRefreshing(true);
                // substring(0, 5) keeps HH:mm, e.g. "08:59:30" becomes "08:59". btnTime is set by
                // the tap that sent this request.
                XSDDialog.with(this).attendance(attendancePart, btnTime.substring(0, 5));
            }
        } else {
            showToast(body.getMsg());
        }
        // Runs for both success and error codes, so the spinner never stays on after a response.
        srl.setRefreshing(false);
    }

    @Override
    public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);
        srl.setRefreshing(false);
    }

    /**
     * 显示打卡状态
     *
     * @param topStatus              上班打卡状态
     * @param belowStatus            下班打卡状态
     * @param onWorkTime             上班打卡时间 null未打卡
     * @param offWorkTime            下班打卡时间 null未打卡
     * @param provisionOnWorkTime    正常上班时间
     * @param provisionOffWorkTime   正常下班时间
     * @param allowMinute            允许晚到时间
     */
    private void showAttendanceStatus(TextView topStatus, TextView belowStatus,
                                      String onWorkTime, String offWorkTime,
                                      String provisionOnWorkTime, String provisionOffWorkTime, String allowMinute) {
        // Called every second by the tick loop, so all boundaries are rebuilt from date and the
        // current time on each call.
        nowTimeValue = new Date().getTime();
        onWorkDatetimeValue = 0;
        offWorkDatetimeValue = 0;
        // Fixed windows: clock-in from 00:00:00 to 12:00:00 and clock-out from 12:01:00 to
        // 23:59:00 of date, both inclusive in the checks below.
        startOnWorkTimeValue = DateFormat.time(date + " 00:00:00");
        stopOnWorkTimeValue = DateFormat.time(date + " 12:00:00");
        startOffWorkTimeValue = DateFormat.time(date + " 12:01:00");
        stopOffWorkTimeValue = DateFormat.time(date + " 23:59:00");
        // Minutes to milliseconds, e.g. "10" gives 600000. A non-numeric value throws
        // NumberFormatException.
        allowMinuteValue = Long.parseLong(allowMinute) * 60 * 1000;
        // With a scheduled start of 09:00:00 and an allowance of 10, the cut-off is 09:10:00 of
        // date.
        provisionOnWorkTimeValue = DateFormat.time(date + " " + provisionOnWorkTime) + allowMinuteValue;
        provisionOffWorkTimeValue = DateFormat.time(date + " " + provisionOffWorkTime);

        // With no clock-in, the time, status and address are hidden; the status reappears as
        // not-clocked only once the clock-in window has closed.
        if (Null.isNull(onWorkTime)) {
            v_top_dot.setBackgroundResource(R.drawable.shape_dot_gray_cb);
            tv_top_time.setVisibility(View.GONE);
            tv_top_status.setVisibility(View.GONE);
            tv_top_address.setVisibility(View.GONE);

            if (nowTimeValue > stopOnWorkTimeValue) {
                tv_top_status.setVisibility(View.VISIBLE);
                topStatus.setText("未打卡");
                topStatus.setTextColor(Color.parseColor("#E91B39"));
                topStatus.setBackgroundResource(R.drawable.shape_radius_3_red_d7);
            }

        } else {
            onWorkDatetimeValue = DateFormat.time(date + " " + onWorkTime);
            v_top_dot.setBackgroundResource(R.drawable.shape_dot_green_53);
            tv_top_time.setVisibility(View.VISIBLE);
            tv_top_status.setVisibility(View.VISIBLE);
            tv_top_address.setVisibility(View.VISIBLE);
            // Overrides the line above and hides the address when the server sent none.
            tv_top_address.setVisibility(Null.isNull(attendanceBody.getOnAddr()) ? View.GONE : View.VISIBLE);
            // Equality counts as normal: with a 09:10:00 cut-off, 09:10:00 is normal and 09:10:01
            // is late.
            if (onWorkDatetimeValue <=provisionOnWorkTimeValue) {
                // 上班时间不大于正常上班时间
                topStatus.setText("正常");
                topStatus.setTextColor(Color.parseColor("#FF51C43A"));
                topStatus.setBackgroundResource(R.drawable.shape_radius_3_cyan_ee);
            }

            if (onWorkDatetimeValue > provisionOnWorkTimeValue) {
                //上班时间大于正常上班时间 迟到
                topStatus.setText("迟到");
                topStatus.setTextColor(Color.parseColor("#E91B39"));
                topStatus.setBackgroundResource(R.drawable.shape_radius_3_red_d7);
            }
        }

        // The missing clock-out shows as not-clocked after the scheduled off time, not after the
        // window end.
        if (Null.isNull(offWorkTime)) {
            v_below_dot.setBackgroundResource(R.drawable.shape_dot_gray_cb);
            tv_below_time.setVisibility(View.GONE);
            tv_below_status.setVisibility(View.GONE);
            tv_below_address.setVisibility(View.GONE);
            if (nowTimeValue > provisionOffWorkTimeValue) {
                tv_below_status.setVisibility(View.VISIBLE);
                belowStatus.setText("未打卡");
                belowStatus.setTextColor(Color.parseColor("#E91B39"));
                belowStatus.setBackgroundResource(R.drawable.shape_radius_3_red_d7);
            }

        } else {
            // An existing clock-out turns off the early-leave prompt for any later punch.
            isShowDialog = false;
            offWorkDatetimeValue = DateFormat.time(date + " " + offWorkTime);
            v_below_dot.setBackgroundResource(R.drawable.shape_dot_green_53);
            tv_below_time.setVisibility(View.VISIBLE);
            tv_below_status.setVisibility(View.VISIBLE);
            tv_below_address.setVisibility(View.VISIBLE);
            tv_below_address.setVisibility(Null.isNull(attendanceBody.getOffAddr()) ? View.GONE : View.VISIBLE);

            // Leaving exactly at the scheduled time is normal; one second earlier is an early
            // leave.
            if (offWorkDatetimeValue >= provisionOffWorkTimeValue) {
                //下班时间大于等于正常下班时间
                belowStatus.setText("正常");
                belowStatus.setTextColor(Color.parseColor("#FF51C43A"));
                belowStatus.setBackgroundResource(R.drawable.shape_radius_3_cyan_ee);
            }

            if (offWorkDatetimeValue < provisionOffWorkTimeValue) {
                //下班时间小于正常下班时间 早退
                belowStatus.setText("早退");
                belowStatus.setTextColor(Color.parseColor("#E91B39"));
                belowStatus.setBackgroundResource(R.drawable.shape_radius_3_red_d7);
            }
        }


        // This default follows whether a clock-in exists. The window checks below override it, so
        // it stands only between 12:00:00 and 12:01:00 and after 23:59:00.
        if (Null.isNull(onWorkTime)) {
            tv_operation_type.setText("上班打卡");
        }
        if (!Null.isNull(onWorkTime)) {
            tv_operation_type.setText("下班打卡");
        }

        // 当前时间 在上班打卡时间区间
        if (nowTimeValue >= startOnWorkTimeValue && nowTimeValue <= stopOnWorkTimeValue) {
            tv_operation_type.setText("上班打卡");
        }

        // 当前时间 在下班打卡时间区间
        if (nowTimeValue >= startOffWorkTimeValue && nowTimeValue <= stopOffWorkTimeValue) {
            tv_operation_type.setText("下班打卡");
        }
    }

    /**
     * 是否可以上班打卡
     */
    private boolean isEnableOnWork() {
        // Both bounds are inclusive and are only meaningful after a tick has set them from date.
        nowTimeValue = new Date().getTime();
        Log.i("RRL", "->startOnWorkTimeValue=" + startOnWorkTimeValue + ",stopOnWorkTimeValue=" + stopOnWorkTimeValue + ",nowTimeValue=" + nowTimeValue);
        return startOnWorkTimeValue <= nowTimeValue && stopOnWorkTimeValue >= nowTimeValue;
    }

    /**
     * 是否可以下班打卡
     */
    private boolean isEnableOffWork() {
        nowTimeValue = new Date().getTime();
        Log.i("RRL", "->startOffWorkTimeValue=" + startOffWorkTimeValue + ",stopOffWorkTimeValue=" + stopOffWorkTimeValue + ",nowTimeValue=" + nowTimeValue);
        return startOffWorkTimeValue <= nowTimeValue && stopOffWorkTimeValue >= nowTimeValue;
    }

    /**
     * 展示当前实时时间
     */
    private void showNowTime() {
        // Removing pending ticks first keeps at most one tick queued however often this is called.
        if (handler != null) {
            handler.removeMessages(0);
        }
        if (tv_count_time != null) {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);// 小时
            int minute = calendar.get(Calendar.MINUTE);// 分钟
            int second = calendar.get(Calendar.SECOND);// 秒
            // Pads each field to two digits, e.g. 8 becomes "08".
            DecimalFormat df = new DecimalFormat("00");
            String time = df.format(hour) + ":" + df.format(minute) + ":" + df.format(second);
            tv_count_time.setText(time);

            // Status is only recomputed once showAttendance data exists.
            if (attendanceBody != null) {
                showAttendanceStatus(tv_top_status, tv_below_status, attendanceBody.getOnWorkDatetime(),
                        attendanceBody.getOffWorkDatetime(),
                        attendanceBody.getProvisionOnWorkTime(),
                        attendanceBody.getProvisionOffWorkTime(),
                        attendanceBody.getAllowMinute());
            }

        }
        if (handler != null) {
            // Reschedules itself, so the loop runs until the messages are removed in onDestroy.
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * 暂停定位
     */
    private void stopLocation() {
        if (handler != null) {
            // Clears any queued message with what 1; handleMessage acts only on 0.
            handler.removeMessages(1);
        }
    }

    /**
     * 暂停更新时间
     */
    private void stopShowTime() {
        if (handler != null) {
            handler.removeMessages(0);
            // Clears every queued message and callback, so no tick touches views after destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so ticks can update views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showNowTime();
                    break;
            }
        }
    };

    /**
     * 添加定位广播
     */
    private void addLocationReceiver() {
        // The null check prevents registering the same receiver twice.
        if (locationReceiver == null) {
            locationReceiver = new LocationReceiver();
            IntentFilter intentFilter = new IntentFilter("ACTION_LOCATION_DATA");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and above the receiver is registered as not exported, so broadcasts
                // from other apps do not reach it.
                registerReceiver(locationReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(locationReceiver, intentFilter);
            }
        }
    }

    /**
     * 删除广播
     */
    private void removeLocationReceiver() {
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
            // Reset to null so a second removal call does not unregister twice.
            locationReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three steps run on destroy, so no tick or location update reaches this screen
        // afterwards.
        stopLocation();
        stopShowTime();
        removeLocationReceiver();
    }

    /**
     * 定位广播接收器
     */
    private class LocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_LOCATION_DATA")) {
                // Each broadcast overwrites all three fields, so the next tap uses the newest
                // location. A missing extra becomes null.
                address = intent.getStringExtra("address");
                lat = intent.getStringExtra("lat");
                lng = intent.getStringExtra("lng");
                Log.i("RRL", "->LocationReceiver address=" + address + ",lat=" + lat + ",lng=" + lng);
            }
        }
    }

    @Override
    protected int setContentLayoutById() {
        // Returns the aty_attendance layout resource to the base class.
        return R.layout.aty_attendance;
    }

}

/*
 * Shows one schedule entry and lets the user edit it, mark it complete or delete it. The entry
 * arrives as a Parcelable extra and is drawn at once in onPrepare. onHttpRequest then fetches the
 * server copy by schedule number, and onHttpSucceed copies those fields into the same scheduleBody
 * before drawing again. Completion and deletion each go through a confirmation dialog and a
 * loading dialog. All replies share one callback, which tells them apart by a substring of the
 * request URL; scheduleBody is the state that drawing, editing and every request read.
 */
package com.selvovel.shang.dai.schedule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.annotation.OnClick;
import com.android.annotation.ViewInject;
import com.android.app.mode.LoadingMode;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.view.ShapeButton;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.api.ScheduleApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.ScheduleBody;
import com.selvovel.shang.dai.listener.OnMessageDialogListener;
import com.selvovel.shang.dai.utils.DefaultUtils;
import com.selvovel.shang.dai.utils.XSDDialog;

public class ScheduleDetailAty extends BaseAty {

    @ViewInject(R.id.sb_type)
    private ShapeButton sb_type;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    @ViewInject(R.id.tv_content)
    private TextView tv_content;

    @ViewInject(R.id.iv_mark_end)
    private ImageView iv_mark_end;

    @ViewInject(R.id.tv_edit)
    private TextView tv_edit;

    @ViewInject(R.id.tv_delete)
    private TextView tv_delete;

    @ViewInject(R.id.lv_bottomGroup)
    private LinearLayout lv_bottomGroup;

    @ViewInject(R.id.tv_start_date_time)
    private TextView tv_start_date_time;

    @ViewInject(R.id.tv_end_date_time)
    private TextView tv_end_date_time;

    /**
     * Holds the schedule on screen. It is updated in place from fetch replies, so the object
     * passed to ScheduleAddAty for editing carries the latest fetched values.
     */
    private ScheduleBody scheduleBody;
    /**
     * Created in onPrepare and used for every request, always with this activity as the callback
     * that receives the reply.
     */
    private ScheduleApi scheduleApi;

    /**
     * Opens the detail screen with the schedule under KEY_SCHEDULE_DATA; onPrepare reads it back
     * with getParcelableExtra, so ScheduleBody must be Parcelable.
     */
    public static void startActivity(Context context, ScheduleBody scheduleBody) {
        Intent intent = new Intent(context, ScheduleDetailAty.class);
        intent.putExtra(KEY_SCHEDULE_DATA, scheduleBody);
        context.startActivity(intent);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        setNavigationTitle("日程详情");
        // Read before showScheduleDetails, so the passed-in values appear before any network reply
        // arrives.
        scheduleBody = getIntent().getParcelableExtra(KEY_SCHEDULE_DATA);
        scheduleApi = new ScheduleApi();
        // Draws the local copy right away; the server copy replaces its fields when
        // getByScheduleNo succeeds.
        showScheduleDetails();
    }

    @Override
    public void onHttpRequest() {
        super.onHttpRequest();
        // The reply is handled in the getByScheduleNo branch of onHttpSucceed; a successful
        // completion also calls this so the new completion state is shown.
        scheduleApi.getByScheduleNo(scheduleBody.getScheduleNo(), this);
    }

    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_schedule_detail;
    }

    @Override
    protected void onRelive() {
        super.onRelive();
        // Each call fetches the schedule from the server again instead of keeping the cached copy.
        onHttpRequest();
    }

    /**
     * Dispatches by view id. Edit opens the add screen at once, while delete and complete act only
     * after the dialog reports which == 1.
     */
    @OnClick({R.id.lv_bottomGroup, R.id.tv_edit, R.id.iv_mark_end, R.id.tv_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit: {
                ScheduleAddAty.startActivity(this, this.scheduleBody);
                break;
            }
            case R.id.tv_delete: {

                // 确定
                XSDDialog.with(this).message("温馨提示", "是否确认删除该日程?",
                        new OnMessageDialogListener() {

                            @Override
                            public void onMessageDialog(int which) {
                                // The dialog reports the chosen button as an int; only 1 goes on,
                                // and any other value leaves the schedule untouched.
                                if (which == 1) {
                                    if (ScheduleDetailAty.this.scheduleBody != null) {
                                        // 确定删除
                                        if (which == 1) {
                                            if (scheduleBody != null) {
                                                // 确定删除
                                                showLoadingDialog(LoadingMode.DIALOG);
                                                // On a reply with code "0", the URL contains
                                                // removeSchedule, so onHttpSucceed shows a toast and
                                                // finishes the screen.
                                                scheduleApi.removeSchedule(
                                                        scheduleBody.getScheduleNo(),
                                                        ScheduleDetailAty.this);
                                            }
                                        }
                                    }

                                }
                            }

                        });
                break;

            }
            case R.id.iv_mark_end: {

                // 确定
                XSDDialog.with(this).message("温馨提示", "确定该日程已经完成了吗？",
                        new OnMessageDialogListener() {

                            @Override
                            public void onMessageDialog(int which) {
                                if (which == 1) {
                                    if (scheduleBody != null) {
                                        showLoadingDialog(LoadingMode.DIALOG);
                                        // Disabled before sending so a second tap cannot send
                                        // another completion; a non-zero code enables it again,
                                        // and a success leaves its state to the refreshed render.
                                        iv_mark_end.setEnabled(false);
                                        scheduleApi.completeSchedule(scheduleBody.getScheduleNo(),
                                                ScheduleDetailAty.this);
                                    }
                                }
                            }

                        });
                break;

            }
        }
    }

    /**
     * Every reply is parsed as a Body envelope whose code "0" means success. Branches are picked
     * by URL substring, not by else-if, so each one is tested on its own.
     */
    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        // Called for every reply, including the detail fetch, which showed no loading dialog of
        // its own.
        dismissLoadingDialog();
        Body bodyData = JsonParser.parseJSONObject(Body.class, response.body());

        // Only the string "0" counts as success; any other code shows the server's message
        // instead.
        if (bodyData.getCode().equals("0")) {
            if (response.url().contains("completeSchedule")) {
                // 完成日程
                showToast(bodyData.getMsg());
                // Fetching again lets the server's completion flag gray out and disable the
                // controls.
                onHttpRequest();
            }

            if (response
                    .url()
                    .contains("getByScheduleNo")) {
                // The envelope's data payload is parsed a second time, this time into a
                // ScheduleBody.
                ScheduleBody body = JsonParser.parseJSONObject(
                        ScheduleBody.class, bodyData.getData());
                if (scheduleBody != null) {

                    // Fields are copied into the existing object instead of replacing it. If the
                    // intent carried no schedule, nothing is kept and the screen stays empty.
                    scheduleBody.setScheduleNo(body.getScheduleNo());
                    scheduleBody.setCompleteFlag(body.getCompleteFlag());
                    scheduleBody.setContent(body.getContent());
                    scheduleBody.setEndDatetime(body.getEndDatetime());
                    scheduleBody.setStartDatetime(body.getStartDatetime());
                    scheduleBody.setTitle(body.getTitle());
                    scheduleBody.setUrgencyDegree(body.getUrgencyDegree());

                }

                showScheduleDetails();
            }

            if (response.url().contains("removeSchedule")) {
                // 删除日程
                showToast("删除成功");
                // Closes the screen once the server has removed the schedule.
                finish();
            }

        } else {
            showToast(bodyData.getMsg());
            // Only a failed completion enables the mark-end button again, so the user can retry.
            if (response.url().contains("completeSchedule")) {
                // 完成日程
                iv_mark_end.setEnabled(true);
            }
        }
    }

    /**
     * 显示日程内容
     */
    private void showScheduleDetails() {
        // Nothing is drawn while no schedule is held.
        if (scheduleBody != null) {
            tv_content.setText(scheduleBody.getContent());
            tv_name.setText(scheduleBody.getTitle());

            // Turns second-precision server times into minute precision for display; for example,
            // a time part of 09:30:00 shows as 09:30.
            tv_start_date_time.setText(DefaultUtils.showDate(
                    scheduleBody.getStartDatetime(), "yyyy-MM-dd HH:mm:ss",
                    "yyyy-MM-dd HH:mm"));
            tv_end_date_time.setText(DefaultUtils.showDate(
                    scheduleBody.getEndDatetime(), "yyyy-MM-dd HH:mm:ss",
                    "yyyy-MM-dd HH:mm"));
            // Urgency "1", "2" and "3" give the labels ordinary, urgent and important, each with
            // its own fill and text color. Any other value leaves the badge exactly as a previous
            // render set it.
            if (scheduleBody.getUrgencyDegree().equals("1")) {
                sb_type.setText("一般");
                sb_type.setSolid(Color.parseColor("#EEF7FF"));
                sb_type.setTextColor(Color.parseColor("#5BB3FB"));
            } else if (scheduleBody.getUrgencyDegree().equals("2")) {
                sb_type.setText("紧急");
                sb_type.setSolid(Color.parseColor("#FEF5F6"));
                sb_type.setTextColor(Color.parseColor("#FF1334"));
            } else if (scheduleBody.getUrgencyDegree().equals("3")) {
                sb_type.setText("重要");
                sb_type.setSolid(Color.parseColor("#F6EBEA"));
                sb_type.setTextColor(Color.parseColor("#FF5A28"));
            }

            // Only completeFlag "0" enables editing and completion. Every other value grays out
            // both the edit and mark-end controls and disables them.
            if (scheduleBody.getCompleteFlag().equals("0")) {
                tv_edit.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_schedule_edit, 0, 0);
                tv_edit.setTextColor(Color.parseColor("#666666"));
                iv_mark_end.setImageResource(R.mipmap.ic_mark_end);
                tv_edit.setEnabled(true);
                iv_mark_end.setEnabled(true);
            }else {
                tv_edit.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_schedule_edit_gray, 0, 0);
                tv_edit.setTextColor(Color.parseColor("#CCCCCC"));
                iv_mark_end.setImageResource(R.mipmap.ic_mark_end_gray);
                tv_edit.setEnabled(false);
                iv_mark_end.setEnabled(false);
            }

        }

    }

    /**
     * Intent extra key shared by startActivity and onPrepare.
     */
    private static final String KEY_SCHEDULE_DATA = "scheduleData";

}

/*
 * Screen for creating or editing one personal schedule entry. When started with a ScheduleBody
 * extra it fills the form from that entry, and the save request carries the entry's schedule
 * number; without the extra the number is an empty string and the title shows add mode. Start and
 * end times come from date pickers and are compared after each pick, then checked again on save,
 * which also needs a title. Save disables the button until the server replies: a success code on
 * the addSchedule URL closes the screen, while an error code or failed request enables the button
 * again.
 */
package com.selvovel.shang.dai.schedule;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.annotation.OnClick;
import com.android.annotation.ViewInject;
import com.android.app.mode.LoadingMode;
import com.android.date.DateSelector;
import com.android.date.OnDateSelectListener;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.view.ShapeButton;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.api.ScheduleApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.ScheduleBody;
import com.selvovel.shang.dai.utils.DateFormat;
import com.selvovel.shang.dai.utils.DefaultUtils;

import java.util.Date;

public class ScheduleAddAty extends BaseAty {

    private static final String KEY_SCHEDULE_DATA = "scheduleData";

    @ViewInject(R.id.et_title)
    private EditText et_title;
    @ViewInject(R.id.tv_start_date_time)
    private TextView tv_start_date_time;
    @ViewInject(R.id.tv_end_date_time)
    private TextView tv_end_date_time;
    @ViewInject(R.id.rb_emergency)
    private RadioButton rb_emergency;
    @ViewInject(R.id.rb_import)
    private RadioButton rb_import;
    @ViewInject(R.id.rb_normal)
    private RadioButton rb_normal;
    @ViewInject(R.id.et_content)
    private EditText et_content;
    @ViewInject(R.id.btn_save)
    private ShapeButton btn_save;

    private ScheduleApi scheduleApi;

    private ScheduleBody scheduleBody;

    /**
     * Sends the body as a parcelable extra; passing null opens the screen in add mode.
     */
    public static void startActivity(Context content,ScheduleBody scheduleBody){
        Intent intent = new Intent(content,ScheduleAddAty.class);
        intent.putExtra(KEY_SCHEDULE_DATA,scheduleBody);
        content.startActivity(intent);
    }

    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_schedule_add;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        scheduleApi = new ScheduleApi();

        // Null when the screen is started without the extra, as the list screen's add button does,
        // which selects the add branch below.
        scheduleBody = getIntent().getParcelableExtra(KEY_SCHEDULE_DATA);
        if(scheduleBody!=null) {
            setNavigationTitle("编辑日程");
            et_title.setText(scheduleBody.getTitle());
            et_content.setText(scheduleBody.getContent());
            // Urgency codes map "1" to rb_normal, "2" to rb_emergency and "3" to rb_import; any
            // other code leaves the radio buttons as the layout set them.
            if(scheduleBody.getUrgencyDegree().equals("1"))rb_normal.setChecked(true);
            else if(scheduleBody.getUrgencyDegree().equals("2"))rb_emergency.setChecked(true);
            else if(scheduleBody.getUrgencyDegree().equals("3"))rb_import.setChecked(true);
            // Stored times include seconds and are shown here in yyyy-MM-dd HH:mm form.
            tv_start_date_time.setText(DefaultUtils.showDate(scheduleBody.getStartDatetime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH:mm"));
            tv_end_date_time.setText(DefaultUtils.showDate(scheduleBody.getEndDatetime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH:mm"));
        }else{
            setNavigationTitle("添加日程");
        }

    }
    @OnClick({R.id.tv_end_date_time,R.id.tv_start_date_time,R.id.btn_save})
    public void onClick(View view){
        switch (view.getId()){

            case R.id.tv_start_date_time:
                //选择时间
                new DateSelector.Builder(this)
                        .type(6)
                        .listener(new OnDateSelectListener() {
                            @Override
                            public void onDateSelected(String date) {
                                tv_start_date_time.setText(date);
                                // Argument 0 marks the start field as the one just changed, so a
                                // conflicting pick clears the start time and keeps the end time.
                                judgeSelectionDate(0);
                            }
                        })
                        .build();
                break;
            case R.id.tv_end_date_time:
                //选择时间
                new DateSelector.Builder(this)
                        .type(6)
                        .listener(new OnDateSelectListener() {
                            @Override
                            public void onDateSelected(String date) {
                                tv_end_date_time.setText(date);
                                // Argument 1 clears the end field instead when the new end is not
                                // after the start.
                                judgeSelectionDate(1);
                            }
                        })
                        .build();
                break;
            case R.id.btn_save:
                // The field's hint doubles as the error text, so editing the hint in the layout
                // also changes this message.
                if(et_title.getText().toString().trim().isEmpty()){
                    showToast(et_title.getHint().toString());
                    return;
                }
                final String startValue = tv_start_date_time.getText().toString();
                final String endValue = tv_end_date_time.getText().toString();

                long timeStart = DateFormat.time(startValue);
                long timeEnd = DateFormat.time(endValue);
                Date nowTime = new Date();
                long nowValue = nowTime.getTime();
                Log.i("RRL","->startValue="+timeStart+",endValue="+timeEnd+",nowValue="+nowValue);

                if(startValue.isEmpty()){
                    showToast(tv_start_date_time.getHint().toString());
                    return;
                }
                if(endValue.isEmpty()){
                    showToast(tv_end_date_time.getHint().toString());
                    return;
                }

                // Equal times fail as well, so an entry must have a start strictly before its end.
                if(timeStart>=timeEnd){
                    showToast("结束时间需大于开始时间");
                    return;
                }

                // Falls back to "3" when no urgency button is checked.
                String degree = "3";

                if(rb_normal.isChecked()) degree="1";
                else if(rb_emergency.isChecked()) degree="2";
                else if(rb_import.isChecked()) degree="3";

                showLoadingDialog(LoadingMode.DIALOG);
                btn_save.setEnabled(false);

                // The activity passes itself as the callback, so the reply arrives in
                // onHttpSucceed or onHttpFailure below.
                scheduleApi.addSchedule(scheduleBody==null?"":scheduleBody.getScheduleNo(),et_title.getText().toString().trim(),degree,startValue,endValue,et_content.getText().toString().trim(),ScheduleAddAty.this);

                break;
        }

    }


    /**
     * Returns false while either field is empty, because there is nothing to compare yet. Once
     * both hold text it parses them with DateFormat.time and, if start is not before end, shows a
     * toast, clears the field named by type (0 start, 1 end) and returns false. For example,
     * picking a start of 10:00 while the end is 09:30 clears the start field.
     */
    private boolean judgeSelectionDate(int type) {
        String startValue = tv_start_date_time.getText().toString();
        String endValue = tv_end_date_time.getText().toString();
        if (TextUtils.isEmpty(startValue)||TextUtils.isEmpty(endValue)){
           return  false;
        }else {
            long timeStart = DateFormat.time(startValue);
            long timeEnd = DateFormat.time(endValue);
            if (timeStart >= timeEnd){
                showToast("结束时间需大于开始时间");
                if (type == 0){
                    tv_start_date_time.setText("");
                }
                if (type == 1){
                    tv_end_date_time.setText("");
                }
                return  false;
            }
        }
        return true;
    }


    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        Body body = JsonParser.parseJSONObject(Body.class,response.body());
        // Code "0" is success; the dialog's title-dependent toast tells the user whether an edit
        // or an add went through.
        if (body.getCode().equals("0")) {
            if(response.url().contains("addSchedule")){
                if(scheduleBody!=null)showToast("编辑成功");
                else showToast("添加成功");
                finish();
            }
        } else {
            showToast(body.getMsg());
            // Enabled again so the user can correct the input and retry.
            btn_save.setEnabled(true);
        }
    }
    @Override
    public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);
        // A failed request also re-enables the button; otherwise the form could not be saved
        // again.
        btn_save.setEnabled(true);
    }

}

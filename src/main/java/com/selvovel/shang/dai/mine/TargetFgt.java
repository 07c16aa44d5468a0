/*
 * Shows target versus actual completion for one of three tabs, chosen by the integer passed in the
 * arguments. onPrepare sets the starting filter, onHttpRequest does the first load and
 * onSwipeRefresh reloads through request; every call passes the fragment as callback, so each
 * reply lands in onHttpSucceed, which picks its handler by URL substring. The shared date field is
 * the filter sent with each call: a year-month string for tabs 1 and 2, a project number for tab
 * 0. For tab 0 the first load fetches the project list, takes its first project and then marks the
 * layout refreshing.
 */
package com.selvovel.shang.dai.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.annotation.OnClick;
import com.android.annotation.ViewInject;
import com.android.date.DateSelector;
import com.android.date.OnDateSelectListener;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.utils.DateUtils;
import com.android.utils.Decimal;
import com.android.utils.ListUtils;
import com.android.utils.Number;
import com.android.widget.SwipeRequestLayout;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.api.MineApi;
import com.selvovel.shang.dai.api.ProjectApi;
import com.selvovel.shang.dai.app.BaseFgt;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.ProjectBody;
import com.selvovel.shang.dai.body.TargetBody;
import com.selvovel.shang.dai.index.ProjectSelectAty;
import com.selvovel.shang.dai.widget.ProgressView;

import java.text.DecimalFormat;
import java.util.List;

public class TargetFgt extends BaseFgt implements SwipeRequestLayout.OnSwipeRefreshListener {

    @OnClick(R.id.tvDate)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDate:
                if (position == 0){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isMineIntent", true);
                    startActivityForResult(ProjectSelectAty.class, bundle,1);
                }else {
                    new DateSelector.Builder(getContext())
                            .type(4)
                            .listener(new OnDateSelectListener() {
                                @Override
                                public void onDateSelected(String date) {
                                    tvDate.setText(date);
                                    // Qualified with TargetFgt.this because the listener's
                                    // parameter is also named date; without the qualifier the
                                    // assignment would only change the parameter.
                                    TargetFgt.this.date = date;
                                    srl.setRefreshing(true);
                                }
                            })
                            .build();
                }
                break;
        }
    }

    @ViewInject(R.id.srl)
    private SwipeRequestLayout srl;
    @ViewInject(R.id.tvDate)
    private TextView tvDate;
    @ViewInject(R.id.tvInfo)
    private TextView tvInfo;
    @ViewInject(R.id.tvPercentage)
    private TextView tvPercentage;
    @ViewInject(R.id.progressAims)
    private ProgressView progressAims;

    /**
     * Tab index read in setArguments: 0 runs the project flow, and 1 and 2 run the two
     * date-filtered flows. Any other value makes request and onHttpRequest send nothing.
     */
    private int position;
    /**
     * Filter sent with every request: empty or a project number on tab 0, a year-month string on
     * tabs 1 and 2.
     */
    private String date;
    private MineApi mineApi;
    private ProjectApi projectApi;
    /**
     * Fixed two-decimal pattern. It formats the percentage text on tabs 1 and 2 and the string
     * handed to Number.formatInt for the progress bar on every tab.
     */
    private DecimalFormat decimalFormat;

    @Override
    protected int setContentLayoutById() {
        return R.layout.fgt_target;
    }

    /**
     * Relies on position already being set by setArguments; if it is not, position keeps its
     * default 0 and the fragment starts in the project flow with an empty filter.
     */
    @Override

    protected void onPrepare() {
        super.onPrepare();
        srl.setOnSwipeRefreshListener(this);
        mineApi = new MineApi();
        projectApi = new ProjectApi();
        if (position == 0){
            date = "";
            tvDate.setText("全部项目");
        }else{
            date = DateUtils.now("yyyy-MM");
            tvDate.setText(date);
        }
        decimalFormat = new DecimalFormat("0.00");
    }

    /**
     * Captures the tab index as soon as arguments arrive, before onPrepare reads it; a missing key
     * yields 0.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        position = args.getInt("position");
    }

    /**
     * Reload bound to swipe refresh. Unlike onHttpRequest, on tab 0 this asks for the chosen
     * project's target figures, not the project list.
     */
    private void request() {
        if (position == 0){
            mineApi.projectRach(date,this);
        }
        if (position == 1) {
            mineApi.personalGals(date,this);
        }
        if (position == 2) {
            mineApi.dpartmentOjectives(date,this);
        }
    }

    @Override
    public void onSwipeRefresh() {
        request();
    }

    /**
     * First load. Tab 0 has no project chosen yet, so it fetches the project list with an empty
     * filter and lets onHttpSucceed take the first entry.
     */
    @Override
    public void onHttpRequest() {
        super.onHttpRequest();
        if (position == 0){
            projectApi.list("",this);
        }
        if (position == 1) {
            mineApi.personalGals(date,this);
        }
        if (position == 2) {
            mineApi.dpartmentOjectives(date,this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK and 1 matches the request code used to open ProjectSelectAty,
        // so cancelled picks are ignored.
        if (resultCode == -1 && requestCode == 1){
            ProjectBody projectBody = (ProjectBody) data.getSerializableExtra("item");
            date = projectBody.getProjectNo();
            tvDate.setText(projectBody.getProjectName());
            // Clears the previous project's figures and bar before the new ones load, so old
            // numbers are not shown under the new project name.
            tvInfo.setText("目标任务：" + "元" + "\n" + "实际完成：" + "元");
            tvPercentage.setText("0");
            progressAims.setProgress(Number.formatInt(decimalFormat.format(0)));
            srl.setRefreshing(true);
        }
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        Body body = JsonParser.parseJSONObject(Body.class, response.body());
        // Only a code of "0" counts as success; any other code shows the server message, and the
        // spinner is still stopped below.
        if(body.getCode().equals("0")){
            // Replies are told apart by URL substring, so each branch must match only its own
            // endpoint. The project list branch only sets up tab 0's filter and label and then
            // marks the layout refreshing.
            if (response.url().contains("/app/workbench/project/list")){
                List<ProjectBody> projectBodyList = JsonParser.parseJSONArray(ProjectBody.class,body.getData());
                // An empty list leaves the filter empty and the label unchanged.
                if (ListUtils.getSize(projectBodyList) != 0){
                    tvDate.setText(projectBodyList.get(0).getProjectName());
                    date = projectBodyList.get(0).getProjectNo();
                    srl.setRefreshing(true);
                }
            }
            if (response.url().contains("projectRach")) {
                TargetBody targetBody = JsonParser.parseJSONObject(TargetBody.class, body.getData());
                if (targetBody != null) {
                    tvInfo.setText("目标任务：" + targetBody.getTargetTask() + targetBody.getUnit() + "\n" + "实际完成：" + targetBody.getActualCompletion() + targetBody.getUnit());
                    // The rate is scaled by 100, so "0.853" becomes 85.3; the project branch shows
                    // it through Decimal.format.
                    double scale = Number.formatDouble(targetBody.getCompletionRate()) * 100;
                    if (scale == 0) {
                        tvPercentage.setText("0");
                    } else {
                        tvPercentage.setText(Decimal.format(scale + ""));
                    }
                    // Capped only after the text is set, so a rate of 1.25 shows 125 but fills the
                    // bar to 100.
                    if (scale > 100) {
                        scale = 100.00;
                    }

                    // The value passes through the two-decimal pattern first (85.3 becomes
                    // "85.30"), and Number.formatInt then turns that string into the bar's integer
                    // progress.
                    progressAims.setProgress(Number.formatInt(decimalFormat.format(scale)));
                }
            }
            if (response.url().contains("personalGals")) {
                TargetBody targetBody = JsonParser.parseJSONObject(TargetBody.class, body.getData());
                if (targetBody != null) {
                    tvInfo.setText("目标任务：" + targetBody.getTargetTask() + targetBody.getUnit() + "\n" + "实际完成：" + targetBody.getActualCompletion() + targetBody.getUnit());
                    double scale = Number.formatDouble(targetBody.getCompletionRate()) * 100;
                    if (scale == 0) {
                        tvPercentage.setText("0");
                    }else{
                        // Tabs 1 and 2 use the fixed two-decimal pattern, so 85.3 shows as 85.30,
                        // while the project branch uses Decimal.format.
                        tvPercentage.setText(decimalFormat.format(scale) + "");
                    }
                    if (scale > 100) {
                        scale = 100.00;
                    }
                    progressAims.setProgress(Number.formatInt(decimalFormat.format(scale)));
                }
            }
            if (response.url().contains("dpartmentOjectives")) {
                TargetBody targetBody = JsonParser.parseJSONObject(TargetBody.class, body.getData());
                if (targetBody != null) {
                    tvInfo.setText("目标任务：" + targetBody.getTargetTask() + targetBody.getUnit() + "\n" + "实际完成：" + targetBody.getActualCompletion() + targetBody.getUnit());
                    double scale = Number.formatDouble(targetBody.getCompletionRate()) * 100;
                    if (scale == 0) {
                        tvPercentage.setText("0");
                    }else {
                        tvPercentage.setText(decimalFormat.format(scale) + "");
                    }
                    if (scale > 100) {
                        scale = 100.00;
                    }
                    progressAims.setProgress(Number.formatInt(decimalFormat.format(scale)));
                }
            }


        }else{
            showToast(body.getMsg());
        }
        // Runs for both success and error codes, so the spinner stops once a reply has been
        // handled.
        srl.setRefreshing(false);
    }

    @Override
    public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);
        // A network failure leaves the shown figures as they were and only stops the spinner.
        srl.setRefreshing(false);
    }
}

/*
 * Fragment that shows one project's task completion as a gauge, with target and actual-completion
 * texts below it. onPrepare creates the MineApi, and onResume requests rankingListRach for the
 * current project number. Tapping the project name opens ProjectSelectAty for a result. A picked
 * project replaces the number and triggers a new request. onHttpSucceed turns the reply into a
 * capped percentage for the gauge and fills both texts.
 */
package com.selvovel.shang.dai.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.annotation.OnClick;
import com.android.annotation.ViewInject;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.utils.Null;
import com.android.utils.Number;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.api.MineApi;
import com.selvovel.shang.dai.app.BaseFgt;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.PersonalAchievementRateBody;
import com.selvovel.shang.dai.body.ProjectBody;
import com.selvovel.shang.dai.index.ProjectSelectAty;
import com.selvovel.shang.dai.widget.YieldRateView;

public class RankingTaskFgt extends BaseFgt {
    @ViewInject(R.id.rate_view)
    private YieldRateView rate_view;
    @ViewInject(R.id.tv_project_name)
    private TextView tv_project_name;

    @ViewInject(R.id.tv_target)
    private TextView tv_target;
    @ViewInject(R.id.tv_finish)
    private TextView tv_finish;

    private MineApi mineApi;
    private ProjectBody projectBody;
    private PersonalAchievementRateBody personalAchievementRateBody;
    /**
     * Starts empty and is replaced by the number of the project picked in ProjectSelectAty; both
     * onResume and onActivityResult send it as is.
     */
    private String projectNo="";

    @OnClick({R.id.tv_project_name})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_project_name:
                Bundle bundle=new Bundle();
                // The isMineIntent flag is passed along to the selection screen, with request code
                // 1, which onActivityResult matches.
                bundle.putBoolean("isMineIntent",true);
                startActivityForResult(ProjectSelectAty.class,bundle, 1);
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled selection keeps the previous project and shown
        // figures.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1:
                        // The chosen project arrives as a serializable ProjectBody under the
                        // "item" extra.
                        projectBody = (ProjectBody) data.getSerializableExtra("item");
                        projectNo=projectBody.getProjectNo();
                        tv_project_name.setText(projectBody.getProjectName());
                        // Re-requests figures right away, so the gauge follows the new project
                        // without waiting for the next resume.
                        mineApi.rankingListRach(projectNo,this);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    protected int setContentLayoutById() {
        return R.layout.fgt_ranking_task;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        getRootView().setBackgroundColor(Color.TRANSPARENT);
        getBaseContainerView().setBackgroundColor(Color.TRANSPARENT);
        // The MineApi is created here, and onResume and onActivityResult use it.
        mineApi = new MineApi();

    }
    @Override
    public void onResume() {
        super.onResume();
        mineApi.rankingListRach(projectNo,this);
    }
    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        Body body = JsonParser.parseJSONObject(Body.class, response.body());
        if (body.getCode().equals("0")) {
            // Only replies whose URL contains rankingListRach update the gauge; other successful
            // replies are ignored.
            if (response.url().contains("rankingListRach")) {
                personalAchievementRateBody = JsonParser.parseJSONObject(PersonalAchievementRateBody.class, body.getData());
                // The gauge runs from 0 to 100, matching the percentage computed below.
                rate_view.setMaxValue(100);
                // With a null body, only the maximum is set, and the gauge and texts keep their
                // previous values.
                if (personalAchievementRateBody != null) {
                    // The completion rate is a fraction turned into a percent: 0.85 gives 85, and
                    // 1.3 gives 130, which the next check caps at 100.
                    float progressValue = Number.formatFloat(Null.value(personalAchievementRateBody.getCompletionRate())) * 100;
                    if (progressValue > 100) {
                        progressValue = 100;
                    }
                    rate_view.setProgressValue(progressValue);
                    // The label, target and unit are joined with no space, so target 50 with unit
                    // "kg" shows as 目标任务：50kg; the actual-completion line below is built the same
                    // way.
                    tv_target.setText("目标任务："+personalAchievementRateBody.getTargetTask()+personalAchievementRateBody.getUnit());
                    tv_finish.setText("实际完成："+personalAchievementRateBody.getActualCompletion()+personalAchievementRateBody.getUnit());
                }
            }
        } else {
            showToast(body.getMsg());
        }
    }
}

/*
 * Fragment that draws the top three entries of the merchants ranking as three fixed slots. Each
 * slot has an avatar, a two-line info text, a staff name and a position. RankingAty calls show
 * with the list taken from its ranking response. The injected views come from
 * fgt_ranking_merchants, and the backgrounds are made transparent so the hosting screen shows
 * through.
 */
package com.selvovel.shang.dai.mine;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.utils.ListUtils;
import com.android.utils.Null;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.app.BaseFgt;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.body.AttractInvestmentBody;
import com.selvovel.shang.dai.utils.ImageLoader;

import java.util.List;

public class RankingMerchantsFgt extends BaseFgt {
    @ViewInject(R.id.ivRankingFirstIcon)
    private ImageView ivRankingFirstIcon;
    @ViewInject(R.id.tvRankingFirstInfo)
    private TextView tvRankingFirstInfo;
    @ViewInject(R.id.tvRankingFirstPersonnel)
    private TextView tvRankingFirstPersonnel;
    @ViewInject(R.id.tvRankingFirstPersonnelPosition)
    private TextView tvRankingFirstPersonnelPosition;
    @ViewInject(R.id.ivRankingSecondIcon)
    private ImageView ivRankingSecondIcon;
    @ViewInject(R.id.tvRankingSecondInfo)
    private TextView tvRankingSecondInfo;
    @ViewInject(R.id.tvRankingSecondPersonnel)
    private TextView tvRankingSecondPersonnel;
    @ViewInject(R.id.tvRankingSecondPersonnelPosition)
    private TextView tvRankingSecondPersonnelPosition;
    @ViewInject(R.id.ivRankingThirdIcon)
    private ImageView ivRankingThirdIcon;
    @ViewInject(R.id.tvRankingThirdInfo)
    private TextView tvRankingThirdInfo;
    @ViewInject(R.id.tvRankingThirdPersonnel)
    private TextView tvRankingThirdPersonnel;
    @ViewInject(R.id.tvRankingThirdPersonnelPosition)
    private TextView tvRankingThirdPersonnelPosition;
    @ViewInject(R.id.firstBg)
    private ImageView firstBg;
    @ViewInject(R.id.secondBg)
    private ImageView secondBg;
    @ViewInject(R.id.thirdBg)
    private ImageView thirdBg;
    @ViewInject(R.id.v)
    private TextView v;
    @ViewInject(R.id.image)
    private ImageView image;

    @Override
    protected int setContentLayoutById() {
        return R.layout.fgt_ranking_merchants;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Both the root and the base container are cleared, because either one would otherwise
        // cover the activity's background.
        getRootView().setBackgroundColor(Color.TRANSPARENT);
        getBaseContainerView().setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * A null list returns without touching any view. A shorter list fills only the leading slots
     * and leaves the rest as they were. For example, two entries update the first and second
     * slots, and the third keeps its layout default or its text from an earlier call.
     */
    public void show(List<AttractInvestmentBody> list){
        if (list == null){
            return;
        }
        // Entries past the third are ignored, so only the count up to three matters here.
        int number = ListUtils.getSize(list);
        if (number >= 1){
            // The avatar URL is Constants.IMAGE_URL followed by the entry's head path, and
            // ic_head_default is passed as the default image.
            ImageLoader.showCircle(getContext(), Constants.IMAGE_URL+list.get(0).getHeadUrl(), ivRankingFirstIcon, R.mipmap.ic_head_default);
            // The rate goes through Null.value before the percent sign is added. Project "A" with
            // rate "85" gives "A", a line break, then "85%".
            tvRankingFirstInfo.setText(list.get(0).getProjectName()+"\n"+ Null.value(list.get(0).getAchievementRate())+"%");
            tvRankingFirstPersonnel.setText(list.get(0).getStaffName());
            // The position is wrapped in brackets; for example, "Manager" becomes "(Manager)".
            tvRankingFirstPersonnelPosition.setText("("+list.get(0).getPosition()+")");
        }
        if (number >= 2){
            // Same slot filling as the first entry, applied to list index 1.
            ImageLoader.showCircle(getContext(),Constants.IMAGE_URL+list.get(1).getHeadUrl(), ivRankingSecondIcon, R.mipmap.ic_head_default);
            tvRankingSecondInfo.setText(list.get(1).getProjectName()+"\n"+ Null.value(list.get(1).getAchievementRate())+"%");
            tvRankingSecondPersonnel.setText(list.get(1).getStaffName());
            tvRankingSecondPersonnelPosition.setText("("+list.get(1).getPosition()+")");
        }
        if (number >= 3){
            // Same slot filling again, applied to list index 2 in the third slot.
            ImageLoader.showCircle(getContext(),Constants.IMAGE_URL+list.get(2).getHeadUrl(), ivRankingThirdIcon, R.mipmap.ic_head_default);
            tvRankingThirdInfo.setText(list.get(2).getProjectName()+"\n"+ Null.value(list.get(2).getAchievementRate())+"%");
            tvRankingThirdPersonnel.setText(list.get(2).getStaffName());
            tvRankingThirdPersonnelPosition.setText("("+list.get(2).getPosition()+")");
        }
    }
}

/*
 * Read-only row of the investment ranking. All five values, achievementRate included, are strings
 * exactly as received, and none is parsed or formatted here.
 */
package com.selvovel.shang.dai.body;

/** 招商排行: one row of RankBody.attractInvestment. */
public class AttractInvestmentBody {
    private String headUrl;
    private String projectName;
    private String achievementRate;
    private String staffName;
    private String position;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getAchievementRate() {
        return achievementRate;
    }

    public String getStaffName() {
        return staffName;
    }

    public String getPosition() {
        return position;
    }
}

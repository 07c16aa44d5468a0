/*
 * Returns target, completion and rate strings shaped for display. Zero values collapse to "0", and
 * the unit code maps to a symbol.
 */
package com.selvovel.shang.dai.body;

import com.android.utils.Decimal;
import com.android.utils.Null;

public class PersonalAchievementRateBody {

    private String targetTask;//目标任务
    private String actualCompletion;//实际完成
    private String completionRate;//完成率
    private String unit;//单位   		1元  2平方米

    /**
     * targetTask must be non-null, because equals is called on it. Only "0.00" and "0" return "0"
     * directly; any other text goes to Decimal.format.
     */
    public String getTargetTask() {
        if(targetTask.equals("0.00") || targetTask.equals("0")) {
            return "0";
        }
        return Decimal.format(targetTask);
    }

    public void setTargetTask(String targetTask) {
        this.targetTask = targetTask;
    }

    public String getActualCompletion() {
        if(actualCompletion.equals("0.00") || actualCompletion.equals("0")) {
            return "0";
        }
        return Decimal.format(actualCompletion);
    }

    public void setActualCompletion(String actualCompletion) {
        this.actualCompletion = actualCompletion;
    }

    /**
     * Other rates are returned as stored, not formatted.
     */
    public String getCompletionRate() {
        if(completionRate.equals("0.00") || completionRate.equals("0")) {
            return "0";
        }
        return completionRate;
    }

    public void setCompletionRate(String completionRate) {
        this.completionRate = completionRate;
    }

    /**
     * An absent unit returns the code "1", not a symbol. Codes "1" and "2" map to their symbols,
     * and any other value comes back unchanged.
     */
    public String getUnit() {
        if(Null.isNull(unit)) {
            return "1";
        }else if(unit.equals("1")) {
            return "元";
        }else if(unit.equals("2")) {
            return "㎡";
        }
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}

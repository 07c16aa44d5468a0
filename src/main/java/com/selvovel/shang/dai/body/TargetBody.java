/*
 * Target-versus-actual figures whose getters turn raw server strings into display text. The money
 * getters strip "元", collapse "0" and "0.00" to "0", and pass anything else through
 * Decimal.format. The rate getter strips "%". getUnit turns codes into unit symbols.
 */
package com.selvovel.shang.dai.body;

import com.android.utils.Decimal;
import com.android.utils.Null;

public class TargetBody {
    /**
     * 目标任务
     */
    private String targetTask;

    /**
     * 实际完成
     */
    private String actualCompletion;

    /**
     * 完成率
     */
    private String completionRate;

    /**
     * 单位
     */
    private String unit;

    public String getTargetTask() {
        // targetTask must not be null, since contains is called on it first. The stripped value is
        // written back into the field, so "1200元" becomes "1200" permanently before it is
        // formatted.
        if (targetTask.contains("元")){
            targetTask = targetTask.replace("元","");
        }
        // Both zero spellings give a bare "0", which skips Decimal.format.
        if (targetTask.equals("0.00") || targetTask.equals("0")){
            return "0";
        }
        return Decimal.format(Null.value(targetTask));
    }

    public void setTargetTask(String targetTask) {
        this.targetTask = targetTask;
    }

    public String getActualCompletion() {
        // Same steps as getTargetTask: the field is stripped of "元" in place, then zero values
        // short-circuit to "0".
        if (actualCompletion.contains("元")){
            actualCompletion = actualCompletion.replace("元","");
        }
        if (actualCompletion.equals("0.00") || actualCompletion.equals("0")){
            return "0";
        }
        return Decimal.format(Null.value(actualCompletion));
    }

    public void setActualCompletion(String actualCompletion) {
        this.actualCompletion = actualCompletion;
    }

    public String getCompletionRate() {
        // completionRate must not be null here, because equals is called before the Null.isNull
        // check below.
        if (completionRate.equals("0.00") || completionRate.equals("0")){
            return "0";
        }
        if (!Null.isNull(completionRate)){
            // "85.5%" gives "85.5". The field itself is not changed.
            if (completionRate.contains("%")){
                return completionRate.replace("%","");
            }
        }
        return Null.value(completionRate);
    }

    public void setCompletionRate(String completionRate) {
        this.completionRate = completionRate;
    }

    public String getUnit() {
        // An absent unit yields "1", not a symbol.
        if (Null.isNull(unit)){
            return "1";
        }
        // Code "1" is 元 and "2" is ㎡. Any other value is shown as it stands.
        if (unit.equals("1")){
            return  "元";
        }else if (unit.equals("2")){
            return  "㎡";
        }else{
            return unit;
        }
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}

/*
 * Reports an apply-dialog pick by tag, type, name and format, and separately reports its
 * dismissal.
 */
package com.selvovel.shang.dai.listener;

public interface OnDialogMineApplySelectListener {

    public void onDialogMineApplySelect(String tag, String type, String name, String format);

    public void onDialogMineApplySelectDismiss();

}

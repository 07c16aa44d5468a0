/*
 * Callback carrying the int type chosen in an approve dialog.
 */
package com.selvovel.shang.dai.listener;

public interface OnDialogApproveListener {

    public void onDialogApprove(int type);

}

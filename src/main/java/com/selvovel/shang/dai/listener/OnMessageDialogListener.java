/*
 * Passes an int type from a message dialog back to the listener.
 */
package com.selvovel.shang.dai.listener;

public interface OnMessageDialogListener {

    public void onMessageDialog(int type);

}

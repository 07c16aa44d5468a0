/*
 * Reports the text and position of a tapped bottom-dialog item.
 */
package com.selvovel.shang.dai.listener;

public interface OnDialogBottomItemListener {

    public void onDialogBottomItemClick(String item, int position);

}

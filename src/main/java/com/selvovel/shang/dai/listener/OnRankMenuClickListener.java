/*
 * Reports the position of a tapped rank menu item.
 */
package com.selvovel.shang.dai.listener;

public interface OnRankMenuClickListener {

    public void onRankMenuClick(int position);

}

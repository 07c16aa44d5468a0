/*
 * Reports a room-number choice as the adapter and the picked position.
 */
package com.selvovel.shang.dai.listener;

import android.widget.Adapter;

public interface OnHouseResSelectRoomNumberListener {

    public void onHouseResSelectRoomNumber(Adapter adapter, int position);

}

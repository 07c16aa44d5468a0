/*
 * Plain data holder pairing a floor label with the list of rooms on that floor, the middle level
 * between HouseResRootBody and the per-room entries.
 */
package com.selvovel.shang.dai.body;

import java.util.List;

/** 房源信息 */
public class HouseResBody {
	/** 楼层 */
	private String floor;
	/** 房间信息 */
	private List<HouseResChildBody> roomList;

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public List<HouseResChildBody> getRoomList() {
		return roomList;
	}

	public void setRoomList(List<HouseResChildBody> roomList) {
		this.roomList = roomList;
	}
}

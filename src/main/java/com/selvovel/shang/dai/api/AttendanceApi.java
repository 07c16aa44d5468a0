/*
 * Wraps three attendance endpoints. Each method builds a fresh RequestParams from its arguments
 * and passes it through Auth.buildParams. It then posts the result to Constants.BASE_URL plus a
 * fixed path, and the caller's listener receives the reply.
 */
package com.selvovel.shang.dai.api;

import com.android.net.OkHttp;
import com.android.net.OnHttpListener;
import com.android.net.RequestParams;
import com.selvovel.shang.dai.app.Auth;
import com.selvovel.shang.dai.app.Constants;

public class AttendanceApi {

	/**
	 * 打开考勤界面返回数据
	 * 
	 * @param listener
	 */
	public void showAttendance(final OnHttpListener listener) {
		RequestParams params = new RequestParams();
		OkHttp.post(Constants.BASE_URL + "/app/workbench/showAttendance",
				Auth.buildParams(params), listener);
	}

	/**
	 * 考勤打卡 attendancePart 考勤班次 nowDatetime 时间字符串
	 * addr 地址说明 imei 手机串号
	 * 
	 * @param listener
	 */
	public void clickAttendance(String attendancePart, String nowDatetime,
			String addr, String imei, final OnHttpListener listener) {
		// A new RequestParams is made on every call, so values from one punch never carry into the
		// next. All four arguments are sent as given, with no checks here.
		RequestParams params = new RequestParams();
		params.add("attendancePart", attendancePart);
		params.add("nowDatetime", nowDatetime);
		params.add("addr", addr);
		params.add("imei", imei);
		OkHttp.post(Constants.BASE_URL + "/app/workbench/clickAttendance",
				Auth.buildParams(params), listener);
	}

	/**
	 * 日历考勤（获取某天考勤） attendanceDate 日期
	 * 
	 * @param listener
	 */
	public void getAttendance(String attendanceDate, final OnHttpListener listener) {
		RequestParams params = new RequestParams();
		params.add("attendanceDate", attendanceDate);
		OkHttp.post(Constants.BASE_URL + "/app/workbench/getAttendance",
				Auth.buildParams(params), listener);
	}
}

/*
 * Plain data holder for one entry in a list of submitted applications: title, type name, process
 * instance id, apply type code, submission time, status and staff avatar, all kept as strings with
 * no defaults or conversion.
 */
package com.selvovel.shang.dai.body;

/** 我的申请 */
public class MineApplyBody {
	/** 标题 */
	private String title;
	/** 申请类型 */
	private String typeName;
	/** 流程编号 */
	private String procInsId;
	/** 流程编码 */
	private String applyType;
	/** 提交审批时间 */
	private String createDatetime;
	/** 状态 */
	private String applyStatus;
	/** 员工头像 */
	private String staffHead;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getProcInsId() {
		return procInsId;
	}

	public void setProcInsId(String procInsId) {
		this.procInsId = procInsId;
	}

	public String getApplyType() {
		return applyType;
	}

	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}

	public String getCreateDatetime() {
		return createDatetime;
	}

	public void setCreateDatetime(String createDatetime) {
		this.createDatetime = createDatetime;
	}

	/**
	 * Status is returned as the raw string with no mapping, so any status text or code comes
	 * straight from the data.
	 */
	public String getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(String applyStatus) {
		this.applyStatus = applyStatus;
	}

	public String getStaffHead() {
		return staffHead;
	}

	public void setStaffHead(String staffHead) {
		this.staffHead = staffHead;
	}

	/**
	* 获取当前申请事项的类型
	*/
	public String getTypeName() {
	    return typeName;
	}

	/**
	* 设置当前申请事项的类型
	*/
	public void setTypeName(String typeName) {
	    this.typeName = typeName;
	}
}

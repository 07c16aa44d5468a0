/*
 * Serializable staff record, so it can be passed between screens or stored. Most getters return
 * the stored field unchanged. getStaffTypeName turns a numeric status code into a label.
 * getEntryDate turns a millisecond timestamp into a yyyy-MM-dd string and keeps the result in the
 * field.
 */
package com.selvovel.shang.dai.body;

import com.android.utils.DateUtils;
import com.android.utils.Null;

import java.io.Serializable;

public class StaffBody implements Serializable {

    /**
     * Selection flag that no other member here reads or changes.
     */
    private boolean check;
    private String memberHead;
    private String staffNo;
    private String phone;
    private String staffName;
    private String position;
    private String staffType;
    private String department;
    private String positionId;
    private String departmentNo;
    private String entryDate;
    private String preSalary;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getMemberHead() {
        return memberHead;
    }

    public void setMemberHead(String memberHead) {
        this.memberHead = memberHead;
    }

    public String getStaffNo() {
        // Passed through Null.value, unlike phone or staffName, which are returned unchanged.
        return Null.value(staffNo);
    }

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getPosition() {
        return Null.value(position);
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getStaffType() {
        return staffType;
    }

    /**
     * Codes "1" to "5" each map to a fixed label. Any other value, such as "9", is returned as it
     * is. staffType must not be null here, because equals is called on it directly.
     */
    public String getStaffTypeName() {
        String staffTypeName = "";
        if (staffType.equals("1")){
            staffTypeName = "试用员工";
        }else if (staffType.equals("2")){
            staffTypeName = "在职员工";
        }else if (staffType.equals("3")){
            staffTypeName = "实习员工";
        }else if (staffType.equals("4")){
            staffTypeName = "离职员工";
        }else if (staffType.equals("5")){
            staffTypeName = "退休员工";
        }else {
            // Unknown codes fall through unchanged, so the caller still has something to show.
            staffTypeName = staffType;
        }
        return staffTypeName;
    }

    public void setStaffType(String staffType) {
        this.staffType = staffType;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getDepartmentNo() {
        return departmentNo;
    }

    public void setDepartmentNo(String departmentNo) {
        this.departmentNo = departmentNo;
    }

    public String getEntryDate() {
        // A value that Null.isNull reports as null gives "" rather than reaching the parsing
        // below.
        if (Null.isNull(entryDate)){
            return "";
        }
        // A value with no '-' is treated as epoch milliseconds. For example, "1500000000000" is
        // divided by 1000 into "1500000000" seconds and then formatted. Text without '-' that is
        // not a number makes Long.parseLong throw NumberFormatException.
        if (!entryDate.contains("-")){
            // The formatted date is written back into entryDate. Later calls find a '-' and return
            // it without parsing again.
            entryDate = DateUtils.parseFromTimestamp(String.valueOf(Long.parseLong(entryDate) / 1000L), "yyyy-MM-dd");
        }
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public String getPreSalary() {
        return preSalary;
    }

    public void setPreSalary(String preSalary) {
        this.preSalary = preSalary;
    }
}

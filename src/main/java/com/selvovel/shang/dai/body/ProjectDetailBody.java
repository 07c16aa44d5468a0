/*
 * Read-only holder of a project's detail: name, partner and partner type name, planning,
 * cooperation mode and area, begin and end times, and the member list. Every field is a string
 * except projectMembers, a ProjectMembersBody list returned by reference that stays null if never
 * filled.
 */
package com.selvovel.shang.dai.body;

import java.util.List;

/** 项目详情 */
public class ProjectDetailBody {
    private String projectName;
    private String partnerName;
    private String partnerTypeName;
    private String planning;
    private String cooperationMode;
    private String cooperationArea;
    /**
     * Begin and end times are plain strings; nothing here parses or orders them.
     */
    private String beginTime;
    private String endTime;
    private List<ProjectMembersBody> projectMembers;

    public String getProjectName() {
        return projectName;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public String getPartnerTypeName() {
        return partnerTypeName;
    }

    public String getPlanning() {
        return planning;
    }

    public String getCooperationMode() {
        return cooperationMode;
    }

    public String getCooperationArea() {
        return cooperationArea;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<ProjectMembersBody> getProjectMembers() {
        return projectMembers;
    }
}

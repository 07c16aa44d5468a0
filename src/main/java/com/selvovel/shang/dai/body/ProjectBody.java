package com.selvovel.shang.dai.body;

import java.io.Serializable;

/** 项目; isHandle "true"/"false", type is the CRM role of the project (1 招商, 2 运营, 3 销售); check is the picker's selection mark. */
public class ProjectBody implements Serializable {
    private String projectNo;
    private String projectName;
    private String partnerNo;
    private String partnerName;
    private String isHandle;
    private String type;
    private boolean check;

    public String getProjectNo() {
        return projectNo;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getPartnerNo() {
        return partnerNo;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public String getIsHandle() {
        return isHandle;
    }

    public String getType() {
        return type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

/*
 * Read-only company rule with no setters. It is Serializable, so it can be passed whole by Java
 * serialization, and NoticeBody inherits all of its fields.
 */
package com.selvovel.shang.dai.body;

import java.io.Serializable;

/** 公司制度: one company rule; content is HTML. */
public class CompanyInstitutionBody implements Serializable {
    private String title;
    private String content;
    private String pushBy;
    private String pushDate;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPushBy() {
        return pushBy;
    }

    public String getPushDate() {
        return pushDate;
    }
}

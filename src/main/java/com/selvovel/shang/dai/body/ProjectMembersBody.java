/*
 * Serializable holder for one project member row: number, name and head picture, plus the two
 * flags described above. It has plain getters and setters with no checks.
 */
package com.selvovel.shang.dai.body;

import java.io.Serializable;

/** 项目成员; add marks the "+" tile, http a member that came from the server. */
public class ProjectMembersBody implements Serializable {
    private String memberNo;
    private String memberName;
    private String memberHead;
    /**
     * False by default, so a new member is an ordinary row until setAdd(true) is called.
     */
    private boolean add;
    /**
     * Also false by default; only setHttp(true) marks a row as loaded from the server.
     */
    private boolean http;

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberHead() {
        return memberHead;
    }

    public void setMemberHead(String memberHead) {
        this.memberHead = memberHead;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public boolean isHttp() {
        return http;
    }

    public void setHttp(boolean http) {
        this.http = http;
    }
}

/*
 * Serializable partner whose number, name and type are read-only. Only check can be set; it starts
 * false and, being an ordinary field, is serialized along with the rest.
 */
package com.selvovel.shang.dai.body;

import java.io.Serializable;

/** 合作伙伴; check is the picker's selection mark. */
public class PartnerBody implements Serializable {
    private String partnerNo;
    private String partnerName;
    private String partnerType;
    private boolean check;

    public String getPartnerNo() {
        return partnerNo;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public String getPartnerType() {
        return partnerType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

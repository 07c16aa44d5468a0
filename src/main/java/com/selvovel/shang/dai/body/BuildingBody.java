/*
 * Serializable pair of a building's name and its number, with plain accessors and no default
 * values.
 */
package com.selvovel.shang.dai.body;

import java.io.Serializable;

public class BuildingBody implements Serializable {

    private String tung;//栋
    private String tungNo;//栋编号

    public String getTung() {
        return tung;
    }

    public void setTung(String tung) {
        this.tung = tung;
    }

    public String getTungNo() {
        return tungNo;
    }

    public void setTungNo(String tungNo) {
        this.tungNo = tungNo;
    }
}

/*
 * Describes one selectable button: its status and label, a checked flag, and text and fill colours
 * for both the checked and unchecked states.
 */
package com.selvovel.shang.dai.body;

import android.graphics.Color;

public class ButtonBody {

    /**
     * Defaults come from Color.parseColor on six-digit hex strings, which yields fully opaque ARGB
     * ints; the setters can replace them with any int colour.
     */
    private int checkTextColor = Color.parseColor("#FFFFFF");
    private int unCheckTextColor = Color.parseColor("#333333");

    private int checkSolid = Color.parseColor("#F31B3A");
    private int unCheckSolid = Color.parseColor("#F8F8F8");
    private String status;
    private String text;
    /**
     * Starts false; nothing in this class picks a colour from it, so whoever draws the button must
     * read isCheck and choose the check or unCheck pair.
     */
    private boolean check;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getCheckTextColor() {
        return checkTextColor;
    }

    public void setCheckTextColor(int checkTextColor) {
        this.checkTextColor = checkTextColor;
    }

    public int getUnCheckTextColor() {
        return unCheckTextColor;
    }

    public void setUnCheckTextColor(int unCheckTextColor) {
        this.unCheckTextColor = unCheckTextColor;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getCheckSolid() {
        return checkSolid;
    }

    public void setCheckSolid(int checkSolid) {
        this.checkSolid = checkSolid;
    }

    public int getUnCheckSolid() {
        return unCheckSolid;
    }

    public void setUnCheckSolid(int unCheckSolid) {
        this.unCheckSolid = unCheckSolid;
    }
}

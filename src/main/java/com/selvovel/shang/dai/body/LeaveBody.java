/*
 * Mutable leave-menu entry with a getter and setter for every field. All values come from the code
 * that builds the menu; nothing is parsed here.
 */
package com.selvovel.shang.dai.body;

/** One entry of the leave menu; className is the screen it opens (null: none). */
public class LeaveBody {
    private String type;
    private String name;
    private String remark;
    /**
     * An int that nothing here checks; it is 0 until setIcon is called.
     */
    private int icon;
    private Class<?> className;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public Class<?> getClassName() {
        return className;
    }

    public void setClassName(Class<?> className) {
        this.className = className;
    }
}

/*
 * Mutable menu entry with a getter and setter for every field. All values come from the code that
 * builds the menu.
 */
package com.selvovel.shang.dai.body;

/** One menu entry of the approval screen; className is the screen it opens (null: none). */
public class ApprovalBody {
    private String type;
    private String name;
    private String title;
    private int ico;
    /**
     * Any Class is accepted; nothing here checks what it is.
     */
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIco() {
        return ico;
    }

    public void setIco(int ico) {
        this.ico = ico;
    }

    public Class<?> getClassName() {
        return className;
    }

    public void setClassName(Class<?> className) {
        this.className = className;
    }
}

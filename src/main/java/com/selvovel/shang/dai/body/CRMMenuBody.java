/*
 * Holds a single int icon value for a menu entry, zero until set.
 */
package com.selvovel.shang.dai.body;

public class CRMMenuBody {

    private int ico;

    public int getIco() {
        return ico;
    }

    public void setIco(int ico) {
        this.ico = ico;
    }
}

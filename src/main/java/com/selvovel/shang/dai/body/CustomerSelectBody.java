/*
 * Holds a search keyword and a list of filter buttons. It also builds that button list from
 * parallel text and status arrays, marking one button as selected.
 */
package com.selvovel.shang.dai.body;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class CustomerSelectBody {
    private String keywords;
    private List<ButtonBody> button;

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public List<ButtonBody> getButton() {
        return button;
    }

    public void setButton(List<ButtonBody> button) {
        this.button = button;
    }

    /**
     * Walks buttonTexts by index and pairs each text with buttonStatus at the same index.
     * buttonStatus must be at least as long, or the loop throws ArrayIndexOutOfBoundsException.
     * Only the button whose index equals pos is checked. Example: three texts with pos 1 checks
     * just the second button, and pos -1 checks none. Every button gets the same fixed text and
     * fill colours for both states. The method returns a new list and does not store it in button,
     * so callers must pass it to setButton themselves.
     */
    public List<ButtonBody> buildButtonBody(String[] buttonTexts, String[] buttonStatus, int pos) {
        List<ButtonBody> data = new ArrayList<>();
        for (int s = 0; s < buttonTexts.length; s++) {
            ButtonBody body = new ButtonBody();
            body.setText(buttonTexts[s]);
            body.setStatus(buttonStatus[s]);
            body.setCheck(s == pos);
            body.setUnCheckTextColor(Color.parseColor("#333333"));
            body.setCheckTextColor(Color.parseColor("#FFFFFF"));
            body.setCheckSolid(Color.parseColor("#F31B3A"));
            body.setUnCheckSolid(Color.parseColor("#F8F8F8"));
            data.add(body);
        }
        return data;
    }


}

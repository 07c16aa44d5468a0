/*
 * Maps a customer status key to a display label, a badge colour, a rounded badge drawable, and the
 * texts and visibilities of six action buttons. Keys and labels come from the Dictionary tables,
 * while the colours and button rows are listed here in the same order. The static initializer
 * joins the i-th entry of each table into one instance per status. The static lookups scan that
 * list for the key and fall back to defaults when none matches. buttonText also reads XSD.userType
 * on every call, so its result for one key can differ between calls.
 */
package com.selvovel.shang.dai.processor;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.android.utils.Null;
import com.selvovel.shang.dai.app.XSD;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户状态
 */
public class CustomerStatusPcr {
    /**
     * Built once in the static block; lookups scan it in order, and the first entry with an equal
     * key wins.
     */
    private static List<CustomerStatusPcr> list;
    private static String[] keys = Dictionary.CUSTOMER_STATUS_KEYS;
    private static String[] values = Dictionary.CUSTOMER_STATUS_VALUES;
    /**
     * Thirteen colours. Index i must describe the same status as keys[i] and values[i] from
     * Dictionary.
     */
    private static int[] colors = new int[]{
            Color.parseColor("#3399FF"),
            Color.parseColor("#FF5918"),
            Color.parseColor("#00CC66"),
            Color.parseColor("#00CC66"),
            Color.parseColor("#F31B3A"),
            Color.parseColor("#BFBFBF"),
            Color.parseColor("#3399FF"),
            Color.parseColor("#3399FF"),
            Color.parseColor("#3399FF"),
            Color.parseColor("#3399FF"),
            Color.parseColor("#00CC66"),
            Color.parseColor("#FF5918"),
            Color.parseColor("#00CC66")
    };
    /**
     * Slot two of rows four and five is set by buttonText from XSD.userType at each lookup:
     * userType "2" gives "租金缴纳", and any other value gives "支付".
     */
    private static String[][] buttonTexts = {
            {"编辑","跟进","电话","成交","",""},
            {"编辑","跟进","电话","","",""},
            {"","","电话","","",""},
            {"编辑","支付","合同终止","电话","",""},
            {"编辑","支付","合同终止","电话","",""},
            {"","","","","",""},
            {"编辑","跟进","电话","小订","认购","签约"},
            {"编辑","跟进","电话","小订","认购","签约"},
            {"编辑","跟进","电话","小订","认购","签约"},
            {"编辑","跟进","电话","小订","认购","签约"},
            {"编辑","跟进","电话","认购","签约",""},
            {"编辑","跟进","电话","签约","",""},
            {"跟进","电话","","","",""}
    };
    /**
     * Rows line up slot by slot with buttonTexts, and every empty text slot is GONE. In the
     * eleventh and twelfth rows, slot one is also GONE even though it holds "编辑".
     */
    private static int[][] buttonVisibility = {
            {View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.GONE,View.GONE},
            {View.VISIBLE,View.VISIBLE,View.VISIBLE,View.GONE,View.GONE,View.GONE},
            {View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE},
            {View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.GONE,View.GONE},
            {View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.GONE,View.GONE},
            {View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE},
            {View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE},
            {View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE},
            {View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE},
            {View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE},
            {View.GONE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.GONE},
            {View.GONE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.GONE,View.GONE},
            {View.VISIBLE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE},
    };
    /**
     * Sized from colors, which is declared above and so is already set when this initializer runs.
     */
    private static Drawable[] drawables = new Drawable[colors.length];

    static {
        for (int i = 0; i < colors.length; i++) {
            drawables[i] = createDrawable(colors[i]);
        }
        list = new ArrayList<>();
        // The count comes from Dictionary.keyArray(3), not keys.length, so keys, values, colors
        // and both button tables must each hold at least that many entries, or class loading fails
        // on an out-of-range index.
        for (int i = 0; i < Dictionary.keyArray(3).length; i++) {
            CustomerStatusPcr pcr = new CustomerStatusPcr();
            pcr.setKey(keys[i]);
            pcr.setValue(values[i]);
            pcr.setColor(colors[i]);
            pcr.setDrawable(drawables[i]);
            pcr.setButtonText(buttonTexts[i]);
            pcr.setButtonVisible(buttonVisibility[i]);
            list.add(pcr);
        }
    }

    private int[] buttonVisible;
    private String[] buttonText;
    private Drawable drawable;
    private String key;
    private String value;
    private int color;

    public int[] getButtonVisible() {
        return buttonVisible;
    }

    public void setButtonVisible(int[] buttonVisible) {
        this.buttonVisible = buttonVisible;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String[] getButtonText() {
        return buttonText;
    }

    public void setButtonText(String[] buttonText) {
        this.buttonText = buttonText;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * Returns the label of the first entry whose key equals the input, or the empty string when
     * none does.
     */
    public static String value(String key) {
        String k = Null.value(key);
        for (int i = 0; i < list.size(); i++) {
            if(k.equals(list.get(i).getKey()))
                return list.get(i).getValue();
        }
        return "";
    }

    public static Drawable drawable(String key) {
        String k = Null.value(key);
        for (int i = 0; i < list.size(); i++) {
            if(k.equals(list.get(i).getKey()))
                return list.get(i).getDrawable();
        }
        // Unmatched keys get a new drawable in the first colour on each call; matched keys share
        // one cached instance per status.
        return createDrawable(colors[0]);
    }

    public static int color(String key) {
        String k = Null.value(key);
        for (int i = 0; i < list.size(); i++) {
            if(k.equals(list.get(i).getKey()))
                return list.get(i).getColor();
        }
        // Falls back to the first status colour.
        return colors[0];
    }

    public static String[] buttonText(String key) {
        String k = Null.value(key);
        for (int i = 0; i < list.size(); i++) {
            if(k.equals(list.get(i).getKey())) {
                // Cloned so the change below does not write into the shared table row and carry
                // over to later calls made under another user type.
                String[] text = list.get(i).getButtonText().clone();
                // Matches the key strings "4" and "5", not list positions, so the override follows
                // whichever entries Dictionary gives those keys.
                if (k.equals("4") || k.equals("5")) text[1] = "2".equals(XSD.userType) ? "租金缴纳" : "支付";
                return text;
            }
        }
        return new String[]{"","","","","",""};
    }

    /**
     * Unlike buttonText, returns the shared table row without copying, so callers that write into
     * it change later results; unmatched keys get a new all-GONE array.
     */
    public static int[] buttonVisible(String key) {
        String k = Null.value(key);
        for (int i = 0; i < list.size(); i++) {
            if(k.equals(list.get(i).getKey()))
                return list.get(i).getButtonVisible();
        }
        return new int[]{View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE};
    }

    public static Drawable createDrawable(int color) {
        // Radius 10 is nonzero, so every corner is rounded by 10 and the per-corner arguments go
        // unused; stroke width 0 draws no border.
        return createShape(GradientDrawable.RECTANGLE,0,color,color,10,10,10,10,10);
    }

    public static Drawable createShape(int shape,int smallPadding,int color1,int color2,float radius,float topLeftRadius,float topRightRadius,float bottomRightRadius,float bottomLeftRadius) {
        GradientDrawable myGrad = new GradientDrawable();
        // 设置形状
        myGrad.setShape(shape);
        // 设置形状的尺寸
        int width = 10;
        int height = 10;
        myGrad.setSize(width, height);
        // 设置边框颜色和边框大小
        myGrad.setStroke(smallPadding, color1);
        // 设置圆角
        if (radius!=0) {
            // A nonzero radius takes precedence over the four corner arguments.
            myGrad.setCornerRadius(radius);
        }else{
            // Each corner takes an x,y pair, clockwise from top-left, so each radius appears
            // twice: 2,4,6,8 give {2,2,4,4,6,6,8,8}.
            float[] roundArr = new float[]{topLeftRadius,topLeftRadius,topRightRadius,topRightRadius,bottomRightRadius,bottomRightRadius,bottomLeftRadius,bottomLeftRadius};
            myGrad.setCornerRadii(roundArr);
        }
        // 设置填充色
        myGrad.setColor(color2);
        return myGrad;
    }
}

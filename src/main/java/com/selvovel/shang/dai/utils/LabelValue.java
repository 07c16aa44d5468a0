/*
 * Builds LabelValueBody lists from parallel label and value arrays, one body per label, always
 * with the bottom line set to GONE. The overloads differ in the extra fields they set: text size,
 * label width and item color. The first two also return an empty list when values is null or
 * empty, and wrap each string in Null.value. The other three pass the raw strings through and do
 * not check values. In every overload, values must have at least as many entries as labels, or an
 * ArrayIndexOutOfBoundsException occurs; extra values are ignored.
 */
package com.selvovel.shang.dai.utils;

import android.view.View;

import com.android.utils.Null;
import com.selvovel.shang.dai.body.LabelValueBody;

import java.util.ArrayList;
import java.util.List;

public class LabelValue {
    /**
     * Text size is fixed at 14 here.
     */
    public static List<LabelValueBody> buildLabelValues(String[] labels, String[] values) {
        List<LabelValueBody> labelValues = new ArrayList<>();
        if (null == labels || labels.length == 0) return labelValues;
        // An empty values array yields an empty list even when labels are present.
        if (null == values || values.length == 0) return labelValues;
        for (int index = 0; index < labels.length; index++) {
            LabelValueBody body = new LabelValueBody();
            body.setLabel(Null.value(labels[index]));
            body.setValue(Null.value(values[index]));
            body.setTextSize(14);
            // The body is added before its line visibility is set; this works because the list
            // holds the same object, so the later setter still affects the entry.
            labelValues.add(body);
            //是否隐藏底线
            body.setLineVisibility(View.GONE);
        }
        return labelValues;
    }

    /**
     * Same as the two-argument version, except the caller supplies the text size instead of the
     * fixed 14.
     */
    public static List<LabelValueBody> buildLabelValuesWithTextSize(String[] labels, String[] values, int textSize) {
        List<LabelValueBody> labelValues = new ArrayList<>();
        if (null == labels || labels.length == 0) return labelValues;
        if (null == values || values.length == 0) return labelValues;
        for (int index = 0; index < labels.length; index++) {
            LabelValueBody body = new LabelValueBody();
            body.setLabel(Null.value(labels[index]));
            body.setValue(Null.value(values[index]));
            labelValues.add(body);
            //设置文本大小
            body.setTextSize(textSize);
            //是否隐藏底线
            body.setLineVisibility(View.GONE);
        }
        return labelValues;
    }

    /**
     * A null values array throws NullPointerException on the first label here, because this
     * overload has no values check. Text size is never set, so the body's own default applies.
     */
    public static List<LabelValueBody> buildLabelValues(String[] labels, String[] values, int loanNameWidth) {
        List<LabelValueBody> labelValues = new ArrayList<>();
        if (null == labels || labels.length == 0) return labelValues;
        for (int index = 0; index < labels.length; index++) {
            LabelValueBody body = new LabelValueBody();
            body.setLabelWidth(loanNameWidth);
            body.setLabel(labels[index]);
            body.setValue(values[index]);
            //是否隐藏底线
            body.setLineVisibility(View.GONE);
            labelValues.add(body);
        }
        return labelValues;
    }

    /**
     * Same as the width overload plus an item color applied to every row; text size is still left
     * unset.
     */
    public static List<LabelValueBody> buildLabelValues(String[] labels, String[] values, int loanNameWidth, int color) {
        List<LabelValueBody> labelValues = new ArrayList<>();
        if (null == labels || labels.length == 0) return labelValues;
        for (int index = 0; index < labels.length; index++) {
            LabelValueBody body = new LabelValueBody();
            body.setLabelWidth(loanNameWidth);
            body.setLabel(labels[index]);
            body.setValue(values[index]);
            body.setItemColor(color);
            //是否隐藏底线
            body.setLineVisibility(View.GONE);
            labelValues.add(body);
        }
        return labelValues;
    }

    /**
     * This is the only width overload that also sets text size.
     */
    public static List<LabelValueBody> buildLabelValues(String[] labels, String[] values, int loanNameWidth, int color, int textSize) {
        List<LabelValueBody> labelValues = new ArrayList<>();
        if (null == labels || labels.length == 0) return labelValues;
        for (int index = 0; index < labels.length; index++) {
            LabelValueBody body = new LabelValueBody();
            body.setLabelWidth(loanNameWidth);
            body.setLabel(labels[index]);
            body.setValue(values[index]);
            body.setItemColor(color);
            body.setTextSize(textSize);
            //是否隐藏底线
            body.setLineVisibility(View.GONE);
            labelValues.add(body);
        }
        return labelValues;
    }
}

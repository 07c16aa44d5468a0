/*
 * Wraps a list of label-value entries for a house detail response; the getter hands back the
 * stored list, which is null until set.
 */
package com.selvovel.shang.dai.body;

import java.util.List;

public class CRDetailHouseResBody {

    private List<LabelValueBody> labelValueBodies;

    public List<LabelValueBody> getLabelValueBodies() {
        return labelValueBodies;
    }

    public void setLabelValueBodies(List<LabelValueBody> labelValueBodies) {
        this.labelValueBodies = labelValueBodies;
    }
}

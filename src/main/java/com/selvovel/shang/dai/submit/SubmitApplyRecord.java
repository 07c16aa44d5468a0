/*
 * Validates the filing form, which needs a type chosen through a picker tag and a non-empty
 * reason. It then sends the staff name, office and position held in the form body, the type id and
 * text, the reason, and the picture list string from the image adapter.
 */
package com.selvovel.shang.dai.submit;

import com.selvovel.shang.dai.body.OpenApplyFormBody;
import com.selvovel.shang.dai.processor.XApplyPrc;

/**
 * 备案申请
 */
public class SubmitApplyRecord extends BaseSubmitApply {

    @Override
    public void submit(XApplyPrc prc, OpenApplyFormBody openApplyFormBody,
                       XApplyPrc.OperationViewHolder operation) {

        String typeId = (String) operation.getTv_record_type().getTag();
        if (typeId == null || typeId.isEmpty()) {
            prc.getActivity().showToast("请选择备案类别");
            return;
        }

        // Optional: this text is sent even when empty, unlike the reason below.
        String typeName = operation.getEt_record_value().getText().toString().trim();
        String reason = operation.getEt_record_reason().getText().toString().trim();
        if (reason.isEmpty()) {
            prc.getActivity().showToast("请输入备案事由");
            return;
        }

        // Returned as one string and passed on as is; no pictures are required.
        String recordImages = prc.getImageAdapter().getPicUriList();

        prc.getSubmitBtn().setEnabled(false);
        api.commitRecordApply(openApplyFormBody.getStaffNo(),
                openApplyFormBody.getModelNo(),
                openApplyFormBody.getStaffName(),
                openApplyFormBody.getOffice(),
                openApplyFormBody.getPosition(),
                typeId, typeName,
                reason, recordImages,
                openApplyFormBody.getApprovalList(),
                prc.getCopyPeopleAdapter().getCensorList(),
                prc.getActivity());
    }
}

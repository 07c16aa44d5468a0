/*
 * Validates the project transfer form and sends it. Department, position and project ids come from
 * the tags the pickers set on their text views; only the project is required, and the reason is
 * free text.
 */
package com.selvovel.shang.dai.submit;

import android.text.TextUtils;

import com.selvovel.shang.dai.body.OpenApplyFormBody;
import com.selvovel.shang.dai.processor.XApplyPrc;

/**
 * 项目调配申请提交
 */
public class SubmitApplyProjectTransfer extends BaseSubmitApply {

    @Override
    public void submit(XApplyPrc prc, OpenApplyFormBody openApplyFormBody,
                       XApplyPrc.OperationViewHolder operation) {

        // Department and position may be null or empty here; they are passed on without a check.
        String departmentId = (String) operation.getTv_project_transfer_department().getTag();

        String positionId = (String)  operation.getTv_project_transfer_position().getTag();
        String projectId = (String) operation.getTv_project_transfer_project().getTag();
        if (TextUtils.isEmpty(projectId)) {
            prc.getActivity().showToast("请选择项目");
            return;
        }


        String reason = textValue(operation.getEt_project_transfer_reason());

        // Turned off just before the request, so a second tap cannot send it again.
        prc.getSubmitBtn().setEnabled(false);
        api.commitProjectApply(openApplyFormBody.getModelNo(),
                openApplyFormBody.getProcInsId(),
                openApplyFormBody.getStaffNo(),
                projectId, departmentId, positionId, reason,
                openApplyFormBody.getApprovalList(),
                prc.getCopyPeopleAdapter().getCensorList(),
                prc.getActivity());
    }
}

/*
 * Validates the promotion form in order: department, position, salary level, then salary. It stops
 * at the first empty value with a toast, otherwise sending the ids, the two salary texts and the
 * reason with the approval and copy lists.
 */
package com.selvovel.shang.dai.submit;

import com.selvovel.shang.dai.body.OpenApplyFormBody;
import com.selvovel.shang.dai.processor.XApplyPrc;

public class SubmitApplyPromotion extends BaseSubmitApply {

    @Override
    public void submit(XApplyPrc prc, OpenApplyFormBody openApplyFormBody,
                       XApplyPrc.OperationViewHolder operation) {

        // The picker stores the selected department id as the view tag; the cast expects a String
        // or null.
        String departmentId = (String) operation.getTv_promotion_department().getTag();

        if (departmentId == null || departmentId.isEmpty()) {
            prc.getActivity().showToast("请选择所属部门");
            return;
        }

        String positionId = (String) operation.getTv_promotion_position().getTag();
        if (positionId == null || positionId.isEmpty()) {
            prc.getActivity().showToast("请选择职位");
            return;
        }
        // Trimmed first, so input of only spaces counts as empty.
        String salaryInterval = operation.getEt_promotion_level().getText().toString().trim();
        if (salaryInterval.isEmpty()) {
            prc.getActivity().showToast("请输入薪资等级");
            return;
        }
        String salaryValue = operation.getEt_promotion_value().getText().toString().trim();
        if (salaryValue.isEmpty()) {
            prc.getActivity().showToast("请输入薪资");
            return;
        }
        String reason = operation.getEt_promotion_reason().getText().toString().trim();

        prc.getSubmitBtn().setEnabled(false);
        // Staff number comes before model number in this call, the reverse of the positive and
        // transfer calls.
        api.commitPromoteApply(openApplyFormBody.getStaffNo(),
                openApplyFormBody.getModelNo(),
                departmentId, positionId, salaryInterval,
                salaryValue, reason,
                openApplyFormBody.getApprovalList(),
                prc.getCopyPeopleAdapter().getCensorList(),
                prc.getActivity());
    }
}

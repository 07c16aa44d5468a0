/*
 * Validates the salary adjustment form: new salary, adjustment type and effective date. It sends
 * them with the previous salary from the form body, the reason, and the approval and copy lists.
 */
package com.selvovel.shang.dai.submit;

import com.selvovel.shang.dai.body.OpenApplyFormBody;
import com.selvovel.shang.dai.processor.XApplyPrc;

/**
 * 定薪调薪
 */
public class SubmitApplySalaryIncrease extends BaseSubmitApply {

    @Override
    public void submit(XApplyPrc prc, OpenApplyFormBody openApplyFormBody,
                       XApplyPrc.OperationViewHolder operation) {
        String afterSalary = operation.getEt_salary_increase_value().getText().toString().trim();
        if (afterSalary.isEmpty()) {
            prc.getActivity().showToast("请输入调整后薪资");
            return;
        }
        String salaryType = (String) operation.getTv_salary_increase_type().getTag();
        // Checked only for null, so this step relies on the picker leaving the tag unset until a
        // type is chosen.
        if (salaryType == null) {
            prc.getActivity().showToast("请选择调薪类型");
            return;
        }
        // The date is read from the view's displayed text, not a tag, so whatever text the date
        // picker writes is sent as is.
        String effectiveDate = operation.getTv_salary_increase_date().getText().toString().trim();
        if (effectiveDate.isEmpty()) {
            prc.getActivity().showToast("请选择生效日期");
            return;
        }
        String salaryReason = operation.getEt_salary_increase_reason().getText().toString().trim();

        prc.getSubmitBtn().setEnabled(false);
        api.commitSalaryApply(openApplyFormBody.getStaffNo(),
                openApplyFormBody.getModelNo(),
                openApplyFormBody.getPreSalary(), afterSalary,
                salaryType, effectiveDate, salaryReason,
                openApplyFormBody.getApprovalList(),
                prc.getCopyPeopleAdapter().getCensorList(),
                prc.getActivity());
    }
}

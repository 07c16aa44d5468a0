/*
 * Validates an employee commission expense and sends it with category "5". Only a positive amount
 * is required, the remark goes into the reason slot, and the bank, account and date slots are all
 * null.
 */
package com.selvovel.shang.dai.submit;

import com.selvovel.shang.dai.body.OpenApplyFormBody;
import com.selvovel.shang.dai.processor.XApplyPrc;

/**
 * 申请费用（费用类别：5员工佣金）
 */
public class SubmitReimbursementStaffCommission extends BaseSubmitApply {

    @Override
    public void submit(XApplyPrc prc, OpenApplyFormBody openApplyFormBody,
                                     XApplyPrc.OperationViewHolder operation) {

        String reimbursementStaffCommissionPrice = operation.getEt_reimbursement_staff_commission_price().getText().toString().trim();
        if (reimbursementStaffCommissionPrice.isEmpty()) {
            prc.getActivity().showToast("请输入佣金额");
            return ;
        } else if (com.android.utils.Number.formatDouble(reimbursementStaffCommissionPrice) <= 0) {
            prc.getActivity().showToast("输入的金额需大于0");
            return ;
        }

        String remark = operation.getEt_reimbursement_staff_commission_remark().getText().toString().trim();
        // Passed in the file slot of the call, with the image slot left null.
        String mixAttachName = prc.getAttachmentAdapter().getPicUriList();

        prc.getSubmitBtn().setEnabled(false);
        api.commitExpensesApply(
                openApplyFormBody.getStaffNo(),
                openApplyFormBody.getModelNo(),
                "5",reimbursementStaffCommissionPrice,null,
                null,null,
                null, remark,
                null,null,null,
                null,mixAttachName,
                openApplyFormBody.getApprovalList(),
                prc.getCopyPeopleAdapter().getCensorList(),
                prc.getActivity()
        );
    }
}

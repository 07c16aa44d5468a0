/*
 * Validates a non-employee commission expense and sends it through commitExpensesApply with
 * category "3". It requires a payment type from the picker tag, a positive amount, and the payee
 * bank, account name and account number. The date slots of the shared expense call are passed as
 * null, and images and files come from the two adapters.
 */
package com.selvovel.shang.dai.submit;

import com.selvovel.shang.dai.body.OpenApplyFormBody;
import com.selvovel.shang.dai.processor.XApplyPrc;

/**
 * 申请费用（费用类别：3非员工佣金）
 */
public class SubmitReimbursementCommissionPay extends BaseSubmitApply {

    @Override
    public void submit(XApplyPrc prc, OpenApplyFormBody openApplyFormBody,
                       XApplyPrc.OperationViewHolder operation) {

        String feeTypeId = (String) operation.getTv_reimbursement_commission_pay_type().getTag();

        if (feeTypeId == null || feeTypeId.isEmpty()) {
            prc.getActivity().showToast("请选择付款类型");
            return ;
        }

        String feeAmount = operation.getEt_reimbursement_commission_pay_price().getText().toString().trim();
        if (feeAmount.isEmpty()) {
            prc.getActivity().showToast("请输入报销金额");
            return ;
        } else if (com.android.utils.Number.formatDouble(feeAmount) <= 0) {
            prc.getActivity().showToast("输入报销金额需大于0");
            return ;
        }

        // The reason is optional and is read before the bank checks.
        String reason = operation.getEt_reimbursement_commission_pay__reason().getText().toString().trim();
        String openBank = operation.getEt_reimbursement_commission_pay_open_bank().getText().toString().trim();

        if (openBank.isEmpty()) {
            prc.getActivity().showToast("请输入收款人开户行");
            return ;
        }
        String receiveUser = operation.getEt_reimbursement_commission_pay_account_name().getText().toString().trim();
        if (receiveUser.isEmpty()) {
            prc.getActivity().showToast("请输入收款人账户名");
            return ;
        }
        String receiveNo = operation.getEt_reimbursement_commission_pay_account_no().getText().toString().trim();
        if (receiveNo.isEmpty()) {
            prc.getActivity().showToast("请输入收款人账号");
            return ;
        }

        String imageUris = prc.getImageAdapter().getPicUriList();
        String fileUris = prc.getAttachmentAdapter().getFileUriList();

        prc.getSubmitBtn().setEnabled(false);
        // This positional call is shared by all expense categories. The three nulls after the
        // amount are the date slots the pay and standby forms fill, and feeTypeId sits in a slot
        // only this category fills.
        api.commitExpensesApply(
                openApplyFormBody.getStaffNo(),
                openApplyFormBody.getModelNo(),
                "3", feeAmount, null,
                null, null,
                feeTypeId, reason,
                openBank, receiveUser, receiveNo,
                imageUris, fileUris,
                openApplyFormBody.getApprovalList(),
                prc.getCopyPeopleAdapter().getCensorList(),
                prc.getActivity()
        );
    }
}

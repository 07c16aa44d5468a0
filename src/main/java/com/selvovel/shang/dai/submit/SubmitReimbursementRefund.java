/*
 * Validates a refund expense and sends it through commitExpensesApply with category "4". A
 * positive amount and the payee bank, account name and account number are required, the reason is
 * optional, and no date or fee type is sent.
 */
package com.selvovel.shang.dai.submit;

import com.selvovel.shang.dai.body.OpenApplyFormBody;
import com.selvovel.shang.dai.processor.XApplyPrc;

/**
 * 申请费用（费用类别：4报销退款）
 */
public class SubmitReimbursementRefund extends BaseSubmitApply {

    @Override
    public void submit(XApplyPrc prc,OpenApplyFormBody openApplyFormBody,
                                     XApplyPrc.OperationViewHolder operation) {

        String amount = operation.getEt_reimbursement_refund_price().getText().toString().trim();
        if (amount.isEmpty()) {
            prc.getActivity().showToast("请输入金额");
            return ;
        } else if (com.android.utils.Number.formatDouble(amount) <= 0) {
            prc.getActivity().showToast("输入金额需大于0");
            return ;
        }

        String reason = operation.getEt_reimbursement_refund_reason().getText().toString().trim();
        String openBank = operation.getEt_reimbursement_refund_open_bank().getText().toString().trim();
        if (openBank.isEmpty()) {
            prc.getActivity().showToast("请输入收款人开户行");
            return ;
        }
        String receiveUser = operation.getEt_reimbursement_refund_account_name().getText().toString().trim();
        if (receiveUser.isEmpty()) {
            prc.getActivity().showToast("请输入收款人账户名");
            return ;
        }
        String receiveNo = operation.getEt_reimbursement_refund_account_no().getText().toString().trim();
        if (receiveNo.isEmpty()) {
            prc.getActivity().showToast("请输入收款人账号");
            return ;
        }


        // The attachment adapter's picture list string goes into the file slot of the call, and
        // the image slot is sent as null.
        String mixAttachName = prc.getAttachmentAdapter().getPicUriList();

        // Disabled only once every check has passed.
        prc.getSubmitBtn().setEnabled(false);
        api.commitExpensesApply(
                openApplyFormBody.getStaffNo(),
                openApplyFormBody.getModelNo(),
                "4",amount,null,
                null,null,
                null,reason,
                openBank,receiveUser,receiveNo,
                null,mixAttachName,
                openApplyFormBody.getApprovalList(),
                prc.getCopyPeopleAdapter().getCensorList(),
                prc.getActivity()
        );
    }
}

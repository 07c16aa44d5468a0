/*
 * Validates a payment expense and sends it through commitExpensesApply with category "1". It
 * requires a positive amount, a payment date, and the payee bank, account name and account number,
 * and adds an optional reason and the image list. The attachment slot is sent as null.
 */
package com.selvovel.shang.dai.submit;

import com.selvovel.shang.dai.body.OpenApplyFormBody;
import com.selvovel.shang.dai.processor.XApplyPrc;

/**
 * 申请费用（费用类别：1收付款）
 */
public class SubmitReimbursementPay extends BaseSubmitApply {

    @Override
    public void submit(XApplyPrc prc,OpenApplyFormBody openApplyFormBody,
                                     XApplyPrc.OperationViewHolder operation) {
        String amount = operation.getEt_reimbursement_pay_price().getText().toString().trim();
        if (amount.isEmpty()) {
            prc.getActivity().showToast("请输入金额");
            return ;
        } else if (com.android.utils.Number.formatDouble(amount) <= 0) {
            prc.getActivity().showToast("输入金额需大于0");
            return ;
        }

        String paydate = operation.getTv_reimbursement_pay_date().getText().toString().trim();
        if (paydate.isEmpty()) {
            prc.getActivity().showToast("请选择支付日期");
            return ;
        }

        String reason = operation.getEt_reimbursement_pay_reason().getText().toString().trim();
        String openBank = operation.getEt_reimbursement_pay_open_bank().getText().toString().trim();

        // Bank, account name and account number are checked in that order, so only the first
        // missing one is reported.
        if (openBank.isEmpty()) {
            prc.getActivity().showToast("请输入收款人开户行");
            return ;
        }
        String receiveUser = operation.getEt_reimbursement_pay_account_name().getText().toString().trim();
        if (receiveUser.isEmpty()) {
            prc.getActivity().showToast("请输入收款人账户名");
            return ;
        }
        String receiveNo = operation.getEt_reimbursement_pay_account_no().getText().toString().trim();
        if (receiveNo.isEmpty()) {
            prc.getActivity().showToast("请输入收款人账号");
            return ;
        }

        String imageUris = prc.getImageAdapter().getPicUriList();

        prc.getSubmitBtn().setEnabled(false);
        // The payment date fills the first date slot; the use-date, return-date and fee-type slots
        // stay null for this category.
        api.commitExpensesApply(
                openApplyFormBody.getStaffNo(),
                openApplyFormBody.getModelNo(),
                "1", amount, paydate,
                null, null,
                null, reason,
                openBank, receiveUser, receiveNo,
                imageUris,null,
                openApplyFormBody.getApprovalList(),
                prc.getCopyPeopleAdapter().getCensorList(),
                prc.getActivity()
        );
    }
}

/*
 * Validates a standby-fund expense and sends it with category "2". A positive amount, a use date,
 * a return date and the payee bank, account name and account number are each required, in that
 * order, and only the first missing one is reported by toast. Images and files come from the two
 * adapters.
 */
package com.selvovel.shang.dai.submit;

import com.selvovel.shang.dai.body.OpenApplyFormBody;
import com.selvovel.shang.dai.processor.XApplyPrc;

/**
 * 申请费用（费用类别：2备用金）
 */
public class SubmitReimbursementStandbyPay extends BaseSubmitApply {

    @Override
    public void submit(XApplyPrc prc,OpenApplyFormBody openApplyFormBody,
                                     XApplyPrc.OperationViewHolder operation) {
        String amount = operation.getEt_reimbursement_standby_pay_price().getText().toString().trim();

        if (amount.isEmpty()) {
            prc.getActivity().showToast("请输入金额");
            return ;
        } else if (com.android.utils.Number.formatDouble(amount) <= 0) {
            prc.getActivity().showToast("输入金额需大于0");
            return ;
        }

        String useDate = operation.getTv_reimbursement_standby_pay_use_date().getText().toString().trim();
        if (useDate.isEmpty()) {
            prc.getActivity().showToast("请选择支付日期");
            return ;
        }

        String returnDate = operation.getTv_reimbursement_standby_pay_return_date().getText().toString().trim();
        if (returnDate.isEmpty()) {
            prc.getActivity().showToast("请选择归还日期");
            return ;
        }

        String reason = operation.getEt_reimbursement_standby_pay_reason().getText().toString().trim();

        String openBank = operation.getEt_reimbursement_standby_pay_open_bank().getText().toString().trim();
        if (openBank.isEmpty()) {
            prc.getActivity().showToast("请输入收款人开户行");
            return ;
        }
        String receiveUser = operation.getEt_reimbursement_standby_pay_account_name().getText().toString().trim();
        if (receiveUser.isEmpty()) {
            prc.getActivity().showToast("请输入收款人账户名");
            return ;
        }
        String receiveNo = operation.getEt_reimbursement_standby_pay_account_no().getText().toString().trim();
        if (receiveNo.isEmpty()) {
            prc.getActivity().showToast("请输入收款人账号");
            return ;
        }


        // Images and files are optional; both strings are sent whether or not anything was
        // attached.
        String imageUris = prc.getImageAdapter().getPicUriList();
        String fileUris = prc.getAttachmentAdapter().getFileUriList();

        // Disabled only after all the checks above pass.
        prc.getSubmitBtn().setEnabled(false);
        // The arguments are grouped in pairs, but the slot order matches the other expense calls.
        // The payment date slot is null, useDate and returnDate fill the next two, and the fee
        // type slot is null before the reason.
        api.commitExpensesApply(
                openApplyFormBody.getStaffNo(),
                openApplyFormBody.getModelNo(),
                "2", amount,
                null,useDate,
                returnDate, null,
                reason,openBank,
                receiveUser,receiveNo,
                imageUris,fileUris,
                openApplyFormBody.getApprovalList(),
                prc.getCopyPeopleAdapter().getCensorList(),
                prc.getActivity()
        );
    }
}

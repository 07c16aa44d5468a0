/*
 * Checks the probation-to-regular form field by field and, once every required value is present,
 * sends it through the api with the form body's identifiers, the approval list and the copy list.
 * Each failed check shows a toast and returns before the button or the api is touched.
 */
package com.selvovel.shang.dai.submit;

import android.text.TextUtils;

import com.selvovel.shang.dai.body.OpenApplyFormBody;
import com.selvovel.shang.dai.processor.XApplyPrc;
import com.selvovel.shang.dai.utils.DateFormat;

/**
 * 转正申请
 */
public class SubmitApplyPositive extends BaseSubmitApply {

    @Override
    public void submit(XApplyPrc prc, OpenApplyFormBody openApplyFormBody,
                       XApplyPrc.OperationViewHolder operation) {

        String positiveDate = textValue(operation.getTv_positive_date());
        if (TextUtils.isEmpty(positiveDate)) {
            prc.getActivity().showToast("请选择转正日期");
            return;
        }

        long positiveTime = DateFormat.time(positiveDate);
        long entryTime = DateFormat.time(openApplyFormBody.getEntryDate());
        // Equal times are also rejected: a regular date on the same day as the entry date gives
        // positiveTime == entryTime and stops here.
        if (positiveTime <= entryTime) {
            prc.getActivity().showToast("转正日期不能早于入职日期");
            return;
        }

        String understand = textValue(operation.getEt_positive_understand());

        String conclusion = textValue(operation.getEt_positive_conclusion());
        if (TextUtils.isEmpty(conclusion)) {
            prc.getActivity().showToast("请输入试用期内工作总结");
            return;

        }
        String advice = textValue(operation.getEt_positive_advice());

        // Disabled only after all checks pass, so a rejected form stays submittable.
        prc.getSubmitBtn().setEnabled(false);
        api.commitFormalApply(openApplyFormBody.getModelNo(),
                openApplyFormBody.getProcInsId(),
                openApplyFormBody.getStaffNo(),
                positiveDate, understand,
                conclusion, advice,
                openApplyFormBody.getApprovalList(),
                prc.getCopyPeopleAdapter().getCensorList(),
                prc.getActivity());
    }
}

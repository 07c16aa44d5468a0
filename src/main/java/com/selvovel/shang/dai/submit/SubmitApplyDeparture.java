/*
 * Checks a resignation form and submits it. A departure date later than the entry date is
 * required, and so is a reason; the advice may be empty. The first failed check shows a toast and
 * returns before the submit button is disabled, so the user can correct it and retry.
 */
package com.selvovel.shang.dai.submit;

import android.text.TextUtils;

import com.selvovel.shang.dai.body.OpenApplyFormBody;
import com.selvovel.shang.dai.processor.XApplyPrc;
import com.selvovel.shang.dai.utils.DateFormat;

public class SubmitApplyDeparture extends BaseSubmitApply {

    @Override
    public void submit(XApplyPrc processor, OpenApplyFormBody dataBody, XApplyPrc.OperationViewHolder holder) {
        String departure_date = textValue(holder.getTv_departure_date());
        if (TextUtils.isEmpty(departure_date)) {
            processor.getActivity().showToast("请选择离职日期");
            return;
        }

        long departureTime = DateFormat.time(departure_date);
        long entryTime = DateFormat.time(dataBody.getEntryDate());

        // Both dates go through DateFormat.time, so equal times are rejected too; departure must
        // come strictly after entry.
        if (departureTime <= entryTime) {
            processor.getActivity().showToast("离职日期不能早于入职日期");
            return;
        }

        String departureReason = textValue(holder.getEt_departure_reason());
        if (TextUtils.isEmpty(departureReason)) {
            processor.getActivity().showToast("请输入离职原因");
            return;
        }

        String departureAdvice = textValue(holder.getEt_departure_advice());

        // Disabled only after every check passes, so the same form cannot be sent twice.
        processor.getSubmitBtn().setEnabled(false);

        String modelNo = dataBody.getModelNo();
        String procInsId = dataBody.getProcInsId();
        String staffNo = dataBody.getStaffNo();

        api.commitQuitApply(modelNo, procInsId, staffNo, departure_date, departureReason, departureAdvice,
                dataBody.getApprovalList(), processor.getCopyPeopleAdapter().getCensorList(), processor.getActivity());

    }

}

/*
 * Validates the seal-use form in order: date, file type, file name, then seal kind. It sends them
 * with the reason and two attachment strings, one from the image adapter and one from the
 * attachment adapter.
 */
package com.selvovel.shang.dai.submit;

import com.selvovel.shang.dai.body.OpenApplyFormBody;
import com.selvovel.shang.dai.processor.XApplyPrc;

public class SubmitApplySeal extends BaseSubmitApply {

    @Override
    public void submit(XApplyPrc prc, OpenApplyFormBody openApplyFormBody, XApplyPrc.OperationViewHolder operation) {

        String applyDate = operation.getTv_seal_date().getText().toString().trim();
        if (applyDate.isEmpty()) {
            prc.getActivity().showToast("请选择用印日期");
            return;
        }
        String typeId = (String) operation.getTv_seal_type().getTag();
        if (typeId == null || typeId.isEmpty()) {
            prc.getActivity().showToast("请选择文件类别");
            return;
        }
        String fileName = operation.getEt_seal_name().getText().toString().trim();
        if (fileName.isEmpty()) {
            prc.getActivity().showToast("请输入用印文件名称");
            return;
        }
        String whatName = (String) operation.getTv_seal_what().getTag();
        if (whatName == null || whatName.isEmpty()) {
            prc.getActivity().showToast("请选择加盖何种印章");
            return;
        }
        // Wraps the chosen seal value in brackets before sending; a tag of x becomes [x].
        whatName = "[" + whatName + "]";

        String reason = operation.getEt_seal_reason().getText().toString().trim();

        // Neither the image nor the attachment list is required; both strings are passed even when
        // nothing was added.
        String imageUris = prc.getImageAdapter().getPicUriList();
        String fileUris = prc.getAttachmentAdapter().getPicUriList();


        // Disabled after the last check, so any toast above leaves the form submittable.
        prc.getSubmitBtn().setEnabled(false);
        api.commitSealApply(openApplyFormBody.getStaffNo(),
                openApplyFormBody.getModelNo(),
                applyDate, typeId, fileName,
                whatName, reason,
                imageUris, fileUris,
                openApplyFormBody.getApprovalList(),
                prc.getCopyPeopleAdapter().getCensorList(),
                prc.getActivity());
    }
}

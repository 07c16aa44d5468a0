/*
 * Checks a job transfer form and submits it. The department and position codes come from view tags
 * and are required; the project tag and the reason are sent as they are, possibly null or empty.
 */
package com.selvovel.shang.dai.submit;

import android.text.TextUtils;

import com.selvovel.shang.dai.body.OpenApplyFormBody;
import com.selvovel.shang.dai.processor.XApplyPrc;

public class SubmitApplyJobTransfer extends BaseSubmitApply {

	@Override
	public void submit(XApplyPrc processor, OpenApplyFormBody dataBody, XApplyPrc.OperationViewHolder holder) {
		// The chosen codes are kept as String tags on the text views. TextUtils.isEmpty treats a
		// missing tag, which is null, the same as an empty code.
		String deparetmentCode = (String) holder.getTv_job_transfer_department().getTag();
		if (TextUtils.isEmpty(deparetmentCode)) {
			processor.getActivity().showToast("请选择所属部门");
			return;
		}

		String post = (String) holder.getTv_job_transfer_position().getTag();
		if (TextUtils.isEmpty(post)) {
			processor.getActivity().showToast("请选择职位");
			return;
		}

		String project = (String) holder.getTv_job_transfer_project().getTag();
		String reason = textValue(holder.getEt_job_transfer_reason());

		// Disabled only after both required checks pass.
		processor.getSubmitBtn().setEnabled(false);

		String requestModel = dataBody.getModelNo();
		String procInstId = dataBody.getProcInsId();
		String staffNum = dataBody.getStaffNo();

		api.commitPostApply(requestModel, procInstId, staffNum, deparetmentCode, post, project, reason,
				dataBody.getApprovalList(), processor.getCopyPeopleAdapter().getCensorList(), processor.getActivity());

	}

}

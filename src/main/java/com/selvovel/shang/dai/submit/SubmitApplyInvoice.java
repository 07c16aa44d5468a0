/*
 * Checks an invoice application form field by field in screen order and stops at the first failure
 * with a toast naming that field. If all checks pass, it disables the submit button and sends
 * every value, the attached pictures, approvers and copied people in one ApplyApi call. The
 * contract price, the deduction amount, date and content, and the three running totals are sent as
 * typed, without checks.
 */
package com.selvovel.shang.dai.submit;

import com.android.utils.Number;
import com.selvovel.shang.dai.body.OpenApplyFormBody;
import com.selvovel.shang.dai.processor.XApplyPrc;

public class SubmitApplyInvoice extends BaseSubmitApply {

	@Override
	public void submit(XApplyPrc processor, OpenApplyFormBody dataBody, XApplyPrc.OperationViewHolder holder) {
		// Every field is trimmed first, so text made only of spaces counts as empty.
		String invoiceIssuanceTime = holder.getTv_apply_invoice_open_date().getText().toString().trim(); // 开票日期
		if (invoiceIssuanceTime.isEmpty()) {
			processor.getActivity().showToast("请选择开票时间");
			return;
		}

		String partnerName = holder.getEt_apply_invoice_contract_name().getText().toString().trim(); // 合同方名称
		if (partnerName.isEmpty()) {
			processor.getActivity().showToast("请输入合同方名称");
			return;
		}

		String contractSN = holder.getEt_apply_invoice_contract_sn().getText().toString().trim(); // 合同编号
		if (contractSN.isEmpty()) {
			processor.getActivity().showToast("请输入合同编号");
			return;
		}

		String contractTime = holder.getTv_apply_invoice_contract_date().getText().toString().trim(); // 合同时间
		if (contractTime.isEmpty()) {
			processor.getActivity().showToast("请选择合同时间");
			return;
		}

		String invoiceName = holder.getEt_apply_invoice_head().getText().toString().trim(); // 发票抬头
		if (invoiceName.isEmpty()) {
			processor.getActivity().showToast("请输入发票抬头");
			return;
		}

		String bank = holder.getEt_apply_invoice_open_bank().getText().toString().trim(); // 开户行

		if (bank.isEmpty()) {
			processor.getActivity().showToast("请输入开户行");
			return;
		}

		String bankSN = holder.getEt_apply_invoice_bank_account().getText().toString().trim(); // 开户账号
		if (bankSN.isEmpty()) {
			processor.getActivity().showToast("请输入开户账号");
			return;
		}

		String companyTaxpayerSN = holder.getEt_apply_invoice_tax_no().getText().toString().trim(); // 纳税人识别号
		if (companyTaxpayerSN.isEmpty()) {
			processor.getActivity().showToast("请输入纳税人识别号");
			return;
		}

		String contactPhone = holder.getEt_apply_invoice_phone().getText().toString().trim(); // 联系电话
		if (contactPhone.isEmpty()) {
			processor.getActivity().showToast("请输入联系电话");
			return;
		}

		// Only the length is tested, and only 8, 11 or 12 characters pass; an 11-character entry
		// is accepted, while a 10-character one is rejected. The characters themselves are not
		// checked.
		int length = contactPhone.length();
		if (length != 8 && length != 11 && length != 12) {
			processor.getActivity().showToast("联系电话位数不对");
			return;
		}

		String companySite = holder.getEt_apply_invoice_company_address().getText().toString().trim(); // 公司注册地址
		if (companySite.isEmpty()) {
			processor.getActivity().showToast("请输入公司注册地址");
			return;
		}

		String appointPrice = holder.getEt_apply_invoice_contract_appoint_price().getText().toString().trim(); // 合同约定总价
		String appointDeduction = holder.getEt_apply_invoice_contract_appoint_deduction().getText().toString().trim(); // 合同约定扣款金额
		String chargeTime = holder.getTv_apply_invoice_deductions_date().getText().toString().trim(); // 扣款日期
		String agreementDeduction = holder.getEt_apply_invoice_contract_deduction_content().getText().toString().trim(); // 约定扣款内容

		String cumulateInvoice = holder.getEt_apply_invoice_price().getText().toString().trim(); // 累计已开发票金额
		String cumulateReceipt = holder.getEt_apply_invoice_receipt().getText().toString().trim(); // 累计已收款金额
		String cumulatePay = holder.getEt_apply_invoice_pay().getText().toString().trim(); // 累计已付款金额

		String currentInvoice = holder.getEt_apply_invoice_current_price().getText().toString().trim(); // 本次开具发票金额
		if (currentInvoice.isEmpty()) {
			processor.getActivity().showToast("请输入本次开具发票金额");
			return;
		}

		String currentReceipt = holder.getEt_apply_invoice_current_receipt().getText().toString().trim(); // 本次开具收据金额
		if (currentReceipt.isEmpty()) {
			processor.getActivity().showToast("请输入本次开具收据金额");
			return;
		}

		String currentPay = holder.getEt_apply_invoice_current_pay().getText().toString().trim(); // 本次申请付款金额
		if (currentPay.isEmpty()) {
			processor.getActivity().showToast("请输入本次申请付款金额");
			return;
		}
		// Of the three current amounts, only the payment is parsed and must be above zero, so "0"
		// or "-5" is rejected. The invoice and receipt amounts only need to be non-empty.
		double doublePay = Number.formatDouble(currentPay);
		if (doublePay <= 0) {
			processor.getActivity().showToast("输入本本次申请付款金额需大于0");
			return;
		}

		// The project id is kept in the view's tag, and the cast expects a String there. A null
		// tag means no project was picked, and the visible text is sent as the name.
		String projectId = (String) holder.getTv_apply_invoice_project().getTag(); // 项目标识
		if (projectId == null) {
			processor.getActivity().showToast("请选择项目");
			return;
		}

		String projectName = holder.getTv_apply_invoice_project().getText().toString().trim(); // 项目名称

		// Disabled only after every check passes, so the request is not sent twice.
		processor.getSubmitBtn().setEnabled(false);

		// Most of these arguments are Strings, so a swap in this long list would still compile;
		// the order must match commitInvoiceApply's parameters exactly.
		api.commitInvoiceApply(dataBody.getStaffNo(), dataBody.getModelNo(),

				invoiceIssuanceTime, partnerName, contractSN, contractTime, invoiceName,

				bank, bankSN, companyTaxpayerSN,

				contactPhone, companySite,

				appointPrice, appointDeduction, chargeTime, agreementDeduction,

				cumulateInvoice, cumulateReceipt, cumulatePay,

				currentInvoice, currentReceipt, currentPay,

				projectId, projectName, processor.getImageAdapter().getPicUriList(),

				dataBody.getApprovalList(), processor.getCopyPeopleAdapter().getCensorList(), processor.getActivity()

		);

	}

}

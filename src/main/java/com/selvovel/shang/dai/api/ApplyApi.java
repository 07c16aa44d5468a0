package com.selvovel.shang.dai.api;

import android.util.Log;

import com.android.json.JsonParser;
import com.android.net.OkHttp;
import com.android.net.OnHttpListener;
import com.android.net.RequestParams;
import com.selvovel.shang.dai.app.Auth;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.body.ApprovePeopleBody;
import com.selvovel.shang.dai.body.CopyPeopleBody;

import java.io.File;
import java.util.List;

/**
 * Request builders for the workbench screens. Each method fills a RequestParams with form keys,
 * passes it through Auth.buildParams (only upload uses Auth.buildFromParams) and posts it to a
 * path under Constants.BASE_URL. The outcome reaches only the given listener. Nothing here checks,
 * trims or converts the values, so dates, amounts and ids go out exactly as the caller formatted
 * them.
 */
public class ApplyApi {

	/**
	 * 获取待办事项条数
	 * 
	 * @param listener
	 */
	public void getTodoNum(final OnHttpListener listener) {
		// Sends no fields of its own, so the request body is whatever Auth.buildParams produces
		// from an empty set.
		RequestParams params = new RequestParams();
		OkHttp.post(Constants.BASE_URL + "/app/workbench/flow/getTodoNum",
				Auth.buildParams(params), listener);
	}

	/**
	 * 获取我的事务列表
	 * 
	 * @param listener
	 */
	public void myAffairList(final OnHttpListener listener) {
		RequestParams params = new RequestParams();
		OkHttp.post(Constants.BASE_URL + "/app/workbench/myAffairList",
				Auth.buildParams(params), listener);
	}

	/**
	 * 获取流程审批详情 procInsId 流程id
	 * 
	 * @param listener
	 */
	public void applyApproveDetail(String procInsId, final OnHttpListener listener) {
		RequestParams params = new RequestParams();
		// procInsId selects the flow instance whose approval detail is fetched; commitApprove
		// sends the same id back.
		params.add("procInsId", procInsId);
		OkHttp.post(Constants.BASE_URL + "/app/workbench/flow/applyApproveDetail",
				Auth.buildParams(params), listener);
	}

	/**
	 * 提交审批
	 * 
	 * @param procInsId
	 *            流程id
	 * @param effectDate
	 *            生效日期
	 * @param approveMsg
	 *            审批备注
	 * @param approveResult
	 *            审批结果
	 * @param listener
	 */
	public void commitApprove(String procInsId, String effectDate,
			String approveMsg, String approveResult, final OnHttpListener listener) {
		// All four values are plain strings. effectDate goes out without any date check, and what
		// approveResult means is left to the server.
		RequestParams params = new RequestParams();
		params.add("procInsId", procInsId);
		params.add("effectDate", effectDate);
		params.add("approveMsg", approveMsg);
		params.add("approveResult", approveResult);
		OkHttp.post(Constants.BASE_URL + "/app/workbench/flow/commitApprove",
				Auth.buildParams(params), listener);
	}

	/**
	 * 申请审批列表 queryKind 查询类型 applyStatus 申请状态
	 * applyType 申请类型 launchStartDate 发起时间（开始） launchEndDate 发起时间（结束） condition
	 * 姓名/申请单号/发起人姓名 limit 显示的行数 page 分页页数
	 * 
	 * @param listener
	 */
	public void applyApproveList(String queryKind, String applyStatus,
			String applyType, String launchStartDate, String launchEndDate,
			String condition, String limit, String page, final OnHttpListener listener) {
		// Filters and paging travel as strings: limit is the number of rows and page the page
		// number. Callers must convert numbers to text before calling.
		RequestParams params = new RequestParams();
		params.add("queryKind", queryKind);
		params.add("applyStatus", applyStatus);
		params.add("applyType", applyType);
		params.add("launchStartDate", launchStartDate);
		params.add("launchEndDate", launchEndDate);
		params.add("condition", condition);
		params.add("limit", limit);
		params.add("page", page);
		OkHttp.post(Constants.BASE_URL + "/app/workbench/flow/applyApproveList",
				Auth.buildParams(params), listener);
	}

	/**
	 * 打开申请表单 applyType 申请类型
	 * 
	 * @param listener
	 */
	public void openApplyForm(String applyType, final OnHttpListener listener) {
		RequestParams params = new RequestParams();
		params.add("applyType", applyType);
		OkHttp.post(Constants.BASE_URL + "/app/workbench/flow/openApplyForm",
				Auth.buildParams(params), listener);
	}

	/**
	 * 休假申请提示流程审核人 applyType 申请类型 legalFlag 法定标志 vacationDay
	 * 休假天数
	 * 
	 * @param listener
	 */
	public void getVacationFlow(String applyType, String legalFlag,
			String vacationDay, final OnHttpListener listener) {
		// Asks which approvers a vacation request would go to, before the request itself is sent
		// with commitVacationApply.
		RequestParams params = new RequestParams();
		params.add("applyType", applyType);
		params.add("legalFlag", legalFlag);
		params.add("vacationDay", vacationDay);
		OkHttp.post(Constants.BASE_URL + "/app/workbench/flow/getVacationFlow",
				Auth.buildParams(params), listener);
	}

	/**
	 * 转正申请 modelNo 申请单model编号 procInsId 流程id staffNo 员工号 formalDate
	 * 转正时间 positonUnderstand 岗位理解与业务能力 workSummary 试用期工作总结
	 * companyAdvise 公司建议 approvalList 审核人 censorList 抄送人
	 * 
	 * @param listener
	 */
	public void commitFormalApply(String modelNo, String procInsId,
			String staffNo, String formalDate, String positonUnderstand,
			String workSummary, String companyAdvise,
			List<ApprovePeopleBody> approvePeopleList,
			List<CopyPeopleBody> copyPeopleList, final OnHttpListener listener) {
		// The keys are the server's field names and are sent exactly as written, including
		// positonUnderstand. Renaming a key changes what the server receives, even if the Java
		// parameter keeps its name.
		RequestParams params = new RequestParams();
		params.add("modelNo", modelNo);
		params.add("procInsId", procInsId);
		params.add("staffNo", staffNo);
		params.add("formalDate", formalDate);
		params.add("positonUnderstand", positonUnderstand);
		params.add("workSummary", workSummary);
		params.add("companyAdvise", companyAdvise);
		// The approver and cc lists are serialized to JSON text and sent under approvalList and
		// censorList, not under the Java parameter names. Every submit method here ends with this
		// same pair of keys.
		params.add("approvalList", JsonParser.parseObject(approvePeopleList));
		params.add("censorList", JsonParser.parseObject(copyPeopleList));
		// The cc list is serialized a second time here, only for this log line under tag RRL.
		Log.i("RRL", "->转正参数\n" + JsonParser.parseObject(copyPeopleList));
		OkHttp.post(Constants.BASE_URL + "/app/workbench/flow/commitFormalApply",
				Auth.buildParams(params), listener);
	}

	/**
	 * 离职申请 modelNo 申请单model编号 procInsId 流程id staffNo 员工号 quitDate 离职日期
	 * quitReason 离职主要原因 companyAdvise 公司建议 approvalList 审核人 censorList
	 * 抄送人
	 * 
	 * @param listener
	 */
	public void commitQuitApply(String modelNo, String procInsId,
			String staffNo, String quitDate, String quitReason,
			String companyAdvise, List<ApprovePeopleBody> approvePeopleList,
			List<CopyPeopleBody> copyPeopleList, final OnHttpListener listener) {
		// Same shape as commitFormalApply: the form fields first, then the two serialized people
		// lists.
		RequestParams params = new RequestParams();
		params.add("modelNo", modelNo);
		params.add("procInsId", procInsId);
		params.add("staffNo", staffNo);
		params.add("quitDate", quitDate);
		params.add("quitReason", quitReason);
		params.add("companyAdvise", companyAdvise);
		params.add("approvalList", JsonParser.parseObject(approvePeopleList));
		params.add("censorList", JsonParser.parseObject(copyPeopleList));
		OkHttp.post(Constants.BASE_URL + "/app/workbench/flow/commitQuitApply",
				Auth.buildParams(params), listener);
	}

	/**
	 * 岗位调动 modelNo 申请单model编号 procInsId 流程id staffNo 员工号 toOffice
	 * 调动至部门 toPosition 调动至岗位 toProject 调动至项目
	 * transferReason 调动原因 approvalList 审核人 censorList 抄送人
	 * 
	 * @param listener
	 */
	public void commitPostApply(String modelNo, String procInsId,
			String staffNo, String toOffice, String toPosition,
			String toProject, String transferReason,
			List<ApprovePeopleBody> approvePeopleList,
			List<CopyPeopleBody> copyPeopleList, final OnHttpListener listener) {
		// With seven String parameters in a row, a swapped argument at the call site still
		// compiles. toProject is also added here in a different order from the signature.
		RequestParams params = new RequestParams();
		params.add("modelNo", modelNo);
		params.add("procInsId", procInsId);
		params.add("staffNo", staffNo);
		params.add("toOffice", toOffice);
		params.add("toProject", toProject);
		params.add("toPosition", toPosition);
		params.add("transferReason", transferReason);
		params.add("approvalList", JsonParser.parseObject(approvePeopleList));
		params.add("censorList", JsonParser.parseObject(copyPeopleList));
		OkHttp.post(Constants.BASE_URL + "/app/workbench/flow/commitPostApply",
				Auth.buildParams(params), listener);
	}

	/**
	 * 获取组织架构列表
	 * 
	 * @param listener
	 */
	public void getOfficeList(final OnHttpListener listener) {
		RequestParams params = new RequestParams();
		OkHttp.post(Constants.BASE_URL + "/app/workbench/getOfficeList",
				Auth.buildParams(params), listener);
	}

	/**
	 * 获取部门下的岗位列表 officeId 部门id
	 * 
	 * @param listener
	 */
	public void getPositionByOffice(String officeId, final OnHttpListener listener) {
		// officeId is an office id as listed by getOfficeList; the reply lists the positions under
		// that office.
		RequestParams params = new RequestParams();
		params.add("officeId", officeId);
		OkHttp.post(Constants.BASE_URL + "/app/workbench/getPositionByOffice",
				Auth.buildParams(params), listener);
	}

	/**
	 * 项目调动申请 modelNo 申请单model编号 procInsId 流程id staffNo 员工号 toProject
	 * 调动至项目 toOffice 调动至部门 toPosition 调动至岗位 transferReason 调动原因
	 * approvalList 审核人 censorList 抄送人
	 * 
	 * @param listener
	 */
	public void commitProjectApply(String modelNo, String procInsId,
			String staffNo, String toProject, String toOffice,
			String toPosition, String transferReason,
			List<ApprovePeopleBody> approvePeopleList,
			List<CopyPeopleBody> copyPeopleList, final OnHttpListener listener) {
		// This signature puts toProject first, while commitPostApply puts toOffice first. Callers
		// moving between the two must follow each signature.
		RequestParams params = new RequestParams();
		params.add("modelNo", modelNo);
		params.add("procInsId", procInsId);
		params.add("staffNo", staffNo);
		params.add("toProject", toProject);
		params.add("toOffice", toOffice);
		params.add("toPosition", toPosition);
		params.add("transferReason", transferReason);
		params.add("approvalList", JsonParser.parseObject(approvePeopleList));
		params.add("censorList", JsonParser.parseObject(copyPeopleList));
		OkHttp.post(Constants.BASE_URL
				+ "/app/workbench/flow/commitProjectApply",
				Auth.buildParams(params), listener);
	}

	/**
	 * 薪资调整申请 staffNo 员工编号 modelNo 申请单model编号 preSalary 调整前薪资 posSalary
	 * 调整后薪资 changeSalaryType 变更薪资类型 effectDate 生效日期 salaryReason 薪资调整原因
	 * approvalList 审核人 censorList 抄送人
	 * 
	 * @param listener
	 */
	public void commitSalaryApply(String staffNo, String modelNo,
			String preSalary, String posSalary, String changeSalaryType,
			String effectDate, String salaryReason,
			List<ApprovePeopleBody> approvePeopleList,
			List<CopyPeopleBody> copyPeopleList, final OnHttpListener listener) {
		// Unlike the formal, quit, post and project submits, this method and every submit below it
		// send no procInsId.
		RequestParams params = new RequestParams();
		params.add("staffNo", staffNo);
		params.add("modelNo", modelNo);
		params.add("preSalary", preSalary);
		params.add("posSalary", posSalary);
		params.add("changeSalaryType", changeSalaryType);
		params.add("effectDate", effectDate);
		params.add("salaryReason", salaryReason);
		params.add("approvalList", JsonParser.parseObject(approvePeopleList));
		params.add("censorList", JsonParser.parseObject(copyPeopleList));
		OkHttp.post(Constants.BASE_URL + "/app/workbench/flow/commitSalaryApply",
				Auth.buildParams(params), listener);
	}

	/**
	 * 岗位晋升申请
	 * 
	 * @param staffNo
	 *            员工编号（被晋升员工）
	 * @param modelNo
	 *            申请单model编号
	 * @param toOfficeNo
	 *            调整部门。
	 * @param toPositionNo
	 *            调整职位。
	 * @param salaryGrade
	 *            薪资等级。
	 * @param salary
	 *            薪资数。
	 * @param promoteReason
	 *            晋升原因描述。
	 * @param approvePeopleList
	 * @param copyPeopleList
	 * @param listener
	 */
	public void commitPromoteApply(String staffNo, String modelNo,
			String toOfficeNo, String toPositionNo, String salaryGrade,
			String salary, String promoteReason,
			List<ApprovePeopleBody> approvePeopleList,
			List<CopyPeopleBody> copyPeopleList, final OnHttpListener listener) {
		// The office and position keys here are toOfficeNo and toPositionNo, not the toOffice and
		// toPosition used by the transfer submits.
		RequestParams params = new RequestParams();
		params.add("staffNo", staffNo);
		params.add("modelNo", modelNo);
		params.add("toOfficeNo", toOfficeNo);
		params.add("toPositionNo", toPositionNo);
		params.add("salaryGrade", salaryGrade);
		params.add("salary", salary);
		params.add("promoteReason", promoteReason);
		params.add("approvalList", JsonParser.parseObject(approvePeopleList));
		params.add("censorList", JsonParser.parseObject(copyPeopleList));
		OkHttp.post(Constants.BASE_URL
				+ "/app/workbench/flow/commitPromoteApply",
				Auth.buildParams(params), listener);
	}

	/**
	 * 备案申请
	 * 
	 * @param staffNo
	 *            员工编号
	 * @param modelNo
	 *            申请单model编号
	 * @param staffName
	 *            员工姓名
	 * @param office
	 *            员工部门
	 * @param position
	 *            员工职位
	 * @param recordType
	 *            备案类型。
	 * @param recordAmt
	 *            备案金额。
	 * @param recordReason
	 *            备案原因。
	 * @param picUriList
	 *            图片路径列表：上传图片。
	 * @param approvePeopleList
	 *            审核列表。
	 * @param copyPeopleList
	 *            抄送列表。
	 * @param listener
	 */
	public void commitRecordApply(String staffNo, String modelNo,
			String staffName, String office, String position,
			String recordType, String recordAmt, String recordReason,
			String picUriList, List<ApprovePeopleBody> approvePeopleList,
			List<CopyPeopleBody> copyPeopleList, final OnHttpListener listener) {
		// picUriList is a single string, not a list. Any combining of several image paths must
		// already be done by the caller.
		RequestParams params = new RequestParams();
		params.add("staffNo", staffNo);
		params.add("modelNo", modelNo);
		params.add("staffName", staffName);
		params.add("office", office);
		params.add("position", position);
		params.add("recordType", recordType);
		params.add("recordAmt", recordAmt);
		params.add("recordReason", recordReason);
		params.add("picUriList", picUriList);
		params.add("approvalList", JsonParser.parseObject(approvePeopleList));
		params.add("censorList", JsonParser.parseObject(copyPeopleList));
		OkHttp.post(Constants.BASE_URL + "/app/workbench/flow/commitRecordApply",
				Auth.buildParams(params), listener);
	}

	/**
	 * 用印申请
	 * 
	 * @param staffNo
	 *            员工号
	 * @param modelNo
	 *            申请单model编号
	 * @param useDate
	 *            使用日期。
	 * @param fileType
	 *            文件类型。
	 * @param sealFileName
	 *            盖章文件名称。
	 * @param sealTypes
	 *            印章类型
	 * @param useContent
	 *            使用事项
	 * @param picUriList
	 *            图片路径列表：例如：合同扫描件上传。
	 * @param fileUriList
	 *            文件路径列表：例如：Word原件上传。
	 * @param approvePeopleList
	 *            审核列表。
	 * @param copyPeopleList
	 *            抄送列表。
	 * @param listener
	 */
	public void commitSealApply(String staffNo, String modelNo,
			String useDate, String fileType, String sealFileName,
			String sealTypes, String useContent, String picUriList,
			String fileUriList, List<ApprovePeopleBody> approvePeopleList,
			List<CopyPeopleBody> copyPeopleList, final OnHttpListener listener) {
		// picUriList and fileUriList are each one string, which the caller supplies already
		// combined.
		RequestParams params = new RequestParams();
		params.add("staffNo", staffNo);
		params.add("modelNo", modelNo);
		params.add("useDate", useDate);
		params.add("fileType", fileType);
		params.add("sealFileName", sealFileName);
		params.add("sealTypes", sealTypes);
		params.add("useContent", useContent);
		params.add("picUriList", picUriList);
		params.add("fileUriList", fileUriList);
		params.add("approvalList", JsonParser.parseObject(approvePeopleList));
		params.add("censorList", JsonParser.parseObject(copyPeopleList));
		OkHttp.post(Constants.BASE_URL + "/app/workbench/flow/commitSealApply",
				Auth.buildParams(params), listener);
	}

	/**
	 * 费用申请
	 * 
	 * @param staffNo
	 *            员工号
	 * @param modelNo
	 *            申请单model编号
	 * @param expensesType
	 *            费用类型
	 * @param payAmt
	 *            支付金额
	 * @param payDate
	 *            期望支付时间
	 * @param useDate
	 *            开始日期
	 * @param backDate
	 *            结束日期
	 * @param commPayType
	 *            消费方式
	 * @param reason
	 *            费用申请说明
	 * @param payeeBank
	 *            收款银行
	 * @param payeeName
	 *            收款户名
	 * @param payeeAccount
	 *            收款账号
	 * @param picUriList
	 *            图片路径列表：例如：合同扫描件上传。
	 * @param fileUriList
	 *            文件路径列表：例如：Word原件上传。
	 * @param approvePeopleList
	 *            审核列表。
	 * @param copyPeopleList
	 *            抄送列表。
	 * @param listener
	 */
	public void commitExpensesApply(String staffNo, String modelNo,
			String expensesType, String payAmt, String payDate,
			String useDate, String backDate, String commPayType,
			String reason, String payeeBank, String payeeName,
			String payeeAccount, String picUriList, String fileUriList,
			List<ApprovePeopleBody> approvePeopleList,
			List<CopyPeopleBody> copyPeopleList, final OnHttpListener listener) {
		// Every amount, date and account field is passed as the caller's string. No number or date
		// parsing happens before sending.
		RequestParams params = new RequestParams();
		params.add("staffNo", staffNo);
		params.add("modelNo", modelNo);
		params.add("expensesType", expensesType);
		params.add("payAmt", payAmt);
		params.add("payDate", payDate);
		params.add("useDate", useDate);
		params.add("backDate", backDate);
		params.add("commPayType", commPayType);
		params.add("reason", reason);
		params.add("payeeBank", payeeBank);
		params.add("payeeName", payeeName);
		params.add("payeeAccount", payeeAccount);
		params.add("picUriList", picUriList);
		params.add("fileUriList", fileUriList);
		params.add("approvalList", JsonParser.parseObject(approvePeopleList));
		params.add("censorList", JsonParser.parseObject(copyPeopleList));
		OkHttp.post(Constants.BASE_URL
				+ "/app/workbench/flow/commitExpensesApply",
				Auth.buildParams(params), listener);
	}

	/**
	 * 发票申请
	 * 
	 * @param staffNo
	 *            员工编号
	 * @param modelNo
	 *            申请单model编号
	 * @param invoiceDate
	 *            发票申请日期
	 * @param contractPartyName
	 *            合同乙方名称
	 * @param contractNo
	 *            合同编号
	 * @param contractDate
	 *            合同开始与结束日期(时间范围)
	 * @param invoiceTitle
	 *            开票抬头
	 * @param openBank
	 *            开户银行
	 * @param openAccount
	 *            开户账号
	 * @param taxpayerNo
	 *            纳税人识别码
	 * @param phone
	 *            电话
	 * @param companyAddr
	 *            公司地址
	 * @param contractAmt
	 *            合同价格
	 * @param contractPayAmt
	 *            合同付款金额
	 * @param payDate
	 *            请款日期
	 * @param payContent
	 *            请款说明
	 * @param cumuInvoiceAmt
	 *            累计开票金额
	 * @param cumuReceiptAmt
	 *            累计收款金额
	 * @param cumuPayAmt
	 *            累计付款金额
	 * @param currentInvoiceAmt
	 *            本次开票金额
	 * @param currentReceiptAmt
	 *            本次收款金额
	 * @param currentPayAmt
	 *            本次付款金额
	 * @param projectNo
	 *            项目编号
	 * @param projectName
	 *            项目名称
	 * @param picUriList
	 *            图片上传列表
	 * @param approvePeopleList
	 *            审核列表。
	 * @param copyPeopleList
	 *            抄送列表。
	 * @param listener
	 */
	public void commitInvoiceApply(String staffNo, String modelNo,
			String invoiceDate, String contractPartyName, String contractNo,
			String contractDate, String invoiceTitle, String openBank,
			String openAccount, String taxpayerNo, String phone,
			String companyAddr, String contractAmt, String contractPayAmt,
			String payDate, String payContent, String cumuInvoiceAmt,
			String cumuReceiptAmt, String cumuPayAmt,
			String currentInvoiceAmt, String currentReceiptAmt,
			String currentPayAmt, String projectNo, String projectName,
			String picUriList, List<ApprovePeopleBody> approvePeopleList,
			List<CopyPeopleBody> copyPeopleList, final OnHttpListener listener) {
		// There are twenty-five String fields before the two lists. Argument position is the only
		// thing keeping similar amounts such as cumuPayAmt and currentPayAmt apart, so call sites
		// must follow this signature exactly.
		RequestParams params = new RequestParams();
		params.add("staffNo", staffNo);
		params.add("modelNo", modelNo);
		params.add("invoiceDate", invoiceDate);
		params.add("contractPartyName", contractPartyName);
		params.add("contractNo", contractNo);
		params.add("contractDate", contractDate);
		params.add("invoiceTitle", invoiceTitle);
		params.add("openBank", openBank);
		params.add("openAccount", openAccount);
		params.add("taxpayerNo", taxpayerNo);
		params.add("phone", phone);
		params.add("companyAddr", companyAddr);
		params.add("contractAmt", contractAmt);
		params.add("contractPayAmt", contractPayAmt);
		params.add("payDate", payDate);
		params.add("payContent", payContent);
		params.add("cumuInvoiceAmt", cumuInvoiceAmt);
		params.add("cumuReceiptAmt", cumuReceiptAmt);
		params.add("cumuPayAmt", cumuPayAmt);
		params.add("currentInvoiceAmt", currentInvoiceAmt);
		params.add("currentReceiptAmt", currentReceiptAmt);
		params.add("currentPayAmt", currentPayAmt);
		params.add("projectNo", projectNo);
		params.add("projectName", projectName);
		params.add("picUriList", picUriList);
		params.add("approvalList", JsonParser.parseObject(approvePeopleList));
		params.add("censorList", JsonParser.parseObject(copyPeopleList));
		OkHttp.post(Constants.BASE_URL
				+ "/app/workbench/flow/commitInvoiceApply",
				Auth.buildParams(params), listener);
	}

	/**
	 * 休假申请接口
	 * 
	 * @param staffNo
	 *            员工号
	 * @param modelNo
	 *            申请单model编号
	 * @param vacationType
	 *            休假类别
	 * @param startDate
	 *            开始日期
	 * @param endDate
	 *            结束日期
	 * @param startDateSide
	 *            开始日期的时段
	 * @param endDateSide
	 *            结束日期的时段
	 * @param startTime
	 *            开始时间
	 * @param endTime
	 *            结束时间
	 * @param hour
	 *            休假时长
	 * @param reason
	 *            请假事由
	 * @param picUriList
	 *            图片上传
	 * @param approvePeopleList
	 *            审核列表。
	 * @param copyPeopleList
	 *            抄送列表。
	 * @param listener
	 */
	public void commitVacationApply(String staffNo, String modelNo,
			String vacationType, String startDate, String endDate,
			String startDateSide, String endDateSide, String startTime,
			String endTime, String hour, String reason, String picUriList,
			List<ApprovePeopleBody> approvePeopleList,
			List<CopyPeopleBody> copyPeopleList, final OnHttpListener listener) {
		// hour is taken as given and is not derived here from the dates or from startTime and
		// endTime.
		RequestParams params = new RequestParams();
		params.add("staffNo", staffNo);
		params.add("modelNo", modelNo);
		params.add("vacationType", vacationType);
		params.add("startDate", startDate);
		params.add("endDate", endDate);
		params.add("startDateSide", startDateSide);
		params.add("endDateSide", endDateSide);
		params.add("startTime", startTime);
		params.add("endTime", endTime);
		params.add("hour", hour);
		params.add("reason", reason);
		params.add("picUriList", picUriList);
		params.add("approvalList", JsonParser.parseObject(approvePeopleList));
		params.add("censorList", JsonParser.parseObject(copyPeopleList));
		OkHttp.post(Constants.BASE_URL
				+ "/app/workbench/flow/commitVacationApply",
				Auth.buildParams(params), listener);
	}

	/**
	 * 上传文件
	 * @param file
	 */
	public void upload(File file, final OnHttpListener listener) {
		// This is the only request whose value is a File object rather than a String. It is also
		// the only one built with Auth.buildFromParams instead of Auth.buildParams.
		RequestParams params = new RequestParams();
		params.add("file", file);
		OkHttp.post(Constants.BASE_URL
				+ "/app/user/upload",
				Auth.buildFromParams(params), listener);
	}
}

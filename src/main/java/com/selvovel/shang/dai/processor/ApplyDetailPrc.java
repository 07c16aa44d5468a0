/*
 * Fills an application-detail screen from one ApplyDetailBody. The activity supplies the header
 * views, the three list adapters, a content container, the form type string and an approval-mode
 * flag through setters. onHttpDetail then stores the response, copies its status into the
 * activity's intent and runs start(). start() fills, in a fixed order, the header, the labelled
 * staff rows, an inflated block of text rows with image and attachment grids, the approver list
 * and the copy-recipient list. Every stage picks the matching sub-object of the body from the
 * numeric type string, so the type must be set before the response arrives.
 */
package com.selvovel.shang.dai.processor;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.annotation.ViewUtils;
import com.android.utils.ListUtils;
import com.android.view.MeasureGridView;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.ApprovePeopleAdapter;
import com.selvovel.shang.dai.adpater.CopyPeopleAdapter;
import com.selvovel.shang.dai.adpater.ImageAdapter;
import com.selvovel.shang.dai.adpater.LabelValueAdapter;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.app.XSD;
import com.selvovel.shang.dai.approval.ApplyDetailAty;
import com.selvovel.shang.dai.body.ApplyDetailBody;
import com.selvovel.shang.dai.body.ImageBody;
import com.selvovel.shang.dai.body.LabelValueBody;
import com.selvovel.shang.dai.utils.ImageLoader;
import com.selvovel.shang.dai.utils.LabelValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screen's views and adapters as fields, so no stage returns a value. Each stage writes
 * straight into the views or adapters that were injected earlier through the setters.
 */
public class ApplyDetailPrc {
    /**
     * Owning screen. It is the Context for image loading and layout inflation, and its intent
     * carries the approval status from onHttpDetail to showApplyStatus.
     */
    private ApplyDetailAty activity;
    /**
     * Replaced on every processorApplyContent call. setImageVisibility and setAttachmentVisibility
     * dereference it, so they only work after that method has assigned it.
     */
    private ViewHolder holder;

    /**
     * Form type as a decimal string. Values such as "1" to "7", "9" and "10" are matched with
     * equals. The groups 12 to 16 and 17 to 25 are also tested as inclusive integer ranges, so the
     * value must parse with Integer.parseInt.
     */
    private String type;
    /**
     * Last response passed to onHttpDetail; null until then. Branches that test it for null fall
     * back to default values or skip their writes.
     */
    private ApplyDetailBody detailBody;
    /**
     * When true, showApplyStatus hides the status badge after setting its image.
     */
    private boolean isApproval;

    // 顶部基本信息框
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_apply_sn;
    /**
     * Status badge whose image showApplyStatus picks from the codes "0" to "3".
     */
    private ImageView iv_status;

    //员工信息
    private LabelValueAdapter labelValueAdapter;
    /**
     * Rebuilt from scratch by each processorStaffInfo call and handed to labelValueAdapter. It
     * stays an empty list when the type matches no branch.
     */
    private List<LabelValueBody> labelValues;

    //审批信息
    private ApprovePeopleAdapter approvePeopleAdapter;

    //抄送人信息
    private CopyPeopleAdapter copyPeopleAdapter;

    // 填报内容
    private FrameLayout applyContainer;

    /**
     * Only stores the activity. Views, adapters, container, type and mode all arrive through
     * setters, and they must be in place before onHttpDetail calls start().
     */
    public ApplyDetailPrc(ApplyDetailAty activity) {
        this.activity = activity;
    }

    /**
     * Header avatar; showTopHeadInfo fills it through ImageLoader.showCircle.
     */
    public void setIvHead(ImageView iv_head) {
        this.iv_head = iv_head;
    }

    public void setTvName(TextView tv_name) {
        this.tv_name = tv_name;
    }

    public void setTvApplySn(TextView tv_apply_sn) {
        this.tv_apply_sn = tv_apply_sn;
    }

    public void setIvStatus(ImageView iv_status) {
        this.iv_status = iv_status;
    }

    /**
     * Runs the five fill stages in a fixed order, each reading the shared type and detailBody
     * fields. processorApplyContent appends one more inflated view to applyContainer on each run.
     */
    public void start() {
        //上方头部信息
        showTopHeadInfo();
        //员工信息
        processorStaffInfo();
        //自定义申请内容区
        processorApplyContent();
        //审核信息
        processorApprovalInformation();
        //抄送人信息
        processorCopyInformation();
    }

    /**
     * 详情数据请求回来的回调函数
     *
     * @param detailBody
     */
    public void onHttpDetail(ApplyDetailBody detailBody) {
        // Logs under the tag RRL with the class name and the current type.
        Log.i("RRL", "->" + getClass().getSimpleName() + " onHttpDetail type=" + getType());
        // Stored before anything else so that every stage started below reads this response.
        this.detailBody = detailBody;
        // 保存审批状态
        activity.getIntent().putExtra("applyStatus", detailBody.getApplyStatus());
        // Called last, so each stage sees the new detailBody and the freshly stored status.
        start();
    }

    // 设置上方头部信息
    protected void showTopHeadInfo() {
        // Every type branch differs only in which sub-object of detailBody it reads. The avatar
        // URL is Constants.IMAGE_URL plus the staff head path, with ic_head_default as
        // placeholder; the title goes to tv_name; and getProcInsId() gets the application-number
        // prefix. The blocks are separate ifs, but their type values never overlap, so at most one
        // runs. A type such as "8" or "11" matches none and leaves the header untouched.
        if (getType().equals("1")) {
            if (detailBody != null && detailBody.getFormalInfo() != null) {
                ImageLoader.showCircle(getActivity(), Constants.IMAGE_URL + detailBody.getFormalInfo().getStaffHead(), iv_head, R.mipmap.ic_head_default);
                tv_name.setText(detailBody.getFormalInfo().getTitle());
                tv_apply_sn.setText("申请编号：" + detailBody.getFormalInfo().getProcInsId());
                showApplyStatus(activity.getIntent().getStringExtra("applyStatus"));
            }
        }
        if (getType().equals("2")) {
            if (detailBody != null && detailBody.getQuitInfo() != null) {
                ImageLoader.showCircle(getActivity(), Constants.IMAGE_URL + detailBody.getQuitInfo().getStaffHead(), iv_head, R.mipmap.ic_head_default);
                tv_name.setText(detailBody.getQuitInfo().getTitle());
                tv_apply_sn.setText("申请编号：" + detailBody.getQuitInfo().getProcInsId());
                showApplyStatus(activity.getIntent().getStringExtra("applyStatus"));
            }
        }
        if (getType().equals("3")) {
            if (detailBody != null && detailBody.getPostInfo() != null) {
                ImageLoader.showCircle(getActivity(), Constants.IMAGE_URL + detailBody.getPostInfo().getStaffHead(), iv_head, R.mipmap.ic_head_default);
                tv_name.setText(detailBody.getPostInfo().getTitle());
                tv_apply_sn.setText("申请编号：" + detailBody.getPostInfo().getProcInsId());
                showApplyStatus(activity.getIntent().getStringExtra("applyStatus"));
            }
        }
        if (getType().equals("4")) {
            if (detailBody != null && detailBody.getProjectInfo() != null) {
                ImageLoader.showCircle(getActivity(), Constants.IMAGE_URL + detailBody.getProjectInfo().getStaffHead(), iv_head, R.mipmap.ic_head_default);
                tv_name.setText(detailBody.getProjectInfo().getTitle());
                tv_apply_sn.setText("申请编号：" + detailBody.getProjectInfo().getProcInsId());
                showApplyStatus(activity.getIntent().getStringExtra("applyStatus"));
            }
        }
        if (getType().equals("5")) {
            if (detailBody != null && detailBody.getSalaryInfo() != null) {
                ImageLoader.showCircle(getActivity(), Constants.IMAGE_URL + detailBody.getSalaryInfo().getStaffHead(), iv_head, R.mipmap.ic_head_default);
                tv_name.setText(detailBody.getSalaryInfo().getTitle());
                tv_apply_sn.setText("申请编号：" + detailBody.getSalaryInfo().getProcInsId());
                showApplyStatus(activity.getIntent().getStringExtra("applyStatus"));
            }
        }
        if (getType().equals("6")) {
            if (detailBody != null && detailBody.getPromoteInfo() != null) {
                ImageLoader.showCircle(getActivity(), Constants.IMAGE_URL + detailBody.getPromoteInfo().getStaffHead(), iv_head, R.mipmap.ic_head_default);
                tv_name.setText(detailBody.getPromoteInfo().getTitle());
                tv_apply_sn.setText("申请编号：" + detailBody.getPromoteInfo().getProcInsId());
                showApplyStatus(activity.getIntent().getStringExtra("applyStatus"));
            }
        }
        if (getType().equals("7")) {
            if (detailBody != null && detailBody.getRecordInfo() != null) {
                ImageLoader.showCircle(getActivity(), Constants.IMAGE_URL + detailBody.getRecordInfo().getStaffHead(), iv_head, R.mipmap.ic_head_default);
                tv_name.setText(detailBody.getRecordInfo().getTitle());
                tv_apply_sn.setText("申请编号：" + detailBody.getRecordInfo().getProcInsId());
                showApplyStatus(activity.getIntent().getStringExtra("applyStatus"));
            }
        }
        // Inclusive range test on the parsed type. "14" parses to 14, which lies in 12..16, so the
        // expense sub-object is used. "9" fails this test and is handled by its own equals branch
        // below. A type that is not a decimal integer reaches this line after the equals checks
        // above and throws NumberFormatException.
        if (Integer.parseInt(getType()) >= Integer.parseInt("12")
                && Integer.parseInt(getType()) <= Integer.parseInt("16")) {
            if (detailBody != null && detailBody.getExpensesInfo() != null) {
                ImageLoader.showCircle(getActivity(), Constants.IMAGE_URL + detailBody.getExpensesInfo().getStaffHead(), iv_head, R.mipmap.ic_head_default);
                tv_name.setText(detailBody.getExpensesInfo().getTitle());
                tv_apply_sn.setText("申请编号：" + detailBody.getExpensesInfo().getProcInsId());
                showApplyStatus(activity.getIntent().getStringExtra("applyStatus"));
            }
        }
        if (getType().equals("9")) {//用章申请
            if (detailBody != null && detailBody.getSealInfo() != null) {
                ImageLoader.showCircle(getActivity(), Constants.IMAGE_URL + detailBody.getSealInfo().getStaffHead(), iv_head, R.mipmap.ic_head_default);
                tv_name.setText(detailBody.getSealInfo().getTitle());
                tv_apply_sn.setText("申请编号：" + detailBody.getSealInfo().getProcInsId());
                showApplyStatus(activity.getIntent().getStringExtra("applyStatus"));
            }
        }

        if (getType().equals("10")) {//开票申请
            if (detailBody != null && detailBody.getInvoiceInfo() != null) {
                ImageLoader.showCircle(getActivity(), Constants.IMAGE_URL + detailBody.getInvoiceInfo().getStaffHead(), iv_head, R.mipmap.ic_head_default);
                tv_name.setText(detailBody.getInvoiceInfo().getTitle());
                tv_apply_sn.setText("申请编号：" + detailBody.getInvoiceInfo().getProcInsId());
                showApplyStatus(activity.getIntent().getStringExtra("applyStatus"));
            }
        }
        // The range 17..25 covers nine types, and all of them read the vacation sub-object.
        if (Integer.parseInt(getType()) >= Integer.parseInt("17") && Integer.parseInt(getType()) <= Integer.parseInt("25")) {
            if (detailBody != null && detailBody.getVacationInfo() != null) {
                ImageLoader.showCircle(getActivity(), Constants.IMAGE_URL + detailBody.getVacationInfo().getStaffHead(), iv_head, R.mipmap.ic_head_default);
                tv_name.setText(detailBody.getVacationInfo().getTitle());
                tv_apply_sn.setText("申请编号：" + detailBody.getVacationInfo().getProcInsId());
                showApplyStatus(activity.getIntent().getStringExtra("applyStatus"));
            }
        }
    }

    // 设置审批状态标识
    private void showApplyStatus(String status) {
        // Logs the raw status before the empty check replaces it.
        Log.i("RRL", "->showApplyStatus applyStatus=" + status);
        // A null or empty status is treated as "0", so a missing extra still picks the first badge
        // image.
        if (TextUtils.isEmpty(status)) status = "0";
        // Only the four codes "0" to "3" change the image; any other string leaves iv_status
        // showing whatever image it had.
        if (status.equals("0")) {//未审批
             iv_status.setImageResource(R.mipmap.ic_ic_approval_undo);
        }
        if (status.equals("1")) {//审批中
            iv_status.setImageResource(R.mipmap.ic_approval_doing);
        }
        if (status.equals("2")) {//通过
            iv_status.setImageResource(R.mipmap.ic_approval_pass);
        }
        if (status.equals("3")) {//不通过
            iv_status.setImageResource(R.mipmap.ic_approval_no);
        }
        // INVISIBLE rather than GONE keeps the badge's space in the layout, so the header does not
        // shift in approval mode. The image is still set above, which means switching visibility
        // back would show the right badge.
        if (isApproval()) {//审批模式下隐藏状态角标
            iv_status.setVisibility(View.INVISIBLE);
        }
    }

    // 员工信息
    protected void processorStaffInfo() {
        // A fresh list on each call, so a type with no branch passes an empty list to the adapter
        // at the end instead of stale rows.
        labelValues = new ArrayList<>();

        if (getType().equals("1")) {
            String keys[] = {"姓名", "部门", "职位", "入职日期", "转正日期"};
            String defs[] = {"张三", "营销1部", "置业顾问", "2020-01-01", "2020-01-01"};
            // Keys and values are index-aligned; for example, the fifth label pairs with
            // getFormalDate(). When detailBody or its formal-info part is null, the fixed default
            // array goes to LabelValue.buildLabelValues instead.
            labelValues = LabelValue.buildLabelValues(keys, detailBody == null || detailBody.getFormalInfo() == null ? defs :
                    new String[]{
                            detailBody.getFormalInfo().getStaffName(),
                            detailBody.getFormalInfo().getOffice(),
                            detailBody.getFormalInfo().getPosition(),
                            detailBody.getFormalInfo().getEntryDate(),
                            detailBody.getFormalInfo().getFormalDate()
                    });
        }
        if (getType().equals("2")) {
            String keys[] = {"姓名", "部门", "职位", "入职日期", "离职日期"};
            String defs[] = {"张三", "营销1部", "置业顾问", "2020-01-01", "2020-01-01"};
            labelValues = LabelValue.buildLabelValues(keys, detailBody == null || detailBody.getQuitInfo() == null ? defs :
                    new String[]{
                            detailBody.getQuitInfo().getStaffName(),
                            detailBody.getQuitInfo().getOffice(),
                            detailBody.getQuitInfo().getPosition(),
                            detailBody.getQuitInfo().getEntryDate(),
                            detailBody.getQuitInfo().getQuitDate()
                    });
        }
        if (getType().equals("3")) {
            String keys[] = {"姓名", "部门", "职位", "转岗所属部门", "转岗职位", "转岗项目"};
            String defs[] = {"张三", "营销1部", "置业顾问", "", "", ""};
            labelValues = LabelValue.buildLabelValues(keys, detailBody == null || detailBody.getPostInfo() == null ? defs :
                    new String[]{
                            detailBody.getPostInfo().getStaffName(),
                            detailBody.getPostInfo().getOffice(),
                            detailBody.getPostInfo().getPosition(),
                            detailBody.getPostInfo().getToOffice(),
                            detailBody.getPostInfo().getToPosition(),
                            detailBody.getPostInfo().getToProject(),
                    });
        }
        if (getType().equals("4")) {
            String keys[] = {"姓名", "部门", "职位", "转项目所属部门", "转项目职位", "项目"};
            String defs[] = {"张三", "营销1部", "置业顾问", "", "", ""};
            labelValues = LabelValue.buildLabelValues(keys, detailBody == null || detailBody.getProjectInfo() == null ? defs :
                    new String[]{
                            detailBody.getProjectInfo().getStaffName(),
                            detailBody.getProjectInfo().getOffice(),
                            detailBody.getProjectInfo().getPosition(),
                            detailBody.getProjectInfo().getToOffice(),
                            detailBody.getProjectInfo().getToPosition(),
                            detailBody.getProjectInfo().getToProject(),
                    });
        }
        if (getType().equals("5")) {
            String keys[] = {"姓名", "部门", "职位", "入职日期", "调整前薪资", "调整后薪资", "调薪类型", "生效日期"};
            String defs[] = {"张三", "营销1部", "置业顾问", "2020-01-01", "8000", "", "", "", ""};
            labelValues = LabelValue.buildLabelValues(keys, detailBody == null || detailBody.getSalaryInfo() == null ? defs :
                    new String[]{
                            detailBody.getSalaryInfo().getStaffName(),
                            detailBody.getSalaryInfo().getOffice(),
                            detailBody.getSalaryInfo().getPosition(),
                            detailBody.getSalaryInfo().getEntryDate(),
                            detailBody.getSalaryInfo().getPreSalary(),
                            detailBody.getSalaryInfo().getPosSalary(),
                            detailBody.getSalaryInfo().getChangeSalaryType(),
                            detailBody.getSalaryInfo().getEffectDate()
                    });
        }
        if (getType().equals("6")) {
            String keys[] = {"姓名", "部门", "职位", "晋升所属部门", "晋升职位", "晋升薪资等级", "晋升薪资（元）"};
            String defs[] = {"张三", "营销1部", "置业顾问", "", "", "", ""};
            labelValues = LabelValue.buildLabelValues(keys, detailBody == null || detailBody.getPromoteInfo() == null ? defs :
                    new String[]{
                            detailBody.getPromoteInfo().getStaffName(),
                            detailBody.getPromoteInfo().getOffice(),
                            detailBody.getPromoteInfo().getPosition(),
                            detailBody.getPromoteInfo().getToOffice(),
                            detailBody.getPromoteInfo().getToPosition(),
                            detailBody.getPromoteInfo().getSalaryGrade(),
                            detailBody.getPromoteInfo().getSalary(),
                    });
        }
        if (getType().equals("7")) {
            String keys[] = {"姓名", "部门", "职位", "类别", "金额(元)"};
            String defs[] = {"张三", "营销1部", "置业顾问", "", ""};
            labelValues = LabelValue.buildLabelValues(keys, detailBody == null || detailBody.getRecordInfo() == null ? defs :
                    new String[]{
                            detailBody.getRecordInfo().getStaffName(),
                            detailBody.getRecordInfo().getOffice(),
                            detailBody.getRecordInfo().getPosition(),
                            Dictionary.value(18, detailBody.getRecordInfo().getRecordType()),
                            detailBody.getRecordInfo().getRecordAmt()
                    });
        }


        if (getType().equals("12")) {
            String keys[] = {"姓名", "部门", "职位", "金额（元）"};
            String defs[] = {"张三", "营销1部", "置业顾问", "0.00"};
            labelValues = LabelValue.buildLabelValues(keys, detailBody == null || detailBody.getExpensesInfo() == null ? defs :
                    new String[]{
                            detailBody.getExpensesInfo().getStaffName(),
                            detailBody.getExpensesInfo().getOffice(),
                            detailBody.getExpensesInfo().getPosition(),
                            detailBody.getExpensesInfo().getPayAmt()
                    });
        }
        if (getType().equals("13")) {
            String keys[] = {"姓名", "部门", "职位", "付款类型", "金额", "收款人开户行", "收款人账户名", "收款人账号"};
            String defs[] = {"张三", "营销1部", "置业顾问", "", "", "", "", ""};
            labelValues = LabelValue.buildLabelValues(keys, detailBody == null || detailBody.getExpensesInfo() == null ? defs :
                    new String[]{
                            detailBody.getExpensesInfo().getStaffName(),
                            detailBody.getExpensesInfo().getOffice(),
                            detailBody.getExpensesInfo().getPosition(),
                            Dictionary.value(19, detailBody.getExpensesInfo().getCommPayType()),
                            detailBody.getExpensesInfo().getPayAmt(),
                            detailBody.getExpensesInfo().getPayeeBank(),
                            detailBody.getExpensesInfo().getPayeeName(),
                            detailBody.getExpensesInfo().getPayeeAccount(),
                    });
        }
        if (getType().equals("14")) {
            String keys[] = {"姓名", "部门", "职位", "金额", "使用日期", "归还日期", "收款人开户行", "收款人账户名", "收款人账号"};
            String defs[] = {"张三", "营销1部", "置业顾问", "", "", "", "", "", ""};
            labelValues = LabelValue.buildLabelValues(keys, detailBody == null || detailBody.getExpensesInfo() == null ? defs :
                    new String[]{
                            detailBody.getExpensesInfo().getStaffName(),
                            detailBody.getExpensesInfo().getOffice(),
                            detailBody.getExpensesInfo().getPosition(),
                            detailBody.getExpensesInfo().getPayAmt(),
                            detailBody.getExpensesInfo().getUseDate(),
                            detailBody.getExpensesInfo().getBackDate(),
                            detailBody.getExpensesInfo().getPayeeBank(),
                            detailBody.getExpensesInfo().getPayeeName(),
                            detailBody.getExpensesInfo().getPayeeAccount(),
                    });
        }
        if (getType().equals("15")) {
            String keys[] = {"姓名", "部门", "职位", "金额", "支付日期", "收款人开户行", "收款人账户名", "收款人账号"};
            String defs[] = {"张三", "营销1部", "置业顾问", "", "", "", "", ""};
            labelValues = LabelValue.buildLabelValues(keys, detailBody == null || detailBody.getExpensesInfo() == null ? defs :
                    new String[]{
                            detailBody.getExpensesInfo().getStaffName(),
                            detailBody.getExpensesInfo().getOffice(),
                            detailBody.getExpensesInfo().getPosition(),
                            detailBody.getExpensesInfo().getPayAmt(),
                            detailBody.getExpensesInfo().getPayDate(),
                            detailBody.getExpensesInfo().getPayeeBank(),
                            detailBody.getExpensesInfo().getPayeeName(),
                            detailBody.getExpensesInfo().getPayeeAccount(),
                    });
        }
        if (getType().equals("16")) {
            String keys[] = {"姓名", "部门", "职位", "金额", "收款人开户行", "收款人账户名", "收款人账号"};
            String defs[] = {"张三", "营销1部", "置业顾问", "", "", "", ""};
            labelValues = LabelValue.buildLabelValues(keys, detailBody == null || detailBody.getExpensesInfo() == null ? defs :
                    new String[]{
                            detailBody.getExpensesInfo().getStaffName(),
                            detailBody.getExpensesInfo().getOffice(),
                            detailBody.getExpensesInfo().getPosition(),
                            detailBody.getExpensesInfo().getPayAmt(),
                            detailBody.getExpensesInfo().getPayeeBank(),
                            detailBody.getExpensesInfo().getPayeeName(),
                            detailBody.getExpensesInfo().getPayeeAccount(),
                    });
        }
        if (getType().equals("9")) {//用章申请
            String keys[] = {"姓名", "部门", "职位", "用印日期", "文件类别", "用印文件名称", "加盖何种印章"};
            String defs[] = {"张三", "营销1部", "置业顾问", "", "", "", ""};
            labelValues = LabelValue.buildLabelValues(keys, detailBody == null || detailBody.getSealInfo() == null ? defs :
                    new String[]{
                            detailBody.getSealInfo().getStaffName(),
                            detailBody.getSealInfo().getOffice(),
                            detailBody.getSealInfo().getPosition(),
                            detailBody.getSealInfo().getUseDate(),
                            detailBody.getSealInfo().getFileType(),
                            detailBody.getSealInfo().getSealFileName(),
                            sealTypesNames(detailBody.getSealInfo().getSealTypes())
                    });//加盖何种印章
        }
        // Invoice forms use handler and handling-department labels instead of name, department and
        // position. They list 23 labels, one for each getter in the value array below. The label
        // containing \n renders across two lines.
        if (getType().equals("10")) {//开票申请
            String keys[] = {"经办人", "经办部门", "开票时间", "合同方名称",
                    "合同编号", "合同时间", "发票抬头", "开户行", "开户账号",
                    "纳税人识别号", "联系电话", "公司注册地址", "合同约定金额",
                    "合同约定扣款", "扣款日期", "扣款内容", "以前累计开具发票（元）",
                    "以前累计开具收据（元）", "以前累计付款金额（元）", "本次开具发票金额（元）",
                    "本次开具收据金额（元）", "本次申请付款金额\n（甲方需付款金额）"
                    , "项目信息"
            };
            String defs[] = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
            labelValues = LabelValue.buildLabelValues(keys, detailBody == null || detailBody.getInvoiceInfo() == null ? defs :
                    new String[]{
                            detailBody.getInvoiceInfo().getStaffName(),
                            detailBody.getInvoiceInfo().getOffice(),
                            detailBody.getInvoiceInfo().getInvoiceDate(),
                            detailBody.getInvoiceInfo().getContractPartyName(),
                            detailBody.getInvoiceInfo().getContractNo(),
                            detailBody.getInvoiceInfo().getContractDate(),
                            detailBody.getInvoiceInfo().getInvoiceTitle(),
                            detailBody.getInvoiceInfo().getOpenBank(),
                            detailBody.getInvoiceInfo().getOpenAccount(),
                            detailBody.getInvoiceInfo().getTaxpayerNo(),
                            detailBody.getInvoiceInfo().getPhone(),
                            detailBody.getInvoiceInfo().getCompanyAddr(),
                            detailBody.getInvoiceInfo().getContractAmt(),
                            detailBody.getInvoiceInfo().getContractPayAmt(),
                            detailBody.getInvoiceInfo().getPayDate(),
                            detailBody.getInvoiceInfo().getPayContent(),
                            detailBody.getInvoiceInfo().getCumuInvoiceAmt(),
                            detailBody.getInvoiceInfo().getCumuReceiptAmt(),
                            detailBody.getInvoiceInfo().getCumuPayAmt(),
                            detailBody.getInvoiceInfo().getCurrentInvoiceAmt(),
                            detailBody.getInvoiceInfo().getCurrentReceiptAmt(),
                            detailBody.getInvoiceInfo().getCurrentPayAmt(),
                            detailBody.getInvoiceInfo().getProjectName(),
                    });
        }

        // The nine vacation types share one label layout and differ only in the duration label and
        // the value array.
        if (Integer.parseInt(getType()) >= Integer.parseInt("17") && Integer.parseInt(getType()) <= Integer.parseInt("25")) {
            // Only type 17 labels the duration in hours; the other eight label it in days. The
            // value comes from getHour() in both cases.
            String keys[] = {"姓名", "部门", "职位", "开始时间", "结束时间", getType().equals("17") ? "时长(小时)" : "时长(天)"};
            String defs[] = {"张三", "营销1部", "置业顾问", "", "", ""};
            // The nested ternary checks for missing data first, so defaults win over both arrays.
            // Type 17 shows the start and end times as they are. Types 18 to 25 join the date and
            // the side value with one space: a start date "X" with side "Y" shows as "X Y".
            labelValues = LabelValue.buildLabelValues(keys, (detailBody == null || detailBody.getVacationInfo() == null) ? defs :
                            getType().equals("17") ?
                                    new String[]{
                                            detailBody.getVacationInfo().getStaffName(),
                                            detailBody.getVacationInfo().getOffice(),
                                            detailBody.getVacationInfo().getPosition(),
                                            detailBody.getVacationInfo().getStartTime(),
                                            detailBody.getVacationInfo().getEndTime(),
                                            detailBody.getVacationInfo().getHour()
                                    } :
                                    new String[]{
                                            detailBody.getVacationInfo().getStaffName(),
                                            detailBody.getVacationInfo().getOffice(),
                                            detailBody.getVacationInfo().getPosition(),
                                            detailBody.getVacationInfo().getStartDate() + " " + detailBody.getVacationInfo().getStartDateSide(),
                                            detailBody.getVacationInfo().getEndDate() + " " + detailBody.getVacationInfo().getEndDateSide(),
                                            detailBody.getVacationInfo().getHour()
                                    }
                    ,
                    XSD.app.getResources().getDimensionPixelOffset(R.dimen.x300),
                    -1
            );
        }
        // labelValueAdapter must be set beforehand; setItems is called even when labelValues is
        // empty.
        labelValueAdapter.setItems(labelValues);
    }

    /**
     * Blanks any string containing the character 午 and returns every other string unchanged. A
     * null date throws NullPointerException at contains.
     */
    private String dateValue(String date) {
        if (date.contains("午")) {
            return "";
        }
        return date;
    }

    /**
     * Maps each seal-type code through dictionary 21 and joins the texts with commas. For example,
     * codes [a, b] with texts A and B build "A,B," and then trim it to "A,B".
     */
    private String sealTypesNames(List<String> sealTypes){
        StringBuffer buffer = new StringBuffer();
        // ListUtils.getSize bounds the loop, so sealTypes is only indexed below the size it
        // reports.
        for (int i = 0; i < ListUtils.getSize(sealTypes); i++) {
            //获取字典的文本
            buffer.append(Dictionary.value(21, sealTypes.get(i)));
            buffer.append(",");
        }
        // The contains guard stops deleteCharAt from receiving -1 when nothing was appended, which
        // would throw StringIndexOutOfBoundsException. Only the last comma is removed, so commas
        // inside dictionary texts survive.
        if(buffer.toString().contains(","))
            buffer.deleteCharAt(buffer.lastIndexOf(","));
        return buffer.toString();
    }

    // 自定义申请内容区
    protected void processorApplyContent() {
        // New holder per call; its fields refer only to the view inflated next.
        holder = new ViewHolder();
        // Inflated without a parent and not attached; it joins applyContainer only at the end of
        // this method.
        View view = LayoutInflater.from(activity).inflate(R.layout.include_apply_detail_positive, null, false);
        // Fills the holder's @ViewInject fields from the inflated view by id. Every holder access
        // below, including the two visibility helpers, relies on this having run.
        ViewUtils.inject(holder, view);

        // The image and attachment blocks both start hidden, so only types that explicitly turn
        // them on show a grid.
        setImageVisibility(View.GONE);
        setAttachmentVisibility(View.GONE);

        // Type 1 is the only branch that keeps all three text rows. Type 2 hides row 1, type 10
        // hides all three, and every other handled type keeps only row 0.
        if (getType().equals("1")) {
            if (detailBody != null && detailBody.getFormalInfo() != null) {
                holder.tv_content_title_0.setText("对本岗位的理解");
                holder.tv_content_detail_0.setText(detailBody.getFormalInfo().getPositonUnderstand());
                holder.tv_content_title_1.setText("试用期内工作总结");
                holder.tv_content_detail_1.setText(detailBody.getFormalInfo().getWorkSummary());
                holder.tv_content_title_2.setText("对公司的意见和建议");
                holder.tv_content_detail_2.setText(detailBody.getFormalInfo().getCompanyAdvise());
            }
        }
        if (getType().equals("2")) {
            if (detailBody != null && detailBody.getQuitInfo() != null) {
                holder.tv_content_title_0.setText("离职原因");
                holder.tv_content_detail_0.setText(detailBody.getQuitInfo().getQuitReason());
                holder.ll_content_1.setVisibility(View.GONE);
                holder.tv_content_title_2.setText("对公司的意见和建议");
                holder.tv_content_detail_2.setText(detailBody.getQuitInfo().getCompanyAdvise());
            }
        }
        if (getType().equals("3")) {
            if (detailBody != null && detailBody.getPostInfo() != null) {
                holder.tv_content_title_0.setText("调动原因");
                holder.tv_content_detail_0.setText(detailBody.getPostInfo().getTransferReason());
                holder.ll_content_1.setVisibility(View.GONE);
                holder.ll_content_2.setVisibility(View.GONE);
            }
        }
        if (getType().equals("4")) {
            if (detailBody != null && detailBody.getProjectInfo() != null) {
                holder.tv_content_title_0.setText("转项目原因");
                holder.tv_content_detail_0.setText(detailBody.getProjectInfo().getTransferReason());
                holder.ll_content_1.setVisibility(View.GONE);
                holder.ll_content_2.setVisibility(View.GONE);
            }
        }
        if (getType().equals("5")) {
            if (detailBody != null && detailBody.getSalaryInfo() != null) {
                holder.tv_content_title_0.setText("调薪原因");
                holder.tv_content_detail_0.setText(detailBody.getSalaryInfo().getSalaryReason());
                holder.ll_content_1.setVisibility(View.GONE);
                holder.ll_content_2.setVisibility(View.GONE);
            }
        }
        if (getType().equals("6")) {
            if (detailBody != null && detailBody.getPromoteInfo() != null) {
                holder.tv_content_title_0.setText("晋升原因");
                holder.tv_content_detail_0.setText(detailBody.getPromoteInfo().getPromoteReason());
                holder.ll_content_1.setVisibility(View.GONE);
                holder.ll_content_2.setVisibility(View.GONE);
            }
        }
        if (getType().equals("7")) {
            if (detailBody != null && detailBody.getRecordInfo() != null) {
                holder.tv_content_title_0.setText("备案事由");
                holder.tv_content_detail_0.setText(detailBody.getRecordInfo().getRecordReason());
                holder.ll_content_1.setVisibility(View.GONE);
                holder.ll_content_2.setVisibility(View.GONE);

                // Record forms show their pictures in the image grid, built from the URL list by
                // switchImageOrAttachmentBodies.
                setImageVisibility(View.VISIBLE);
                ImageAdapter imageAdapter = new ImageAdapter(getActivity());
                holder.mgv_img.setAdapter(imageAdapter);
                // Every ImageAdapter in this method is created fresh, bound to its grid, set to
                // type 1 and then filled.
                imageAdapter.setType(1);
                imageAdapter.setItems(switchImageOrAttachmentBodies(detailBody.getRecordInfo().getPicUriList()));
            }
        }
        if (getType().equals("12")) {
            if (detailBody.getExpensesInfo() != null) {
                holder.tv_content_title_0.setText("备注");
                holder.tv_content_detail_0.setText(detailBody.getExpensesInfo().getReason());
                holder.ll_content_1.setVisibility(View.GONE);
                holder.ll_content_2.setVisibility(View.GONE);

                //附件显示
                setAttachmentVisibility(View.VISIBLE);
                ImageAdapter attachmentAdapter = new ImageAdapter(getActivity());
                holder.mgv_attachment.setAdapter(attachmentAdapter);
                attachmentAdapter.setType(1);
                // Annex URLs fill the attachment grid first.
                attachmentAdapter.setItems(switchImageOrAttachmentBodies(detailBody.getExpensesInfo().getAnnexList()));
                // Pictures are appended to the list returned by getItems(), after the annexes.
                // With two annex URLs and three picture URLs, the grid holds five items and the
                // annexes sit at positions 0 and 1.
                attachmentAdapter.getItems().addAll(switchImageOrAttachmentBodies(detailBody.getExpensesInfo().getPicUriList()));
            }
        }
        if (getType().equals("13")) {
            if (detailBody.getExpensesInfo() != null) {
                holder.tv_content_title_0.setText("事由");
                holder.tv_content_detail_0.setText(detailBody.getExpensesInfo().getReason());
                holder.ll_content_1.setVisibility(View.GONE);
                holder.ll_content_2.setVisibility(View.GONE);

                //图片显示
                setImageVisibility(View.VISIBLE);
                ImageAdapter imgAdapter = new ImageAdapter(getActivity());
                holder.mgv_img.setAdapter(imgAdapter);
                imgAdapter.setType(1);
                imgAdapter.setItems(switchImageOrAttachmentBodies(detailBody.getExpensesInfo().getPicUriList()));
            }
        }
        if (getType().equals("14")) {
            if (detailBody.getExpensesInfo() != null) {
                holder.tv_content_title_0.setText("事由");
                holder.tv_content_detail_0.setText(detailBody.getExpensesInfo().getReason());
                holder.ll_content_1.setVisibility(View.GONE);
                holder.ll_content_2.setVisibility(View.GONE);

                //图片显示
                setImageVisibility(View.VISIBLE);
                ImageAdapter imgAdapter = new ImageAdapter(getActivity());
                holder.mgv_img.setAdapter(imgAdapter);
                imgAdapter.setType(1);
                imgAdapter.setItems(switchImageOrAttachmentBodies(detailBody.getExpensesInfo().getPicUriList()));
            }
        }
        if (getType().equals("15")) {
            if (detailBody.getExpensesInfo() != null) {
                holder.tv_content_title_0.setText("事由");
                holder.tv_content_detail_0.setText(detailBody.getExpensesInfo().getReason());
                holder.ll_content_1.setVisibility(View.GONE);
                holder.ll_content_2.setVisibility(View.GONE);

                //图片显示
                setImageVisibility(View.VISIBLE);
                ImageAdapter imgAdapter = new ImageAdapter(getActivity());
                holder.mgv_img.setAdapter(imgAdapter);
                imgAdapter.setType(1);
                imgAdapter.setItems(switchImageOrAttachmentBodies(detailBody.getExpensesInfo().getPicUriList()));
            }
        }
        if (getType().equals("16")) {
            if (detailBody.getExpensesInfo() != null) {
                holder.tv_content_title_0.setText("备注");
                holder.tv_content_detail_0.setText(detailBody.getExpensesInfo().getReason());
                holder.ll_content_1.setVisibility(View.GONE);
                holder.ll_content_2.setVisibility(View.GONE);

                //附件显示
                setAttachmentVisibility(View.VISIBLE);
                ImageAdapter attachmentAdapter = new ImageAdapter(getActivity());
                holder.mgv_attachment.setAdapter(attachmentAdapter);
                attachmentAdapter.setType(1);
                attachmentAdapter.setItems(switchImageOrAttachmentBodies(detailBody.getExpensesInfo().getAnnexList()));
                attachmentAdapter.getItems().addAll(switchImageOrAttachmentBodies(detailBody.getExpensesInfo().getPicUriList()));
            }
        }
        // Seal forms are the only type that shows both grids: pictures in the image grid and annex
        // URLs in the attachment grid.
        if (getType().equals("9")) {//用章申请
            if (detailBody.getSealInfo() != null) {
                holder.tv_content_title_0.setText("用印内容");
                holder.tv_content_detail_0.setText(detailBody.getSealInfo().getUseContent());
                holder.ll_content_1.setVisibility(View.GONE);
                holder.ll_content_2.setVisibility(View.GONE);

                //图片显示
                setImageVisibility(View.VISIBLE);
                ImageAdapter imgAdapter = new ImageAdapter(getActivity());
                holder.mgv_img.setAdapter(imgAdapter);
                imgAdapter.setType(1);
                imgAdapter.setItems(switchImageOrAttachmentBodies(detailBody.getSealInfo().getPicUriList()));

                //附件显示
                setAttachmentVisibility(View.VISIBLE);
                ImageAdapter attachmentAdapter = new ImageAdapter(getActivity());
                holder.mgv_attachment.setAdapter(attachmentAdapter);
                attachmentAdapter.setType(1);
                attachmentAdapter.setItems(switchImageOrAttachmentBodies(detailBody.getSealInfo().getAnnexList()));
            }
        }
        // Invoice forms show no text rows, only the picture grid; their fields are already listed
        // by processorStaffInfo.
        if (getType().equals("10")) {//开票申请
            if (detailBody.getInvoiceInfo() != null) {
                holder.ll_content_0.setVisibility(View.GONE);
                holder.ll_content_1.setVisibility(View.GONE);
                holder.ll_content_2.setVisibility(View.GONE);

                //图片显示
                setImageVisibility(View.VISIBLE);
                ImageAdapter imgAdapter = new ImageAdapter(getActivity());
                holder.mgv_img.setAdapter(imgAdapter);
                imgAdapter.setType(1);
                imgAdapter.setItems(switchImageOrAttachmentBodies(detailBody.getInvoiceInfo().getPicUriList()));
            }
        }



        // Vacation types 17 to 25 show the reason in row 0 and hide rows 1 and 2.
        if (Integer.parseInt(getType()) >= Integer.parseInt("17") && Integer.parseInt(getType()) <= Integer.parseInt("25")) {
            if (detailBody.getVacationInfo() != null) {
                holder.tv_content_title_0.setText("事由");
                holder.tv_content_detail_0.setText(detailBody.getVacationInfo().getReason());
                holder.ll_content_1.setVisibility(View.GONE);
                holder.ll_content_2.setVisibility(View.GONE);

                // Types 17, 18 and 24 keep the image block hidden. Types 19 to 23 and 25 show the
                // vacation pictures.
                if (getType().equals("17") || getType().equals("18") || getType().equals("24")) {
                    setImageVisibility(View.GONE);
                } else {
                    setImageVisibility(View.VISIBLE);
                    ImageAdapter imageAdapter = new ImageAdapter(getActivity());
                    holder.mgv_img.setAdapter(imageAdapter);
                    imageAdapter.setType(1);
                    imageAdapter.setItems(switchImageOrAttachmentBodies(detailBody.getVacationInfo().getPicUriList()));
                }
            }
        }

        // applyContainer must be set through setApplyContainer before start(). The view is added
        // even when no type branch ran, in which case the unfilled layout appears with both grids
        // hidden.
        if (view != null) {
            applyContainer.addView(view);
        }
    }

    //地址列表转换成ImageBody列表
    protected List<ImageBody> switchImageOrAttachmentBodies(List<String> strings){
        List<ImageBody> imageBodies = new ArrayList<>();
        for (int i = 0; i < ListUtils.getSize(strings); i++) {
            ImageBody imageBody  = new ImageBody();
            imageBody.setAdd(false);
            imageBody.setUploadUrl(strings.get(i));
            imageBodies.add(imageBody);
        }
        return imageBodies;
    }

    /**
     * Switches the separator line, header row and grid of the image block together, so the three
     * parts never disagree. Needs the holder assigned in processorApplyContent.
     */
    protected void setImageVisibility(int visibility){
        holder.v_img_line.setVisibility(visibility);
        holder.ll_img.setVisibility(visibility);
        holder.mgv_img.setVisibility(visibility);
    }
    /**
     * Does the same for the attachment block's separator line, header row and grid.
     */
    protected void setAttachmentVisibility(int visibility){
        holder.v_attachment_line.setVisibility(visibility);
        holder.ll_attachment.setVisibility(visibility);
        holder.mgv_attachment.setVisibility(visibility);
    }

    // 【审批信息】
    protected void processorApprovalInformation() {
        // Gives approvePeopleAdapter the approver list of the matching sub-object. If detailBody
        // or the sub-object is null, or no branch matches the type, the adapter keeps its previous
        // items.
        if (getType().equals("1")) {
            if (detailBody != null && detailBody.getFormalInfo() != null) {
                approvePeopleAdapter.setItems(detailBody.getFormalInfo().getApprovalList());
            }
        }
        if (getType().equals("2")) {
            if (detailBody != null && detailBody.getQuitInfo() != null) {
                approvePeopleAdapter.setItems(detailBody.getQuitInfo().getApprovalList());
            }
        }
        if (getType().equals("3")) {
            if (detailBody != null && detailBody.getPostInfo() != null) {
                approvePeopleAdapter.setItems(detailBody.getPostInfo().getApprovalList());
            }
        }
        if (getType().equals("4")) {
            if (detailBody != null && detailBody.getProjectInfo() != null) {
                approvePeopleAdapter.setItems(detailBody.getProjectInfo().getApprovalList());
            }
        }
        if (getType().equals("5")) {
            if (detailBody != null && detailBody.getSalaryInfo() != null) {
                approvePeopleAdapter.setItems(detailBody.getSalaryInfo().getApprovalList());
            }
        }
        if (getType().equals("6")) {
            if (detailBody != null && detailBody.getPromoteInfo() != null) {
                approvePeopleAdapter.setItems(detailBody.getPromoteInfo().getApprovalList());
            }
        }
        if (getType().equals("7")) {
            if (detailBody != null && detailBody.getRecordInfo() != null) {
                approvePeopleAdapter.setItems(detailBody.getRecordInfo().getApprovalList());
            }
        }
        // All five expense types, 12 to 16, share the expense sub-object's approver list.
        if (Integer.parseInt(getType()) >= Integer.parseInt("12")
                && Integer.parseInt(getType()) <= Integer.parseInt("16")) {//费用申请
            if (detailBody != null && detailBody.getExpensesInfo() != null) {
                approvePeopleAdapter.setItems(detailBody.getExpensesInfo().getApprovalList());
            }
        }
        if (getType().equals("9")) {//用章申请
            if (detailBody != null && detailBody.getSealInfo() != null) {
                approvePeopleAdapter.setItems(detailBody.getSealInfo().getApprovalList());
            }
        }
        if (getType().equals("10")) {//开票申请
            if (detailBody != null && detailBody.getInvoiceInfo() != null) {
                approvePeopleAdapter.setItems(detailBody.getInvoiceInfo().getApprovalList());
            }
        }
        if (Integer.parseInt(getType()) >= Integer.parseInt("17") && Integer.parseInt(getType()) <= Integer.parseInt("25")) {
            if (detailBody != null && detailBody.getVacationInfo() != null) {
                approvePeopleAdapter.setItems(detailBody.getVacationInfo().getApprovalList());
            }
        }
    }

    // 【抄送人信息】
    protected void processorCopyInformation() {
        // Mirrors processorApprovalInformation, but feeds getCensorList() into copyPeopleAdapter.
        // Unmatched or missing data leaves that adapter's items unchanged.
        if (getType().equals("1")) {
            if (detailBody != null && detailBody.getFormalInfo() != null) {
                copyPeopleAdapter.setItems(detailBody.getFormalInfo().getCensorList());
            }
        }
        if (getType().equals("2")) {
            if (detailBody != null && detailBody.getQuitInfo() != null) {
                copyPeopleAdapter.setItems(detailBody.getQuitInfo().getCensorList());
            }
        }
        if (getType().equals("3")) {
            if (detailBody != null && detailBody.getPostInfo() != null) {
                copyPeopleAdapter.setItems(detailBody.getPostInfo().getCensorList());
            }
        }
        if (getType().equals("4")) {
            if (detailBody != null && detailBody.getProjectInfo() != null) {
                copyPeopleAdapter.setItems(detailBody.getProjectInfo().getCensorList());
            }
        }
        if (getType().equals("5")) {
            if (detailBody != null && detailBody.getSalaryInfo() != null) {
                copyPeopleAdapter.setItems(detailBody.getSalaryInfo().getCensorList());
            }
        }
        if (getType().equals("6")) {
            if (detailBody != null && detailBody.getPromoteInfo() != null) {
                copyPeopleAdapter.setItems(detailBody.getPromoteInfo().getCensorList());
            }
        }
        if (getType().equals("7")) {
            if (detailBody != null && detailBody.getRecordInfo() != null) {
                copyPeopleAdapter.setItems(detailBody.getRecordInfo().getCensorList());
            }
        }

        // The expense range 12..16 again uses one shared sub-object for all five types.
        if (Integer.parseInt(getType()) >= Integer.parseInt("12")
                && Integer.parseInt(getType()) <= Integer.parseInt("16")) {
            if (detailBody != null && detailBody.getExpensesInfo() != null) {
                copyPeopleAdapter.setItems(detailBody.getExpensesInfo().getCensorList());
            }
        }

        if (getType().equals("9")) {
            if (detailBody != null && detailBody.getSealInfo() != null) {
                copyPeopleAdapter.setItems(detailBody.getSealInfo().getCensorList());
            }
        }

        if (getType().equals("10")) {
            if (detailBody != null && detailBody.getInvoiceInfo() != null) {
                copyPeopleAdapter.setItems(detailBody.getInvoiceInfo().getCensorList());
            }
        }

        if (Integer.parseInt(getType()) >= Integer.parseInt("17") && Integer.parseInt(getType()) <= Integer.parseInt("25")) {
            if (detailBody != null && detailBody.getVacationInfo() != null) {
                copyPeopleAdapter.setItems(detailBody.getVacationInfo().getCensorList());
            }
        }
    }

    // get/set方法
    public void setApproval(boolean isApproval) {
        // Read by showApplyStatus; set it before the response arrives so the badge is already
        // hidden on the first fill.
        this.isApproval = isApproval;
    }

    public boolean isApproval() {
        return isApproval;
    }

    /**
     * Must be set before onHttpDetail: every stage calls equals on it, and the range checks parse
     * it as an int.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public ApplyDetailAty getActivity() {
        return activity;
    }

    /**
     * Replaces the activity used as Context and as the holder of the status extra.
     */
    public void setActivity(ApplyDetailAty activity) {
        this.activity = activity;
    }

    public LabelValueAdapter getLabelValueAdapter() {
        return labelValueAdapter;
    }

    /**
     * Must be set before start(); processorStaffInfo calls setItems on it unconditionally.
     */
    public void setLabelValueAdapter(LabelValueAdapter labelValueAdapter) {
        this.labelValueAdapter = labelValueAdapter;
    }

    public ApprovePeopleAdapter getApprovePeopleAdapter() {
        return approvePeopleAdapter;
    }

    /**
     * Receives the approver list in processorApprovalInformation whenever a branch matches.
     */
    public void setApprovePeopleAdapter(ApprovePeopleAdapter approvePeopleAdapter) {
        this.approvePeopleAdapter = approvePeopleAdapter;
    }

    public CopyPeopleAdapter getCopyPeopleAdapter() {
        return copyPeopleAdapter;
    }

    /**
     * Receives the copy-recipient list in processorCopyInformation whenever a branch matches.
     */
    public void setCopyPeopleAdapter(CopyPeopleAdapter copyPeopleAdapter) {
        this.copyPeopleAdapter = copyPeopleAdapter;
    }

    /**
     * Parent that receives the inflated content view on each processorApplyContent run.
     */
    public void setApplyContainer(FrameLayout applyContainer) {
        this.applyContainer = applyContainer;
    }

    public FrameLayout getApplyContainer() {
        return applyContainer;
    }

    /**
     * Returns the last response, or null before onHttpDetail has run.
     */
    public ApplyDetailBody getDetailBody() {
        return detailBody;
    }

    private class ViewHolder {
        /**
         * Three text rows, numbered 0 to 2, each with a container, a title and a detail text.
         * Hiding the container hides the whole row.
         */
        @ViewInject(R.id.ll_content_0)
        private LinearLayout ll_content_0;
        @ViewInject(R.id.tv_content_title_0)
        private TextView tv_content_title_0;
        @ViewInject(R.id.tv_content_detail_0)
        private TextView tv_content_detail_0;
        @ViewInject(R.id.ll_content_1)
        private LinearLayout ll_content_1;
        @ViewInject(R.id.tv_content_title_1)
        private TextView tv_content_title_1;
        @ViewInject(R.id.tv_content_detail_1)
        private TextView tv_content_detail_1;
        @ViewInject(R.id.ll_content_2)
        private LinearLayout ll_content_2;
        @ViewInject(R.id.tv_content_title_2)
        private TextView tv_content_title_2;
        @ViewInject(R.id.tv_content_detail_2)
        private TextView tv_content_detail_2;

        /**
         * Image block: separator line, header row and grid. setImageVisibility always switches the
         * three together.
         */
        @ViewInject(R.id.v_img_line)
        private View v_img_line;
        @ViewInject(R.id.ll_img)
        private LinearLayout ll_img;
        @ViewInject(R.id.mgv_img)
        private MeasureGridView mgv_img;

        /**
         * Attachment block, laid out like the image block and switched as one by
         * setAttachmentVisibility.
         */
        @ViewInject(R.id.v_attachment_line)
        private View v_attachment_line;
        @ViewInject(R.id.ll_attachment)
        private LinearLayout ll_attachment;
        @ViewInject(R.id.mgv_attachment)
        private MeasureGridView mgv_attachment;

        /**
         * Plain accessors returning the injected views.
         */
        public LinearLayout getLl_content_0() {
            return ll_content_0;
        }

        public TextView getTv_content_title_0() {
            return tv_content_title_0;
        }

        public TextView getTv_content_detail_0() {
            return tv_content_detail_0;
        }

        public LinearLayout getLl_content_1() {
            return ll_content_1;
        }

        public TextView getTv_content_title_1() {
            return tv_content_title_1;
        }

        public TextView getTv_content_detail_1() {
            return tv_content_detail_1;
        }

        public LinearLayout getLl_content_2() {
            return ll_content_2;
        }

        public TextView getTv_content_title_2() {
            return tv_content_title_2;
        }

        public TextView getTv_content_detail_2() {
            return tv_content_detail_2;
        }

        public View getV_img_line() {
            return v_img_line;
        }

        public LinearLayout getLl_img() {
            return ll_img;
        }

        public MeasureGridView getMgv_img() {
            return mgv_img;
        }

        public View getV_attachment_line() {
            return v_attachment_line;
        }

        public LinearLayout getLl_attachment() {
            return ll_attachment;
        }

        public MeasureGridView getMgv_attachment() {
            return mgv_attachment;
        }
    }
}

/*
 * Runs the shared logic behind one application form page whose kind is a numeric string type. It
 * builds the read-only staff table, inflates the per-type input section, binds the date,
 * dictionary, department, position and project pickers, and keeps the approver and copy-recipient
 * lists. The hosting activity injects header views, containers and both people adapters through
 * setters, then calls startDeal. Server callbacks named onHttp… later supply the form body,
 * offices, positions and projects that the pickers read. onSubmit picks a SubmitApply subclass by
 * type and hands it this object, the form body and the view holder, whose views carry the entered
 * values in their text and tags.
 */
package com.selvovel.shang.dai.processor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.annotation.ViewUtils;
import com.android.app.dialog.ItemSelector;
import com.android.app.dialog.OnItemSelectListener;
import com.android.date.DateSelector;
import com.android.date.OnDateSelectListener;
import com.android.utils.DataStorage;
import com.android.utils.DateUtils;
import com.android.utils.Decimal;
import com.android.utils.ListUtils;
import com.android.utils.Null;
import com.android.view.MeasureGridView;
import com.android.view.MeasureListView;
import com.android.view.ShapeButton;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.ApprovePeopleAdapter;
import com.selvovel.shang.dai.adpater.CopyPeopleAdapter;
import com.selvovel.shang.dai.adpater.ImageAdapter;
import com.selvovel.shang.dai.adpater.LabelValueAdapter;
import com.selvovel.shang.dai.adpater.LeaveAdapter;
import com.selvovel.shang.dai.adpater.ReimbursementAdapter;
import com.selvovel.shang.dai.api.ProjectApi;
import com.selvovel.shang.dai.app.User;
import com.selvovel.shang.dai.app.XSD;
import com.selvovel.shang.dai.approval.XApplyAty;
import com.selvovel.shang.dai.body.ApprovePeopleBody;
import com.selvovel.shang.dai.body.CopyPeopleBody;
import com.selvovel.shang.dai.body.DialogMultiItemBody;
import com.selvovel.shang.dai.body.ImageBody;
import com.selvovel.shang.dai.body.LabelValueBody;
import com.selvovel.shang.dai.body.LeaveBody;
import com.selvovel.shang.dai.body.OfficeBody;
import com.selvovel.shang.dai.body.OpenApplyFormBody;
import com.selvovel.shang.dai.body.PositionBody;
import com.selvovel.shang.dai.body.ProjectBody;
import com.selvovel.shang.dai.body.ReimbursementBody;
import com.selvovel.shang.dai.body.StaffBody;
import com.selvovel.shang.dai.index.ProjectSelectAty;
import com.selvovel.shang.dai.index.StaffSelectAty;
import com.selvovel.shang.dai.listener.OnDialogBottomItemListener;
import com.selvovel.shang.dai.listener.OnDialogBottomMultiItemClickListener;
import com.selvovel.shang.dai.listener.OnLabelValueItemClickListener;
import com.selvovel.shang.dai.submit.SubmitApply;
import com.selvovel.shang.dai.submit.SubmitApplyDeparture;
import com.selvovel.shang.dai.submit.SubmitApplyInvoice;
import com.selvovel.shang.dai.submit.SubmitApplyJobTransfer;
import com.selvovel.shang.dai.submit.SubmitApplyLeave;
import com.selvovel.shang.dai.submit.SubmitApplyPositive;
import com.selvovel.shang.dai.submit.SubmitApplyProjectTransfer;
import com.selvovel.shang.dai.submit.SubmitApplyPromotion;
import com.selvovel.shang.dai.submit.SubmitApplyRecord;
import com.selvovel.shang.dai.submit.SubmitApplySalaryIncrease;
import com.selvovel.shang.dai.submit.SubmitApplySeal;
import com.selvovel.shang.dai.submit.SubmitReimbursementCommissionPay;
import com.selvovel.shang.dai.submit.SubmitReimbursementPay;
import com.selvovel.shang.dai.submit.SubmitReimbursementRefund;
import com.selvovel.shang.dai.submit.SubmitReimbursementStaffCommission;
import com.selvovel.shang.dai.submit.SubmitReimbursementStandbyPay;
import com.selvovel.shang.dai.utils.ApplyType;
import com.selvovel.shang.dai.utils.DateFormat;
import com.selvovel.shang.dai.utils.LabelValue;
import com.selvovel.shang.dai.utils.XSDDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请页户面抽取公共业务逻辑
 */
public class XApplyPrc implements OnLabelValueItemClickListener {

    /**
     * The hosting page. It starts picker activities for a result, shows toasts, exposes the apply
     * API and serves as the Context for inflating layouts and building dialogs.
     */
    private XApplyAty activity;
    /**
     * Numeric string that selects almost every branch in this class. Several methods call
     * Integer.parseInt on it, so a non-numeric value throws NumberFormatException. "8" and "11"
     * build menu pages, and 17 to 25 are the individual leave forms.
     */
    private String type; // 页面申请类型

    /**
     * Supplied by the activity. Its row clicks reach onLabelValueItemClick because the constructor
     * registers this object as its listener.
     */
    private LabelValueAdapter labelValueAdapter; // 标题与内容通用适配器 （里层）
    /**
     * Adapter for the image grid of whichever inflated layout has one: the record, payment, seal,
     * invoice and most leave forms.
     */
    private ImageAdapter imageAdapter;      //图片列表适配器
    /**
     * Starts with a single add placeholder. Uploaded images are inserted in front of it, so the
     * placeholder stays the last cell.
     */
    private List<ImageBody> imageBodies;
    /**
     * Second upload grid, used for files. It is capped at 10 items for the staff commission,
     * refund and seal forms.
     */
    private ImageAdapter attachmentAdapter; //附件列表适配器
    /**
     * Starts as one add placeholder. Each attachment upload replaces this field with a new
     * one-item list.
     */
    private List<ImageBody> attachmentBodies;
    private ApprovePeopleAdapter approvePeopleAdapter;  //审批人适配器
    /**
     * Emptied by startDeal, then replaced wholesale when the server returns an approval list.
     */
    private List<ApprovePeopleBody> approvePeopleBodies;
    private CopyPeopleAdapter copyPeopleAdapter;        //抄送人适配器
    /**
     * After a staff pick it is pointed at the adapter's own item list, so the field and the
     * adapter refer to the same entries.
     */
    private List<CopyPeopleBody> copyPeopleBodies;  //界面使用列表
    /**
     * Holds only the staff added by the most recent pick that were not already listed.
     * onHttpLeaveTimeSelect re-adds these after the server list replaces the adapter's items.
     */
    private List<CopyPeopleBody> selectCopyPeopleBodies;   // 选择转为抄送人列表

    /**
     * Rebuilt from scratch on every showLabelValueView call. Types without a table branch, such as
     * 8 and 11, end up with an empty list.
     */
    private List<LabelValueBody> labelValues;   //里层表格列表

    private ProjectApi projectApi;

    /**
     * Null until onHttpOfficeBody stores the server list. While it is null or empty, clicking a
     * department field opens nothing.
     */
    private List<OfficeBody> officeBodies;      //所有部门列表
    /**
     * Replaced on each onHttpPositionBody call, which follows a department being picked or
     * prefilled.
     */
    private List<PositionBody> positionBodies;  //符合条件的岗位列表
    /**
     * Replaced on each onHttpProjectByOfficeId call. The inline project picker reads it every time
     * it is clicked.
     */
    private List<ProjectBody> projectBodies;    //符合条件的项目列表

    /**
     * Header views of the first section, the staff table. setRow1IcoView and setRow1NameView must
     * run before the first showLabelValueView call writes to them.
     */
    private ImageView iv_row_1_ico;
    private TextView tv_row_1_name;

    /**
     * Header views of the second section. showOperationView writes their icon and title, so
     * setRow2IcoView and setRow2NameView must run before startDeal.
     */
    private ImageView iv_row_2_ico;
    private TextView tv_row_2_name;

    /**
     * Hidden for types 8 and 11, which are menu pages without a submit step of their own.
     */
    private LinearLayout bottomButtonContainer;     //底部提交按钮是否存在容器
    /**
     * For types 8 and 11 all of its children are removed and replaced by the menu layout.
     */
    private LinearLayout pageContainer;             //页面总容器

    /**
     * Null until onHttpApprovalAndCarbonCopyPeople stores it. Several paths depend on it being
     * loaded: the staff pick result under request code 8, the entry-date checks in
     * bindDateSelector, onHttpLeaveTimeSelect and submission.
     */
    private OpenApplyFormBody openApplyFormBody;    //表单数据
    /**
     * Receives the inflated input section for every type except 8 and 11.
     */
    private FrameLayout operationContainer;         //动态添加操作区域资源
    private ReimbursementAdapter reimbursementAdapter;
    private List<ReimbursementBody> reimbursementBodies;
    private LeaveAdapter leaveAdapter;
    private List<LeaveBody> leaveBodies;
    /**
     * Recreated on each showOperationView call. After injection only the views present in the
     * inflated layout are set. The many null checks below rely on that to tell which form is
     * showing.
     */
    private OperationViewHolder operationViewHolder;
    /**
     * Stored by onSubmit so that getSubmitBtn can return the pressed button while a submission is
     * running.
     */
    private ShapeButton submitBtn;  //提交按钮
    /**
     * The department view that the position and project pickers check before opening.
     * bindOfficeItemSelect sets it, and for type 10 onHttpApprovalAndCarbonCopyPeople sets it too.
     */
    private TextView officeView;//选择部门界面
    /**
     * The last project returned by the project selector under request code 1.
     */
    private ProjectBody projectBody;//选择出项目界面

    /**
     * Creates the project API, registers this object as the table's click listener and prepares
     * both upload lists. Nothing is inflated here, so the view setters and startDeal must still
     * run before the page shows anything.
     */
    public XApplyPrc(XApplyAty activity, String type, LabelValueAdapter labelValueAdapter) {
        projectApi = new ProjectApi();
        this.activity = activity;
        this.type = type;
        this.labelValueAdapter = labelValueAdapter;
        // Without this registration onLabelValueItemClick would never run, and types 5 and 6 could
        // not switch the applicant.
        labelValueAdapter.setOnLabelValueItemClickListener(this);

        initImageList();
        initAttachmentList();
    }

    /**
     * Only types "6" and "5" react, and the clicked row index is ignored. A single-choice staff
     * picker (selectType 1) opens under request code 8, and onActivityResult then copies the
     * chosen person into the form body and rebuilds the table.
     */
    @Override
    public void onLabelValueItemClick(LabelValueAdapter adapter, int position) {
        if (type.equals("6") || type.equals("5")) {
            Bundle bundle = new Bundle();
            bundle.putInt("selectType", 1);
            activity.startActivityForResult(StaffSelectAty.class, bundle, 8);
        }
    }

    /**
     * 初始化图片列表
     */
    protected void initImageList() {
        // Both browse flags are off, so the grid behaves as an upload grid. The items are not
        // attached here; showOperationView attaches imageBodies only for layouts that have an
        // image grid.
        imageAdapter = new ImageAdapter(activity);
        imageAdapter.setBrowseImage(false);
        imageAdapter.setBrowseAttachment(false);
        imageBodies = new ArrayList<>();
        ImageBody imageBody = new ImageBody();
        // This placeholder is drawn as the add button, and every later upload is inserted before
        // it.
        imageBody.setAdd(true);     // 是否显示添加按钮
        imageBodies.add(imageBody);
    }

    /**
     * 初始化附件列表
     */
    protected void initAttachmentList() {
        // Same setup as the image list, except the items are attached to the adapter straight
        // away.
        attachmentAdapter = new ImageAdapter(activity);
        attachmentAdapter.setBrowseImage(false);
        attachmentAdapter.setBrowseAttachment(false);
        attachmentBodies = new ArrayList<>();
        ImageBody imageBody = new ImageBody();
        imageBody.setAdd(true);     // 是否显示添加按钮
        attachmentBodies.add(imageBody);
        // Attaching here means the attachment adapter already holds its placeholder even before a
        // layout binds a grid to it.
        attachmentAdapter.setItems(attachmentBodies);
    }

    /**
     * 处理抄送人、被申请人及项目的选择结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored. The three request codes are checked in separate
        // ifs, so each result only runs its own branch.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 9) {
                // The list is replaced rather than extended, so onHttpLeaveTimeSelect only
                // remembers the people from this latest pick.
                selectCopyPeopleBodies = new ArrayList<>();
                // The multi-choice picker returns an ArrayList of StaffBody under "staffs". The
                // cast is unchecked.
                ArrayList<StaffBody> staffBodies = (ArrayList<StaffBody>) data.getSerializableExtra("staffs");

                for (int i = 0; i < ListUtils.getSize(staffBodies); i++) {
                    String staffNo = staffBodies.get(i).getStaffNo();

                    // Each picked staff member is compared by staff number with every current
                    // adapter item. The inner loop stops at the first match, and a match skips
                    // that person so nobody is listed twice.
                    boolean isExist = false;

                    //判断所选员工是否已在抄送人列表中
                    for (int j = 0; j < copyPeopleAdapter.getCount(); j++) {
                        isExist = ((CopyPeopleBody) copyPeopleAdapter.getItems().get(j)).getCensorStaffNo().equals(staffNo);
                        if (isExist) break;
                    }

                    if (!isExist) {
                        CopyPeopleBody copyPeopleBody = switchStaffBody(staffBodies.get(i));
                        selectCopyPeopleBodies.add(copyPeopleBody);
                        // Inserting at count − 1 keeps the add placeholder last. Example: items
                        // [A, +] have count 2, so a new B goes to index 1, giving [A, B, +].
                        copyPeopleAdapter.getItems().add(copyPeopleAdapter.getCount() - 1, copyPeopleBody);
                    }
                }
                copyPeopleBodies = copyPeopleAdapter.getItems();
                // The list is redrawn once after the whole batch instead of once per insertion.
                copyPeopleAdapter.notifyDataSetChanged();
            }

            //被申请人
            if (requestCode == 8) {
                // The single-choice picker returns one StaffBody under "staff". Its identity,
                // department, position, entry date and salary overwrite the form body, which must
                // already have been loaded from the server.
                StaffBody staffBody = (StaffBody) data.getSerializableExtra("staff");
                openApplyFormBody.setStaffNo(staffBody.getStaffNo());
                openApplyFormBody.setStaffName(staffBody.getStaffName());
                openApplyFormBody.setOfficeId(staffBody.getDepartmentNo());
                openApplyFormBody.setOffice(staffBody.getDepartment());
                openApplyFormBody.setPosition(staffBody.getPosition());
                openApplyFormBody.setPositionId(staffBody.getPositionId());
                openApplyFormBody.setEntryDate(staffBody.getEntryDate());
                openApplyFormBody.setPreSalary(staffBody.getPreSalary());

                // Rebuilds the table so the new applicant's name, department and other values show
                // at once.
                showLabelValueView(openApplyFormBody);// 可选表格项显示界面
            }
            //转项目后、转岗后、开票的项目选择
            if (requestCode == 1) {
                // The project selector returns a ProjectBody under "item". The matching form's
                // project field gets the name as text and the project number as tag.
                projectBody = (ProjectBody) data.getSerializableExtra("item");

                // Each branch writes only when the holder and that form's project field exist, so
                // a result for a layout that is not showing is dropped.
                if (type.equals("3")) {
                    if (operationViewHolder != null && operationViewHolder.tv_job_transfer_project != null) {
                        operationViewHolder.tv_job_transfer_project.setText(projectBody.getProjectName());
                        operationViewHolder.tv_job_transfer_project.setTag(projectBody.getProjectNo());
                    }
                }

                if (type.equals("4")) {
                    if (operationViewHolder != null && operationViewHolder.tv_project_transfer_project != null) {
                        operationViewHolder.tv_project_transfer_project.setText(projectBody.getProjectName());
                        operationViewHolder.tv_project_transfer_project.setTag(projectBody.getProjectNo());
                    }
                }

                if (type.equals("10")) {
                    if (operationViewHolder != null && operationViewHolder.tv_apply_invoice_project != null) {
                        operationViewHolder.tv_apply_invoice_project.setText(projectBody.getProjectName());
                        operationViewHolder.tv_apply_invoice_project.setTag(projectBody.getProjectNo());
                    }
                }

            }
        }
    }

    public ShapeButton getSubmitBtn() {
        return submitBtn;
    }

    /**
     * 提交申请逻辑
     */
    public void onSubmit(ShapeButton btn) {
        // Kept before the submitter is chosen, so getSubmitBtn returns it during the submission.
        submitBtn = btn;
        // Stays null for types without a submitter, such as the menu types "8" and "11". In that
        // case the method ends without doing anything.
        SubmitApply submitApply = null;
        if (type.equals("1")) {
            submitApply = new SubmitApplyPositive();
        }

        if (type.equals("2")) {
            submitApply = new SubmitApplyDeparture();
        }

        if (type.equals("3")) {
            submitApply = new SubmitApplyJobTransfer();
        }

        if (type.equals("4")) {
            submitApply = new SubmitApplyProjectTransfer();
        }

        if (type.equals("5")) {
            submitApply = new SubmitApplySalaryIncrease();
        }

        if (type.equals("6")) {
            submitApply = new SubmitApplyPromotion();
        }

        if (type.equals("7")) {
            submitApply = new SubmitApplyRecord();
        }

        if (type.equals("9")) {
            submitApply = new SubmitApplySeal();
        }

        if (type.equals("12")) {
            submitApply = new SubmitReimbursementStaffCommission();
        }

        if (type.equals("13")) {
            submitApply = new SubmitReimbursementCommissionPay();
        }

        if (type.equals("14")) {
            submitApply = new SubmitReimbursementStandbyPay();
        }

        if (type.equals("15")) {
            submitApply = new SubmitReimbursementPay();
        }

        if (type.equals("16")) {
            submitApply = new SubmitReimbursementRefund();
        }

        if (type.equals("10")) {
            submitApply = new SubmitApplyInvoice();
        }

        // All leave subtypes from 17 to 25 share one submitter that is told the exact type.
        // Integer.parseInt runs here for every type, so a non-numeric type throws before anything
        // is submitted.
        if (Integer.parseInt(type) >= Integer.parseInt("17") && Integer.parseInt(type) <= Integer.parseInt("25")) {
            submitApply = new SubmitApplyLeave(type);
        }

        if (submitApply != null) {
            // The submitter gets this object for its adapters and lists, the loaded form body
            // (which may still be null) and the holder with the input views.
            submitApply.submit(this, openApplyFormBody, operationViewHolder);
        }
    }

    /**
     * 员工数据转换为抄送人
     *
     * @param staffBody 员工实体
     * @return 转换后的抄送人实体
     */
    protected CopyPeopleBody switchStaffBody(StaffBody staffBody) {
        // Maps a picked staff member onto a copy recipient. censorNo takes the position id and
        // censorName takes the department, while staff number, name and avatar carry over. The add
        // flag is off so the cell draws as a person, and isPreset is "0" for entries created here.
        CopyPeopleBody copyPeopleBody = new CopyPeopleBody();
        copyPeopleBody.setAdd(false);
        copyPeopleBody.setCensorNo(staffBody.getPositionId());
        copyPeopleBody.setCensorName(staffBody.getDepartment());
        copyPeopleBody.setCensorStaffNo(staffBody.getStaffNo());
        copyPeopleBody.setCensorStaffName(staffBody.getStaffName());
        copyPeopleBody.setHeadUri(staffBody.getMemberHead());
        copyPeopleBody.setIsPreset("0");
        return copyPeopleBody;
    }

    public void startDeal() {
        // The order matters. The input section is inflated first, which needs the containers and
        // row-two header views. Then the approver list is emptied and the copy list is reset to
        // just the add placeholder, so both people adapters must be set beforehand.
        showOperationView();
        showApprovePeopleView();
        showCopyPeopleView();
    }

    /**
     * 处理图片上传完成
     *
     * @param body
     */
    public void onHttImageUpload(ImageBody body) {
        // Inserts before the trailing add placeholder. This needs the image adapter to already
        // hold imageBodies, which showOperationView sets only for layouts with an image grid.
        imageAdapter.getItems().add(imageAdapter.getCount() - 1, body);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * 处理附件上传完成
     *
     * @param body
     */
    public void onHttAttachmentUpload(ImageBody body) {
        if (attachmentAdapter != null) {
            // The field is replaced in both branches. Afterwards getAttachmentBodies returns only
            // the latest upload, while in the multi-file branch the adapter keeps its own list.
            attachmentBodies = new ArrayList<>();
            body.setAdd(false);
            attachmentBodies.add(body);
            // With any limit other than 1, the file is inserted before the add slot. With a limit
            // of 1, the list becomes just this file, whose add flag is off, so no add cell
            // remains.
            if (attachmentAdapter.getLimit() != 1) {                                        // 多个：插入到添加位之前
                attachmentAdapter.getItems().add(attachmentAdapter.getCount() - 1, body);
                attachmentAdapter.notifyDataSetChanged();
            } else {
                attachmentAdapter.setItems(attachmentBodies);                               //1个：直接替换
            }
        }
    }

    /**
     * 处理审批人与抄送人返回结果
     *
     * @param openApplyFormBody
     */
    public void onHttpApprovalAndCarbonCopyPeople(OpenApplyFormBody openApplyFormBody) {
        // Keeps the form body for later results and for submission, then refreshes the staff table
        // with it.
        this.openApplyFormBody = openApplyFormBody;
        showLabelValueView(openApplyFormBody);
        // An empty or missing approval list leaves the current approvers unchanged.
        if (ListUtils.getSize(openApplyFormBody.getApprovalList()) != 0) {
            approvePeopleAdapter.setItems(openApplyFormBody.getApprovalList());
        }
        if (ListUtils.getSize(openApplyFormBody.getCensorList()) != 0) {
            // Server recipients are inserted before the add placeholder, after anyone the user
            // already picked. No duplicate check is made here, so each call inserts the list
            // again.
            copyPeopleAdapter.getItems().addAll(copyPeopleAdapter.getCount() - 1, openApplyFormBody.getCensorList());
            copyPeopleAdapter.notifyDataSetChanged();
        }

        // For project transfer, the applicant's current department and position prefill the
        // fields, with the name as text and the id as tag. Projects for that office are then
        // requested with isMyProject "false". The position field is used without its own null
        // check; it comes from the same layout as the department field.
        if (type.equals("4") && operationViewHolder.tv_project_transfer_department != null) {
            operationViewHolder.tv_project_transfer_department.setText(openApplyFormBody.getOffice());
            operationViewHolder.tv_project_transfer_department.setTag(openApplyFormBody.getOfficeId());

            operationViewHolder.tv_project_transfer_position.setText(openApplyFormBody.getPosition());
            operationViewHolder.tv_project_transfer_position.setTag(openApplyFormBody.getPositionId());
            projectApi.getProjectByOffice(openApplyFormBody.getOfficeId(), "", "false", activity);
        }

        // For an invoice, the applicant and department are prefilled and officeView is pointed at
        // the department field. Projects for that office are requested with "true".
        if (type.equals("10") && operationViewHolder.et_apply_invoice_who != null) {
            operationViewHolder.et_apply_invoice_who.setText(openApplyFormBody.getStaffName());
            operationViewHolder.et_apply_invoice_who.setTag(openApplyFormBody.getStaffNo());
            operationViewHolder.et_apply_invoice_department.setText(openApplyFormBody.getOffice());
            operationViewHolder.et_apply_invoice_department.setTag(openApplyFormBody.getOfficeId());
            officeView = operationViewHolder.et_apply_invoice_department;
            projectApi.getProjectByOffice(openApplyFormBody.getOfficeId(), "", "true", activity);
        }

    }

    public void onHttpOfficeBody(List<OfficeBody> officeBodies) {
        // Only stored here; the department picker builds its choices from this list when clicked.
        this.officeBodies = officeBodies;
    }

    // 部门后，可以选项目
    public void onHttpProjectByOfficeId(List<ProjectBody> projectBodies) {
        // Only stored here; the inline project picker reads this list each time it opens.
        this.projectBodies = projectBodies;
    }

    public void onHttpPositionBody(List<PositionBody> positionBodies) {
        // The list is stored first. An empty result then clears the position field of the current
        // form (types 3, 4 and 6), so a position from the previous department is not kept.
        this.positionBodies = positionBodies;
        if (ListUtils.getSize(positionBodies) <= 0) {
            if (type.equals("3") && operationViewHolder.tv_job_transfer_position != null) {
                operationViewHolder.tv_job_transfer_position.setText("");
                operationViewHolder.tv_job_transfer_position.setTag(null);
            }

            if (type.equals("4") && operationViewHolder.tv_project_transfer_position != null) {
                operationViewHolder.tv_project_transfer_position.setText("");
                operationViewHolder.tv_project_transfer_position.setTag(null);
            }

            // The check is on the department field, but the position field is what gets cleared.
            // Both come from the same promotion layout.
            if (type.equals("6") && operationViewHolder.tv_promotion_department != null) {
                operationViewHolder.tv_promotion_position.setText("");
                operationViewHolder.tv_promotion_position.setTag(null);
            }
        }
    }

    /**
     * 请假时间返回
     *
     * @param openApplyFormBody
     */
    public void onHttpLeaveTimeSelect(OpenApplyFormBody openApplyFormBody) {
        // Only the flow number and the two people lists are merged into the loaded form body; the
        // applicant data is kept. If no form body has been loaded yet, the result is dropped.
        if (this.openApplyFormBody != null) {
            this.openApplyFormBody.setModelNo(openApplyFormBody.getModelNo());
            this.openApplyFormBody.setApprovalList(openApplyFormBody.getApprovalList());
            this.openApplyFormBody.setCensorList(openApplyFormBody.getCensorList());
        } else {
            return;
        }

        showLabelValueView(this.openApplyFormBody);
        if (ListUtils.getSize(this.openApplyFormBody.getApprovalList()) != 0) {
            // Reads the parameter's list, which is the same list that was just copied into the
            // stored form body.
            approvePeopleAdapter.setItems(openApplyFormBody.getApprovalList());
        }
        // If the new censor list is empty, the copy adapter is left untouched, placeholder
        // included.
        if (ListUtils.getSize(this.openApplyFormBody.getCensorList()) != 0) {
            // The server list replaces the adapter's items, which also removes the add
            // placeholder. The placeholder is re-added at the end below.
            copyPeopleAdapter.setItems(this.openApplyFormBody.getCensorList());

            // Recipients from the user's last staff pick are appended again unless isExistCensor
            // finds their staff number already listed.
            for (int i = 0; i < ListUtils.getSize(selectCopyPeopleBodies); i++) {
                boolean isExist = copyPeopleAdapter.isExistCensor(selectCopyPeopleBodies.get(i).getCensorStaffNo());
                Log.i("RRL", "->" + "isExist=" + isExist);
                if (!isExist) {
                    copyPeopleAdapter.getItems().add(selectCopyPeopleBodies.get(i));
                }
            }

            // A fresh add placeholder goes last, so the user can still add recipients after the
            // flow changes.
            CopyPeopleBody copyPeopleBody = new CopyPeopleBody();
            copyPeopleBody.setAdd(true);
            copyPeopleAdapter.addItem(copyPeopleBody);

            copyPeopleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示表格
     */
    protected void showLabelValueView(OpenApplyFormBody openApplyFormBody) {
        // The list is reset first, so a type without a branch below passes an empty table to the
        // adapter.
        labelValues = new ArrayList<>();

        // Each branch sets the row-one header and pairs a fixed label array with the form body's
        // values. With no form body loaded, the values array stays null and
        // LabelValue.buildLabelValues gets only the labels.
        if (type.equals("1")) {
            iv_row_1_ico.setImageResource(R.mipmap.ic_staff_info);
            tv_row_1_name.setText("员工信息");

            // Type 1 shows four rows: name, department, position and entry date. Most other
            // branches show only the first three.
            String[] labelArr = {"姓名", "部门", "职位", "入职日期"};
            String[] valueArr = null;
            if (openApplyFormBody != null) {
                valueArr = new String[]{openApplyFormBody.getStaffName(), openApplyFormBody.getOffice(), openApplyFormBody.getPosition(), openApplyFormBody.getEntryDate()};
            }
            labelValues = LabelValue.buildLabelValues(labelArr, valueArr);
        }

        if (type.equals("2")) {
            iv_row_1_ico.setImageResource(R.mipmap.ic_staff_info);
            tv_row_1_name.setText("员工信息");

            String[] labelArr = {"姓名", "部门", "职位"};
            String[] valueArr = null;
            if (openApplyFormBody != null) {
                valueArr = new String[]{openApplyFormBody.getStaffName(), openApplyFormBody.getOffice(), openApplyFormBody.getPosition()};
            }
            labelValues = LabelValue.buildLabelValues(labelArr, valueArr);
        }

        if (type.equals("3")) {
            iv_row_1_ico.setImageResource(R.mipmap.ic_staff_info);
            tv_row_1_name.setText("员工信息");

            String[] labelArr = {"姓名", "部门", "职位"};
            String[] valueArr = null;
            if (openApplyFormBody != null) {
                valueArr = new String[]{openApplyFormBody.getStaffName(), openApplyFormBody.getOffice(), openApplyFormBody.getPosition()};
            }
            labelValues = LabelValue.buildLabelValues(labelArr, valueArr);
        }

        if (type.equals("4")) {
            iv_row_1_ico.setImageResource(R.mipmap.ic_staff_info);
            tv_row_1_name.setText("员工信息");

            String[] labelArr = {"姓名", "部门", "职位"};
            String[] valueArr = null;
            if (openApplyFormBody != null) {
                valueArr = new String[]{openApplyFormBody.getStaffName(), openApplyFormBody.getOffice(), openApplyFormBody.getPosition()};
            }
            labelValues = LabelValue.buildLabelValues(labelArr, valueArr);
        }

        if (type.equals("5")) {
            iv_row_1_ico.setImageResource(R.mipmap.ic_staff_info);
            tv_row_1_name.setText("员工信息");

            // Type 5 shows five rows: the three common ones plus the entry date and the salary
            // before adjustment.
            String[] labelArr = {"姓名", "部门", "职位", "入职日期", "调整前薪资"};
            String[] valueArr = null;
            if (openApplyFormBody != null) {
                valueArr = new String[]{openApplyFormBody.getStaffName(), openApplyFormBody.getOffice(), openApplyFormBody.getPosition(), openApplyFormBody.getEntryDate(), openApplyFormBody.getPreSalary()};
            }
            labelValues = LabelValue.buildLabelValues(labelArr, valueArr);

            // Row 0, the name, is marked selectable only when the current user's type is "4".
            // Together with onLabelValueItemClick, this lets such a user pick another staff member
            // as the applicant.
            if (ListUtils.getSize(labelValues) > 0 && User.body().getType().equals("4")) {
                labelValues.get(0).setSelect(true);
            }
        }

        if (type.equals("6")) {
            iv_row_1_ico.setImageResource(R.mipmap.ic_staff_info);
            tv_row_1_name.setText("员工信息");

            String[] labelArr = {"姓名", "部门", "职位"};
            String[] valueArr = null;
            if (openApplyFormBody != null) {
                valueArr = new String[]{openApplyFormBody.getStaffName(), openApplyFormBody.getOffice(), openApplyFormBody.getPosition()};
            }
            labelValues = LabelValue.buildLabelValues(labelArr, valueArr);
            if (ListUtils.getSize(labelValues) > 0 && User.body().getType().equals("4")) {
                labelValues.get(0).setSelect(true);
            }
        }

        if (type.equals("7")) {
            iv_row_1_ico.setImageResource(R.mipmap.ic_staff_info);
            tv_row_1_name.setText("员工信息");

            String[] labelArr = {"姓名", "部门", "职位"};
            String[] valueArr = null;
            if (openApplyFormBody != null) {
                valueArr = new String[]{openApplyFormBody.getStaffName(), openApplyFormBody.getOffice(), openApplyFormBody.getPosition()};
            }
            labelValues = LabelValue.buildLabelValues(labelArr, valueArr);
        }

        if (type.equals("12")) {
            iv_row_1_ico.setImageResource(R.mipmap.ic_staff_info);
            tv_row_1_name.setText("员工信息");

            String[] labelArr = {"姓名", "部门", "职位"};
            String[] valueArr = null;
            if (openApplyFormBody != null) {
                valueArr = new String[]{openApplyFormBody.getStaffName(), openApplyFormBody.getOffice(), openApplyFormBody.getPosition()};
            }
            labelValues = LabelValue.buildLabelValues(labelArr, valueArr);
        }

        if (type.equals("13")) {
            iv_row_1_ico.setImageResource(R.mipmap.ic_staff_info);
            tv_row_1_name.setText("员工信息");

            String[] labelArr = {"姓名", "部门", "职位"};
            String[] valueArr = null;
            if (openApplyFormBody != null) {
                valueArr = new String[]{openApplyFormBody.getStaffName(), openApplyFormBody.getOffice(), openApplyFormBody.getPosition()};
            }
            labelValues = LabelValue.buildLabelValues(labelArr, valueArr);
        }

        if (type.equals("14")) {
            iv_row_1_ico.setImageResource(R.mipmap.ic_staff_info);
            tv_row_1_name.setText("员工信息");

            String[] labelArr = {"姓名", "部门", "职位"};
            String[] valueArr = null;
            if (openApplyFormBody != null) {
                valueArr = new String[]{openApplyFormBody.getStaffName(), openApplyFormBody.getOffice(), openApplyFormBody.getPosition()};
            }
            labelValues = LabelValue.buildLabelValues(labelArr, valueArr);
        }

        if (type.equals("15")) {
            iv_row_1_ico.setImageResource(R.mipmap.ic_staff_info);
            tv_row_1_name.setText("员工信息");

            String[] labelArr = {"姓名", "部门", "职位"};
            String[] valueArr = null;
            if (openApplyFormBody != null) {
                valueArr = new String[]{openApplyFormBody.getStaffName(), openApplyFormBody.getOffice(), openApplyFormBody.getPosition()};
            }
            labelValues = LabelValue.buildLabelValues(labelArr, valueArr);
        }

        if (type.equals("16")) {
            iv_row_1_ico.setImageResource(R.mipmap.ic_staff_info);
            tv_row_1_name.setText("员工信息");

            String[] labelArr = {"姓名", "部门", "职位"};
            String[] valueArr = null;
            if (openApplyFormBody != null) {
                valueArr = new String[]{openApplyFormBody.getStaffName(), openApplyFormBody.getOffice(), openApplyFormBody.getPosition()};
            }
            labelValues = LabelValue.buildLabelValues(labelArr, valueArr);
        }

        if (type.equals("9")) {
            iv_row_1_ico.setImageResource(R.mipmap.ic_staff_info);
            tv_row_1_name.setText("员工信息");

            String[] labelArr = {"姓名", "部门", "职位"};
            String[] valueArr = null;
            if (openApplyFormBody != null) {
                valueArr = new String[]{openApplyFormBody.getStaffName(), openApplyFormBody.getOffice(), openApplyFormBody.getPosition()};
            }
            labelValues = LabelValue.buildLabelValues(labelArr, valueArr);
        }

        if (type.equals("10")) {
            // Type 10 has no staff table. The activity hides that section and the adapter receives
            // the empty list.
            activity.setStaffInfoVisibility(View.GONE);
        }

        // Leave subtypes 17 to 25 all use the three common rows.
        if (Integer.parseInt(type) >= Integer.parseInt("17") && Integer.parseInt(type) <= Integer.parseInt("25")) {
            iv_row_1_ico.setImageResource(R.mipmap.ic_staff_info);
            tv_row_1_name.setText("员工信息");

            String[] labelArr = {"姓名", "部门", "职位"};
            String[] valueArr = null;
            if (openApplyFormBody != null) {
                valueArr = new String[]{openApplyFormBody.getStaffName(), openApplyFormBody.getOffice(), openApplyFormBody.getPosition()};
            }
            labelValues = LabelValue.buildLabelValues(labelArr, valueArr);
        }


        // Replaces the table contents on every call, including with an empty list.
        labelValueAdapter.setItems(labelValues);
    }

    //容器ViewHolder
    public class OperationViewHolder {
        // 请假 ---------------------------------------------------------------

        @ViewInject(R.id.tv_leave_stat_date)
        private TextView tv_leave_stat_date;

        /**
         * Together with the start field above, this holds the leave range. For type 17 the text is
         * a date with hours and minutes. For other leave types it is a date with a half-day
         * marker, and the tag may hold a map with "side" and "date".
         */
        @ViewInject(R.id.tv_leave_end_date)
        private TextView tv_leave_end_date;

        /**
         * showOperationView sets this label to hours for type 17 and to days for the other leave
         * types.
         */
        @ViewInject(R.id.tv_leave_hour_label)
        private TextView tv_leave_hour_label;

        /**
         * showHour writes the computed length here, and clears it when the range is rejected.
         */
        @ViewInject(R.id.et_leave_hour)
        private EditText et_leave_hour;

        @ViewInject(R.id.et_leave_reason)
        private EditText et_leave_reason;

        /**
         * Hidden together with the image grid for leave types 17, 18 and 24.
         */
        @ViewInject(R.id.ll_leave_img)
        private LinearLayout ll_leave_img;

        @ViewInject(R.id.mgv_leave_img)
        private MeasureGridView mgv_leave_img;

        public TextView getTv_leave_stat_date() {
            return tv_leave_stat_date;
        }

        public TextView getTv_leave_end_date() {
            return tv_leave_end_date;
        }

        public TextView getTv_leave_hour_label() {
            return tv_leave_hour_label;
        }

        public EditText getEt_leave_hour() {
            return et_leave_hour;
        }

        public EditText getEt_leave_reason() {
            return et_leave_reason;
        }

        public LinearLayout getLl_leave_img() {
            return ll_leave_img;
        }

        public MeasureGridView getMgv_leave_img() {
            return mgv_leave_img;
        }

        // 表格
        @ViewInject(R.id.mlv_leave_content)
        private MeasureListView mlv_leave_content;

        public MeasureListView getMlv_leave_content() {
            return mlv_leave_content;
        }

        // 开发票 ---------------------------------------------------------------
        @ViewInject(R.id.et_apply_invoice_who)
        private EditText et_apply_invoice_who;
        /**
         * Prefilled from the form body with the office name as text and the office id as tag.
         * selectProject sends that tag to the project selector.
         */
        @ViewInject(R.id.et_apply_invoice_department)
        private EditText et_apply_invoice_department;
        @ViewInject(R.id.tv_apply_invoice_open_date)
        private TextView tv_apply_invoice_open_date;
        @ViewInject(R.id.et_apply_invoice_contract_name)
        private EditText et_apply_invoice_contract_name;
        @ViewInject(R.id.et_apply_invoice_contract_sn)
        private EditText et_apply_invoice_contract_sn;
        @ViewInject(R.id.tv_apply_invoice_contract_date)
        private TextView tv_apply_invoice_contract_date;
        @ViewInject(R.id.et_apply_invoice_head)
        private EditText et_apply_invoice_head;
        @ViewInject(R.id.et_apply_invoice_open_bank)
        private EditText et_apply_invoice_open_bank;
        @ViewInject(R.id.et_apply_invoice_bank_account)
        private EditText et_apply_invoice_bank_account;
        @ViewInject(R.id.et_apply_invoice_tax_no)
        private EditText et_apply_invoice_tax_no;
        @ViewInject(R.id.et_apply_invoice_phone)
        private EditText et_apply_invoice_phone;
        @ViewInject(R.id.et_apply_invoice_company_address)
        private EditText et_apply_invoice_company_address;
        @ViewInject(R.id.et_apply_invoice_contract_appoint_price)
        private EditText et_apply_invoice_contract_appoint_price;
        @ViewInject(R.id.et_apply_invoice_contract_appoint_deduction)
        private EditText et_apply_invoice_contract_appoint_deduction;
        @ViewInject(R.id.tv_apply_invoice_deductions_date)
        private TextView tv_apply_invoice_deductions_date;
        @ViewInject(R.id.et_apply_invoice_contract_deduction_content)
        private EditText et_apply_invoice_contract_deduction_content;
        @ViewInject(R.id.et_apply_invoice_price)
        private EditText et_apply_invoice_price;
        @ViewInject(R.id.et_apply_invoice_receipt)
        private EditText et_apply_invoice_receipt;
        @ViewInject(R.id.et_apply_invoice_pay)
        private EditText et_apply_invoice_pay;
        @ViewInject(R.id.et_apply_invoice_current_price)
        private EditText et_apply_invoice_current_price;
        @ViewInject(R.id.et_apply_invoice_current_receipt)
        private EditText et_apply_invoice_current_receipt;
        @ViewInject(R.id.et_apply_invoice_current_pay)
        private EditText et_apply_invoice_current_pay;
        /**
         * Filled from the project selector, with the project name as text and the project number
         * as tag.
         */
        @ViewInject(R.id.tv_apply_invoice_project)
        private TextView tv_apply_invoice_project;
        @ViewInject(R.id.mgv_apply_invoice_img)
        private MeasureGridView mgv_apply_invoice_img;


        public EditText getEt_apply_invoice_who() {
            return et_apply_invoice_who;
        }

        public EditText getEt_apply_invoice_department() {
            return et_apply_invoice_department;
        }

        public TextView getTv_apply_invoice_open_date() {
            return tv_apply_invoice_open_date;
        }

        public EditText getEt_apply_invoice_contract_name() {
            return et_apply_invoice_contract_name;
        }

        public EditText getEt_apply_invoice_contract_sn() {
            return et_apply_invoice_contract_sn;
        }

        public TextView getTv_apply_invoice_contract_date() {
            return tv_apply_invoice_contract_date;
        }

        public EditText getEt_apply_invoice_head() {
            return et_apply_invoice_head;
        }

        public EditText getEt_apply_invoice_open_bank() {
            return et_apply_invoice_open_bank;
        }

        public EditText getEt_apply_invoice_bank_account() {
            return et_apply_invoice_bank_account;
        }

        public EditText getEt_apply_invoice_tax_no() {
            return et_apply_invoice_tax_no;
        }

        public EditText getEt_apply_invoice_phone() {
            return et_apply_invoice_phone;
        }

        public EditText getEt_apply_invoice_company_address() {
            return et_apply_invoice_company_address;
        }

        public EditText getEt_apply_invoice_contract_appoint_price() {
            return et_apply_invoice_contract_appoint_price;
        }

        public EditText getEt_apply_invoice_contract_appoint_deduction() {
            return et_apply_invoice_contract_appoint_deduction;
        }

        public TextView getTv_apply_invoice_deductions_date() {
            return tv_apply_invoice_deductions_date;
        }

        public EditText getEt_apply_invoice_contract_deduction_content() {
            return et_apply_invoice_contract_deduction_content;
        }

        public EditText getEt_apply_invoice_price() {
            return et_apply_invoice_price;
        }

        public EditText getEt_apply_invoice_receipt() {
            return et_apply_invoice_receipt;
        }

        public EditText getEt_apply_invoice_pay() {
            return et_apply_invoice_pay;
        }

        public EditText getEt_apply_invoice_current_price() {
            return et_apply_invoice_current_price;
        }

        public EditText getEt_apply_invoice_current_receipt() {
            return et_apply_invoice_current_receipt;
        }

        public EditText getEt_apply_invoice_current_pay() {
            return et_apply_invoice_current_pay;
        }

        public TextView getTv_apply_invoice_project() {
            return tv_apply_invoice_project;
        }

        public MeasureGridView getMgv_apply_invoice_img() {
            return mgv_apply_invoice_img;
        }

        // 用章 ---------------------------------------------------------------
        @ViewInject(R.id.tv_seal_date)
        private TextView tv_seal_date;
        /**
         * Seal type chosen through bindItemSelect. The tag holds the dictionary key of the shown
         * value.
         */
        @ViewInject(R.id.tv_seal_type)
        private TextView tv_seal_type;
        @ViewInject(R.id.et_seal_name)
        private EditText et_seal_name;
        /**
         * The tag holds the checkIds string from the multi-choice dialog. It is passed back into
         * the dialog on the next open to preselect earlier choices.
         */
        @ViewInject(R.id.tv_seal_what)
        private TextView tv_seal_what;
        @ViewInject(R.id.et_seal_reason)
        private EditText et_seal_reason;
        @ViewInject(R.id.mgv_seal_img)
        private MeasureGridView mgv_seal_img;
        @ViewInject(R.id.mgv_seal_attachment_img)
        private MeasureGridView mgv_seal_attachment_img;
        /**
         * showOperationView sets this label to the upload cap text for the seal attachments.
         */
        @ViewInject(R.id.tv_seal_attachment_img_limit)
        private TextView tv_seal_attachment_img_limit;

        public TextView getTv_seal_date() {
            return tv_seal_date;
        }

        public TextView getTv_seal_type() {
            return tv_seal_type;
        }

        public EditText getEt_seal_name() {
            return et_seal_name;
        }

        public TextView getTv_seal_what() {
            return tv_seal_what;
        }

        public EditText getEt_seal_reason() {
            return et_seal_reason;
        }

        public MeasureGridView getMgv_seal_img() {
            return mgv_seal_img;
        }

        public MeasureGridView getMgv_seal_attachment_img() {
            return mgv_seal_attachment_img;
        }


        //报销-员工佣金发放
        @ViewInject(R.id.et_reimbursement_staff_commission_price)
        private EditText et_reimbursement_staff_commission_price;
        @ViewInject(R.id.et_reimbursement_staff_commission_remark)
        private EditText et_reimbursement_staff_commission_remark;
        /**
         * Cap label for the staff commission form, set in showOperationView to match the
         * attachment limit.
         */
        @ViewInject(R.id.tv_reimbursement_staff_commission_limit)
        private TextView tv_reimbursement_staff_commission_limit;
        @ViewInject(R.id.mgv_reimbursement_staff_commission_img)
        private MeasureGridView mgv_reimbursement_staff_commission_img;

        public EditText getEt_reimbursement_staff_commission_price() {
            return et_reimbursement_staff_commission_price;
        }

        public EditText getEt_reimbursement_staff_commission_remark() {
            return et_reimbursement_staff_commission_remark;
        }

        public MeasureGridView getMgv_reimbursement_staff_commission_img() {
            return mgv_reimbursement_staff_commission_img;
        }

        //报销-佣金支付
        @ViewInject(R.id.tv_reimbursement_commission_pay_type)
        private TextView tv_reimbursement_commission_pay_type;
        @ViewInject(R.id.et_reimbursement_commission_pay_price)
        private EditText et_reimbursement_commission_pay_price;
        @ViewInject(R.id.et_reimbursement_commission_pay__reason)
        private EditText et_reimbursement_commission_pay__reason;
        @ViewInject(R.id.et_reimbursement_commission_pay_open_bank)
        private EditText et_reimbursement_commission_pay_open_bank;
        @ViewInject(R.id.et_reimbursement_commission_pay_account_name)
        private EditText et_reimbursement_commission_pay_account_name;
        @ViewInject(R.id.et_reimbursement_commission_pay_account_no)
        private EditText et_reimbursement_commission_pay_account_no;
        @ViewInject(R.id.mgv_reimbursement_commission_pay_img)
        private MeasureGridView mgv_reimbursement_commission_pay_img;

        public TextView getTv_reimbursement_commission_pay_type() {
            return tv_reimbursement_commission_pay_type;
        }

        public EditText getEt_reimbursement_commission_pay_price() {
            return et_reimbursement_commission_pay_price;
        }

        public EditText getEt_reimbursement_commission_pay__reason() {
            return et_reimbursement_commission_pay__reason;
        }

        public EditText getEt_reimbursement_commission_pay_open_bank() {
            return et_reimbursement_commission_pay_open_bank;
        }

        public EditText getEt_reimbursement_commission_pay_account_name() {
            return et_reimbursement_commission_pay_account_name;
        }

        public EditText getEt_reimbursement_commission_pay_account_no() {
            return et_reimbursement_commission_pay_account_no;
        }

        public MeasureGridView getMgv_reimbursement_commission_pay_img() {
            return mgv_reimbursement_commission_pay_img;
        }

        //报销-备用金支付
        @ViewInject(R.id.et_reimbursement_standby_pay_price)
        private EditText et_reimbursement_standby_pay_price;
        /**
         * The use date and the return date below are checked against each other in
         * bindDateSelector once both are filled.
         */
        @ViewInject(R.id.tv_reimbursement_standby_pay_use_date)
        private TextView tv_reimbursement_standby_pay_use_date;
        @ViewInject(R.id.tv_reimbursement_standby_pay_return_date)
        private TextView tv_reimbursement_standby_pay_return_date;
        @ViewInject(R.id.et_reimbursement_standby_pay_reason)
        private EditText et_reimbursement_standby_pay_reason;
        @ViewInject(R.id.et_reimbursement_standby_pay_open_bank)
        private EditText et_reimbursement_standby_pay_open_bank;
        @ViewInject(R.id.et_reimbursement_standby_pay_account_name)
        private EditText et_reimbursement_standby_pay_account_name;
        @ViewInject(R.id.et_reimbursement_standby_pay_account_no)
        private EditText et_reimbursement_standby_pay_account_no;
        @ViewInject(R.id.mgv_reimbursement_standby_pay_img)
        private MeasureGridView mgv_reimbursement_standby_pay_img;

        public EditText getEt_reimbursement_standby_pay_price() {
            return et_reimbursement_standby_pay_price;
        }

        public TextView getTv_reimbursement_standby_pay_use_date() {
            return tv_reimbursement_standby_pay_use_date;
        }

        public TextView getTv_reimbursement_standby_pay_return_date() {
            return tv_reimbursement_standby_pay_return_date;
        }

        public EditText getEt_reimbursement_standby_pay_reason() {
            return et_reimbursement_standby_pay_reason;
        }

        public EditText getEt_reimbursement_standby_pay_open_bank() {
            return et_reimbursement_standby_pay_open_bank;
        }

        public EditText getEt_reimbursement_standby_pay_account_name() {
            return et_reimbursement_standby_pay_account_name;
        }

        public EditText getEt_reimbursement_standby_pay_account_no() {
            return et_reimbursement_standby_pay_account_no;
        }

        public MeasureGridView getMgv_reimbursement_standby_pay_img() {
            return mgv_reimbursement_standby_pay_img;
        }

        //报销-付款
        @ViewInject(R.id.et_reimbursement_pay_price)
        private EditText et_reimbursement_pay_price;
        @ViewInject(R.id.tv_reimbursement_pay_date)
        private TextView tv_reimbursement_pay_date;
        @ViewInject(R.id.et_reimbursement_pay_reason)
        private EditText et_reimbursement_pay_reason;
        @ViewInject(R.id.et_reimbursement_pay_open_bank)
        private EditText et_reimbursement_pay_open_bank;
        @ViewInject(R.id.et_reimbursement_pay_account_name)
        private EditText et_reimbursement_pay_account_name;
        @ViewInject(R.id.et_reimbursement_pay_account_no)
        private EditText et_reimbursement_pay_account_no;
        @ViewInject(R.id.mgv_reimbursement_pay_img)
        private MeasureGridView mgv_reimbursement_pay_img;

        public EditText getEt_reimbursement_pay_price() {
            return et_reimbursement_pay_price;
        }

        public TextView getTv_reimbursement_pay_date() {
            return tv_reimbursement_pay_date;
        }

        public EditText getEt_reimbursement_pay_reason() {
            return et_reimbursement_pay_reason;
        }

        public EditText getEt_reimbursement_pay_open_bank() {
            return et_reimbursement_pay_open_bank;
        }

        public EditText getEt_reimbursement_pay_account_name() {
            return et_reimbursement_pay_account_name;
        }

        public EditText getEt_reimbursement_pay_account_no() {
            return et_reimbursement_pay_account_no;
        }

        public MeasureGridView getMgv_reimbursement_pay_img() {
            return mgv_reimbursement_pay_img;
        }

        //报销-退款
        @ViewInject(R.id.et_reimbursement_refund_price)
        private EditText et_reimbursement_refund_price;
        @ViewInject(R.id.et_reimbursement_refund_reason)
        private EditText et_reimbursement_refund_reason;
        @ViewInject(R.id.et_reimbursement_refund_open_bank)
        private EditText et_reimbursement_refund_open_bank;
        @ViewInject(R.id.et_reimbursement_refund_account_name)
        private EditText et_reimbursement_refund_account_name;
        @ViewInject(R.id.et_reimbursement_refund_account_no)
        private EditText et_reimbursement_refund_account_no;
        @ViewInject(R.id.mgv_reimbursement_refund_img)
        private MeasureGridView mgv_reimbursement_refund_img;
        /**
         * Cap label for the refund form, set to match the attachment limit.
         */
        @ViewInject(R.id.tv_reimbursement_refund_limit)
        private TextView tv_reimbursement_refund_limit;

        public EditText getEt_reimbursement_refund_price() {
            return et_reimbursement_refund_price;
        }

        public EditText getEt_reimbursement_refund_reason() {
            return et_reimbursement_refund_reason;
        }

        public EditText getEt_reimbursement_refund_open_bank() {
            return et_reimbursement_refund_open_bank;
        }

        public EditText getEt_reimbursement_refund_account_name() {
            return et_reimbursement_refund_account_name;
        }

        public EditText getEt_reimbursement_refund_account_no() {
            return et_reimbursement_refund_account_no;
        }

        public MeasureGridView getMgv_reimbursement_refund_img() {
            return mgv_reimbursement_refund_img;
        }

        //备案
        @ViewInject(R.id.tv_record_type)
        private TextView tv_record_type;
        /**
         * Amount field that gets the same Decimal.format setup as the other money inputs.
         */
        @ViewInject(R.id.et_record_value)
        private EditText et_record_value;
        @ViewInject(R.id.et_record_reason)
        private EditText et_record_reason;
        @ViewInject(R.id.mgv_record_img)
        private MeasureGridView mgv_record_img;

        public TextView getTv_record_type() {
            return tv_record_type;
        }

        public EditText getEt_record_value() {
            return et_record_value;
        }

        public EditText getEt_record_reason() {
            return et_record_reason;
        }

        public MeasureGridView getMgv_record_img() {
            return mgv_record_img;
        }

        // 表格
        @ViewInject(R.id.mlv_reimbursement_content)
        private MeasureListView mlv_reimbursement_content;

        public MeasureListView getMlv_reimbursement_content() {
            return mlv_reimbursement_content;
        }

        //晋升
        @ViewInject(R.id.tv_promotion_department)
        private TextView tv_promotion_department;
        /**
         * Cleared when a new department is picked, or when the position list comes back empty.
         */
        @ViewInject(R.id.tv_promotion_position)
        private TextView tv_promotion_position;
        @ViewInject(R.id.et_promotion_level)
        private EditText et_promotion_level;
        @ViewInject(R.id.et_promotion_value)
        private EditText et_promotion_value;
        @ViewInject(R.id.et_promotion_reason)
        private EditText et_promotion_reason;

        public TextView getTv_promotion_department() {
            return tv_promotion_department;
        }

        public TextView getTv_promotion_position() {
            return tv_promotion_position;
        }

        public EditText getEt_promotion_level() {
            return et_promotion_level;
        }

        public EditText getEt_promotion_value() {
            return et_promotion_value;
        }

        public EditText getEt_promotion_reason() {
            return et_promotion_reason;
        }

        //调薪
        @ViewInject(R.id.et_salary_increase_value)
        private EditText et_salary_increase_value;
        /**
         * Adjustment type picked through bindItemSelect. The tag holds the dictionary key.
         */
        @ViewInject(R.id.tv_salary_increase_type)
        private TextView tv_salary_increase_type;
        @ViewInject(R.id.tv_salary_increase_date)
        private TextView tv_salary_increase_date;
        @ViewInject(R.id.et_salary_increase_reason)
        private EditText et_salary_increase_reason;

        public EditText getEt_salary_increase_value() {
            return et_salary_increase_value;
        }

        public TextView getTv_salary_increase_type() {
            return tv_salary_increase_type;
        }

        public TextView getTv_salary_increase_date() {
            return tv_salary_increase_date;
        }

        public EditText getEt_salary_increase_reason() {
            return et_salary_increase_reason;
        }

        //转项目后
        @ViewInject(R.id.tv_project_transfer_department)
        private TextView tv_project_transfer_department;
        /**
         * Prefilled from the form body for project transfer, and cleared when another department
         * is picked. The tag is the position id.
         */
        @ViewInject(R.id.tv_project_transfer_position)
        private TextView tv_project_transfer_position;
        /**
         * The tag holds the project number written by the inline picker.
         */
        @ViewInject(R.id.tv_project_transfer_project)
        private TextView tv_project_transfer_project;
        @ViewInject(R.id.et_project_transfer_reason)
        private EditText et_project_transfer_reason;

        public TextView getTv_project_transfer_department() {
            return tv_project_transfer_department;
        }

        public TextView getTv_project_transfer_position() {
            return tv_project_transfer_position;
        }

        public TextView getTv_project_transfer_project() {
            return tv_project_transfer_project;
        }

        public EditText getEt_project_transfer_reason() {
            return et_project_transfer_reason;
        }

        //转岗后
        @ViewInject(R.id.tv_job_transfer_department)
        private TextView tv_job_transfer_department;
        /**
         * Cleared whenever a new department is picked, together with the project field below.
         */
        @ViewInject(R.id.tv_job_transfer_position)
        private TextView tv_job_transfer_position;
        @ViewInject(R.id.tv_job_transfer_project)
        private TextView tv_job_transfer_project;
        @ViewInject(R.id.et_job_transfer_reason)
        private EditText et_job_transfer_reason;

        public TextView getTv_job_transfer_department() {
            return tv_job_transfer_department;
        }

        public TextView getTv_job_transfer_position() {
            return tv_job_transfer_position;
        }

        public TextView getTv_job_transfer_project() {
            return tv_job_transfer_project;
        }

        public EditText getEt_job_transfer_reason() {
            return et_job_transfer_reason;
        }


        //离职
        @ViewInject(R.id.tv_departure_date)
        private TextView tv_departure_date;
        @ViewInject(R.id.et_departure_reason)
        private EditText et_departure_reason;
        @ViewInject(R.id.et_departure_advice)
        private EditText et_departure_advice;

        public TextView getTv_departure_date() {
            return tv_departure_date;
        }

        public EditText getEt_departure_reason() {
            return et_departure_reason;
        }

        public EditText getEt_departure_advice() {
            return et_departure_advice;
        }


        //转正
        @ViewInject(R.id.tv_positive_date)
        private TextView tv_positive_date;
        @ViewInject(R.id.et_positive_understand)
        private EditText et_positive_understand;
        @ViewInject(R.id.et_positive_conclusion)
        private EditText et_positive_conclusion;
        @ViewInject(R.id.et_positive_advice)
        private EditText et_positive_advice;

        public TextView getTv_positive_date() {
            return tv_positive_date;
        }

        public EditText getEt_positive_understand() {
            return et_positive_understand;
        }

        public EditText getEt_positive_conclusion() {
            return et_positive_conclusion;
        }

        public EditText getEt_positive_advice() {
            return et_positive_advice;
        }
    }

    /**
     * 显示操作区域
     */
    protected void showOperationView() {
        // A new holder is made on each call, so calling again drops the references to the
        // previously injected views.
        operationViewHolder = new OperationViewHolder();
        // Stays null for a type with no branch below, in which case nothing is added to either
        // container.
        View operationView = null;     // 展示区域

        // 转正
        if (type.equals("1")) {
            iv_row_2_ico.setImageResource(R.mipmap.ic_positive_info);
            tv_row_2_name.setText("转正信息");
            // Inflated without a parent. It is attached to a container at the end of this method.
            operationView = LayoutInflater.from(activity).inflate(R.layout.include_apply_positive, null, false);
            // Injection fills the holder fields whose ids exist in this layout. All other holder
            // fields stay null.
            ViewUtils.inject(operationViewHolder, operationView);
            // The picked date is rejected if it is earlier than the applicant's entry date; see
            // bindDateSelector.
            bindDateSelector(operationViewHolder.getTv_positive_date());
        }

        // 离职
        if (type.equals("2")) {
            iv_row_2_ico.setImageResource(R.mipmap.ic_dearture);
            tv_row_2_name.setText("离职信息");
            operationView = LayoutInflater.from(activity).inflate(R.layout.include_apply_departure, null, false);
            ViewUtils.inject(operationViewHolder, operationView);
            bindDateSelector(operationViewHolder.getTv_departure_date());       //离职日期
        }

        // 转岗
        if (type.equals("3")) {
            iv_row_2_ico.setImageResource(R.mipmap.ic_ico_job_transfer);
            tv_row_2_name.setText("转岗后信息");
            operationView = LayoutInflater.from(activity).inflate(R.layout.include_apply_job_transfer, null, false);
            ViewUtils.inject(operationViewHolder, operationView);
            // This department field becomes officeView. Picking a department loads positions and
            // projects, and the position and project pickers refuse to open until a department is
            // shown.
            bindOfficeItemSelect(operationViewHolder.getTv_job_transfer_department(), "false");
            bindPositionItemSelect(operationViewHolder.getTv_job_transfer_position());
            bindProjectItemSelect(operationViewHolder.getTv_job_transfer_project());
        }

        // 转项目
        if (type.equals("4")) {
            iv_row_2_ico.setImageResource(R.mipmap.ic_ico_project_transfer);
            tv_row_2_name.setText("转项目后信息");
            operationView = LayoutInflater.from(activity).inflate(R.layout.include_apply_project_transfer, null, false);
            ViewUtils.inject(operationViewHolder, operationView);
            // Same picker chain as type 3. onHttpApprovalAndCarbonCopyPeople later prefills the
            // department and position for this form.
            bindOfficeItemSelect(operationViewHolder.getTv_project_transfer_department(), "false");
            bindPositionItemSelect(operationViewHolder.getTv_project_transfer_position());
            bindProjectItemSelect(operationViewHolder.getTv_project_transfer_project());
        }

        // 调薪
        if (type.equals("5")) {
            iv_row_2_ico.setImageResource(R.mipmap.ic_icon_salary_increase);
            tv_row_2_name.setText("调薪后信息");
            operationView = LayoutInflater.from(activity).inflate(R.layout.include_apply_salary_increase, null, false);
            ViewUtils.inject(operationViewHolder, operationView);
            bindDateSelector(operationViewHolder.getTv_salary_increase_date());
            // Dictionary group 17 supplies the choices, and the field's hint is used as the dialog
            // title.
            bindItemSelect(operationViewHolder.getTv_salary_increase_type(), 17);//调整类型
            //金额输入限制
            Decimal.format(operationViewHolder.getEt_salary_increase_value(), 2, 10);
        }

        // 晋升
        if (type.equals("6")) {
            iv_row_2_ico.setImageResource(R.mipmap.ic_icon_promotion);
            tv_row_2_name.setText("晋升后信息");
            operationView = LayoutInflater.from(activity).inflate(R.layout.include_apply_promotion, null, false);
            ViewUtils.inject(operationViewHolder, operationView);
            // Promotion picks only a department and a position; there is no project field.
            bindOfficeItemSelect(operationViewHolder.getTv_promotion_department(), "false");
            bindPositionItemSelect(operationViewHolder.getTv_promotion_position());
            //金额输入限制
            Decimal.format(operationViewHolder.getEt_promotion_value(), 2, 10);
        }

        // 备案事项
        if (type.equals("7")) {
            iv_row_2_ico.setImageResource(R.mipmap.ic_icon_record);
            tv_row_2_name.setText("备案信息");
            operationView = LayoutInflater.from(activity).inflate(R.layout.include_apply_record, null, false);
            ViewUtils.inject(operationViewHolder, operationView);
            // Single-choice bottom dialog over dictionary group 18. The current text decides which
            // entry is preselected.
            bindBottomItemSelect(operationViewHolder.getTv_record_type(), "选择备案类别", 18);
            operationViewHolder.getMgv_record_img().setAdapter(imageAdapter);
            imageAdapter.setItems(imageBodies);

            //金额输入限制
            Decimal.format(operationViewHolder.getEt_record_value(), 2, 10);
        }

        // 报销
        if (type.equals("8")) {
            // bottomButtonContainer must be set before startDeal for this type.
            bottomButtonContainer.setVisibility(View.GONE); // 不显示按钮

            operationView = LayoutInflater.from(activity).inflate(R.layout.include_apply_reimbursement, null, false);
            ViewUtils.inject(operationViewHolder, operationView);

            // Five parallel arrays build the menu, with index i in each array describing one
            // entry, so they must keep the same length and order. Each entry carries XApplyAty and
            // a type from 12 to 16, which are the reimbursement forms built further down.
            int[] icoArr = {R.mipmap.ic_staff_price, R.mipmap.ic_commission_pay, R.mipmap.ic_standby_money, R.mipmap.ic_pay_money, R.mipmap.ic_refund};
            String[] nameArr = {"员工佣金发放", "佣金支付", "备用金支付", "付款", "退款"};
            String[] remarkArr = {"录入佣金发放信息", "录入佣金支付信息", "录入备用金支付信息", "录入付款信息", "录入退款信息"};
            Class[] classArr = {XApplyAty.class,
                    XApplyAty.class,
                    XApplyAty.class,
                    XApplyAty.class,
                    XApplyAty.class};
            String[] typeArr = {"12", "13", "14", "15", "16"};

            reimbursementBodies = new ArrayList<>();
            reimbursementAdapter = new ReimbursementAdapter(activity);
            for (int i = 0; i < icoArr.length; i++) {
                ReimbursementBody body = new ReimbursementBody();
                body.setClassName(classArr[i]);
                body.setIcon(icoArr[i]);
                body.setName(nameArr[i]);
                body.setRemark(remarkArr[i]);
                body.setType(typeArr[i]);
                reimbursementBodies.add(body);
            }
            operationViewHolder.getMlv_reimbursement_content().setAdapter(reimbursementAdapter);
            reimbursementAdapter.setItems(reimbursementBodies);
        }

        // 员工佣金发放
        if (type.equals("12")) {
            iv_row_2_ico.setImageResource(R.mipmap.ic_commission_info);
            tv_row_2_name.setText("佣金信息");
            operationView = LayoutInflater.from(activity).inflate(R.layout.include_reimbursement_staff_commission, null, false);
            ViewUtils.inject(operationViewHolder, operationView);
            Decimal.format(operationViewHolder.getEt_reimbursement_staff_commission_price(), 2, 10);
            // The label text and setLimit(10) state the same cap of 10 uploads; changing one means
            // changing the other.
            operationViewHolder.tv_reimbursement_staff_commission_limit.setText("（最多可上传10个）");
            operationViewHolder.getMgv_reimbursement_staff_commission_img().setAdapter(attachmentAdapter);
            attachmentAdapter.setLimit(10);
            // File type 1 on the attachment adapter. The refund and seal forms end with the same
            // setting.
            attachmentAdapter.setFileType(1);
            attachmentAdapter.setItems(attachmentBodies);
        }

        //佣金支付
        if (type.equals("13")) {
            iv_row_2_ico.setImageResource(R.mipmap.ic_pay_info);
            tv_row_2_name.setText("付款信息");
            operationView = LayoutInflater.from(activity).inflate(R.layout.include_reimbursement_commission_pay, null, false);
            ViewUtils.inject(operationViewHolder, operationView);
            Decimal.format(operationViewHolder.getEt_reimbursement_commission_pay_price(), 2, 10);
            bindItemSelect(operationViewHolder.getTv_reimbursement_commission_pay_type(), 19);
            operationViewHolder.getMgv_reimbursement_commission_pay_img().setAdapter(imageAdapter);
            imageAdapter.setItems(imageBodies);
            // Saved account values are restored before the watchers are attached, so restoring
            // them does not trigger a save.
            loadCachePayeeInfo(operationViewHolder.getEt_reimbursement_commission_pay_open_bank(),
                    operationViewHolder.getEt_reimbursement_commission_pay_account_name(),
                    operationViewHolder.getEt_reimbursement_commission_pay_account_no());
            // From here on, every change in these three fields is written to storage under a key
            // that includes the field's view id.
            cachePayeeInfo(operationViewHolder.getEt_reimbursement_commission_pay_open_bank(),
                    operationViewHolder.getEt_reimbursement_commission_pay_account_name(),
                    operationViewHolder.getEt_reimbursement_commission_pay_account_no());
        }

        //备用金支付
        if (type.equals("14")) {
            iv_row_2_ico.setImageResource(R.mipmap.ic_pay_info);
            tv_row_2_name.setText("付款信息");
            operationView = LayoutInflater.from(activity).inflate(R.layout.include_reimbursement_standby_pay, null, false);
            ViewUtils.inject(operationViewHolder, operationView);
            Decimal.format(operationViewHolder.getEt_reimbursement_standby_pay_price(), 2, 10);
            // Both dates go through the rule in bindDateSelector that the return date may not be
            // earlier than the use date.
            bindDateSelector(operationViewHolder.getTv_reimbursement_standby_pay_use_date());
            bindDateSelector(operationViewHolder.getTv_reimbursement_standby_pay_return_date());
            operationViewHolder.getMgv_reimbursement_standby_pay_img().setAdapter(imageAdapter);
            imageAdapter.setItems(imageBodies);
            loadCachePayeeInfo(operationViewHolder.getEt_reimbursement_standby_pay_open_bank(),
                    operationViewHolder.getEt_reimbursement_standby_pay_account_name(),
                    operationViewHolder.getEt_reimbursement_standby_pay_account_no());
            cachePayeeInfo(operationViewHolder.getEt_reimbursement_standby_pay_open_bank(),
                    operationViewHolder.getEt_reimbursement_standby_pay_account_name(),
                    operationViewHolder.getEt_reimbursement_standby_pay_account_no());
        }

        //付款
        if (type.equals("15")) {
            iv_row_2_ico.setImageResource(R.mipmap.ic_pay_info);
            tv_row_2_name.setText("付款信息");
            operationView = LayoutInflater.from(activity).inflate(R.layout.include_reimbursement_pay, null, false);
            ViewUtils.inject(operationViewHolder, operationView);
            Decimal.format(operationViewHolder.getEt_reimbursement_pay_price(), 2, 10);
            bindDateSelector(operationViewHolder.getTv_reimbursement_pay_date());
            operationViewHolder.getMgv_reimbursement_pay_img().setAdapter(imageAdapter);
            imageAdapter.setItems(imageBodies);
            loadCachePayeeInfo(operationViewHolder.getEt_reimbursement_pay_open_bank(),
                    operationViewHolder.getEt_reimbursement_pay_account_name(),
                    operationViewHolder.getEt_reimbursement_pay_account_no());
            cachePayeeInfo(operationViewHolder.getEt_reimbursement_pay_open_bank(),
                    operationViewHolder.getEt_reimbursement_pay_account_name(),
                    operationViewHolder.getEt_reimbursement_pay_account_no());
        }

        //退款
        if (type.equals("16")) {
            iv_row_2_ico.setImageResource(R.mipmap.ic_refund_info);
            tv_row_2_name.setText("退款信息");
            operationView = LayoutInflater.from(activity).inflate(R.layout.include_reimbursement_refund, null, false);
            ViewUtils.inject(operationViewHolder, operationView);
            Decimal.format(operationViewHolder.getEt_reimbursement_refund_price(), 2, 10);
            operationViewHolder.tv_reimbursement_refund_limit.setText("（最多可上传10个）");
            operationViewHolder.getMgv_reimbursement_refund_img().setAdapter(attachmentAdapter);
            attachmentAdapter.setLimit(10);
            attachmentAdapter.setFileType(1);
            attachmentAdapter.setItems(attachmentBodies);
            loadCachePayeeInfo(operationViewHolder.getEt_reimbursement_refund_open_bank(),
                    operationViewHolder.getEt_reimbursement_refund_account_name(),
                    operationViewHolder.getEt_reimbursement_refund_account_no());
            cachePayeeInfo(operationViewHolder.getEt_reimbursement_refund_open_bank(),
                    operationViewHolder.getEt_reimbursement_refund_account_name(),
                    operationViewHolder.getEt_reimbursement_refund_account_no());
        }

        //用印
        if (type.equals("9")) {
            iv_row_2_ico.setImageResource(R.mipmap.ic_use_seal_info);
            tv_row_2_name.setText("用印信息");
            operationView = LayoutInflater.from(activity).inflate(R.layout.include_apply_seal, null, false);
            ViewUtils.inject(operationViewHolder, operationView);
            bindDateSelector(operationViewHolder.getTv_seal_date());
            // Multi-choice dialog over dictionary group 21. The selected ids are kept in the
            // field's tag.
            bindBottomMultiItemSelect(operationViewHolder.getTv_seal_what(), "选择加盖何种印章", 21);
            bindItemSelect(operationViewHolder.getTv_seal_type(), 20);

            operationViewHolder.getMgv_seal_img().setAdapter(imageAdapter);
            // Seal images use item type 0, while the attachment grid below gets item type 1, file
            // type 1 and a limit of 10.
            imageAdapter.setItemType(0);
            // This file type is overwritten by setFileType(1) further down, before the attachment
            // grid is shown.
            attachmentAdapter.setFileType(2);
            imageAdapter.setItems(imageBodies);

            //附件信息
            operationViewHolder.tv_seal_attachment_img_limit.setText("（最多可上传10个）");
            operationViewHolder.getMgv_seal_attachment_img().setAdapter(attachmentAdapter);
            attachmentAdapter.setItemType(1);
            attachmentAdapter.setFileType(1);
            attachmentAdapter.setLimit(10);
            attachmentAdapter.setItems(attachmentBodies);
        }

        //开发票进度
        if (type.equals("10")) {
            iv_row_2_ico.setImageResource(R.mipmap.ic_open_invoice);
            tv_row_2_name.setText("开票信息");
            operationView = LayoutInflater.from(activity).inflate(R.layout.include_apply_invoice, null, false);
            ViewUtils.inject(operationViewHolder, operationView);

            // Eight amount fields get the same Decimal.format setup as the other forms' money
            // inputs.
            Decimal.format(operationViewHolder.getEt_apply_invoice_contract_appoint_price(), 2, 10);
            Decimal.format(operationViewHolder.getEt_apply_invoice_contract_appoint_deduction(), 2, 10);
            Decimal.format(operationViewHolder.getEt_apply_invoice_price(), 2, 10);
            Decimal.format(operationViewHolder.getEt_apply_invoice_receipt(), 2, 10);
            Decimal.format(operationViewHolder.getEt_apply_invoice_pay(), 2, 10);
            Decimal.format(operationViewHolder.getEt_apply_invoice_current_price(), 2, 10);
            Decimal.format(operationViewHolder.getEt_apply_invoice_current_receipt(), 2, 10);
            Decimal.format(operationViewHolder.getEt_apply_invoice_current_pay(), 2, 10);

            bindDateSelector(operationViewHolder.getTv_apply_invoice_open_date());
            bindDateSelector(operationViewHolder.getTv_apply_invoice_contract_date());
            bindDateSelector(operationViewHolder.getTv_apply_invoice_deductions_date());
            // Unlike types 3 and 4, the invoice project opens the ProjectSelectAty activity under
            // request code 1 instead of an inline list.
            selectProject(operationViewHolder.getTv_apply_invoice_project());

            operationViewHolder.getMgv_apply_invoice_img().setAdapter(imageAdapter);
            imageAdapter.setItems(imageBodies);
        }

        //请假申请
        if (type.equals("11")) {
            // The leave menu has no submit step of its own.
            bottomButtonContainer.setVisibility(View.GONE);     // 不显示按钮

            operationView = LayoutInflater.from(activity).inflate(R.layout.include_apply_leave, null, false);
            ViewUtils.inject(operationViewHolder, operationView);

            // Nine parallel arrays map index i to leave type 17 + i. The icon order is repeated in
            // the block for types 17 to 25 below, so the two must stay aligned.
            int[] icoArr = {R.mipmap.ic_leave_out, R.mipmap.ic_leave_affair, R.mipmap.ic_leave_sick, R.mipmap.ic_leave_marriage, R.mipmap.ic_paternity, R.mipmap.ic_leavel_annual, R.mipmap.ic_leave_maternity, R.mipmap.ic_leave_paid, R.mipmap.ic_leavel_funeral};
            String[] nameArr = {"因公外出", "事假", "病假", "婚假", "陪产假", "年假", "产假", "调休", "丧假"};
            String[] remarkArr = {"录入外出信息", "录入事假信息", "录入病假信息", "录入婚假信息", "录入陪产假信息", "录入年假信息", "录入产假信息", "录入调休信息", "录入丧假信息"};
            Class[] classArr = {XApplyAty.class,
                    XApplyAty.class,
                    XApplyAty.class,
                    XApplyAty.class,
                    XApplyAty.class,
                    XApplyAty.class,
                    XApplyAty.class,
                    XApplyAty.class,
                    XApplyAty.class};
            String[] typeArr = {"17", "18", "19", "20", "21", "22", "23", "24", "25"};

            leaveBodies = new ArrayList<>();
            leaveAdapter = new LeaveAdapter(activity);
            for (int i = 0; i < icoArr.length; i++) {
                LeaveBody body = new LeaveBody();
                body.setClassName(classArr[i]);
                body.setIcon(icoArr[i]);
                body.setName(nameArr[i]);
                body.setRemark(remarkArr[i]);
                body.setType(typeArr[i]);
                leaveBodies.add(body);
            }
            operationViewHolder.getMlv_leave_content().setAdapter(leaveAdapter);
            leaveAdapter.setItems(leaveBodies);
        }

        //请假申请操作
        if (Integer.parseInt(type) >= Integer.parseInt("17") && Integer.parseInt(type) <= Integer.parseInt("25")) {
            String[] title = {"外出信息", "请假信息", "请假信息", "请假信息", "请假信息", "请假信息", "请假信息", "请假信息", "请假信息"};
            // The index is the type minus 17. Example: "19" gives index 2, so the third icon and
            // title[2] are used.
            iv_row_2_ico.setImageResource(new int[]{R.mipmap.ic_leave_out, R.mipmap.ic_leave_affair, R.mipmap.ic_leave_sick, R.mipmap.ic_leave_marriage, R.mipmap.ic_paternity, R.mipmap.ic_leavel_annual, R.mipmap.ic_leave_maternity, R.mipmap.ic_leave_paid, R.mipmap.ic_leavel_funeral}[Integer.parseInt(type) - Integer.parseInt("17")]);
            tv_row_2_name.setText(title[Integer.parseInt(type) - Integer.parseInt("17")]);
            operationView = LayoutInflater.from(activity).inflate(R.layout.include_apply_leave_in, null, false);
            ViewUtils.inject(operationViewHolder, operationView);
            // Types 17, 18 and 24 have no image section. The others attach the shared image grid.
            if (type.equals("17") || type.equals("18") ||
                    type.equals("24")) {
                operationViewHolder.getLl_leave_img().setVisibility(View.GONE);
                operationViewHolder.getMgv_leave_img().setVisibility(View.GONE);
            } else {
                operationViewHolder.getMgv_leave_img().setAdapter(imageAdapter);
                imageAdapter.setItems(imageBodies);
            }
            //因公外出按小时选择，其余按天（上下午）选择
            if (type.equals("17")) {
                // Type 17 measures hours from hour-minute pickers. The other types count days from
                // half-day pickers, and showHour chooses its mode from the half-day marker in the
                // text.
                operationViewHolder.getTv_leave_hour_label().setText("时长（小时）");
                bindDateHMSelector(operationViewHolder.getTv_leave_stat_date());
                bindDateHMSelector(operationViewHolder.getTv_leave_end_date());
            } else {
                operationViewHolder.getTv_leave_hour_label().setText("时长（天）");
                bindDateYMDAMSelector(operationViewHolder.getTv_leave_stat_date());
                bindDateYMDAMSelector(operationViewHolder.getTv_leave_end_date());
            }
        }

        // Regular forms go into operationContainer. The two menus are placed into pageContainer
        // below.
        if (operationView != null) {
            if (!type.equals("8") && !type.equals("11")) {     //不是两者之一，正常显示
                operationContainer.addView(operationView);
            }
        }

        if (type.equals("8")) {             //报销
            // Every child of the page is removed, so the header rows, staff table and people lists
            // do not appear for this menu. A divider view is added as the list header.
            pageContainer.removeAllViews();
            View headerView = LayoutInflater.from(activity).inflate(R.layout.include_divider_20, null, false);
            operationViewHolder.getMlv_reimbursement_content().addHeaderView(headerView);
            pageContainer.addView(operationView);
        }

        if (type.equals("11")) {               //请假申请
            // Same replacement as for the reimbursement menu: the whole page becomes the leave
            // menu list, headed by a divider.
            pageContainer.removeAllViews();
            View headerView = LayoutInflater.from(activity).inflate(R.layout.include_divider_20, null, false);
            operationViewHolder.getMlv_leave_content().addHeaderView(headerView);
            pageContainer.addView(operationView);
        }
    }

    /**
     * 缓存佣金、备用金、付款、退款账户信息
     */
    protected void cachePayeeInfo(EditText et_open_bank, EditText et_account_name, EditText et_account_no) {
        // Positions 0, 1 and 2 choose the key prefixes for bank, account name and account number.
        // loadCachePayeeInfo reads the same keys back.
        et_open_bank.addTextChangedListener(new TextWatcherListener(et_open_bank, 0));
        et_account_name.addTextChangedListener(new TextWatcherListener(et_account_name, 1));
        et_account_no.addTextChangedListener(new TextWatcherListener(et_account_no, 2));
    }

    /**
     * 加载缓存账户信息
     */
    protected void loadCachePayeeInfo(EditText et_open_bank, EditText et_account_name, EditText et_account_no) {
        // A missing key gives an empty string, so the first visit shows blank fields. Because each
        // key ends in the view id, every payment form keeps its own saved account.
        et_open_bank.setText(DataStorage.with(XSD.app).getString("prc_bank_" + et_open_bank.getId(), ""));
        et_account_name.setText(DataStorage.with(XSD.app).getString("prc_accountName_" + et_account_name.getId(), ""));
        et_account_no.setText(DataStorage.with(XSD.app).getString("prc_accountId_" + et_account_no.getId(), ""));
    }

    /**
     * 输入时缓存收款账户信息
     */
    protected class TextWatcherListener implements TextWatcher {
        /**
         * The field whose id completes the storage key, and which of the three prefixes to use.
         */
        private EditText editText;
        private int position;

        public TextWatcherListener(EditText editText, int position) {
            this.editText = editText;
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Saves the full current text on every change, including an empty string after the
            // field is cleared. A position outside 0 to 2 saves nothing.
            switch (position) {
                case 0:
                    DataStorage.with(XSD.app).put("prc_bank_" + editText.getId(), s.toString());
                    break;
                case 1:
                    DataStorage.with(XSD.app).put("prc_accountName_" + editText.getId(), s.toString());
                    break;
                case 2:
                    DataStorage.with(XSD.app).put("prc_accountId_" + editText.getId(), s.toString());
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * 展示审批人
     */
    protected void showApprovePeopleView() {
        // Starts empty. The approvers are filled in when the server returns them.
        approvePeopleBodies = new ArrayList<>();
        approvePeopleAdapter.setItems(approvePeopleBodies);
    }

    /**
     * 展示抄送人
     */
    protected void showCopyPeopleView() {
        // Starts with just the add placeholder. Every later insertion uses count − 1 to keep it
        // last.
        copyPeopleBodies = new ArrayList<>();

        CopyPeopleBody body = new CopyPeopleBody();
        body.setAdd(true);                              // 是否显示添加位
        copyPeopleBodies.add(body);
        copyPeopleAdapter.setItems(copyPeopleBodies);
    }

    /**
     * 选择项目，部门不能为空
     *
     * @param tv_project
     */
    protected void selectProject(TextView tv_project) {
        tv_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The bundle collects office and position data from whichever transfer or invoice
                // fields exist. When several exist, the assignment made later wins.
                bundle.putBoolean("isMineIntent", false); // 不是从我的项目进入

                if (operationViewHolder.tv_job_transfer_department != null) {
                    bundle.putString("officeId", (String) operationViewHolder.tv_job_transfer_department.getTag());
                }

                if (operationViewHolder.tv_project_transfer_department != null) {
                    bundle.putString("officeId", (String) operationViewHolder.tv_project_transfer_department.getTag());
                }

                // The invoice form also adds type "1" and isMyProject "true" to the request.
                if (operationViewHolder.et_apply_invoice_department != null) {
                    bundle.putString("officeId", (String) operationViewHolder.et_apply_invoice_department.getTag());
                    bundle.putString("type", "1");
                    bundle.putString("isMyProject", "true");
                }

                // A missing office id stops here with a toast. That happens when no department
                // field exists or the field has no tag yet.
                if (bundle.getString("officeId") == null) {
                    activity.showToast("请选择所属部门");
                    return;
                } else {
                    if (operationViewHolder.tv_job_transfer_department != null) {
                        bundle.putString("officeName", operationViewHolder.tv_job_transfer_department.getText().toString());
                    }

                    if (operationViewHolder.tv_project_transfer_department != null) {
                        bundle.putString("officeName", operationViewHolder.tv_project_transfer_department.getText().toString());
                    }

                    if (operationViewHolder.et_apply_invoice_department != null) {
                        bundle.putString("officeName", operationViewHolder.et_apply_invoice_department.getText().toString());
                    }
                }

                // Position id and name are sent only when the transfer forms' position fields
                // exist.
                if (operationViewHolder.tv_job_transfer_position != null) {
                    bundle.putString("positionId", (String) operationViewHolder.tv_job_transfer_position.getTag());
                }

                if (operationViewHolder.tv_project_transfer_position != null) {
                    bundle.putString("positionId", (String) operationViewHolder.tv_project_transfer_position.getTag());
                }

                if (operationViewHolder.tv_job_transfer_position != null) {
                    bundle.putString("positionName", operationViewHolder.tv_job_transfer_position.getText().toString());
                }

                if (operationViewHolder.tv_project_transfer_position != null) {
                    bundle.putString("positionName", operationViewHolder.tv_project_transfer_position.getText().toString());
                }

                // The chosen project comes back through onActivityResult under request code 1.
                activity.startActivityForResult(ProjectSelectAty.class, bundle, 1);
            }
        });
    }

    /**
     * Attaches a single date picker (mode 1). The picked text is shown first, then checked against
     * the rules below and cleared again if it breaks one.
     */
    protected void bindDateSelector(final TextView textView) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateSelector.Builder builder = new DateSelector.Builder(activity);
                builder.type(1);
                builder.listener(new OnDateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {

                        //保留时间
                        textView.setText(date);

                        //计算时间   -----------------------------------------------------------------
                        if (textView.getId() == R.id.tv_leave_stat_date || textView.getId() == R.id.tv_leave_end_date) {
                            // For the leave range fields, the length is recomputed whenever either
                            // end changes.
                            showHour(textView, operationViewHolder.et_leave_hour, operationViewHolder.tv_leave_stat_date.getText().toString(), operationViewHolder.tv_leave_end_date.getText().toString());
                        }

                        if (textView.getId() == R.id.tv_departure_date) {
                            if (openApplyFormBody != null) {
                                // DateFormat.time turns both strings into comparable numbers, and
                                // a departure earlier than the entry date is rejected. Without a
                                // loaded form body this check is skipped.
                                long entryDate = DateFormat.time(openApplyFormBody.getEntryDate());
                                long departureDate = DateFormat.time(date);

                                if (departureDate < entryDate) {
                                    activity.showToast("离职日期不能早于入职日期");
                                    textView.setText("");
                                    return;
                                }
                            }
                        }

                        if (textView.getId() == R.id.tv_positive_date) {
                            if (openApplyFormBody != null) {
                                long entryDate = DateFormat.time(openApplyFormBody.getEntryDate());
                                long departureDate = DateFormat.time(date);

                                if (departureDate < entryDate) {
                                    activity.showToast("转正日期不能早于入职日期");
                                    textView.setText("");
                                    return;
                                }
                            }
                        }

                        if (textView.getId() == R.id.tv_reimbursement_standby_pay_use_date || textView.getId() == R.id.tv_reimbursement_standby_pay_return_date) {
                            long startDate = DateFormat.time(operationViewHolder.getTv_reimbursement_standby_pay_use_date().getText().toString());
                            long endDate = DateFormat.time(operationViewHolder.getTv_reimbursement_standby_pay_return_date().getText().toString());
                            // The check waits until both dates convert to nonzero values, so the
                            // first of the two can be filled freely. A return date earlier than
                            // the use date clears the field just picked.
                            if (startDate != 0 && endDate != 0) {
                                if (endDate < startDate) {
                                    activity.showToast("归还日期不能小于使用日期");
                                    textView.setText("");
                                    return;
                                }
                            }
                        }

                    }
                });
                builder.build();
            }
        });
    }

    //时分选择
    protected void bindDateHMSelector(final TextView textView) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picker mode 6, used for the type 17 start and end times. Each pick recomputes
                // the hours.
                DateSelector.Builder builder = new DateSelector.Builder(activity);
                builder.type(6);
                builder.listener(new OnDateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {
                        //保留时间
                        textView.setText(date);
                        //计算时间   -----------------------------------------------------------------
                        if (textView.getId() == R.id.tv_leave_stat_date || textView.getId() == R.id.tv_leave_end_date) {
                            showHour(textView, operationViewHolder.et_leave_hour, operationViewHolder.tv_leave_stat_date.getText().toString(), operationViewHolder.tv_leave_end_date.getText().toString());
                        }
                    }
                });
                builder.build();
            }
        });
    }

    //年月日上下午
    protected void bindDateYMDAMSelector(final TextView textView) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picker mode 7, which returns a date followed by a half-day marker.
                DateSelector.Builder builder = new DateSelector.Builder(activity);
                builder.type(7);
                builder.listener(new OnDateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {
                        //保留时间
                        textView.setText(date);
                        if (date != null && date.isEmpty() == false) {

                            // Texts longer than 11 characters are split. The last two characters,
                            // the morning or afternoon marker, go under "side", and the first ten,
                            // the yyyy-MM-dd part, go under "date". A 13-character value such as
                            // "yyyy-MM-dd 上午" yields side "上午".
                            if (date.length() > 11) {
                                Map<String, String> sideMap = new HashMap<>();
                                //记录上下午与日期
                                sideMap.put("side", date.substring(date.length() - 2, date.length()));
                                sideMap.put("date", date.substring(0, 10));
                                textView.setTag(sideMap);
                            }
                        }
                        //计算时间   -----------------------------------------------------------------
                        if (textView.getId() == R.id.tv_leave_stat_date || textView.getId() == R.id.tv_leave_end_date) {
                            showHour(textView, operationViewHolder.et_leave_hour, operationViewHolder.tv_leave_stat_date.getText().toString(), operationViewHolder.tv_leave_end_date.getText().toString());
                        }
                    }
                });
                builder.build();
            }
        });
    }

    /**
     * 计算请假时长并查询对应审批流程
     */
    protected void showHour(TextView textView, EditText editText, String stat, String end) {

        // Both ends must be filled. Otherwise the length is set to "0" and no flow is requested.
        if (Null.isNull(stat) == false && Null.isNull(end) == false) {

            boolean isDay = false;

            // A 上午 (morning) or 下午 (afternoon) marker on either end selects day mode. Otherwise
            // both strings are parsed as "yyyy-MM-dd HH:mm" and hour mode runs.
            if (stat.contains("上午") || end.contains("上午") || stat.contains("下午") || end.contains("下午")) {
                // Counts the whole days between the date parts before the first space. The integer
                // division truncates toward zero.
                int days = (int) ((DateUtils.timeDiff(stat.split(" ")[0], end.split(" ")[0], "yyyy-MM-dd") / 1000) / 60 / 60 / 24);

                Log.i("RRL", "->" + "days = " + days);

                // Half-day rules: morning to morning and afternoon to afternoon add 0.5, and
                // morning to afternoon adds 1. Example: morning of one day to afternoon two days
                // later gives days 2 and "3", while morning to morning on the same day gives
                // "0.5". If only one end has a marker, none of these branches writes.
                if (stat.contains("上午") && end.contains("上午")) {
                    editText.setText(String.valueOf(days + 0.5));
                }

                if (stat.contains("上午") && end.contains("下午")) {
                    editText.setText(String.valueOf(days + 1));
                }

                if (stat.contains("下午") && end.contains("下午")) {
                    editText.setText(String.valueOf(days + 0.5));
                }

                if (stat.contains("下午") && end.contains("上午")) {
                    // Afternoon to a later morning counts only the whole days. The same day gives
                    // an empty text.
                    if (days != 0) {
                        editText.setText(String.valueOf(days));
                    } else {
                        editText.setText("");
                    }
                }

                isDay = true;
            } else {
                // The millisecond difference is reduced to whole minutes; the integer divisions
                // drop leftover seconds.
                long timeDiff = DateUtils.timeDiff(stat, end, "yyyy-MM-dd HH:mm");
                timeDiff = timeDiff / 1000;         //总秒
                timeDiff = timeDiff / 60;           //总分
                double doubleHour = timeDiff / 60.0;    //小时
                // For a negative span, integer division truncates toward zero. Example: −90
                // minutes gives doubleHour −1.5, intHour −1 and modHour −0.5, so no rounding
                // branch applies, the text stays "-1" and the range is rejected below.
                long intHour = timeDiff / 60;           //取整小时
                double modHour = doubleHour - intHour;

                Log.i("RRL", "->" + "doubleHour=" + doubleHour + ",intHour=" + intHour + ",modHour=" + modHour);

                // Rounds to half hours: a fraction above 0.5 rounds up to the next hour, and a
                // fraction in (0, 0.5] becomes ".5". Examples: 130 minutes is 2.17 hours and gives
                // "2.5"; 150 gives "2.5"; 170 is 2.83 and gives "3"; 120 gives "2".
                editText.setText("" + intHour);
                if (modHour > 0.5) {
                    editText.setText((intHour + 1) + "");
                }

                if (modHour > 0 && modHour <= 0.5) {
                    editText.setText(intHour + ".5");
                }

                // Spans under one hour: above 0.5 becomes "1", and anything up to 0.5 becomes
                // "0.5". Example: 20 minutes gives "0.5".
                if (doubleHour > 0.5 && doubleHour < 1) {
                    //不足1小时按1小时
                    editText.setText("1");
                }

                if (doubleHour <= 0.5 && doubleHour > 0) {
                    //不足0.5小时按0.5小时
                    editText.setText("0.5");
                }

                isDay = false;
            }

            // A leading minus sign means the end is before the start. The picked field (its text and
            // tag) and the duration are cleared, and the toast names whichever field was just picked.
            if (editText.getText().toString().startsWith("-") == false) {                           //差值为负数，清空
                // The length is turned into whole days for the flow lookup: hours are divided by
                // 24, then everything is rounded up. Examples: 2.5 hours is about 0.10 days and
                // gives 1; 0.5 days gives 1; 3 days stays 3.
                double d = com.android.utils.Number.formatDouble(editText.getText().toString());        //本次时长
                if (!isDay) {
                    d = d / 24;     //小时换算为天
                }
                int up = (int) Math.ceil(d);
                String hours = up + "";
                // A zero result, as from equal start and end times, is handled like a reversed
                // range. The picked field, its tag and the length are cleared, with a toast naming
                // the field.
                if(hours.equals("0") == false) {
                    // The flow lookup gets the API type, the legal flag for this page type and the
                    // rounded day count, held in the string named hours. The activity is passed as
                    // the callback target.
                    activity.getApplyApi().getVacationFlow(ApplyType.apiType(type), legalFlagValue(type), hours, activity);
                }else{
                    textView.setText("");
                    textView.setTag(null);
                    operationViewHolder.et_leave_hour.setText("");

                    if (textView.getId() == R.id.tv_leave_stat_date) {
                        activity.showToast("开始时间应小于结束时间");
                    }

                    if (textView.getId() == R.id.tv_leave_end_date) {
                        activity.showToast("结束时间应大于开始时间");
                    }
                }
            } else {
                textView.setText("");
                textView.setTag(null);
                operationViewHolder.et_leave_hour.setText("");

                if (textView.getId() == R.id.tv_leave_stat_date) {
                    activity.showToast("开始时间应小于结束时间");
                }

                if (textView.getId() == R.id.tv_leave_end_date) {
                    activity.showToast("结束时间应大于开始时间");
                }
            }
        } else {
            editText.setText("0");
        }
    }

    //獲取值類型
    public String legalFlagValue(String apiType) {
        // It is called with the page type. Types 20, 21, 22, 23 and 25 give "1"; in the leave menu
        // these are the marriage, paternity, annual, maternity and funeral entries. Every other
        // value gives "0".
        if (apiType.equals("20")
                || apiType.equals("21")
                || apiType.equals("22")
                || apiType.equals("23")
                || apiType.equals("25")
                ) {
            return "1";//法定
        } else {
            return "0";//非法定
        }
    }

    /**
     * 选择字典项
     *
     * @param textView
     */
    private void bindItemSelect(final TextView textView, final int type) {
        // Inside this method the int parameter named type shadows the page-type field, so
        // Dictionary receives the group number passed in, not the page type.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field's hint becomes the dialog title, so the layout must give the field a
                // hint. The chosen label goes into the text and its dictionary key into the tag.
                ItemSelector.Builder builder = new ItemSelector.Builder(activity);
                builder.titleText(textView.getHint().toString());
                builder.items(Dictionary.valueArray(type));
                builder.listener(new OnItemSelectListener() {
                    @Override
                    public void onItemSelect(String value, int position) {
                        textView.setText(value);
                        textView.setTag(Dictionary.key(type, value));
                    }
                });
                builder.build();
            }
        });
    }

    /**
     * 选择部门
     *
     * @param textView
     */
    private void bindOfficeItemSelect(TextView textView, final String isMyProject) {
        // Recorded when the picker is bound, so the position and project pickers know which
        // department field to check.
        officeView = textView;
        textView.setOnClickListener(new View.OnClickListener() {   //选择部门
            @Override
            public void onClick(View v) {
                // The choices are built from the office list at click time. With no offices
                // loaded, the click does nothing and shows no toast.
                String[] officeArr = new String[ListUtils.getSize(officeBodies)];
                int size = ListUtils.getSize(officeBodies);
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        officeArr[i] = officeBodies.get(i).getOfficeName();
                    }

                    ItemSelector.Builder builder = new ItemSelector.Builder(activity);
                    builder.titleText(textView.getHint().toString());
                    builder.items(officeArr);
                    builder.listener(new OnItemSelectListener() {
                        @Override
                        public void onItemSelect(String value, int position) {
                            textView.setText(value);
                            // The tag is the office id. Positions and projects for that office are
                            // requested next, with the activity passed as the callback target.
                            textView.setTag(officeBodies.get(position).getOfficeId());
                            activity.getApplyApi().getPositionByOffice(officeBodies.get(position).getOfficeId(), activity); //通过部门获取岗位
                            projectApi.getProjectByOffice(officeBodies.get(position).getOfficeId(), "", isMyProject, activity); //通过部门获取项目
                            // The position and project fields of every form that has them are
                            // cleared, since they belonged to the previous department.
                            if (operationViewHolder.tv_job_transfer_position != null) {
                                operationViewHolder.tv_job_transfer_position.setText("");
                                operationViewHolder.tv_job_transfer_position.setTag(null);
                            }

                            if (operationViewHolder.tv_job_transfer_project != null) {
                                operationViewHolder.tv_job_transfer_project.setText("");
                                operationViewHolder.tv_job_transfer_project.setTag(null);
                            }

                            if (operationViewHolder.tv_project_transfer_position != null) {
                                operationViewHolder.tv_project_transfer_position.setText("");
                                operationViewHolder.tv_project_transfer_position.setTag(null);
                            }

                            if (operationViewHolder.tv_project_transfer_project != null) {
                                operationViewHolder.tv_project_transfer_project.setText("");
                                operationViewHolder.tv_project_transfer_project.setTag(null);
                            }

                            if (operationViewHolder.tv_promotion_position != null) {
                                operationViewHolder.tv_promotion_position.setText("");
                                operationViewHolder.tv_promotion_position.setTag(null);
                            }

                            //部门变更后重新绑定转岗后项目选择
                            bindProjectItemSelect(operationViewHolder.getTv_job_transfer_project());
                        }
                    });
                    builder.build();
                }
            }
        });
    }

    /**
     * 选择岗位
     *
     * @param textView
     */
    private void bindPositionItemSelect(final TextView textView) {
        textView.setOnClickListener(new View.OnClickListener() {   //岗位
            @Override
            public void onClick(View v) {
                // Refuses with a toast until officeView shows a department. An empty or missing
                // position list makes the click do nothing.
                if (TextUtils.isEmpty(officeView.getText().toString())) {
                    activity.showToast("请选择所属部门");
                    return;
                }
                String[] positionArr = new String[ListUtils.getSize(positionBodies)];
                int size = ListUtils.getSize(positionBodies);
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        positionArr[i] = positionBodies.get(i).getPositionName();
                    }

                    ItemSelector.Builder builder = new ItemSelector.Builder(activity);
                    builder.titleText(textView.getHint().toString());
                    builder.items(positionArr);
                    builder.listener(new OnItemSelectListener() {
                        @Override
                        public void onItemSelect(String value, int position) {
                            textView.setText(value);
                            // The tag first holds the index as a string. It is replaced by the
                            // position id whenever officeBodies is non-null.
                            textView.setTag(position + "");
                            if (officeBodies != null) {
                                textView.setTag(positionBodies.get(position).getPositionId());
                            }
                        }
                    });
                    builder.build();
                }
            }
        });
    }

    /**
     * 选择项目
     *
     * @param textView
     */
    private void bindProjectItemSelect(final TextView textView) {

        // Returns for layouts without this field. That makes the rebind after a department pick do
        // nothing on forms other than job transfer.
        if (textView == null) return;

        textView.setOnClickListener(new View.OnClickListener() {   //项目
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(officeView.getText().toString())) {
                    activity.showToast("请选择所属部门");
                    return;
                }
                // Unlike the position picker, an empty project list shows a toast. No dialog title
                // is set here.
                String[] positionArr = new String[ListUtils.getSize(projectBodies)];
                int size = ListUtils.getSize(projectBodies);
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        positionArr[i] = projectBodies.get(i).getProjectName();
                    }

                    ItemSelector.Builder builder = new ItemSelector.Builder(activity);
                    builder.items(positionArr);
                    builder.listener(new OnItemSelectListener() {
                        @Override
                        public void onItemSelect(String value, int position) {
                            textView.setText(value);
                            // Same tag handling as the position picker: the index string is
                            // replaced by the project number when projectBodies is non-null.
                            textView.setTag(position + "");
                            if (projectBodies != null) {
                                textView.setTag(projectBodies.get(position).getProjectNo());
                            }
                        }
                    });
                    builder.build();
                } else {
                    activity.showToast("暂无相关项目");
                }
            }
        });
    }

    /**
     * 单选器显示
     *
     * @param textView
     */
    private void bindBottomItemSelect(final TextView textView, final String title, final int type) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The preselected index is the dictionary key of the current text minus one, with
                // an empty key treated as "1". Example: key "3" preselects index 2. This assumes
                // the keys are numbered from 1 in the order of valueArray.
                int selectIndex = 0;
                String key = Dictionary.key(type, textView.getText().toString());
                if (key.length() == 0) {
                    key = "1";
                }
                selectIndex = com.android.utils.Number.formatInt(key) - 1;

                XSDDialog.with(activity).bottomItems(title, Dictionary.valueArray(type), selectIndex, new OnDialogBottomItemListener() {
                    @Override
                    public void onDialogBottomItemClick(String value, int position) {
                        textView.setText(value);
                        // Text and key are written together so that the tag always matches the
                        // label shown.
                        textView.setTag(Dictionary.key(type, value));
                    }
                });
            }
        });
    }

    /**
     * 多选器显示
     *
     * @param textView
     */

    private void bindBottomMultiItemSelect(final TextView textView, final String title, final int type) {
        // The tag carries the previous checkIds string into the dialog so that earlier choices
        // appear checked. Before the first pick it is null.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存上一次选择标签
                String checkIds = (String) textView.getTag();

                Log.i("RRL", "->" + (getClass().getSimpleName() + " bindBottomMultiItemSelect checkIds=" + checkIds));

                XSDDialog.with(activity).bottomMultiItems(title, Dictionary.valueArray(type), checkIds, new OnDialogBottomMultiItemClickListener() {
                    @Override
                    public void onDialogBottomMultiItemClick(List<DialogMultiItemBody> multiItemBodies, String items, String checkIds) {
                        Log.i("RRL", "->" + (getClass().getSimpleName() + " bindBottomMultiItemSelect checkIds=" + checkIds));
                        textView.setText(items);
                        // The dialog's joined labels become the text, and its checkIds string
                        // becomes the tag.
                        textView.setTag(checkIds);
                    }
                });
            }
        });
    }

    /**
     * 金钱输入限制
     *
     * @param editText
     */
    private void moneyInputLimit(final EditText editText) {
        // Limits typed amounts to two decimals by cutting off extra digits rather than rounding.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // The number of digits after the dot is the length minus 1 minus the dot's
                    // index. Example: "12.345" has its dot at 2, and 6 − 1 − 2 = 3 > 2, so it is
                    // cut to the first 5 characters, "12.34". The setText call runs this watcher
                    // again, which then finds two decimals and stops.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    return;
                }
                // A lone "." becomes "0." with the cursor after it. An emptied field is left
                // alone.
                if (s.length() == 1 && s.toString().equals(".")) {
                    editText.setText("0.");
                    editText.setSelection(editText.getText().length());
                }
            }
        });
    }


    /**
     * Must be set before startDeal for types 8 and 11, which hide this container.
     */
    public void setBottomButtonContainer(LinearLayout bottomButtonContainer) {
        this.bottomButtonContainer = bottomButtonContainer;
    }

    /**
     * Must be set before startDeal for types 8 and 11, whose menus replace the page contents.
     */
    public void setPageContainer(LinearLayout pageContainer) {
        this.pageContainer = pageContainer;
    }

    /**
     * Must be set before the first showLabelValueView call.
     */
    public void setRow1IcoView(ImageView imageView) {
        iv_row_1_ico = imageView;
    }

    public void setRow1NameView(TextView textView) {
        tv_row_1_name = textView;
    }

    /**
     * Must be set before startDeal, because showOperationView writes the section icon.
     */
    public void setRow2IcoView(ImageView imageView) {
        iv_row_2_ico = imageView;
    }

    public void setRow2NameView(TextView textView) {
        tv_row_2_name = textView;
    }

    /**
     * Must be set before startDeal for every regular form type.
     */
    public void setOperationContainer(FrameLayout operationContainer) {
        this.operationContainer = operationContainer;
    }

    public LabelValueAdapter getLabelValueAdapter() {
        return labelValueAdapter;
    }

    /**
     * The list most recently built by showLabelValueView, including any row marked selectable.
     */
    public List<LabelValueBody> getLabelValues() {
        return labelValues;
    }

    /**
     * Must be set before startDeal, which empties it, and before the server's approvers arrive.
     */
    public void setApprovePeopleAdapter(ApprovePeopleAdapter approvePeopleAdapter) {
        this.approvePeopleAdapter = approvePeopleAdapter;
    }

    /**
     * Must be set before startDeal, which seeds it with the add placeholder, and before any staff
     * pick or server recipient list arrives.
     */
    public void setCopyPeopleAdapter(CopyPeopleAdapter copyPeopleAdapter) {
        this.copyPeopleAdapter = copyPeopleAdapter;
    }

    public ImageAdapter getImageAdapter() {
        return imageAdapter;
    }

    public List<ImageBody> getImageBodies() {
        return imageBodies;
    }

    public ImageAdapter getAttachmentAdapter() {
        return attachmentAdapter;
    }

    /**
     * After any attachment upload this is a one-item list holding only that upload.
     */
    public List<ImageBody> getAttachmentBodies() {
        return attachmentBodies;
    }

    /**
     * Null before startDeal. Afterwards only the fields for the inflated layout are non-null.
     */
    public OperationViewHolder getOperationViewHolder() {
        return operationViewHolder;
    }

    /**
     * Null unless type 8 built the reimbursement menu.
     */
    public List<ReimbursementBody> getReimbursementBodies() {
        return reimbursementBodies;
    }

    public ReimbursementAdapter getReimbursementAdapter() {
        return reimbursementAdapter;
    }

    public XApplyAty getActivity() {
        return activity;
    }

    /**
     * Null until the form data has been returned by the server.
     */
    public OpenApplyFormBody getOpenApplyFormBody() {
        return openApplyFormBody;
    }

    public List<OfficeBody> getOfficeBodies() {
        return officeBodies;
    }

    public List<PositionBody> getPositionBodies() {
        return positionBodies;
    }

    public ApprovePeopleAdapter getApprovePeopleAdapter() {
        return approvePeopleAdapter;
    }

    public CopyPeopleAdapter getCopyPeopleAdapter() {
        return copyPeopleAdapter;
    }

    /**
     * Null unless type 11 built the leave menu.
     */
    public List<LeaveBody> getLeaveBodies() {
        return leaveBodies;
    }
}

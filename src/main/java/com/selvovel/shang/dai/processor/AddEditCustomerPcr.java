/*
 * Runs the customer add and edit form of AddEditCustomerAty. It inflates layouts chosen by type
 * and role into the activity's containers, binds them to inner view holders through
 * ViewUtils.inject, fills them from a CustomerDetailBody when editing, and turns what was entered
 * into request bodies. The activity sets type, role, status, edit and the selection fields first,
 * and setDetailBody then triggers notifyDataSetChanged, which rebuilds and refills every section.
 * Picker screens are opened under request codes 1, 3, 5, 6 and 8, and onActivityResult writes
 * their results into shared fields such as projectNo, partnerNo, roomNo and the chosen staff.
 * buildAddMessageBody reads the customer-info holders and buildChangeTenantBody reads the
 * project-info holder; both check fields in a fixed order and stop with a toast and null at the
 * first gap.
 */
package com.selvovel.shang.dai.processor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.annotation.ViewUtils;
import com.android.app.dialog.ItemSelector;
import com.android.app.dialog.OnItemSelectListener;
import com.android.date.DateSelector;
import com.android.date.OnDateSelectListener;
import com.android.utils.DateUtils;
import com.android.utils.Decimal;
import com.android.utils.ListUtils;
import com.android.utils.Null;
import com.android.view.MeasureListView;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.HouseResInfoAdapter;
import com.selvovel.shang.dai.adpater.ImageAdapter;
import com.selvovel.shang.dai.app.User;
import com.selvovel.shang.dai.body.AddMessageBody;
import com.selvovel.shang.dai.body.ChangeTenantBody;
import com.selvovel.shang.dai.body.CompanyBody;
import com.selvovel.shang.dai.body.CustomerDetailBody;
import com.selvovel.shang.dai.body.HouseResChildBody;
import com.selvovel.shang.dai.body.HouseResInfoBody;
import com.selvovel.shang.dai.body.ImageBody;
import com.selvovel.shang.dai.body.PartnerBody;
import com.selvovel.shang.dai.body.PictureBody;
import com.selvovel.shang.dai.body.ProjectBody;
import com.selvovel.shang.dai.body.RoomBody;
import com.selvovel.shang.dai.body.StaffBody;
import com.selvovel.shang.dai.crm.AddEditCustomerAty;
import com.selvovel.shang.dai.crm.HouseResSelectAty;
import com.selvovel.shang.dai.crm.PartnerSelectAty;
import com.selvovel.shang.dai.index.ProjectSelectAty;
import com.selvovel.shang.dai.index.StaffSelectAty;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds no views of its own until notifyDataSetChanged runs. Before that, every holder, view and
 * adapter field is null, and the show methods return early or skip work when their holder is
 * missing.
 */
public class AddEditCustomerPcr {
    /**
     * Selects the sections to build. 2 builds the house-resource and customer-info sections, 7
     * builds the rent-payer project section, and any other value adds no section at all.
     */
    private int type;
    /**
     * Role code compared with "1", "2" and "3", which pick the investment, operation and sale
     * layouts. notifyDataSetChanged and the show and build methods call equals on it, so it has to
     * be set before the first rebuild.
     */
    private String role;
    /**
     * When true, showCustomerDetail copies detailBody into the form, and showHouseResView does not
     * turn houseResChildBody into a deletable first row.
     */
    private boolean edit;
    private AddEditCustomerAty activity;
    /**
     * Set from houseResChildBody or from the house-resource picker result. It is passed back to
     * that picker and is required by buildChangeTenantBody.
     */
    private String roomNo = "";  //房间编号
    private String roomNumber = "";  //房号
    /**
     * Handed to HouseResInfoAdapter. For the sale role, the values "7", "8" and "9" also lock
     * deletion of the rows loaded from detailBody.
     */
    private String status = "";
    /**
     * Sent with the house-resource picker, which filters by it, and required by
     * buildChangeTenantBody. Cleared when a new partner is picked.
     */
    private String projectNo = "";  //项目编号
    private String projectName = "";  //项目名称
    /**
     * Required before the project picker opens and by buildChangeTenantBody. A picked project
     * overwrites it with that project's partner.
     */
    private String partnerNo = "";  //合作商编号
    private String partnerName = "";  //合作商名称
    /**
     * Shown through Decimal.format in the rent price field of the type 7 section. A picked house
     * resource replaces that text with its own rent.
     */
    private String rent = "";
    /**
     * These three fields remember the section views currently attached, so the next rebuild can
     * remove them from the containers before adding new ones; otherwise sections would pile up.
     */
    private View houseResView = null;
    private View customerInfoView = null;
    private View projectInfoView = null;
    /**
     * Last row returned by the house-resource picker under request code 3. It is set to null
     * whenever the partner or project changes.
     */
    private HouseResInfoBody houseResInfoBody;
    /**
     * House resource handed in from the previous screen. When not editing it becomes the first
     * deletable row, and resetHouseInfo drops it after a new project is picked.
     */
    private HouseResChildBody houseResChildBody;
    /**
     * Row list backing houseResInfoAdapter. showHouseResView and resetHouseInfo each replace it
     * with a new empty list.
     */
    private List<HouseResInfoBody> houseResInfoBodies;
    private HouseResInfoAdapter houseResInfoAdapter;
    private HouseResViewHolder houseResViewHolder;
    private CustomerInfoViewHolder customerInfoViewHolder;
    private ProjectInfoViewHolder projectInfoViewHolder;
    /**
     * Loaded customer record. Setting it triggers a rebuild, and it also serves as the fallback
     * for the operator fields in buildAddMessageBody.
     */
    private CustomerDetailBody detailBody;
    /**
     * Employee for the own-employee visiting way. It is picked under request code 8 or seeded from
     * detailBody, and its staffNo goes into the fcompanys body.
     */
    private StaffBody staff;
    private PartnerBody partnerBody;
    private ProjectBody projectBody;
    /**
     * Bound to whichever visiting-way sub-layout was inflated last. When position 4 adds no
     * sub-layout, it keeps its earlier binding.
     */
    private VisitingWayViewHolder visitingWayViewHolder;
    /**
     * Head of operations for role "2". It is picked under request code 5 and defaults to the
     * logged-in user.
     */
    private StaffBody staffBody;

    /**
     * Only stores the activity and the role. No view is built until setDetailBody or
     * notifyDataSetChanged is called.
     */
    public AddEditCustomerPcr(AddEditCustomerAty activity, String role) {
        this.activity = activity;
        this.role = role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    /**
     * Unlike the other setters, this one rebuilds the whole form at once. Type, role, edit, status
     * and the selection fields therefore need to be set before it is called.
     */
    public void setDetailBody(CustomerDetailBody detailBody) {
        this.detailBody = detailBody;
        notifyDataSetChanged();
    }

    /**
     * Only stores the value; the row shows up on the next rebuild.
     */
    public void setHouseResChildBody(HouseResChildBody houseResChildBody) {
        this.houseResChildBody = houseResChildBody;
    }

    public HouseResChildBody getHouseResChildBody() {
        return houseResChildBody;
    }

    public String getRole() {
        return role;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPartnerNo(String partnerNo) {
        this.partnerNo = partnerNo;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    /**
     * Rebuilds the form in four steps: detach the previous section views, inflate and bind new
     * ones for the current type and role, attach them with MATCH_PARENT params, then fill them.
     * Because the old views are removed first, calling it again replaces the sections instead of
     * stacking them.
     */
    public void notifyDataSetChanged() {
        if (houseResView != null) activity.getHouseResourceContainer().removeView(houseResView);
        if (customerInfoView != null) activity.getCustomerInfoContainer().removeView(customerInfoView);
        if (projectInfoView != null) activity.getHouseResourceContainer().removeView(projectInfoView);

        Log.i("RRL", "->AddCustomerPcr role = " + role + ", type = " + Dictionary.value(2, role));

        // New holders are created on every type 2 rebuild, so no binding still points at a view
        // that has just been detached.
        if (type == 2) {
            houseResViewHolder = new HouseResViewHolder();
            customerInfoViewHolder = new CustomerInfoViewHolder();

            if (role.equals("3")) {
                houseResView = inflaterViewByLayoutId(R.layout.include_house_res_sale);
                customerInfoView = inflaterViewByLayoutId(R.layout.include_customer_info_sale);
                ViewUtils.inject(houseResViewHolder, houseResView);
                ViewUtils.inject(customerInfoViewHolder, customerInfoView);
            }

            if (role.equals("2")) {
                houseResView = inflaterViewByLayoutId(R.layout.include_house_res_operat);
                customerInfoView = inflaterViewByLayoutId(R.layout.include_customer_info_operat);
                ViewUtils.inject(houseResViewHolder, houseResView);
                ViewUtils.inject(customerInfoViewHolder, customerInfoView);
                // Only the operation layout has a deposit field, so only this branch attaches
                // Decimal formatting to it.
                Decimal.format(customerInfoViewHolder.et_operation_deposit, 2, 10);
            }

            if (role.equals("1")) {
                houseResView = inflaterViewByLayoutId(R.layout.include_house_res_investment);
                customerInfoView = inflaterViewByLayoutId(R.layout.include_customer_info_investment);
                ViewUtils.inject(houseResViewHolder, houseResView);
                ViewUtils.inject(customerInfoViewHolder, customerInfoView);
            }
        }

        // The type 7 section is added to the same house-resource container that type 2 uses for
        // its house section.
        if (type == 7) {
            projectInfoViewHolder = new ProjectInfoViewHolder();
            projectInfoView = inflaterViewByLayoutId(R.layout.include_rent_pay_customer_add);
            ViewUtils.inject(projectInfoViewHolder, projectInfoView);
        }

        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        if (houseResView != null) activity.getHouseResourceContainer().addView(houseResView, params);
        if (customerInfoView != null) activity.getCustomerInfoContainer().addView(customerInfoView, params);
        if (projectInfoView != null) activity.getHouseResourceContainer().addView(projectInfoView, params);

        // The order matters. showHouseResView creates houseResInfoBodies and houseResInfoAdapter,
        // and showCustomerDetail, which runs last, appends loaded rows to them and refreshes the
        // adapter.
        showHouseResView();
        showCustomerInfoView();
        showRentPayProjectInfo();
        showCustomerDetail();
    }

    /**
     * Inflates with a null parent, so the view comes back unattached and the caller decides which
     * container it goes into.
     */
    private View inflaterViewByLayoutId(int layoutId) {
        return LayoutInflater.from(activity).inflate(layoutId, null);
    }

    /**
     * 显示房源信息
     */
    protected void showHouseResView() {
        // Does nothing while no house-resource holder exists, for example before any type 2
        // rebuild.
        if (houseResViewHolder == null) return;

        // Each call starts from an empty list and a new adapter, so rows the picker added before a
        // rebuild are dropped.
        houseResInfoBodies = new ArrayList<>();
        houseResInfoAdapter = new HouseResInfoAdapter(activity);
        houseResInfoAdapter.setStatus(status);
        houseResInfoAdapter.setRole(role);

        // In add mode the house passed in becomes the first row. roomNo and roomNumber are copied
        // from it as well, so the picker opened from iv_add receives the current room.
        if (houseResChildBody != null && !edit) {
            final HouseResInfoBody body = new HouseResInfoBody();
            roomNo = houseResChildBody.getRoomNo();
            roomNumber = houseResChildBody.getRoomNumber();
            body.setEnableDelete(true);
            body.setProjectName(projectName);
            body.setArea(houseResChildBody.getArea());
            body.setType(houseResChildBody.getType());
            body.setRoomNo(houseResChildBody.getRoomNo());
            body.setRoomNumber(houseResChildBody.getRoomNumber());
            // Both room and roomNumber receive getRoomNumber(), so either getter on the row gives
            // the same text.
            body.setRoom(houseResChildBody.getRoomNumber());
            body.setFreeRange(houseResChildBody.getFreeRange());
            body.setFreeRentMonth(houseResChildBody.getFreeRentMonth());
            body.setRentIncreaseRete(houseResChildBody.getRentIncreaseRete());
            houseResInfoBodies.add(body); // 把上个界面点击的房源信息添加到布局中, 并且可以删除.
        }

        houseResInfoAdapter.setItems(houseResInfoBodies);
        houseResViewHolder.mlv_content.setAdapter(houseResInfoAdapter);

        if (role.equals("3")) {

        }

        if (role.equals("2")) {

        }

        if (role.equals("1")) {

        }

        // This checks the activity's project name, not the projectName field. The picker gets
        // status "0" and request code 3, and its result is appended to the list in
        // onActivityResult.
        houseResViewHolder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.getProjectName() == null) {
                    activity.showToast("请选择项目");
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("roomNo", roomNo);
                bundle.putString("projectNo", projectNo);
                bundle.putString("status", "0");
                activity.startActivityForResult(HouseResSelectAty.class, bundle, 3);
            }
        });
    }

    /**
     * 显示客户信息
     */
    protected void showCustomerInfoView() {
        // Wires the role's inputs. For "3" it sets up selectors, for "2" the head-of-operations
        // default and picker, and for "1" area formatting and two selectors.
        if (customerInfoViewHolder == null) return;

        if (role.equals("3")) {
            // The second argument is the Dictionary table number. showItemSelect stores the chosen
            // key as the view's tag, and buildAddMessageBody later reads the tag, not the label.
            showItemSelect(getCustomerInfoViewHolder().tv_sale_sex, 4);
            showItemSelect(getCustomerInfoViewHolder().tv_sale_level, 5);
            showItemSelect(getCustomerInfoViewHolder().tv_sale_from, 6);
            showItemSelect(getCustomerInfoViewHolder().tv_sale_area, 7);
            showItemSelect(getCustomerInfoViewHolder().tv_sale_times, 8);
            showItemSelect(getCustomerInfoViewHolder().tv_sale_pay_method, 9);
            showItemSelect(getCustomerInfoViewHolder().tv_sale_marital_status, 10);

        }

        if (role.equals("2")) {
            // The head of operations defaults to the logged-in user only while staffBody is null.
            // Later rebuilds keep the staffBody picked under request code 5.
            if (staffBody == null) {
                staffBody = new StaffBody();
                staffBody.setStaffNo(User.body().getUserNo());
                staffBody.setStaffName(User.body().getName());
                staffBody.setPosition(User.body().getPosition());
                staffBody.setPhone(User.body().getPhone());
                getCustomerInfoViewHolder().tv_operation_head_of_operations.setText(User.name());
                getCustomerInfoViewHolder().et_operation_operator_contact.setText(User.body().getPhone());
            }
            // After the branch above, staffBody is never null here, so the two fields show the
            // current staffBody on every call.
            if (staffBody != null) {
                getCustomerInfoViewHolder().tv_operation_head_of_operations.setText(staffBody.getStaffName());
                getCustomerInfoViewHolder().et_operation_operator_contact.setText(staffBody.getPhone());
            }
            // For a loaded customer, the stored operator replaces the current staffBody on every
            // rebuild, including one picked earlier.
            if (detailBody != null) {
                staffBody = new StaffBody();
                staffBody.setStaffNo(detailBody.getStaffNo());
                staffBody.setStaffName(detailBody.getOperators());
                staffBody.setPhone(detailBody.getStaffPone());
                getCustomerInfoViewHolder().tv_operation_head_of_operations.setText(detailBody.getOperators());
                getCustomerInfoViewHolder().et_operation_operator_contact.setText(detailBody.getStaffPone());
            }
            Decimal.format(getCustomerInfoViewHolder().et_operation_rent_area, 2, 10);
            // Sends the current staffNo, or "" when there is none, together with type "1". The
            // chosen staff comes back under request code 5.
            getCustomerInfoViewHolder().tv_operation_head_of_operations.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("staffNo", staffBody == null ? "" : staffBody.getStaffNo());
                    bundle.putString("type", "1");
                    activity.startActivityForResult(StaffSelectAty.class, bundle, 5);
                }
            });
        }

        if (role.equals("1")) {
            Decimal.format(getCustomerInfoViewHolder().et_investment_rent_area, 2, 10);
            showItemSelect(getCustomerInfoViewHolder().tv_investment_customer_status, 11);
            showItemSelect(getCustomerInfoViewHolder().tv_investment_visiting_way, 12);
        }
    }

    /**
     * 显示收租方信息
     */
    private void showRentPayProjectInfo() {
        // Selection is chained: partner first, then a project filtered by partnerNo, then a room
        // filtered by projectNo. Each later picker refuses to open, with a toast, until the
        // earlier value is set.
        if (type == 7) {
            projectInfoViewHolder.tv_partners.setText(Null.value(partnerName));
            projectInfoViewHolder.tv_partners.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("partnerNo", partnerNo);
                    activity.startActivityForResult(PartnerSelectAty.class, bundle, 6);
                }
            });
            projectInfoViewHolder.tv_project_name.setText(Null.value(projectName));
            projectInfoViewHolder.tv_project_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(partnerNo)) {
                        activity.showToast("请选择合作商");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("projectNo", projectNo);
                    bundle.putString("partnerNo", partnerNo);
                    activity.startActivityForResult(ProjectSelectAty.class, bundle, 1);
                }
            });
            projectInfoViewHolder.tv_room_num.setText(Null.value(roomNumber));
            projectInfoViewHolder.tv_room_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(projectNo)) {
                        activity.showToast("请选择项目");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("projectNo", projectNo);
                    activity.startActivityForResult(HouseResSelectAty.class, bundle, 3);
                }
            });
            // Area is only known when a house resource was handed in. Otherwise the field keeps
            // the layout's text until a room is picked.
            if (houseResChildBody != null) {
                projectInfoViewHolder.tv_area.setText(houseResChildBody.getArea());
            }
            projectInfoViewHolder.tv_rent_price.setText(Decimal.format(rent));
            Decimal.format(projectInfoViewHolder.et_increasing_rate, 2, 2);
            Decimal.format(projectInfoViewHolder.et_first_year_price, 2, 10);
            Decimal.format(projectInfoViewHolder.et_deposit, 2, 10);
            // The five date fields share showDateSelector. The free-period field is disabled
            // because calculateRentFreePeriod fills it from the two free dates.
            showDateSelector(projectInfoViewHolder.tv_free_start);
            showDateSelector(projectInfoViewHolder.tv_free_end);
            projectInfoViewHolder.et_free_period.setEnabled(false);
            showDateSelector(projectInfoViewHolder.tv_contract_sign_date);
            showDateSelector(projectInfoViewHolder.tv_contract_start_date);
            showDateSelector(projectInfoViewHolder.tv_contract_end_date);
        }
    }

    /**
     * 显示客户详情
     */
    protected void showCustomerDetail() {
        // Fills the form only when editing with loaded data. It relies on houseResInfoBodies and
        // houseResInfoAdapter already existing, which notifyDataSetChanged guarantees by calling
        // showHouseResView first.
        if (detailBody != null && edit) {
            if (type == 2) {
                if (role.equals("3")) {
                    // 房源需求
                    for (int i = 0; i < ListUtils.getSize(detailBody.getInformationList()); i++) {
                        // Loaded rows stay deletable unless status is "7", "8" or "9".
                        detailBody.getInformationList().get(i).setEnableDelete(!(status.equals("7") || status.equals("8") || status.equals("9")));
                    }
                    houseResInfoBodies.addAll(detailBody.getInformationList());
                    houseResInfoAdapter.notifyDataSetChanged();
                    // 客户信息
                    customerInfoViewHolder.et_sale_name.setText(detailBody.getCustomerName());
                    customerInfoViewHolder.et_sale_tel.setText(detailBody.getCustomerPhone());
                    // Each selector receives the Dictionary label as its text and the raw key as
                    // its tag. This is the same pair showItemSelect stores after a pick, so
                    // buildAddMessageBody reads loaded and picked values the same way.
                    customerInfoViewHolder.tv_sale_sex.setText(Dictionary.value(4, detailBody.getGender()));
                    customerInfoViewHolder.tv_sale_sex.setTag(detailBody.getGender());
                    customerInfoViewHolder.et_sale_age.setText(detailBody.getAge());
                    customerInfoViewHolder.tv_sale_level.setText(Dictionary.value(5, detailBody.getIntentionLevel()));
                    customerInfoViewHolder.tv_sale_level.setTag(detailBody.getIntentionLevel());
                    String str = detailBody.getComeWays();
                    customerInfoViewHolder.tv_sale_from.setTag(str);
                    // Maps the stored visiting-way key to a sub-layout index. Key "2" gives 0 and
                    // "1" gives 1, which swaps plain key minus one. "3" gives 2, "4" gives 3, and
                    // "5" gives 4, which has no sub-layout. A result below 0 is raised to 0 inside
                    // onVisitingWaySelect.
                    int position = com.android.utils.Number.formatInt(str) - 1;
                    if (str.equals("2")) position = 0;
                    if (str.equals("1")) position = 1;
                    Log.i("RRL", "->" + getClass().getSimpleName() + " showCustomerDetail  comeWays = " + str + " , position = " + position);
                    customerInfoViewHolder.tv_sale_from.setText(Dictionary.value(6, str));
                    // Passing selectItem false lets onVisitingWaySelect copy the stored introducer
                    // details into the sub-layout it inflates.
                    onVisitingWaySelect(position, false);
                    customerInfoViewHolder.tv_sale_area.setText(Dictionary.value(7, detailBody.getComeArea()));
                    customerInfoViewHolder.tv_sale_area.setTag(detailBody.getComeArea());
                    customerInfoViewHolder.tv_sale_times.setText(Dictionary.value(8, detailBody.getVisteTimes()));
                    customerInfoViewHolder.tv_sale_times.setTag(detailBody.getVisteTimes());
                    customerInfoViewHolder.tv_sale_pay_method.setText(Dictionary.value(9, detailBody.getPayWay()));
                    customerInfoViewHolder.tv_sale_pay_method.setTag(detailBody.getPayWay());
                    customerInfoViewHolder.tv_sale_marital_status.setText(Dictionary.value(10, detailBody.getMaritalStatus()));
                    customerInfoViewHolder.tv_sale_marital_status.setTag(detailBody.getMaritalStatus());
                    customerInfoViewHolder.et_sale_remark.setText(detailBody.getRemarks());
                    // 图片
                    List<ImageBody> imageBodies = detailBody.getPicture();
                    // Each stored picture becomes a non-add ImageBody inserted at index getCount()
                    // - 1, ahead of the item currently last. With items [A, add], a new picture B
                    // gives [A, B, add].
                    for (int i = 0; i < ListUtils.getSize(imageBodies); i++) {
                        ImageBody imageBody = new ImageBody();
                        imageBody.setAdd(false);
                        imageBody.setUrl(imageBodies.get(i).getUrl());
                        imageBody.setUploadNo(imageBodies.get(i).getUploadNo());
                        activity.getImageAdapter().setType(2);
                        activity.getImageAdapter().getItems().add(activity.getImageAdapter().getCount() - 1, imageBody);
                    }
                    activity.getImageAdapter().notifyDataSetChanged();
                }

                if (role.equals("2")) {
                    // For the operation role, loaded rows are never deletable.
                    for (int i = 0; i < ListUtils.getSize(detailBody.getInformationList()); i++) {
                        detailBody.getInformationList().get(i).setEnableDelete(false);
                    }
                    if (detailBody != null && detailBody.getInformationList() != null) {
                        houseResInfoBodies.addAll(detailBody.getInformationList());
                        houseResInfoAdapter.notifyDataSetChanged();
                    }
                    if (customerInfoViewHolder != null && detailBody != null) {
                        customerInfoViewHolder.et_operation_name.setText(detailBody.getCustomerName());
                        customerInfoViewHolder.et_operation_position.setText(detailBody.getCustomerPosition());
                        customerInfoViewHolder.et_operation_tel.setText(detailBody.getCustomerPhone());
                        customerInfoViewHolder.et_operation_commercial_activities.setText(detailBody.getFormat());
                        customerInfoViewHolder.tv_operation_brand.setText(detailBody.getBrand());
                        // Rental area goes through Decimal.format before display, matching the
                        // formatting attached to this field in showCustomerInfoView.
                        customerInfoViewHolder.et_operation_rent_area.setText(Decimal.format(detailBody.getRentalArea()));
                        customerInfoViewHolder.tv_operation_store_num.setText(detailBody.getStoresOpened());
                        customerInfoViewHolder.tv_operation_head_of_operations.setText(detailBody.getOperators());
                        customerInfoViewHolder.et_operation_operator_contact.setText(detailBody.getStaffPone());
                        customerInfoViewHolder.et_operation_deposit.setText(detailBody.getDeposit());
                        customerInfoViewHolder.et_operation_account_type.setText(detailBody.getPayType());
                        customerInfoViewHolder.et_operation_pay_account.setText(detailBody.getPayAccount());
                        customerInfoViewHolder.et_operation_remark.setText(detailBody.getRemarks());
                    }
                    // 图片
                    List<ImageBody> imageBodies = detailBody.getPicture();
                    for (int i = 0; i < ListUtils.getSize(imageBodies); i++) {
                        ImageBody imageBody = new ImageBody();
                        imageBody.setAdd(false);
                        imageBody.setUrl(imageBodies.get(i).getUrl());
                        imageBody.setUploadNo(imageBodies.get(i).getUploadNo());
                        activity.getImageAdapter().setType(2);
                        activity.getImageAdapter().getItems().add(activity.getImageAdapter().getCount() - 1, imageBody);
                    }
                    activity.getImageAdapter().notifyDataSetChanged();
                }

                if (role.equals("1")) {
                    // For the investment role, every loaded row stays deletable, whatever the
                    // status.
                    for (int i = 0; i < ListUtils.getSize(detailBody.getInformationList()); i++) {
                        detailBody.getInformationList().get(i).setEnableDelete(true);
                    }

                    houseResInfoBodies.addAll(detailBody.getInformationList());
                    houseResInfoAdapter.notifyDataSetChanged();

                    customerInfoViewHolder.et_investment_name.setText(detailBody.getCustomerName());
                    customerInfoViewHolder.et_investment_position.setText(detailBody.getCustomerPosition());
                    customerInfoViewHolder.et_investment_tel.setText(detailBody.getCustomerPhone());
                    customerInfoViewHolder.tv_investment_customer_status.setText(Dictionary.value(11, detailBody.getCustomerStatus()));
                    customerInfoViewHolder.tv_investment_customer_status.setTag(detailBody.getCustomerStatus());
                    customerInfoViewHolder.et_investment_commercial_activities.setText(detailBody.getFormat());
                    customerInfoViewHolder.et_investment_brand.setText(detailBody.getBrand());
                    customerInfoViewHolder.et_investment_rent_area.setText(detailBody.getRentalArea());
                    customerInfoViewHolder.et_investment_store_num.setText(detailBody.getStoresOpened());
                    customerInfoViewHolder.tv_investment_visiting_way.setText(Dictionary.value(12, detailBody.getVisitWays()));
                    customerInfoViewHolder.tv_investment_visiting_way.setTag(detailBody.getVisitWays());
                    customerInfoViewHolder.et_investment_remark.setText(detailBody.getRemarks());

                    // 图片
                    List<ImageBody> imageBodies = detailBody.getPicture();
                    for (int i = 0; i < ListUtils.getSize(imageBodies); i++) {
                        ImageBody imageBody = new ImageBody();
                        imageBody.setAdd(false);
                        imageBody.setUrl(imageBodies.get(i).getUrl());
                        imageBody.setUploadNo(imageBodies.get(i).getUploadNo());
                        activity.getImageAdapter().setType(2);
                        activity.getImageAdapter().getItems().add(activity.getImageAdapter().getCount() - 1, imageBody);
                    }
                    activity.getImageAdapter().notifyDataSetChanged();
                }
            }

            // Contract data comes from detailBody.getOwner(). Without an owner, those fields keep
            // what showRentPayProjectInfo set.
            if (type == 7) {
                projectInfoViewHolder.tv_partners.setText(partnerName);
                if (detailBody.getOwner() != null) {
                    projectInfoViewHolder.tv_rent_price.setText(detailBody.getOwner().getRent());
                    projectInfoViewHolder.et_first_year_price.setText(Decimal.format(detailBody.getOwner().getOneYearRent()));
                    projectInfoViewHolder.et_deposit.setText(Decimal.format(detailBody.getOwner().getRentalDepositPa()));
                    projectInfoViewHolder.tv_free_start.setText(detailBody.getOwner().getRentFreeBegin());
                    projectInfoViewHolder.tv_free_end.setText(detailBody.getOwner().getRentFreeEnd());
                    // Rebuilds the free period from the two dates just set, since et_free_period
                    // is disabled and is never loaded directly.
                    calculateRentFreePeriod();
                    projectInfoViewHolder.et_increasing_rate.setText(detailBody.getOwner().getIncreasingRate());
                    projectInfoViewHolder.et_increasing_way.setText(detailBody.getOwner().getIncreasingWay());
                    projectInfoViewHolder.et_tel.setText(detailBody.getOwner().getPhone());
                    projectInfoViewHolder.tv_contract_sign_date.setText(detailBody.getOwner().getContractSigningDate());
                    projectInfoViewHolder.tv_contract_start_date.setText(detailBody.getOwner().getContractStartDate());
                    projectInfoViewHolder.tv_contract_end_date.setText(detailBody.getOwner().getContractDeadline());
                }

                List<ImageBody> imageBodies = null;
                if (detailBody.getOwner() != null) imageBodies = detailBody.getOwner().getPicture();

                // Owner pictures take priority. The customer's own pictures are used when there is
                // no owner or ListUtils.getSize reports 0 owner pictures.
                if (ListUtils.getSize(imageBodies) == 0) imageBodies = detailBody.getPicture();

                for (int i = 0; i < ListUtils.getSize(imageBodies); i++) {
                    ImageBody imageBody = new ImageBody();
                    imageBody.setAdd(false);
                    imageBody.setUrl(imageBodies.get(i).getUrl());
                    imageBody.setUploadNo(imageBodies.get(i).getUploadNo());
                    activity.getImageAdapter().setType(2);
                    activity.getImageAdapter().getItems().add(activity.getImageAdapter().getCount() - 1, imageBody);
                }
                activity.getImageAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * 选择结果回调.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 房源选择
        if (requestCode == 3) {
            // Handles the results of the pickers this class starts: 3 house resource, 5 head of
            // operations, 8 visiting-way employee, 6 partner and 1 project. For code 3, roomNo and
            // roomNumber change only when an item came back in the "item" extra.
            houseResInfoBody = (HouseResInfoBody) data.getSerializableExtra("item");
            if (houseResInfoBody != null) {
                roomNo = houseResInfoBody.getRoomNo();
                roomNumber = houseResInfoBody.getRoomNumber();
            }

            // 添加房源信息成功
            if (houseResViewHolder != null) {
                // A house resource already in the list is rejected with a toast, and the method
                // returns, so the project section below is not updated either.
                if (houseResInfoAdapter.isExist(houseResInfoBody)) {
                    activity.showToast("该房源已添加");
                    return;
                }
                // Rows added through the picker can always be deleted, whatever the role or
                // status.
                houseResInfoBody.setEnableDelete(true);
                houseResInfoAdapter.getItems().add(houseResInfoBody);
                houseResInfoAdapter.notifyDataSetChanged();
            }

            // In the type 7 form, one pick fills the room, area, property type and rent fields
            // directly; there is no list.
            if (projectInfoViewHolder != null) {
                projectInfoViewHolder.tv_room_num.setText(houseResInfoBody.getRoom());
                projectInfoViewHolder.tv_area.setText(houseResInfoBody.getArea());
                projectInfoViewHolder.tv_property_type.setText(houseResInfoBody.getType());
                projectInfoViewHolder.tv_rent_price.setText(houseResInfoBody.getRent());
            }
        }

        // 员工选择
        if (requestCode == 5) {
            // Replaces the head of operations. buildAddMessageBody sends this staffBody's number
            // and phone before falling back to detailBody.
            staffBody = (StaffBody) data.getSerializableExtra("staff");
            Log.i("RRL", "->onActivityResult staffName = " + staffBody.getStaffName() + " ,phone =  " + staffBody.getPhone() + " , staffNo = " + staffBody.getStaffNo());
            getCustomerInfoViewHolder().tv_operation_head_of_operations.setText(staffBody.getStaffName());
            getCustomerInfoViewHolder().et_operation_operator_contact.setText(staffBody.getPhone());
        }

        // 员工选择
        if (requestCode == 8) {
            // Replaces staff, whose staffNo buildAddMessageBody sends with the own-employee
            // visiting way.
            staff = (StaffBody) data.getSerializableExtra("staff");
            getVisitingWayViewHolder().tv_staff_name.setText(staff.getStaffName());
            getVisitingWayViewHolder().tv_staff_tel.setText(staff.getPhone());
        }

        // 合作商选择
        if (requestCode == 6) {
            // A new partner clears the chosen project and room, because the project picker is
            // filtered by partnerNo and the room picker by projectNo.
            partnerBody = (PartnerBody) data.getSerializableExtra("item");
            if (partnerBody != null) {
                partnerNo = partnerBody.getPartnerNo();
                partnerName = partnerBody.getPartnerName();
            }
            if (getProjectInfoViewHolder() != null) {
                getProjectInfoViewHolder().tv_partners.setText(partnerBody.getPartnerName());
                projectBody = null;
                projectNo = "";
                projectName = "";
                getProjectInfoViewHolder().tv_project_name.setText("");
                houseResInfoBody = null;
                roomNo = "";
                roomNumber = "";
                getProjectInfoViewHolder().tv_room_num.setText("");
            }
        }

        // 选择项目
        if (requestCode == 1) {
            // A picked project also sets partnerNo and partnerName from the project, so the
            // partner and the project stay consistent.
            projectBody = (ProjectBody) data.getSerializableExtra("item");
            if (projectBody != null) {
                partnerNo = projectBody.getPartnerNo();
                partnerName = projectBody.getPartnerName();
                projectNo = projectBody.getProjectNo();
                projectName = projectBody.getProjectName();
            }
            if (projectBody != null && getProjectInfoViewHolder() != null) {
                getProjectInfoViewHolder().tv_project_name.setText(projectBody.getProjectName());
            }
            // The room is cleared because it belonged to the previous project.
            if (getProjectInfoViewHolder() != null) {
                houseResInfoBody = null;
                roomNo = "";
                roomNumber = "";
                getProjectInfoViewHolder().tv_room_num.setText("");
            }
            // Also empties the house-resource list and drops the house handed in, since those rows
            // belonged to the earlier project.
            resetHouseInfo();
        }
    }

    /**
     * Gives the adapter an empty list. The null check covers forms where showHouseResView never
     * created an adapter.
     */
    private void resetHouseInfo() {
        houseResChildBody = null;
        houseResInfoBodies = new ArrayList<>();
        if (houseResInfoAdapter != null) {
            houseResInfoAdapter.setItems(houseResInfoBodies);
            houseResInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选择来访途径.
     */
    protected void onVisitingWaySelect(int position, boolean selectItem) {
        // Indexes into the sub-layouts: 0 own employee, 1 distributor, 2 old customer bringing a
        // new one, 3 key person, and 4 none, marked by the value 0. Old sub-views are removed
        // first, so fl_sale_from_other holds at most one sub-layout.
        int[] array = new int[]{R.layout.include_from_own_customer, R.layout.include_from_distribution, R.layout.include_from_old_new,
                R.layout.include_from_key_person, 0};
        if (position < 0) position = 0;
        Log.i("RRL", "->onVisitingWaySelect position = " + position);
        if (customerInfoViewHolder.fl_sale_from_other.getChildCount() > 0) {
            customerInfoViewHolder.fl_sale_from_other.removeAllViews();
        }
        // For position 4 nothing is inflated, and visitingWayViewHolder keeps its earlier binding.
        if (array[position] != 0) {
            View view = inflaterViewByLayoutId(array[position]);
            customerInfoViewHolder.fl_sale_from_other.addView(view);
            visitingWayViewHolder = new VisitingWayViewHolder();
            ViewUtils.inject(visitingWayViewHolder, view);
        }

        // 自有员工介绍
        if (position == 0) {
            // The employee picker returns under request code 8, which fills staff and the two text
            // fields.
            visitingWayViewHolder.tv_staff_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("staffNo", staff == null ? "" : staff.getStaffNo());
                    activity.startActivityForResult(StaffSelectAty.class, bundle, 8);
                }
            });

            // Seeds staff from detailBody only while loading, meaning selectItem is false, and
            // only if no employee was picked before. The staff number is sent later from this
            // object, not from the text.
            if ((detailBody != null) & (staff == null) && !selectItem) {
                staff = new StaffBody();
                staff.setPhone(detailBody.getStaffPhone());
                staff.setStaffNo(detailBody.getStaffNo());
                staff.setStaffName(detailBody.getStaffName());
                visitingWayViewHolder.tv_staff_name.setText(detailBody.getStaffName());
                visitingWayViewHolder.tv_staff_tel.setText(detailBody.getStaffPone());
            }
        }

        // 分销商介绍
        if (position == 1) {
            // selectItem true means the user has just picked this way in the dialog. The new
            // sub-layout then stays empty instead of being refilled from detailBody.
            if (detailBody != null && !selectItem) {
                visitingWayViewHolder.et_distribution_company_name.setText(detailBody.getFcompanyName());
                visitingWayViewHolder.et_salesman_name.setText(detailBody.getSalesmanName());
                visitingWayViewHolder.et_contact_phone.setText(detailBody.getSalesmanPhone());
            }
        }

        // 老客户带新客户
        if (position == 2) {
            if (detailBody != null && !selectItem) {
                visitingWayViewHolder.et_wait_visitor_name.setText(detailBody.getWaitName());
                visitingWayViewHolder.et_staff_tel.setText(detailBody.getWaitPhone());
            }
        }

        // 客户关键人介绍
        if (position == 3) {
            if (detailBody != null && !selectItem) {
                visitingWayViewHolder.et_key_person_name.setText(detailBody.getCruxName());
                visitingWayViewHolder.et_key_person_tel.setText(detailBody.getCruxPhone());
            }
        }
    }

    public VisitingWayViewHolder getVisitingWayViewHolder() {
        return visitingWayViewHolder;
    }

    /**
     * Opens an ItemSelector listing Dictionary.valueArray for the table. On a pick, the label
     * becomes the text and Dictionary.key turns it back into the key stored as the tag. For
     * tv_sale_from, the dialog's list position goes straight to onVisitingWaySelect, whereas
     * showCustomerDetail maps the stored key first.
     */
    private void showItemSelect(final TextView textView, final int dictionaryType) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemSelector.Builder builder = new ItemSelector.Builder(activity);
                builder.items(Dictionary.valueArray(dictionaryType));
                builder.listener(new OnItemSelectListener() {
                    @Override
                    public void onItemSelect(String item, int position) {
                        textView.setText(item);
                        final String tag = Dictionary.key(dictionaryType, item);
                        Log.i("RRL", "->showItemSelect tag = " + tag + ",name = " + item + ",dictionaryType = " + dictionaryType + ",position = " + position);
                        textView.setTag(tag);
                        if (textView.getId() == R.id.tv_sale_from) {
                            onVisitingWaySelect(position, true);
                        }
                    }
                });
                builder.build();
            }
        });
    }

    /**
     * Seeds the picker by splitting the field text with DateUtils.split into year, month and day.
     * Text that TextUtils.isDigitsOnly accepts, which includes empty text, is first replaced with
     * DateUtils.now().
     */
    private void showDateSelector(final TextView textView) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dateStr = textView.getText().toString();
                if (TextUtils.isDigitsOnly(dateStr)) dateStr = DateUtils.now();
                int[] date = DateUtils.split(dateStr);
                int year = date[0];
                int month = date[1];
                int day = date[2];
                DateSelector.Builder builder = new DateSelector.Builder(activity);
                builder.type(1);
                builder.year(year);
                builder.month(month);
                builder.day(day);
                builder.listener(new OnDateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {
                        textView.setText(date);
                        // A free date that makes the period invalid is cleared after the toast,
                        // while the other free date is kept.
                        if (textView.getId() == R.id.tv_free_start) {
                            boolean isCalculate = calculateRentFreePeriod();
                            if (!isCalculate) textView.setText("");
                        }
                        if (textView.getId() == R.id.tv_free_end) {
                            boolean isCalculate = calculateRentFreePeriod();
                            if (!isCalculate) textView.setText("");
                        }
                        // Contract start and end are compared only when both are set. An end
                        // before the start clears the field just chosen.
                        if (textView.getId() == R.id.tv_contract_start_date || textView.getId() == R.id.tv_contract_end_date) {
                            int cal = determineDate(projectInfoViewHolder.tv_contract_start_date.getText().toString(),
                                    projectInfoViewHolder.tv_contract_end_date.getText().toString(), "合同截止日期需大于合同开始日期");
                            if (cal == -1) textView.setText("");
                        }
                    }
                });
                builder.build();
            }
        });
    }

    /**
     * Returns -1 after showing msg when both dates are set and DateUtils.timeDiff is negative.
     * Otherwise it returns 0, including when either date is empty.
     */
    private int determineDate(String begin, String end, String msg) {
        if (!TextUtils.isEmpty(begin) && !TextUtils.isEmpty(end)) {
            final long diff = DateUtils.timeDiff(begin, end, "yyyy-MM-dd");
            if (diff < 0) {
                activity.showToast(msg);
                return -1;
            }
        }
        return 0;
    }

    /**
     * Returns false only when the end comes before the start. Empty dates or a missing holder
     * leave the period untouched and return true.
     */
    private boolean calculateRentFreePeriod() {
        if (projectInfoViewHolder != null) {
            final String freeStart = projectInfoViewHolder.tv_free_start.getText().toString();
            final String freeEnd = projectInfoViewHolder.tv_free_end.getText().toString();
            if (!TextUtils.isEmpty(freeStart) && !TextUtils.isEmpty(freeEnd)) {
                final long diff = DateUtils.timeDiff(freeStart, freeEnd, "yyyy-MM-dd");
                if (diff < 0) {
                    activity.showToast("免租截至日期应大于免租开始日期");
                    return false;
                }
                int[] startDate = DateUtils.split(freeStart);
                int[] endDate = DateUtils.split(freeEnd);
                // Example: a start split into year Y, month 11, day 20 and an end of Y+1, month 2,
                // day 5 give dy 1, dm -9 and dd -15, so the result is 12 - 9 - 0.5 = 2.5, written
                // as "2.50".
                int dy = endDate[0] - startDate[0];
                int dm = endDate[1] - startDate[1];
                int dd = endDate[2] - startDate[2];
                DecimalFormat df = new DecimalFormat("0.00");
                // dd / 30f is float division. Day differences count as fractions of a 30-day
                // month, and a negative day difference lowers the total.
                projectInfoViewHolder.et_free_period.setText(df.format((dy * 12) + dm + dd / 30f) + "");
            }
        }
        return true;
    }

    /**
     * Reads the type 7 fields in display order and stops at the first empty one with a toast and
     * null. Callers treat null as failed validation.
     */
    public ChangeTenantBody buildChangeTenantBody() {
        ChangeTenantBody body = new ChangeTenantBody();
        body.setPartnerNo(partnerNo);

        if (TextUtils.isEmpty(body.getPartnerNo())) {
            activity.showToast("请选择合作商");
            return null;
        }


        body.setProjectNo(projectNo);

        if (TextUtils.isEmpty(body.getProjectNo())) {
            activity.showToast("请选择项目");
            return null;
        }

        body.setRoomNo(roomNo);

        if (TextUtils.isEmpty(body.getRoomNo())) {
            activity.showToast("请选择房号");
            return null;
        }

        // First-year rent and deposit are sent as the raw field text. Only their Decimal input
        // formatting shapes them.
        body.setOneYearRent(projectInfoViewHolder.et_first_year_price.getText().toString());

        if (TextUtils.isEmpty(body.getOneYearRent())) {
            activity.showToast("请输入第一年月租金");
            return null;
        }

        body.setRentalDepositPa(projectInfoViewHolder.et_deposit.getText().toString());

        if (TextUtils.isEmpty(body.getRentalDepositPa())) {
            activity.showToast("请输入已付租赁押金");
            return null;
        }

        body.setRentFreeBegin(projectInfoViewHolder.tv_free_start.getText().toString());

        if (TextUtils.isEmpty(body.getRentFreeBegin())) {
            activity.showToast("请选择免租开始日期");
            return null;
        }

        body.setRentFreeEnd(projectInfoViewHolder.tv_free_end.getText().toString());

        if (TextUtils.isEmpty(body.getRentFreeEnd())) {
            activity.showToast("请选择免租截止日期");
            return null;
        }

        // The period is whatever calculateRentFreePeriod last wrote, so it stays empty until both
        // free dates have been set.
        body.setRentFreePeriod(projectInfoViewHolder.et_free_period.getText().toString());

        if (TextUtils.isEmpty(body.getRentFreePeriod())) {
            activity.showToast("请输入免租期");
            return null;
        }

        body.setIncreasingRate(projectInfoViewHolder.et_increasing_rate.getText().toString());

        if (TextUtils.isEmpty(body.getIncreasingRate())) {
            activity.showToast("请输入递增率");
            return null;
        }

        // A rate with a decimal point goes through formatDouble, any other through formatInt. Only
        // values above 100 are rejected: "100.5" and "150" fail, while "100" passes.
        if (body.getIncreasingRate().contains(".")) {
            if (com.android.utils.Number.formatDouble(body.getIncreasingRate()) > 100) {
                activity.showToast("递增率需大于等于0，小于等于100");
                return null;
            }
        }

        if (!body.getIncreasingRate().contains(".")) {
            if (com.android.utils.Number.formatInt(body.getIncreasingRate()) > 100) {
                activity.showToast("递增率需大于等于0，小于等于100");
                return null;
            }
        }

        body.setIncreasingWay(projectInfoViewHolder.et_increasing_way.getText().toString());

        if (TextUtils.isEmpty(body.getIncreasingWay())) {
            activity.showToast("请输入递增方式");
            return null;
        }

        body.setPhone(projectInfoViewHolder.et_tel.getText().toString());

        if (TextUtils.isEmpty(body.getPhone())) {
            activity.showToast("请输入联系电话");
            return null;
        }

        // 合同编号取当前时间戳
        body.setContractNo("" + new Date().getTime());

        body.setContractSigningDate(projectInfoViewHolder.tv_contract_sign_date.getText().toString());

        if (TextUtils.isEmpty(body.getContractSigningDate())) {
            activity.showToast("请选择合同签订日期");
            return null;
        }

        body.setContractStartDate(projectInfoViewHolder.tv_contract_start_date.getText().toString());

        if (TextUtils.isEmpty(body.getContractStartDate())) {
            activity.showToast("请选择合同开始日期");
            return null;
        }

        body.setContractDeadline(projectInfoViewHolder.tv_contract_end_date.getText().toString());

        if (TextUtils.isEmpty(body.getContractDeadline())) {
            activity.showToast("请选择合同截止日期");
            return null;
        }

        // Only items whose isAdd() is false are sent, each as a new ImageBody carrying just its
        // uploadNo.
        List<ImageBody> pictures = new ArrayList<>();
        ImageAdapter imageAdapter = activity.getImageAdapter();
        for (int i = 0; i < imageAdapter.getCount(); i++) {
            ImageBody picture = new ImageBody();
            if (!imageAdapter.getItem(i).isAdd()) {
                picture.setUploadNo(imageAdapter.getItem(i).getUploadNo());
                pictures.add(picture);
            }
        }
        body.setPictures(pictures);


        return body;
    }

    /**
     * Rooms come from every row of houseResInfoAdapter, so showHouseResView must have run first.
     * After that, the fields of the current role are checked in order, and the method returns null
     * with a toast at the first gap.
     */
    public AddMessageBody buildAddMessageBody() {
        AddMessageBody body = new AddMessageBody();
        body.setUserNo(User.body().getUserNo());
        body.setProjectNo(projectNo);
        List<RoomBody> rooms = new ArrayList<>();
        for (int i = 0; i < houseResInfoAdapter.getCount(); i++) {
            final RoomBody item = new RoomBody();
            final HouseResInfoBody houseResInfoBody = houseResInfoAdapter.getItem(i);
            item.setRoomNo(houseResInfoBody.getRoomNo());
            item.setContractNo(houseResInfoBody.getContractNo());
            item.setContractSigningDate(houseResInfoBody.getContractSigningDate());
            item.setContractStartDate(houseResInfoBody.getContractStartDate());
            item.setContractDeadline(houseResInfoBody.getContractDeadline());
            item.setIntentionPrice(houseResInfoBody.getIntentionPrice());
            rooms.add(item);
        }
        body.setRooms(rooms);

        if (role.equals("3")) {
            inflaterViewByLayoutId(R.layout.include_customer_info_sale);

            // 客户姓名
            body.setCustomerName(customerInfoViewHolder.et_sale_name.getText().toString());

            if (TextUtils.isEmpty(body.getCustomerName())) {
                activity.showToast("请输入姓名");
                return null;
            }

            // 客户电话
            body.setCustomerPhone(customerInfoViewHolder.et_sale_tel.getText().toString());

            if (TextUtils.isEmpty(body.getCustomerPhone())) {
                activity.showToast("请输入联系电话");
                return null;
            }

            // 客户性别
            body.setGender((String) customerInfoViewHolder.tv_sale_sex.getTag());

            // Selector fields are checked through their tags, which only showItemSelect and
            // showCustomerDetail set. A selector that was never picked or loaded counts as empty.
            if (TextUtils.isEmpty(body.getGender())) {
                activity.showToast("请选择性别");
                return null;
            }

            // 客户年龄
            body.setAge(customerInfoViewHolder.et_sale_age.getText().toString());

            if (TextUtils.isEmpty(body.getAge())) {
                activity.showToast("请输入年龄");
                return null;
            }


            // 客户意向等级
            body.setIntentionLevel((String) customerInfoViewHolder.tv_sale_level.getTag());

            if (TextUtils.isEmpty(body.getIntentionLevel())) {
                activity.showToast("请选择意向等级");
                return null;
            }

            // 客户来访途径
            body.setComeWays((String) customerInfoViewHolder.tv_sale_from.getTag());

            if (TextUtils.isEmpty(body.getComeWays())) {
                activity.showToast("请选择来访途径");
                return null;
            }
            // Collects the introducer details for the chosen visiting way. Key "5", which is
            // position 4, adds no fields and sends an empty CompanyBody.
            final CompanyBody fcompanys = new CompanyBody();

            String str = body.getComeWays();
            Log.i("RRL", "->ComeWays tag = " + str);
            // Uses the same key-to-position mapping as showCustomerDetail: "2" gives 0, "1" gives
            // 1, "3" gives 2 and "4" gives 3.
            int position = com.android.utils.Number.formatInt(str) - 1;
            if (str.equals("2")) position = 0;
            if (str.equals("1")) position = 1;
            Log.i("RRL", "->ComeWays position = " + position);
            // 自有员工介绍
            if (position == 0) {
                // 员工姓名
                fcompanys.setSalesmanName(getVisitingWayViewHolder().tv_staff_name.getText().toString());

                if (TextUtils.isEmpty(fcompanys.getSalesmanName())) {
                    activity.showToast("请选择员工姓名");
                    return null;
                }

                // 员工电话
                fcompanys.setSalesmanPhone(getVisitingWayViewHolder().tv_staff_tel.getText().toString());

                if (TextUtils.isEmpty(fcompanys.getSalesmanPhone())) {
                    activity.showToast("请选择员工电话");
                    return null;
                }
                // The staff number comes from staff, which is set by the request code 8 pick or
                // seeded from detailBody, not from the displayed name.
                fcompanys.setStaffNo(staff.getStaffNo());
            }

            // 分销商介绍
            if (position == 1) {
                fcompanys.setFcompanyName(getVisitingWayViewHolder().et_distribution_company_name.getText().toString());

                if (TextUtils.isEmpty(fcompanys.getFcompanyName())) {
                    activity.showToast("请输入分销公司名称");
                    return null;
                }
                fcompanys.setSalesmanName(getVisitingWayViewHolder().et_salesman_name.getText().toString());

                if (TextUtils.isEmpty(fcompanys.getSalesmanName())) {
                    activity.showToast("请输入业务员姓名");
                    return null;
                }
                fcompanys.setSalesmanPhone(getVisitingWayViewHolder().et_contact_phone.getText().toString());

                if (TextUtils.isEmpty(fcompanys.getSalesmanPhone())) {
                    activity.showToast("请输入联系电话");
                    return null;
                }
            }

            // 老客户带新客户
            if (position == 2) {
                fcompanys.setWaitName(getVisitingWayViewHolder().et_wait_visitor_name.getText().toString());

                if (TextUtils.isEmpty(fcompanys.getWaitName())) {
                    activity.showToast("请输入带访人姓名");
                    return null;
                }

                fcompanys.setWaitPhone(getVisitingWayViewHolder().et_staff_tel.getText().toString());

                if (TextUtils.isEmpty(fcompanys.getWaitPhone())) {
                    activity.showToast("请输入带访人联系电话");
                    return null;
                }
            }

            // 客户关键人介绍
            if (position == 3) {
                fcompanys.setCruxName(getVisitingWayViewHolder().et_key_person_name.getText().toString());

                if (TextUtils.isEmpty(fcompanys.getCruxName())) {
                    activity.showToast("请输入关键人姓名");
                    return null;
                }

                // 关键人电话
                fcompanys.setCruxPhone(getVisitingWayViewHolder().et_key_person_tel.getText().toString());

                if (TextUtils.isEmpty(fcompanys.getCruxPhone())) {
                    activity.showToast("请输入关键人联系电话");
                    return null;
                }
            }
            body.setFcompanys(fcompanys);

            // 客户来访区域标签
            body.setComeArea((String) customerInfoViewHolder.tv_sale_area.getTag());

            if (TextUtils.isEmpty(body.getComeArea())) {
                activity.showToast("请选择来访区域");
                return null;
            }

            // 客户来访次数
            body.setComeNum((String) customerInfoViewHolder.tv_sale_times.getTag());

            if (TextUtils.isEmpty(body.getComeNum())) {
                activity.showToast("请选择来访次数");
                return null;
            }

            // 客户付款方式
            body.setPayWay((String) customerInfoViewHolder.tv_sale_pay_method.getTag());

            if (TextUtils.isEmpty(body.getPayWay())) {
                activity.showToast("请选择付款方式");
                return null;
            }

            // 客户婚姻状况
            body.setMaritalStatus((String) customerInfoViewHolder.tv_sale_marital_status.getTag());

            if (TextUtils.isEmpty(body.getMaritalStatus())) {
                activity.showToast("请选择婚姻状况");
                return null;
            }

            // 客户备注信息
            body.setRemarks(customerInfoViewHolder.et_sale_remark.getText().toString());


        }
        if (role.equals("2")) {
            inflaterViewByLayoutId(R.layout.include_customer_info_operat);

            // 客户姓名
            body.setCustomerName(customerInfoViewHolder.et_operation_name.getText().toString());

            if (TextUtils.isEmpty(body.getCustomerName())) {
                activity.showToast("请输入姓名");
                return null;
            }

            // 客户职位
            body.setCustomerPosition(customerInfoViewHolder.et_operation_position.getText().toString());

            // 客户电话
            body.setCustomerPhone(customerInfoViewHolder.et_operation_tel.getText().toString());

            if (TextUtils.isEmpty(body.getCustomerPhone())) {
                activity.showToast("请输入联系电话");
                return null;
            }

            // 客户业态
            body.setFormat(customerInfoViewHolder.et_operation_commercial_activities.getText().toString());

            // 客户品牌
            body.setBrand(customerInfoViewHolder.tv_operation_brand.getText().toString());

            // 客户面积
            body.setRentalArea(customerInfoViewHolder.et_operation_rent_area.getText().toString());

            if (TextUtils.isEmpty(body.getRentalArea())) {
                activity.showToast("请输入面积");
                return null;
            }

            // 客户已开店数量
            body.setStoresOpened(customerInfoViewHolder.tv_operation_store_num.getText().toString());

            if (TextUtils.isEmpty(body.getStoresOpened())) {
                activity.showToast("请输入已开店数量");
                return null;
            }

            // 运营负责人及其电话
            body.setStaffNo(staffBody == null ? "" : staffBody.getStaffNo());
            // Falls back to the loaded customer's operator when staffBody has no number, and only
            // then reports the field as missing.
            if (TextUtils.isEmpty(body.getStaffNo())) {
                body.setStaffNo(detailBody == null ? "" : detailBody.getStaffNo());
            }
            if (TextUtils.isEmpty(body.getStaffNo())) {
                activity.showToast("请选择运营负责人");
                return null;
            }

            body.setStaffPhone(staffBody == null ? "" : staffBody.getPhone());

            // The phone uses the same fallback order as the staff number: staffBody first, then
            // detailBody.
            if (TextUtils.isEmpty(body.getStaffPhone())) {
                body.setStaffPhone(detailBody == null ? "" : detailBody.getStaffPone());
            }

            if (TextUtils.isEmpty(body.getStaffPhone())) {
                activity.showToast("请输入运营负责人联系电话");
                return null;
            }

            // 客户押金
            body.setDeposit(customerInfoViewHolder.et_operation_deposit.getText().toString());

            if (TextUtils.isEmpty(body.getDeposit())) {
                activity.showToast("请输入金额");
                return null;
            }

            // 客户付款账号类型
            body.setPayType(customerInfoViewHolder.et_operation_account_type.getText().toString());

            if (TextUtils.isEmpty(body.getPayType())) {
                activity.showToast("请输入付款账号类型");
                return null;
            }

            // 客户付款帐号
            body.setPayAccount(customerInfoViewHolder.et_operation_pay_account.getText().toString());

            // 客户备注信息
            body.setRemarks(customerInfoViewHolder.et_operation_remark.getText().toString());
        }
        if (role.equals("1")) {
            inflaterViewByLayoutId(R.layout.include_house_res_investment);

            // 客户姓名
            body.setCustomerName(customerInfoViewHolder.et_investment_name.getText().toString());

            if (TextUtils.isEmpty(body.getCustomerName())) {
                activity.showToast("请输入姓名");
                return null;
            }

            // 客户职位
            body.setCustomerPosition(customerInfoViewHolder.et_investment_position.getText().toString());

            if (TextUtils.isEmpty(body.getCustomerPosition())) {
                activity.showToast("请输入职位");
                return null;
            }

            // 客户电话
            body.setCustomerPhone(customerInfoViewHolder.et_investment_tel.getText().toString());

            if (TextUtils.isEmpty(body.getCustomerPhone())) {
                activity.showToast("请输入联系电话");
                return null;
            }

            // 客户状态
            body.setCustomerStatus((String) customerInfoViewHolder.tv_investment_customer_status.getTag());

            if (TextUtils.isEmpty(body.getCustomerStatus())) {
                activity.showToast("请选择客户状态");
                return null;
            }

            // 客户业态
            body.setFormat(customerInfoViewHolder.et_investment_commercial_activities.getText().toString());

            if (TextUtils.isEmpty(body.getFormat())) {
                activity.showToast("请输入业态");
                return null;
            }

            // 客户品牌
            body.setBrand(customerInfoViewHolder.et_investment_brand.getText().toString());

            if (TextUtils.isEmpty(body.getBrand())) {
                activity.showToast("请输入品牌");
                return null;
            }

            // 客户面积
            body.setAreaDemand(customerInfoViewHolder.et_investment_rent_area.getText().toString());

            if (TextUtils.isEmpty(body.getAreaDemand())) {
                activity.showToast("请输入面积");
                return null;
            }

            // 客户已开店数量
            body.setStoresOpened(customerInfoViewHolder.et_investment_store_num.getText().toString());

            if (TextUtils.isEmpty(body.getStoresOpened())) {
                 activity.showToast("请输入已开店数量");
                return null;
            }

            // 客户到访途径
            body.setVisitWays((String) customerInfoViewHolder.tv_investment_visiting_way.getTag());

            if (TextUtils.isEmpty(body.getVisitWays())) {
                 activity.showToast("请选择到访途径");
                return null;
            }

            // 客户备注信息
            body.setRemarks(customerInfoViewHolder.et_investment_remark.getText().toString());
        }
        // Same filtering as in buildChangeTenantBody: items whose isAdd() is true are skipped, but
        // the results are collected as PictureBody entries.
        List<PictureBody> pictures = new ArrayList<>();
        ImageAdapter imageAdapter = activity.getImageAdapter();
        for (int i = 0; i < imageAdapter.getCount(); i++) {
            PictureBody picture = new PictureBody();
            if (!imageAdapter.getItem(i).isAdd()) {
                picture.setUploadNo(imageAdapter.getItem(i).getUploadNo());
                pictures.add(picture);
            }
        }
        body.setPictures(pictures);
        return body;
    }

    private class HouseResViewHolder {
        @ViewInject(R.id.mlv_content)
        private MeasureListView mlv_content;

        @ViewInject(R.id.iv_add)
        private ImageView iv_add;
    }

    /**
     * Declares the fields of all three role layouts. The code reads only the group for the current
     * role: the sale fields for "3", the operation fields for "2" and the investment fields for
     * "1".
     */
    private class CustomerInfoViewHolder {
        @ViewInject(R.id.et_sale_name)
        private EditText et_sale_name;
        @ViewInject(R.id.et_sale_tel)
        private EditText et_sale_tel;
        @ViewInject(R.id.tv_sale_sex)
        private TextView tv_sale_sex;
        @ViewInject(R.id.et_sale_age)
        private EditText et_sale_age;
        @ViewInject(R.id.tv_sale_level)
        private TextView tv_sale_level;
        @ViewInject(R.id.tv_sale_from)
        private TextView tv_sale_from;
        @ViewInject(R.id.fl_sale_from_other)
        private FrameLayout fl_sale_from_other;
        @ViewInject(R.id.tv_sale_area)
        private TextView tv_sale_area;
        @ViewInject(R.id.tv_sale_times)
        private TextView tv_sale_times;
        @ViewInject(R.id.tv_sale_pay_method)
        private TextView tv_sale_pay_method;
        @ViewInject(R.id.tv_sale_marital_status)
        private TextView tv_sale_marital_status;
        @ViewInject(R.id.et_sale_remark)
        private EditText et_sale_remark;

        @ViewInject(R.id.et_operation_name)
        private EditText et_operation_name;
        @ViewInject(R.id.et_operation_position)
        private EditText et_operation_position;
        @ViewInject(R.id.et_operation_tel)
        private EditText et_operation_tel;
        @ViewInject(R.id.et_operation_commercial_activities)
        private EditText et_operation_commercial_activities;
        @ViewInject(R.id.tv_operation_brand)
        private EditText tv_operation_brand;
        @ViewInject(R.id.et_operation_rent_area)
        private EditText et_operation_rent_area;
        @ViewInject(R.id.tv_operation_store_num)
        private EditText tv_operation_store_num;
        @ViewInject(R.id.tv_operation_head_of_operations)
        private TextView tv_operation_head_of_operations;
        @ViewInject(R.id.et_operation_operator_contact)
        private EditText et_operation_operator_contact;
        @ViewInject(R.id.et_operation_deposit)
        private EditText et_operation_deposit;
        @ViewInject(R.id.et_operation_account_type)
        private EditText et_operation_account_type;
        @ViewInject(R.id.et_operation_pay_account)
        private EditText et_operation_pay_account;
        @ViewInject(R.id.et_operation_remark)
        private EditText et_operation_remark;

        @ViewInject(R.id.et_investment_name)
        private EditText et_investment_name;
        @ViewInject(R.id.et_investment_position)
        private EditText et_investment_position;
        @ViewInject(R.id.et_investment_tel)
        private EditText et_investment_tel;
        @ViewInject(R.id.tv_investment_customer_status)
        private TextView tv_investment_customer_status;
        @ViewInject(R.id.et_investment_commercial_activities)
        private EditText et_investment_commercial_activities;
        @ViewInject(R.id.et_investment_brand)
        private EditText et_investment_brand;
        @ViewInject(R.id.et_investment_rent_area)
        private EditText et_investment_rent_area;
        @ViewInject(R.id.et_investment_store_num)
        private EditText et_investment_store_num;
        @ViewInject(R.id.tv_investment_visiting_way)
        private TextView tv_investment_visiting_way;
        @ViewInject(R.id.et_investment_remark)
        private EditText et_investment_remark;
    }

    /**
     * One holder serves the four visiting-way sub-layouts. The code reads only the fields of the
     * sub-layout selected by position.
     */
    private class VisitingWayViewHolder {
        @ViewInject(R.id.tv_staff_name)
        private TextView tv_staff_name;
        @ViewInject(R.id.tv_staff_tel)
        private TextView tv_staff_tel;
        @ViewInject(R.id.et_distribution_company_name)
        private EditText et_distribution_company_name;
        @ViewInject(R.id.et_salesman_name)
        private EditText et_salesman_name;
        @ViewInject(R.id.et_contact_phone)
        private EditText et_contact_phone;
        @ViewInject(R.id.et_wait_visitor_name)
        private EditText et_wait_visitor_name;
        @ViewInject(R.id.et_staff_tel)
        private EditText et_staff_tel;
        @ViewInject(R.id.et_key_person_name)
        private EditText et_key_person_name;
        @ViewInject(R.id.et_key_person_tel)
        private EditText et_key_person_tel;
    }

    /**
     * Bound to the include_rent_pay_customer_add layout inflated for type 7.
     */
    private class ProjectInfoViewHolder {
        @ViewInject(R.id.tv_partners)
        private TextView tv_partners;
        @ViewInject(R.id.tv_project_name)
        private TextView tv_project_name;
        @ViewInject(R.id.tv_room_num)
        private TextView tv_room_num;
        @ViewInject(R.id.tv_area)
        private TextView tv_area;
        @ViewInject(R.id.tv_property_type)
        private TextView tv_property_type;
        @ViewInject(R.id.tv_rent_price)
        private TextView tv_rent_price;
        @ViewInject(R.id.et_first_year_price)
        private EditText et_first_year_price;
        @ViewInject(R.id.et_deposit)
        private EditText et_deposit;
        @ViewInject(R.id.tv_free_start)
        private TextView tv_free_start;
        @ViewInject(R.id.tv_free_end)
        private TextView tv_free_end;
        @ViewInject(R.id.et_free_period)
        private EditText et_free_period;
        @ViewInject(R.id.et_increasing_rate)
        private EditText et_increasing_rate;
        @ViewInject(R.id.et_increasing_way)
        private EditText et_increasing_way;
        @ViewInject(R.id.et_tel)
        private EditText et_tel;
        @ViewInject(R.id.tv_contract_sign_date)
        private TextView tv_contract_sign_date;
        @ViewInject(R.id.tv_contract_start_date)
        private TextView tv_contract_start_date;
        @ViewInject(R.id.tv_contract_end_date)
        private TextView tv_contract_end_date;
    }

    /**
     * Each of these getters returns null until notifyDataSetChanged has built the matching
     * section.
     */
    public HouseResViewHolder getHouseResViewHolder() {
        return houseResViewHolder;
    }

    public CustomerInfoViewHolder getCustomerInfoViewHolder() {
        return customerInfoViewHolder;
    }

    public ProjectInfoViewHolder getProjectInfoViewHolder() {
        return projectInfoViewHolder;
    }
}

/*
 * Turns a customer-detail response into label/value rows for display, with CustomerDetailFgt
 * supplying the resources for row width and colour. buildHouseResBodies yields one
 * CRDetailHouseResBody per room or listing entry, and each one is made by
 * buildCRDetailHouseResBodies from a pair of label and value arrays. buildCustomerBodies yields a
 * single flat LabelValueBody list that describes the customer. Both methods pick their label set
 * from sourceFrom (and, for sourceFrom 2, from customerType), then fill values from temp, which is
 * cast to CustomerDetailBody. Labels and values are paired by index, so each values array must
 * follow the order of its label array.
 */
package com.selvovel.shang.dai.processor;

import android.text.TextUtils;
import android.util.Log;

import com.android.utils.Decimal;
import com.android.utils.ListUtils;
import com.android.utils.Null;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.body.CRDetailHouseResBody;
import com.selvovel.shang.dai.body.CustomerDetailBody;
import com.selvovel.shang.dai.body.CustomerRoomBody;
import com.selvovel.shang.dai.body.HouseResInfoBody;
import com.selvovel.shang.dai.body.LabelValueBody;
import com.selvovel.shang.dai.body.OwnerBody;
import com.selvovel.shang.dai.body.OwnerHouseResBody;
import com.selvovel.shang.dai.crm.CustomerDetailFgt;
import com.selvovel.shang.dai.utils.DateFormat;
import com.selvovel.shang.dai.utils.LabelValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state besides the fragment reference, so the same instance can be reused for repeated
 * builds on one screen.
 */
public class DealCustomerDetailPrc {
    /**
     * Used only to read resources (a pixel width and a colour) when rows are built; set once by
     * the constructor.
     */
    private CustomerDetailFgt fragment;

    public DealCustomerDetailPrc(CustomerDetailFgt customerDetailFgt) {
        this.fragment = customerDetailFgt;
    }

    /**
     * Returns a new list that is empty when sourceFrom is not 2, 4, 5 or 7, when temp is null, or
     * when the relevant list has no entries. Each branch tests a different sourceFrom value, so at
     * most one of them runs. temp is cast to CustomerDetailBody, so any other non-null type throws
     * ClassCastException. customerType is read only for sourceFrom 2 and must be non-null there.
     */
    public List<CRDetailHouseResBody> buildHouseResBodies(String customerType, int sourceFrom, Object temp) {
        List<CRDetailHouseResBody> houseResBodies = new ArrayList<>();
        if (sourceFrom == 2) {
            String[] houseResFields = {"房号1：", "面积：", "物业类型：", "意向价格："} ;
            // Customer type 3 rows carry room number, area, property type and intended price.
            if (customerType.equals("3")) {

                String[] houseResValues = {"", "", "", ""};
                CustomerDetailBody customerDetailBody = (CustomerDetailBody) temp;
                int count;
                if (customerDetailBody != null) {
                    List<HouseResInfoBody> resInfoBodies = customerDetailBody.getInformationList();
                    // Each entry of the information list becomes one row.
                    for (int i = 0; i < ListUtils.getSize(resInfoBodies); ++i) {
                        count = i + 1;
                        // The room label is rewritten before each row so that it carries a 1-based
                        // index; the entry at i = 1 is labelled 房号2：.
                        houseResFields[0] = "房号" + count + "：";
                        HouseResInfoBody bodyResInfoBody = resInfoBodies.get(i);
                        // A fresh array is made for each row so rows do not share values; the
                        // array of blanks set above is only a starting value.
                        houseResValues = new String[4];
                        houseResValues[0] = bodyResInfoBody.getRoomNumber();
                        // An absent area or price gives an empty cell rather than a bare unit: an
                        // area of 85 becomes "85㎡", while the price passes through Decimal.format
                        // before 元 is appended.
                        houseResValues[1] = Null.isNull(bodyResInfoBody.getArea()) ? "" : bodyResInfoBody.getArea() + "㎡";
                        houseResValues[2] = bodyResInfoBody.getProperType();
                        houseResValues[3] = Null.isNull(bodyResInfoBody.getIntentionPrice()) ? "" : Decimal.format(bodyResInfoBody.getIntentionPrice()) + "元";
                        houseResBodies.add(buildCRDetailHouseResBodies(houseResFields, houseResValues));
                    }
                }
            }
            // Types 1 and 2 show only room number and area. The area is shown as returned with ㎡
            // appended, without Decimal.format.
            if (customerType.equals("2") || customerType.equals("1")) {
                String[] houseResFields2 = {"房号：", "面积：",} ;

                CustomerDetailBody customerDetailBody = (CustomerDetailBody) temp;
                if (customerDetailBody != null) {
                    List<HouseResInfoBody> resInfoBodies = customerDetailBody.getInformationList();
                    for (int i = 0, size = ListUtils.getSize(resInfoBodies); i < size; ++i) {
                        int count = i + 1;
                        houseResFields2[0] = "房号" + count + "：";
                        HouseResInfoBody bodyResInfoBody = resInfoBodies.get(i);
                        String[] houseResValues = {bodyResInfoBody.getRoomNumber(),
                                Null.isNull(bodyResInfoBody.getArea()) ? "" : bodyResInfoBody.getArea() + "㎡",
                        };
                        houseResBodies.add(buildCRDetailHouseResBodies(houseResFields2, houseResValues));
                    }
                }
            }
        }
        // Lease rows come from the owner's room list; the guard needs the body, the owner and the
        // rooms list all non-null before iterating.
        if (sourceFrom == 5) {
            String[] houseResFields3 = {"项目：", "房号：", "面积：", "免租起止日期：",
                    "免租期：", "递增率：", "合同编号：", "合同签订日期：", "合同开始日期：", "合同截止日期："};
            CustomerDetailBody customerDetailBody = (CustomerDetailBody) temp;
            if (customerDetailBody != null && customerDetailBody.getOwner() != null && customerDetailBody.getOwner().getRooms() != null) {
                List<CustomerRoomBody> roomBodyList = customerDetailBody.getOwner().getRooms();
                for (int i = 0, size = ListUtils.getSize(roomBodyList); i < size; ++i) {
                    // Sets the room label back to its fixed text on each pass, so these rows carry
                    // no running index.
                    houseResFields3[1] = "房号：";
                    CustomerRoomBody body = roomBodyList.get(i);
                    // Ten values in label order. The rent-free range reads "begin 至 end" only when
                    // the begin date is present, and the end date is formatted whatever its value.
                    // The free period gets 个月 and the rate gets %. The three contract dates always
                    // pass through DateFormat.format, with no absence check.
                    String[] houseResValues = {body.getProjectName(), body.getRoomNumber(),
                            Null.isNull(body.getArea()) ? "" : Decimal.format(body.getArea()) + "㎡",
                            Null.isNull(body.getRentFreeBegin()) ? "" : DateFormat.format(body.getRentFreeBegin()) + " 至 " + DateFormat.format(body.getRentFreeEnd()),

                            Null.isNull(body.getFreePeriod()) ? "" : body.getFreePeriod() + "个月",
                            Null.isNull(body.getIncreasingRate()) ? "" : body.getIncreasingRate() + "%",

                            body.getContractNo(),
                            DateFormat.format(body.getContractSigningDate()),
                            DateFormat.format(body.getContractStartDate()),
                            DateFormat.format(body.getContractDeadline())

                    };
                    houseResBodies.add(buildCRDetailHouseResBodies(houseResFields3, houseResValues));
                }
            }
        }
        // Adds one row of three labels with literal values, built without reading temp.
        if (sourceFrom == 7) {
            String[] houseResFields7 = {"项目名称：", "业主联系电话：", "运营人员：",};
            String[] houseResValues7 = {"示例项目", "10000000000", "张三",};
            houseResBodies.add(buildCRDetailHouseResBodies(houseResFields7, houseResValues7));
        }
        // Owner listing rows, one per entry of the owner's information list, with area and price
        // both passed through Decimal.format. The label array is shared by every row and never
        // rewritten, so these rows have no index.
        if (sourceFrom == 4) {
            String[] houseResFields4 = {"房号：", "面积：", "意向价格：",};
            CustomerDetailBody customerDetailBody = (CustomerDetailBody) temp;
            if (customerDetailBody != null && customerDetailBody.getOwner() != null) {
                List<OwnerHouseResBody> houseResBodyList = customerDetailBody.getOwner().getInformationList();
                for (int i = 0; i < ListUtils.getSize(houseResBodyList); ++i) {
                    OwnerHouseResBody houseResBody = houseResBodyList.get(i);
                    String[] houseResVales4 = new String[]{houseResBody.getRoomNumber(),
                            Null.isNull(houseResBody.getArea()) ? "" : Decimal.format(houseResBody.getArea()) + "㎡",
                            Null.isNull(houseResBody.getIntentionPrice()) ? "" : Decimal.format(houseResBody.getIntentionPrice()) + "元"};
                    houseResBodies.add(buildCRDetailHouseResBodies(houseResFields4, houseResVales4));
                }
            }
        }
        return houseResBodies;
    }

    /**
     * Returns a new body even when the labels are null, with no label values set in that case.
     * Otherwise LabelValue.buildLabelValues lays out the pairs using the x400 dimension width and
     * the white colour, both read through the fragment on every call.
     */
    public CRDetailHouseResBody buildCRDetailHouseResBodies(String[] houseResFields, String[] houseResValues) {
        CRDetailHouseResBody body = new CRDetailHouseResBody();
        if (houseResFields == null) return body;
        body.setLabelValueBodies(LabelValue.buildLabelValues(houseResFields, houseResValues,
                fragment.getResources().getDimensionPixelOffset(R.dimen.x400),
                fragment.getResources().getColor(R.color.colorWhite)));
        return body;
    }


    /**
     * Chooses one label array and a matching values array, then builds one label/value list from
     * them. The branches test distinct sourceFrom values, and within sourceFrom 2 distinct
     * customerType values, so at most one pair is chosen. For any other combination both arrays
     * stay null and are passed on as null. When temp is null, each branch keeps its pre-filled
     * blanks, so the labels still show with empty values.
     */
    public List<LabelValueBody> buildCustomerBodies(String customerType, int sourceFrom, Object temp) {
        String[] customerFields = null;
        String[] customerValues = null;
        if (sourceFrom == 2) {
            // Customer type 3: the label set depends on the visit route held in comeWays.
            if (customerType.equals("3")) {
                CustomerDetailBody customerDetailBody = (CustomerDetailBody) temp;

                String[] customerFields3 = {"姓名：", "联系电话：", "性别：", "年龄：", "意向等级：", "来访途径：", "分销公司名称：", "来访区域：", "来访次数：", "付款方式：", "婚姻状态：", "备注：",};

                // Twelve blanks matching the default labels. These stay in use when temp is null
                // or when comeWays is not one of "1" to "5".
                String[] customerValues3 = {"", "", "", "", "", "", "", "", "", "", "", "",};
                if (customerDetailBody != null) {
                    // comeWays must be non-null, because equals is called on it below.
                    String fromWay = customerDetailBody.getComeWays();


                    // Logs the route code at info level before branching.
                    Log.i("RRL", "->"+ getClass().getSimpleName()+" buildCustomerBodies comeWays = "+fromWay);

                    // Route "2" adds staff name and phone after the route entry, giving 13 labels
                    // and 13 values.
                    if (fromWay.equals("2")){
                        String[] customerFields3_2 = {"姓名：", "联系电话：", "性别：", "年龄：", "意向等级：", "来访途径：", "员工姓名：", "员工电话：", "来访区域：", "来访次数：", "付款方式：", "婚姻状态：", "备注：",};
                        // Coded fields (gender, intention level, route, area, visit count,
                        // payment, marital status) go through Dictionary.value with a category
                        // number. Plain text fields are shown as returned.
                        String[] customerValues3_2 = {
                                customerDetailBody.getCustomerName(),
                                customerDetailBody.getCustomerPhone(),
                                Dictionary.value(4, customerDetailBody.getGender()),
                                customerDetailBody.getAge(),
                                Dictionary.value(5, customerDetailBody.getIntentionLevel()),
                                Dictionary.value(6, customerDetailBody.getComeWays()),

                                customerDetailBody.getStaffName(),
                                customerDetailBody.getStaffPone(),

                                Dictionary.value(7, customerDetailBody.getComeArea()),
                                Dictionary.value(8, customerDetailBody.getVisteTimes()),
                                Dictionary.value(9, customerDetailBody.getPayWay()),
                                Dictionary.value(10, customerDetailBody.getMaritalStatus()),
                                customerDetailBody.getRemarks(),};
                        // Replaces the defaults. The later comparisons cannot also match, because
                        // each tests a different literal.
                        customerFields3=customerFields3_2;
                        customerValues3=customerValues3_2;

                    }
                    // Route "1" is the widest set, with 14 labels: the distributor company name,
                    // then the salesman's name and phone.
                    if (fromWay.equals("1")){
                        String[] customerFields3_1 = {"姓名：", "联系电话：", "性别：", "年龄：", "意向等级：", "来访途径：", "分销公司名称：", "业务员姓名：", "联系电话：", "来访区域：", "来访次数：", "付款方式：", "婚姻状态：", "备注：",};
                        String[] customerValues3_1 = {
                                customerDetailBody.getCustomerName(),
                                customerDetailBody.getCustomerPhone(),
                                Dictionary.value(4, customerDetailBody.getGender()),
                                customerDetailBody.getAge(),
                                Dictionary.value(5, customerDetailBody.getIntentionLevel()),
                                Dictionary.value(6, customerDetailBody.getComeWays()),
                                customerDetailBody.getFcompanyName(),
                                customerDetailBody.getSalesmanName(),
                                customerDetailBody.getSalesmanPhone(),
                                Dictionary.value(7, customerDetailBody.getComeArea()),
                                Dictionary.value(8, customerDetailBody.getVisteTimes()),
                                Dictionary.value(9, customerDetailBody.getPayWay()),
                                Dictionary.value(10, customerDetailBody.getMaritalStatus()),
                                customerDetailBody.getRemarks(),};
                        customerFields3=customerFields3_1;
                        customerValues3=customerValues3_1;
                    }
                    // Route "3" shows the accompanying person's name and phone, taken from
                    // getWaitName and getWaitPhone.
                    if (fromWay.equals("3")){
                        String[] customerFields3_1 = {"姓名：", "联系电话：", "性别：", "年龄：", "意向等级：", "来访途径：", "带访人姓名：", "带访人联系电话：",  "来访区域：", "来访次数：", "付款方式：", "婚姻状态：", "备注：",};
                        String[] customerValues3_1 = {
                                customerDetailBody.getCustomerName(),
                                customerDetailBody.getCustomerPhone(),
                                Dictionary.value(4, customerDetailBody.getGender()),
                                customerDetailBody.getAge(),
                                Dictionary.value(5, customerDetailBody.getIntentionLevel()),
                                Dictionary.value(6, customerDetailBody.getComeWays()),
                                customerDetailBody.getWaitName(),
                                customerDetailBody.getWaitPhone(),

                                Dictionary.value(7, customerDetailBody.getComeArea()),
                                Dictionary.value(8, customerDetailBody.getVisteTimes()),
                                Dictionary.value(9, customerDetailBody.getPayWay()),
                                Dictionary.value(10, customerDetailBody.getMaritalStatus()),
                                customerDetailBody.getRemarks(),};


                        customerFields3=customerFields3_1;
                        customerValues3=customerValues3_1;

                    }
                    // Route "4" shows the key person's name and phone, taken from getCruxName and
                    // getCruxPhone.
                    if (fromWay.equals("4")){
                        String[] customerFields3_1 = {"姓名：", "联系电话：", "性别：", "年龄：", "意向等级：", "来访途径：", "关键人姓名：", "关键人联系电话：",  "来访区域：", "来访次数：", "付款方式：", "婚姻状态：", "备注：",};
                        String[] customerValues3_1 = {
                                customerDetailBody.getCustomerName(),
                                customerDetailBody.getCustomerPhone(),
                                Dictionary.value(4, customerDetailBody.getGender()),
                                customerDetailBody.getAge(),
                                Dictionary.value(5, customerDetailBody.getIntentionLevel()),
                                Dictionary.value(6, customerDetailBody.getComeWays()),
                                customerDetailBody.getCruxName(),
                                customerDetailBody.getCruxPhone(),

                                Dictionary.value(7, customerDetailBody.getComeArea()),
                                Dictionary.value(8, customerDetailBody.getVisteTimes()),
                                Dictionary.value(9, customerDetailBody.getPayWay()),
                                Dictionary.value(10, customerDetailBody.getMaritalStatus()),
                                customerDetailBody.getRemarks(),};


                        customerFields3=customerFields3_1;
                        customerValues3=customerValues3_1;
                    }
                    // Route "5" has no contact-person block, which leaves 11 labels.
                    if (fromWay.equals("5")){
                        String[] customerFields3_5 = {"姓名：", "联系电话：", "性别：", "年龄：", "意向等级：", "来访途径：",   "来访区域：", "来访次数：", "付款方式：", "婚姻状态：", "备注：",};
                        String[] customerValues3_5 = {
                                customerDetailBody.getCustomerName(),
                                customerDetailBody.getCustomerPhone(),
                                Dictionary.value(4, customerDetailBody.getGender()),
                                customerDetailBody.getAge(),
                                Dictionary.value(5, customerDetailBody.getIntentionLevel()),
                                Dictionary.value(6, customerDetailBody.getComeWays()),

                                Dictionary.value(7, customerDetailBody.getComeArea()),

                                Dictionary.value(8, customerDetailBody.getVisteTimes()),
                                Dictionary.value(9, customerDetailBody.getPayWay()),
                                Dictionary.value(10, customerDetailBody.getMaritalStatus()),
                                customerDetailBody.getRemarks(),};


                        customerFields3=customerFields3_5;
                        customerValues3=customerValues3_5;
                    }
                }

                // The pair chosen above, or the defaults, becomes the input to the shared builder
                // at the end.
                customerFields = customerFields3;
                customerValues = customerValues3;
            }


            // Customer type 2: nine labels filled from the customer fields, with the status mapped
            // through Dictionary.value.
            if (customerType.equals("2")) {
                String[] customerFields2 = {"姓名：", "职位：", "联系电话：", "客户状态：",  "业态：", "品牌：", "面积需求：", "已开店数量：", "备注："};

                CustomerDetailBody customerDetailBody = (CustomerDetailBody) temp;
                String[] customerValues2 = {"", "", "", "", "", "", "", "", "",};

                if (customerDetailBody != null) {
                    // A new array replaces the blanks, and every slot is then assigned from a
                    // getter.
                    customerValues2 = new String[9];
                    customerValues2[0] = customerDetailBody.getCustomerName();
                    customerValues2[1] = customerDetailBody.getCustomerPosition();
                    customerValues2[2] = customerDetailBody.getCustomerPhone();
                    customerValues2[3] = Dictionary.value(3,customerDetailBody.getCustomerStatus());
                    customerValues2[4] = customerDetailBody.getFormat();
                    customerValues2[5] = customerDetailBody.getBrand();
                    // TextUtils.isEmpty treats null and "" alike, so an area of "200" shows as
                    // "200m²" and a missing area as an empty cell.
                    customerValues2[6] = TextUtils.isEmpty(customerDetailBody.getRentalArea()) ? "" : customerDetailBody.getRentalArea() + "m²";
                    customerValues2[7] = customerDetailBody.getStoresOpened();
                    customerValues2[8] = customerDetailBody.getRemarks();
                }

                customerFields = customerFields2;
                customerValues = customerValues2;
            }


            // Customer type 1 matches type 2 plus a visit-route entry before the remarks, ten
            // labels in all.
            if (customerType.equals("1")) {

                String[] customerFields2 =  {"姓名：", "职位：", "联系电话：", "客户状态：",  "业态：", "品牌：", "面积需求：", "已开店数量：", "到访途径：", "备注："};

                CustomerDetailBody customerDetailBody = (CustomerDetailBody) temp;
                String[] customerValues2 = {"", "", "", "", "", "", "", "", "","",};

                if (customerDetailBody != null) {
                    customerValues2 = new String[10];
                    customerValues2[0] = customerDetailBody.getCustomerName();
                    customerValues2[1] = customerDetailBody.getCustomerPosition();
                    customerValues2[2] = customerDetailBody.getCustomerPhone();
                    customerValues2[3] = Dictionary.value(3,customerDetailBody.getCustomerStatus());
                    customerValues2[4] = customerDetailBody.getFormat();
                    customerValues2[5] = customerDetailBody.getBrand();
                    customerValues2[6] = TextUtils.isEmpty(customerDetailBody.getRentalArea()) ? "" : customerDetailBody.getRentalArea() + "m²";
                    customerValues2[7] = customerDetailBody.getStoresOpened();
                    // The visit route uses its own Dictionary category, separate from the one used
                    // for comeWays.
                    customerValues2[8] = Dictionary.value(12, customerDetailBody.getVisitWays());
                    customerValues2[9] = customerDetailBody.getRemarks();
                }
                customerFields = customerFields2;
                customerValues = customerValues2;
            }

        }

        // Partner lease summary built from the owner object. Values are placed at indexes 0 to 12
        // to follow the thirteen labels.
        if (sourceFrom == 7) {
            final String[] customerFields7 = {"合作商名称：", "项目名称：", "房号：", "面积：", "租金：", "第一年月租金：","已付租赁押金：","免租开始日期：", "免租截止日期：", "免租期：", "递增率：", "递增方式：", "联系电话：",};
            String[] customerValues7 = {"",
                    "", "", "", "", "",
                    "", "", "", "", "", "", "", "",};
            CustomerDetailBody customerDetailBody = (CustomerDetailBody) temp;
            if (customerDetailBody != null) {
                OwnerBody ownerBody = customerDetailBody.getOwner();
                if (ownerBody != null) {
                    // Sized from the label array so every label gets a slot.
                    customerValues7 = new String[customerFields7.length];
                    customerValues7[0] = ownerBody.getPartnerName();
                    customerValues7[1] = ownerBody.getProjectName();
                    customerValues7[2] = ownerBody.getRoomNumber();
                    customerValues7[3] = TextUtils.isEmpty(ownerBody.getArea()) ? "" : ownerBody.getArea() + "m²";
                    // Money fields pass through Decimal.format before their unit is appended: rent
                    // gets 元/m², while first-year rent and deposit get 元.
                    customerValues7[4] = TextUtils.isEmpty(ownerBody.getRent()) ? "" : Decimal.format(ownerBody.getRent()) + "元/m²";
                    customerValues7[5] = TextUtils.isEmpty(ownerBody.getOneYearRent()) ? "" : Decimal.format(ownerBody.getOneYearRent()) + "元";
                    customerValues7[6] = TextUtils.isEmpty(ownerBody.getRentalDepositPa()) ? "" :  Decimal.format(ownerBody.getRentalDepositPa())+ "元";
                    // Rent-free dates are shown as returned, without DateFormat.format, unlike the
                    // room rows built by buildHouseResBodies.
                    customerValues7[7] = ownerBody.getRentFreeBegin();
                    customerValues7[8] = ownerBody.getRentFreeEnd();
                    customerValues7[9] = TextUtils.isEmpty(ownerBody.getFreePeriod()) ? "" : ownerBody.getFreePeriod() + "个月";
                    customerValues7[10] = TextUtils.isEmpty(ownerBody.getIncreasingRate()) ? "" : ownerBody.getIncreasingRate() + "%";
                    customerValues7[11] = ownerBody.getIncreasingWay();

                    customerValues7[12] = ownerBody.getPhone();
                }
            }
            customerFields = customerFields7;
            customerValues = customerValues7;
        }

        // Business-contact details from the owner object, with ten labels and ten values in the
        // same order.
        if (sourceFrom == 5) {
            final String[] customerFields5 = {"姓名：", "职位：", "联系电话：", "业态：", "品牌：", "租赁面积：", "已开店数量：", "运营负责人：", "运营负责人电话：", "备注：",};
            String[] customerValues5 = {"", "", "", "", "", "",
                    "", "", "", "",};
            CustomerDetailBody customerDetailBody = (CustomerDetailBody) temp;
            if (customerDetailBody != null) {
                OwnerBody ownerBody = customerDetailBody.getOwner();
                if (ownerBody != null) {
                    // The rental area gets ㎡ here, where the customer type 1 and 2 branches use
                    // m².
                    customerValues5 = new String[]{
                            ownerBody.getBusinessName(),
                            ownerBody.getBusinessPosition(),
                            ownerBody.getBusinessPhone(),
                            ownerBody.getBusinessFormat(),
                            ownerBody.getBusinessBrand(),

                            TextUtils.isEmpty(ownerBody.getRentalArea()) ? "" : ownerBody.getRentalArea() + "㎡",
                            ownerBody.getStoresOpened(),
                            ownerBody.getChargeName(),
                            ownerBody.getChargePhone(),
                            ownerBody.getRemarks(),
                    };
                }
            }
            customerFields = customerFields5;
            customerValues = customerValues5;
        }
        // Owner-side customer detail; both the body and the owner must be non-null before the
        // blanks are replaced.
        if (sourceFrom == 4) {
            final String[] customerFields4 = {"姓名：", "联系电话：", "性别：", "年龄：", "意向等级：", "来访途径：", "分销公司名称：", "业务员：", "电话：", "来访区域：", "付款方式：", "婚姻状况：", "备注：",};
            String[] customerValues4 = {"", "", "", "", "",
                    "", "", "", "", "", "", "", "", "",};
            CustomerDetailBody customerDetailBody = (CustomerDetailBody) temp;
            if (customerDetailBody != null && customerDetailBody.getOwner() != null) {
                OwnerBody ownerBody = customerDetailBody.getOwner();

                // The route code is mapped through Dictionary.value for display, but unlike
                // sourceFrom 2 it does not change the label set.
                String fromWay = ownerBody.getComeWays();
                // Intention level and payment method are shown as returned, while gender, route,
                // area and marital status are mapped. Values must stay in label order.
                customerValues4 = new String[]{
                        ownerBody.getCustomerName(),
                        ownerBody.getCustomerPhone(), Dictionary.value(4, ownerBody.getGender()),
                        ownerBody.getAge(), ownerBody.getIntentionLevel(),
                        Dictionary.value(6,fromWay),
                        ownerBody.getFcompanyName(), ownerBody.getSalesmanName(), ownerBody.getSalesmanPhone(),
                        Dictionary.value(7, ownerBody.getComeArea()),
                        ownerBody.getPayWay(),
                        Dictionary.value(10, ownerBody.getMaritalStatus()),
                        ownerBody.getRemarks()
                };
            }
            customerFields = customerFields4;
            customerValues = customerValues4;
        }

        // Unlike buildCRDetailHouseResBodies, this call passes only the x400 width and no colour.
        return LabelValue.buildLabelValues(customerFields, customerValues,
                fragment.getResources().getDimensionPixelOffset(R.dimen.x400));
    }

}

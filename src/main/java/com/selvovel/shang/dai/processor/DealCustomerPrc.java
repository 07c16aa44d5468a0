/*
 * Turns every row of the activity's adapter into one RequestMessageInfoBody and wraps them, with
 * the activity's customer and project numbers, in a RequestMessageBody. Rows are handled in
 * adapter order, and each field is checked as it is copied. The first empty field shows a toast on
 * the activity and makes the whole build return null, so no partial request is returned. Besides
 * reading rows, the build writes the computed total commission back into each adapter item it
 * reaches.
 */
package com.selvovel.shang.dai.processor;

import android.text.TextUtils;

import com.android.utils.Decimal;
import com.android.utils.ListUtils;
import com.android.utils.Number;
import com.selvovel.shang.dai.body.ClincherBody;
import com.selvovel.shang.dai.body.DealCustomerBody;
import com.selvovel.shang.dai.body.DealWhoBody;
import com.selvovel.shang.dai.body.ImageBody;
import com.selvovel.shang.dai.body.PictureBody;
import com.selvovel.shang.dai.body.RequestMessageBody;
import com.selvovel.shang.dai.body.RequestMessageInfoBody;
import com.selvovel.shang.dai.crm.DealCustomerAty;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the activity: all input comes from its adapter and getters, and all feedback goes out
 * through its showToast.
 */
public class DealCustomerPrc {

    private DealCustomerAty aty;

    public DealCustomerPrc(DealCustomerAty aty){
        this.aty = aty;
    }

    /**
     * Returns the assembled request, or null as soon as any row fails a check. A null result means
     * the user has already seen a toast, and rows after the failing one are never read.
     */
    public RequestMessageBody buildRequestMessageBody() {
        RequestMessageBody requestMessageBody = new RequestMessageBody();
        requestMessageBody.setCustomerNo(aty.getCustomerNo());
        requestMessageBody.setProjectNo(aty.getProjectNo());
        List<RequestMessageInfoBody> requestMessageInfoBodyList = new ArrayList<>();

        int count = aty.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            RequestMessageInfoBody infoBody = new RequestMessageInfoBody();
            DealCustomerBody body = aty.getAdapter().getItem(i);

            infoBody.setRoomNo(body.getRoomNo());
            infoBody.setShopName(body.getShopName());
            // Field checks run in a fixed order within each row, so the toast always names the
            // first missing field of the earliest incomplete row.
            if (TextUtils.isEmpty(infoBody.getShopName())) {
                aty.showToast("请输入店名");
                return null;
            }
            infoBody.setOpenTime(body.getOpenTime());
            if (TextUtils.isEmpty(infoBody.getOpenTime())) {
                aty.showToast("请选择开业时间");
                return null;
            }
            infoBody.setDecorationPeriod(body.getDecorationPeriod());
            if (TextUtils.isEmpty(infoBody.getDecorationPeriod())) {
                aty.showToast("请输入装修期");
                return null;
            }
            infoBody.setFreePeriod(body.getFreePeriod());
            if (TextUtils.isEmpty(infoBody.getFreePeriod())) {
                aty.showToast("请输入免租期");
                return null;
            }
            infoBody.setRentPaymentTime(body.getRentPaymentTime());
            if (TextUtils.isEmpty(infoBody.getRentPaymentTime())) {
                aty.showToast("请选择租金支付时间");
                return null;
            }
            infoBody.setRentPrice(body.getRentPrice());
            if (TextUtils.isEmpty(infoBody.getRentPrice())) {
                aty.showToast("请输入租金单价");
                return null;
            }
            infoBody.setMonthRent(body.getMonthRent());
            if (TextUtils.isEmpty(infoBody.getMonthRent())) {
                aty.showToast("请输入月租金");
                return null;
            }
            infoBody.setCommissionStandard(body.getCommissionStandard());
            if (TextUtils.isEmpty(infoBody.getCommissionStandard())) {
                aty.showToast("请输入佣金标准");
                return null;
            }
            // Total commission is computed, not typed: commission standard times monthly rent, so
            // "0.05" and "20000" give 1000.0 before Decimal.format. It is stored on the adapter
            // item first, so the item is updated even if a later check in this row fails.
            body.setTotalCommission(Decimal.format(Number.formatDouble(infoBody.getCommissionStandard()) * Number.formatDouble(infoBody.getMonthRent()) + ""));
            infoBody.setTotalCommission(body.getTotalCommission());
            if (TextUtils.isEmpty(infoBody.getTotalCommission())) {
                aty.showToast("请输入房屋总佣金");
                return null;
            }
            infoBody.setContractNo(body.getContractNo());
            if (TextUtils.isEmpty(infoBody.getContractNo())) {
                aty.showToast("请输入合同编号");
                return null;
            }
            infoBody.setContractSigningDate(body.getContractSigningDate());
            if (TextUtils.isEmpty(infoBody.getContractSigningDate())) {
                aty.showToast("请选择合同签订日期");
                return null;
            }
            infoBody.setContractStartDate(body.getContractStartDate());
            if (TextUtils.isEmpty(infoBody.getContractStartDate())) {
                aty.showToast("请选择合同开始日期");
                return null;
            }
            infoBody.setContractDeadline(body.getContractDeadline());
            if (TextUtils.isEmpty(infoBody.getContractDeadline())) {
                aty.showToast("请选择合同截止日期");
                return null;
            }
            // A room with no deal parties sends an empty clincher list; its ratio total of 0 passes
            // the check below.
            List<ClincherBody> clincherList = new ArrayList<>();
            List<DealWhoBody> dealWhoBodyList = body.getWho();
            int size = ListUtils.getSize(dealWhoBodyList);
            for (int j = 0; j < size; j++) {
                ClincherBody lincherBody = new ClincherBody();
                DealWhoBody dealWhoBody = dealWhoBodyList.get(j);
                lincherBody.setStaffNo(dealWhoBody.getStaffNo());
                // Each deal party must have a staff number and then a share before the share's
                // range is checked.
                if (TextUtils.isEmpty(lincherBody.getStaffNo())) {
                    aty.showToast("请选择成交人");
                    return null;
                }
                lincherBody.setTransactionsProportion(dealWhoBody.getTransactionsProportion());
                if (TextUtils.isEmpty(lincherBody.getTransactionsProportion())) {
                    aty.showToast("请输入成交占比");
                    return null;
                }
                // The share is parsed to an int and must lie in 0..100 inclusive; "60" passes,
                // while "120" is rejected with the range toast.
                int transactionsProportion = Number.formatInt(lincherBody.getTransactionsProportion());
                if (transactionsProportion < 0 || transactionsProportion > 100) {
                    aty.showToast("请输入0-100成交占比");
                    return null;
                }
                // Commission is copied as it is, with no emptiness check.
                lincherBody.setCommission(dealWhoBody.getCommission());
                clincherList.add(lincherBody);
            }
            // Each room's ratio total is checked after that room's shares pass their own range
            // check.
            if (!aty.getAdapter().dealRatioTotalRight(i)) {
                aty.showToast("成交占比分配不正确");
                return null;
            }
            // The clincher list is attached only after the row's ratio check has passed.
            infoBody.setClincher(clincherList);
            List<PictureBody> pictureBodyList = new ArrayList<>();
            List<ImageBody> pictures = body.getPictures();
            int imageSize = ListUtils.getSize(pictures);
            for (int j = 0; j < imageSize; j++) {
                // Picture entries whose isAdd() is true are left out; only the upload numbers of
                // the others are sent, in list order.
                if (!pictures.get(j).isAdd()) {
                    PictureBody pictureBody = new PictureBody();
                    pictureBody.setUploadNo(pictures.get(j).getUploadNo());
                    pictureBodyList.add(pictureBody);
                }
            }
            infoBody.setPictures(pictureBodyList);

            // A row joins the request only after every check on it has passed.
            requestMessageInfoBodyList.add(infoBody);
        }

        requestMessageBody.setInformationList(requestMessageInfoBodyList);
        return requestMessageBody;
    }
}

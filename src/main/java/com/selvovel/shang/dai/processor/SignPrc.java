/*
 * Checks sign-up rows and packs them, with the customer and project numbers, into a SignFromBody.
 * The SignBody objects are edited in place: a null small-order price becomes "0", and image
 * entries whose isAdd() is true are removed from both contract lists before the body is returned.
 */
package com.selvovel.shang.dai.processor;

import android.text.TextUtils;

import com.android.utils.ListUtils;
import com.android.utils.Null;
import com.selvovel.shang.dai.body.ImageBody;
import com.selvovel.shang.dai.body.SignBody;
import com.selvovel.shang.dai.body.SignFromBody;
import com.selvovel.shang.dai.crm.SignAty;

import java.util.List;

public class SignPrc {

    private SignAty activity;

    public SignPrc(SignAty activity){
        this.activity = activity;
    }

    public SignFromBody buildSignFromBody(String customerNo, String projectNo, List<SignBody> list){
        SignFromBody fromBody = new SignFromBody();
        fromBody.setCustomerNo(customerNo);
        fromBody.setProjectNo(projectNo);
        fromBody.setInformationList(list);

        int listSize = ListUtils.getSize(list);
        for (int i = 0; i < listSize; i++) {
            SignBody signBody = list.get(i);
            // The default is set before the row's checks, so rows already visited keep "0" even
            // when a later row makes the method return null.
            if (Null.isNull(signBody.getSmallOrderPrice()))
                signBody.setSmallOrderPrice("0");
            // Returns null at the first row that lacks a transaction price or a payment way, after
            // showing the matching toast.
            if (TextUtils.isEmpty(signBody.getTransactionPrice())) {
                activity.showToast("请输入成交价格");
                return null;
            }
            if (TextUtils.isEmpty(signBody.getPayWay())) {
                activity.showToast("请输入付款方式");
                return null;
            }
        }

        int listSize2 = ListUtils.getSize(fromBody.getInformationList());
        for (int i = 0; i < listSize2; i++) {
            List<ImageBody> signings = fromBody.getInformationList().get(i).getSubscriptionContract();
            // size is re-read each pass because items are removed inside the loop
            for (int j = 0; j < ListUtils.getSize(signings); j++) {
                if (fromBody.getInformationList().get(i).getSubscriptionContract().get(j).isAdd()) {
                    fromBody.getInformationList().get(i).getSubscriptionContract().remove(j);
                }
            }
        }

        // Applies the same removal to each row's sales contract images.
        for (int i = 0; i < listSize2; i++) {
            List<ImageBody> signings = fromBody.getInformationList().get(i).getSalesContract();
            for (int j = 0; j < ListUtils.getSize(signings); j++) {
                if (fromBody.getInformationList().get(i).getSalesContract().get(j).isAdd()) {
                    fromBody.getInformationList().get(i).getSalesContract().remove(j);
                }
            }
        }
        return fromBody;
    }
}

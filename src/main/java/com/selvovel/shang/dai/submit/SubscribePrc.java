/*
 * Builds the order form body for a subscription. It stores customer and project numbers and the
 * information list, and rejects the form with a toast when an entry lacks a transaction price or
 * payment way. It then drops pictures flagged by isAdd from each entry.
 */
package com.selvovel.shang.dai.submit;

import android.text.TextUtils;

import com.android.utils.ListUtils;
import com.selvovel.shang.dai.body.ImageBody;
import com.selvovel.shang.dai.body.SubscribeBody;
import com.selvovel.shang.dai.body.SubscribeFromBody;
import com.selvovel.shang.dai.crm.SubscribeAty;

import java.util.List;

/**
 * 提交定购申请
 */
public class SubscribePrc {

    private SubscribeAty activity;

    public SubscribePrc(SubscribeAty activity) {
        this.activity = activity;
    }

    /**
     * Returns null when a check fails, so callers must test for null before sending.
     */
    public SubscribeFromBody buildSmallOrderFormBody(String customerNo, String projectNo, List<SubscribeBody> informationList) {
        SubscribeFromBody p = new SubscribeFromBody();
        p.setCustomerNo(customerNo);
        p.setProjectNo(projectNo);
        p.setInformationList(informationList);

        // ListUtils.getSize is the loop bound, so an empty list skips both loops and the body is
        // returned.
        for (int i = 0; i < ListUtils.getSize(informationList); i++) {
            SubscribeBody body = informationList.get(i);
            // Checked entry by entry, so a missing price in an earlier entry is reported before a
            // missing payment way in a later one.
            if (TextUtils.isEmpty(body.getTransactionPrice())) {
                activity.showToast("请输入成交价格");
                return null;
            }
            if (TextUtils.isEmpty(body.getPayWay())) {
                activity.showToast("请输入付款方式");
                return null;
            }
        }

        // 去掉isAdd
        for (int i = 0; i < ListUtils.getSize(p.getInformationList()); i++) {
            List<ImageBody> list = p.getInformationList().get(i).getPictures();
            for (int l = 0; l < ListUtils.getSize(list); l++) {
                if (p.getInformationList().get(i).getPictures().get(l).isAdd()) {
                    p.getInformationList().get(i).getPictures().remove(l);
                }
            }
        }

        return p;
    }
}

/*
 * Validates the deposit rows entered on the small-deposit screen and packs them, with the customer
 * and project numbers, into one order-form request body, or shows a toast and returns null. Every
 * row needs a deposit amount, a transaction price, a payment method and at least one real uploaded
 * image. Image counts come from the activity's adapter, so the processor must be built with the
 * live activity. Before the body is returned, pictures flagged as the "add" placeholder are
 * dropped from each row.
 */
package com.selvovel.shang.dai.processor;

import android.text.TextUtils;

import com.android.utils.ListUtils;
import com.selvovel.shang.dai.body.ImageBody;
import com.selvovel.shang.dai.body.SmallDepositBody;
import com.selvovel.shang.dai.body.SmallOrderFormBody;
import com.selvovel.shang.dai.crm.SmallDepositAty;

import java.util.List;

/**
 * 小订金额请求体预处理
 */

public class SmallDepositPrc {

    private SmallDepositAty activity;
    public SmallDepositPrc(SmallDepositAty smallDepositAty){
        this.activity = smallDepositAty;
    }

    /**
     * Checks stop at the first failure, so only one toast is shown and the caller gets null; a
     * list whose size is zero skips every check and still yields a body.
     */
    public SmallOrderFormBody buildSmallOrderFormBody(String customer_no, String project_no,List<SmallDepositBody> smallDepositBodies){
        SmallOrderFormBody smallOrderFormBody = new SmallOrderFormBody();
        smallOrderFormBody.setCustomerNo(customer_no);
        smallOrderFormBody.setProjectNo(project_no);
        smallOrderFormBody.setInformationList(smallDepositBodies);
        for(int i = 0; i < ListUtils.getSize(smallDepositBodies); i++){
            SmallDepositBody smallDepositBody = smallDepositBodies.get(i);
            if(TextUtils.isEmpty(smallDepositBody.getSmallOrderPrice())){
                activity.showToast("请输入小订金额");
                return null;
            }
            if(TextUtils.isEmpty(smallDepositBody.getTransactionPrice())){
                activity.showToast("请输入成交价格");
                return null;
            }
            if(TextUtils.isEmpty(smallDepositBody.getPayWay())){
                activity.showToast("请输入付款方式");
                return null;
            }
            for(int x = 0; x < ListUtils.getSize(smallDepositBodies); x++) {
                // Image counts are looked up by row position, so index x here refers to entry x of
                // the same list.
                if(activity.getAdapter().imageReallyCount(x)==0){
                    activity.showToast("请上传小票及收据");
                    return null;
                }
            }
        }
        // Runs only after every check has passed, so placeholders are removed only from a body
        // that will be returned.
        for(int i = 0; i < ListUtils.getSize(smallOrderFormBody.getInformationList()); i++) {
            List<ImageBody> pictures = smallOrderFormBody.getInformationList().get(i).getPictures();
            for(int x = 0; x < ListUtils.getSize(pictures); x++) {
                if(smallOrderFormBody.getInformationList().get(i).getPictures().get(x).isAdd()){
                    //移除“添加”占位图片
                    smallOrderFormBody.getInformationList().get(i).getPictures().remove(x);
                }
            }
        }
        return smallOrderFormBody;
    }
}

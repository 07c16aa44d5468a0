/*
 * Default SubmitApply whose submit does nothing. It gives the form subclasses an ApplyApi client
 * and helpers that read a TextView's text as a String.
 */
package com.selvovel.shang.dai.submit;

import android.widget.TextView;

import com.android.utils.Null;
import com.selvovel.shang.dai.api.ApplyApi;
import com.selvovel.shang.dai.body.OpenApplyFormBody;
import com.selvovel.shang.dai.processor.XApplyPrc;

public class BaseSubmitApply extends SubmitApply {

    /**
     * Each submitter instance owns one client, and its submit method sends requests through it.
     */
    protected ApplyApi api = new ApplyApi();

    @Override
    public void submit(XApplyPrc processor, OpenApplyFormBody dataBody, XApplyPrc.OperationViewHolder holder) {

    }

    /**
     * 获取文本标签文本长度
     *
     * @param textView 文本标签
     * @return 返回文本长度
     */
    public int textLength(TextView textView) {
        String value = textValue(textView);
        // Counts the untrimmed text, so spaces add to the length.
        return value.length();
    }

    /**
     * 获取文本标签文本值
     *
     * @param textView 文本标签
     * @return 返回文本值
     */
    public String textValue(TextView textView) {
        CharSequence value = textView.getText();
        return value.toString();
    }

    /**
     * Passes the view's current text to Null.isNull and returns that helper's verdict.
     */
    public boolean isTextNull(TextView textView) {
        if (Null.isNull(textValue(textView))) {
            return true;
        }
        return false;
    }

}

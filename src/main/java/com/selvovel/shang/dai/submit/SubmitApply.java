/*
 * Base type for per-form submitters; each shown subclass checks the holder's fields in submit and
 * sends one ApplyApi request.
 */
package com.selvovel.shang.dai.submit;

import com.selvovel.shang.dai.body.OpenApplyFormBody;
import com.selvovel.shang.dai.processor.XApplyPrc;

public abstract class SubmitApply {

    public abstract void submit(XApplyPrc processor, OpenApplyFormBody dataBody, XApplyPrc.OperationViewHolder holder);

}

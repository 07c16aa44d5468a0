/*
 * Delivers a customer-select dialog choice as a tag with its ButtonBody.
 */
package com.selvovel.shang.dai.listener;

import com.selvovel.shang.dai.body.ButtonBody;

public interface OnDialogCustomerSelectListener {

    public void onDialogCustomerSelect(String tag, ButtonBody buttonBody);

}

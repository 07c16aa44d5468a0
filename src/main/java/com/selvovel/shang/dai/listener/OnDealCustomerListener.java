/*
 * Callback from a DealCustomerAdapter row asking to add someone, giving the adapter and the
 * position.
 */
package com.selvovel.shang.dai.listener;

import com.selvovel.shang.dai.adpater.DealCustomerAdapter;

public interface OnDealCustomerListener {

    public void onDealCustomerAddWho(DealCustomerAdapter adapter, int position);

}

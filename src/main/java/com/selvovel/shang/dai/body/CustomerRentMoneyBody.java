/*
 * Serializable rent entry that CustomerDetailBody keeps in its rents list. It holds a rent amount,
 * a collection deadline and a status.
 */
package com.selvovel.shang.dai.body;

import com.android.utils.Null;

import java.io.Serializable;

public class CustomerRentMoneyBody implements Serializable {
    private String rent;
    private String leaseCollectionDeadline;
    private String status;

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public String getLeaseCollectionDeadline() {
        return leaseCollectionDeadline;
    }

    public void setLeaseCollectionDeadline(String leaseCollectionDeadline) {
        this.leaseCollectionDeadline = leaseCollectionDeadline;
    }

    /**
     * Only status goes through Null.value. rent and leaseCollectionDeadline come back exactly as
     * stored, null included.
     */
    public String getStatus() {
        return Null.value(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

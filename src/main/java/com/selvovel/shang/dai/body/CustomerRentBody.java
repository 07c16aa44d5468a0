/*
 * Plain holder for a rent amount, a rent collection deadline and a status, all kept as unprocessed
 * text.
 */
package com.selvovel.shang.dai.body;

/**
 * Same three fields as CustomerRentMoneyBody, but not Serializable, and getStatus returns the raw
 * field.
 */
public class CustomerRentBody {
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

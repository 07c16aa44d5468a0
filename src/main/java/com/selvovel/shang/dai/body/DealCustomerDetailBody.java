/*
 * Groups a customer, an owner, a deal and a list of collection records for a closed deal. These
 * are the same first members CustomerDetailBody has, but this class is not Serializable.
 */
package com.selvovel.shang.dai.body;

import java.util.List;

public class DealCustomerDetailBody {
    private CustomerBody customer;
    private OwnerBody owner;
    private DealBody deal;
    /**
     * All four members start null and come back by reference from their getters.
     */
    private List<DealBackMoneyBody> collection;

    public CustomerBody getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerBody customer) {
        this.customer = customer;
    }

    public OwnerBody getOwner() {
        return owner;
    }

    public void setOwner(OwnerBody owner) {
        this.owner = owner;
    }

    public DealBody getDeal() {
        return deal;
    }

    public void setDeal(DealBody deal) {
        this.deal = deal;
    }

    public List<DealBackMoneyBody> getCollection() {
        return collection;
    }

    public void setCollection(List<DealBackMoneyBody> collection) {
        this.collection = collection;
    }
}

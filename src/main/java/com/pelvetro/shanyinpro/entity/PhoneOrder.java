/*
 * Holds one phone order id string, with a plain getter and setter.
 */
package com.pelvetro.shanyinpro.entity;

public class PhoneOrder {

    private String phoneOrderId;

    public String getPhoneOrderId() {
        return phoneOrderId;
    }

    public void setPhoneOrderId(String phoneOrderId) {
        this.phoneOrderId = phoneOrderId;
    }
}

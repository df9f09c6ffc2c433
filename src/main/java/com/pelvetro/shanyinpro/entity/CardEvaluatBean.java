package com.pelvetro.shanyinpro.entity;

/**
 * Answer to the card-evaluation SMS request: the order to pay for it.
 */
public class CardEvaluatBean {
    private String orderNo;
    private String serialNumber;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}

/*
 * Holds the lookup result for one bill as text: a status code, a message, the amount, a bar code
 * and the order date. The status value decides how the other fields are read, and amount, barCode
 * and orderDate are plain text that nothing here parses.
 */
package com.pelvetro.shanyinpro.entity;

/**
 * A utility bill found for a payee unit. status "02" means message explains
 * why there is no bill.
 */
public class LifeBillEntity {
    /**
     * Compared as text, so "02" and "2" are different values.
     */
    private String status;
    private String message;
    private String amount;
    /**
     * TransEntity has fields with the same names, barCode and orderDate.
     */
    private String barCode;
    private String orderDate;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }
}

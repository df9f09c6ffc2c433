/*
 * Holds one phone recharge record as five text fields: the record id, phone number, amount,
 * creation time and an image path. Serializable with a fixed serialVersionUID, so a record can be
 * written out and read back while the fields stay compatible.
 */
package com.pelvetro.shanyinpro.entity;

import java.io.Serializable;

/**
 * One phone recharge record.
 */
public class PhoneRecordEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * A mapper that goes by field name expects the key phoneTradeWaterID, with exactly this
     * casing.
     */
    private String phoneTradeWaterID;
    private String phoneNO;
    private String amount;
    private String createTime;
    private String imagePath;

    public String getPhoneTradeWaterID() {
        return phoneTradeWaterID;
    }

    public void setPhoneTradeWaterID(String phoneTradeWaterID) {
        this.phoneTradeWaterID = phoneTradeWaterID;
    }

    public String getPhoneNO() {
        return phoneNO;
    }

    public void setPhoneNO(String phoneNO) {
        this.phoneNO = phoneNO;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}

/*
 * A serializable record for one life-payment transaction: card code, time, institution details,
 * amount, image path and a water id. Each field has a plain getter and setter. A fixed
 * serialVersionUID plus a static getter for it make up the only extra logic.
 */
package com.pelvetro.shanyinpro.entity;

import java.io.Serializable;

public class LifeTransRecordEntity implements Serializable{
    /**
     * Pinning the id at 1L keeps the id stable when fields change. Under Java serialization, a
     * field added later reads as null from older data instead of causing the read to fail.
     */
    private static final long serialVersionUID = 1L;
    private String cardCode;
    /**
     * The time and the amount are Strings, held as received. No date or number parsing happens
     * here, so callers must parse them before sorting or summing.
     */
    private String createTime;
    private String imagePath;
    /**
     * The field and its accessors keep the mixed-case spelling "instiTution" as written.
     */
    private String instiTutionAccount;
    private String instiTutionName;
    private String uitAmount;
    private String instiTutionType;
    private String uitTradeWaterId;
    public String getCardCode() {
        return cardCode;
    }
    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }
    public String getCreateTime() {
        return createTime;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public String getInstiTutionAccount() {
        return instiTutionAccount;
    }
    public void setInstiTutionAccount(String instiTutionAccount) {
        this.instiTutionAccount = instiTutionAccount;
    }
    public String getInstiTutionName() {
        return instiTutionName;
    }
    public void setInstiTutionName(String instiTutionName) {
        this.instiTutionName = instiTutionName;
    }
    public String getUitAmount() {
        return uitAmount;
    }
    public void setUitAmount(String uitAmount) {
        this.uitAmount = uitAmount;
    }
    public String getInstiTutionType() {
        return instiTutionType;
    }
    public void setInstiTutionType(String instiTutionType) {
        this.instiTutionType = instiTutionType;
    }
    public String getUitTradeWaterId() {
        return uitTradeWaterId;
    }
    public void setUitTradeWaterId(String uitTradeWaterId) {
        this.uitTradeWaterId = uitTradeWaterId;
    }
    public String getImagePath() {
        return imagePath;
    }
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
    /**
     * A static method returning the constant, so it can be read without an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}

/*
 * Carries one repayment record, all as text: the record id, amount, bank name, two card fields,
 * creation time and an image path. Serializable with a fixed serialVersionUID, so a record can be
 * written out through Java serialization and read back while the field set stays compatible.
 */
package com.pelvetro.shanyinpro.entity;

import java.io.Serializable;

/**
 * One credit-card repayment record.
 */
public class CreditRecordEntity implements Serializable {
    /**
     * Kept at 1 so serialized copies keep matching; changing it makes records serialized with the
     * old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String creditTradeWaterId;
    /**
     * Kept as text, so no number format is checked or converted here.
     */
    private String amount;
    private String bankName;
    private String cardNum;
    private String creditCard;
    /**
     * Plain text; no date format is parsed or enforced here.
     */
    private String createTime;
    private String imagePath;

    public String getCreditTradeWaterId() {
        return creditTradeWaterId;
    }

    public void setCreditTradeWaterId(String creditTradeWaterId) {
        this.creditTradeWaterId = creditTradeWaterId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(String creditCard) {
        this.creditCard = creditCard;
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

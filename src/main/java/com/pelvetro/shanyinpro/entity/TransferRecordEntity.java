/*
 * Holds one transfer record as plain strings, read and written only through getter and setter
 * pairs. Because it is Serializable, a record can be stored or passed as a whole, which is what
 * CacheManager.put needs, since it only accepts Serializable values.
 */
package com.pelvetro.shanyinpro.entity;

import java.io.Serializable;

/**
 * One transfer record.
 */
public class TransferRecordEntity implements Serializable {
    /**
     * Fixed serialization version. If it changes, copies that CacheManager already wrote to disk
     * fail to deserialize. getObject then treats them as unreadable and deletes them.
     */
    private static final long serialVersionUID = 1L;
    private String transferTradeWaterId;
    private String transferType;
    /**
     * Kept as text exactly as set; nothing here parses or validates it, so any arithmetic needs a
     * conversion by the caller.
     */
    private String amount;
    private String bankName;
    private String fromCard;
    private String toCard;
    private String createTime;
    private String imagePath;

    public String getTransferTradeWaterId() {
        return transferTradeWaterId;
    }

    public void setTransferTradeWaterId(String transferTradeWaterId) {
        this.transferTradeWaterId = transferTradeWaterId;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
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

    public String getFromCard() {
        return fromCard;
    }

    public void setFromCard(String fromCard) {
        this.fromCard = fromCard;
    }

    public String getToCard() {
        return toCard;
    }

    public void setToCard(String toCard) {
        this.toCard = toCard;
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

/*
 * Holds one withdraw record as strings, accessed only through getter and setter pairs. Because it
 * is Serializable, a record can be stored or passed whole, for example through CacheManager.put.
 * No field is checked here or derived from another one.
 */
package com.pelvetro.shanyinpro.entity;

import java.io.Serializable;

/**
 * One withdraw record. The trade and error texts may be null.
 */
public class WithdrawRecordEntity implements Serializable {
    /**
     * Fixed serialization version. Changing it makes copies that CacheManager wrote earlier
     * unreadable, so getObject deletes them and returns null.
     */
    private static final long serialVersionUID = 1L;
    private String withdrawWaterId;
    private String withdrawType;
    private String account;
    private String bankName;
    /**
     * amount, realAmount and realFee are independent texts. This class never computes one from the
     * others, so they agree only if whoever sets them makes them agree.
     */
    private String amount;
    private String realAmount;
    private String realFee;
    private String createTime;
    /**
     * Separate from withdrawWaterId; the two ids are never linked or compared here.
     */
    private String tradeWaterId;
    private String tradeMessage;
    private String resultMsg;
    private String errorMsg;

    public String getWithdrawWaterId() {
        return withdrawWaterId;
    }

    public void setWithdrawWaterId(String withdrawWaterId) {
        this.withdrawWaterId = withdrawWaterId;
    }

    public String getWithdrawType() {
        return withdrawType;
    }

    public void setWithdrawType(String withdrawType) {
        this.withdrawType = withdrawType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public String getRealFee() {
        return realFee;
    }

    public void setRealFee(String realFee) {
        this.realFee = realFee;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTradeWaterId() {
        return tradeWaterId;
    }

    public void setTradeWaterId(String tradeWaterId) {
        this.tradeWaterId = tradeWaterId;
    }

    public String getTradeMessage() {
        return tradeMessage;
    }

    public void setTradeMessage(String tradeMessage) {
        this.tradeMessage = tradeMessage;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}

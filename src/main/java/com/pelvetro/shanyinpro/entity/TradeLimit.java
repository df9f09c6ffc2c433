/*
 * Carries a set of trade limits and fees as plain strings: account, card and trade daily maximums,
 * a minimum trade, a trade time, withdraw, profit and trade fees, and a remark. Nothing here
 * parses or checks the values, so any numeric comparison is up to the caller, and a value that was
 * never set stays null. Because the class is Serializable, it can be passed whole between
 * components, for example as an Intent extra.
 */
package com.pelvetro.shanyinpro.entity;

import java.io.Serializable;

public class TradeLimit implements Serializable {
    private String remark;
    private String accountDayMax;
    private String cardDayMax;
    private String profitFee;
    private String tradeDayMax;
    private String tradeMin;
    private String tradeTime;
    private String withdrawFee;
    /**
     * Each getter returns the stored string unchanged and fills in no default for null.
     */
    private String tradeFee;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAccountDayMax() {
        return accountDayMax;
    }

    public void setAccountDayMax(String accountDayMax) {
        this.accountDayMax = accountDayMax;
    }

    public String getCardDayMax() {
        return cardDayMax;
    }

    public void setCardDayMax(String cardDayMax) {
        this.cardDayMax = cardDayMax;
    }

    public String getProfitFee() {
        return profitFee;
    }

    public void setProfitFee(String profitFee) {
        this.profitFee = profitFee;
    }

    public String getTradeDayMax() {
        return tradeDayMax;
    }

    public void setTradeDayMax(String tradeDayMax) {
        this.tradeDayMax = tradeDayMax;
    }

    public String getTradeMin() {
        return tradeMin;
    }

    public void setTradeMin(String tradeMin) {
        this.tradeMin = tradeMin;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getWithdrawFee() {
        return withdrawFee;
    }

    public void setWithdrawFee(String withdrawFee) {
        this.withdrawFee = withdrawFee;
    }

    public String getTradeFee() {
        return tradeFee;
    }

    public void setTradeFee(String tradeFee) {
        this.tradeFee = tradeFee;
    }
}

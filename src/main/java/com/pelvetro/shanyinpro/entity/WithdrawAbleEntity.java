/*
 * Holds one trade entry: fee rates and agent costs, amounts, settlement type, creation time,
 * serial id, image id and a trade type. Unlike in TradeRecordEntity, the fee, cost and trade
 * amount fields here are ints, so they default to 0 and can never be null. amount and arrivalMoney
 * remain strings. The trade type uses the same letter-to-number translation as TradeRecordEntity.
 */
package com.pelvetro.shanyinpro.entity;

import java.io.Serializable;

public class WithdrawAbleEntity implements Serializable {

    private int agentCostFixed;
    private int agentCostTop;
    private String amount;
    private String arrivalMoney;
    private String checkoutType;
    private String createTime;
    private int rateFeeTop;
    /**
     * tradeAmt is an int here, whereas TradeRecordEntity and TradeRecordDetail hold it as a
     * string.
     */
    private int tradeAmt;
    private int tradeTypeImg;
    /**
     * Stored as a letter; only getTradeType and setTradeType convert it to and from 1, 2 and 3.
     */
    private String tradeType;
    private String tradeWaterId;
    private int trateFeeFixed;

    public int getAgentCostFixed() {
        return agentCostFixed;
    }

    public void setAgentCostFixed(int agentCostFixed) {
        this.agentCostFixed = agentCostFixed;
    }

    public int getAgentCostTop() {
        return agentCostTop;
    }

    public void setAgentCostTop(int agentCostTop) {
        this.agentCostTop = agentCostTop;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getArrivalMoney() {
        return arrivalMoney;
    }

    public void setArrivalMoney(String arrivalMoney) {
        this.arrivalMoney = arrivalMoney;
    }

    public String getCheckoutType() {
        return checkoutType;
    }

    public void setCheckoutType(String checkoutType) {
        this.checkoutType = checkoutType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getRateFeeTop() {
        return rateFeeTop;
    }

    public void setRateFeeTop(int rateFeeTop) {
        this.rateFeeTop = rateFeeTop;
    }

    public int getTradeAmt() {
        return tradeAmt;
    }

    public void setTradeAmt(int tradeAmt) {
        this.tradeAmt = tradeAmt;
    }

    /**
     * "Y" returns 1, "U" returns 2 and "X" returns 3, while null or any other string returns 0.
     * Calling equals on the constant first avoids a NullPointerException on null.
     */
    public int getTradeType() {

        if ("Y".equals(tradeType)) {
            return 1;
        } else if ("U".equals(tradeType)) {
            return 2;
        } else if ("X".equals(tradeType)) {
            return 3;
        }
        return 0;
    }

    /**
     * The parameter shadows the field, so the assignments need this.tradeType. Values other than
     * 1, 2 and 3 leave the stored letter unchanged; for example, setTradeType(5) after
     * setTradeType(3) still reads back as 3.
     */
    public void setTradeType(int tradeType) {
        if (tradeType == 1) {
            this.tradeType = "Y";
        } else if (tradeType == 2) {
            this.tradeType = "U";
        } else if (tradeType == 3) {
            this.tradeType = "X";
        }
    }

    public String getTradeWaterId() {
        return tradeWaterId;
    }

    public void setTradeWaterId(String tradeWaterId) {
        this.tradeWaterId = tradeWaterId;
    }

    public int getTrateFeeFixed() {
        return trateFeeFixed;
    }

    public void setTrateFeeFixed(int trateFeeFixed) {
        this.trateFeeFixed = trateFeeFixed;
    }

    public int getTradeTypeImg() {
        return tradeTypeImg;
    }

    public void setTradeTypeImg(int tradeTypeImg) {
        this.tradeTypeImg = tradeTypeImg;
    }
}

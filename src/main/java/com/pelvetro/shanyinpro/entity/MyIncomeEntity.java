/*
 * Holds one income record in eight text fields: an id, a type, several money amounts and two time
 * values. None of the amounts are parsed or summed here, so any arithmetic between amount, fee and
 * arrival amount happens in the code that reads them. Its fixed serialVersionUID keeps serialized
 * copies readable while the fields stay compatible.
 */
package com.pelvetro.shanyinpro.entity;

import java.io.Serializable;

/**
 * One income record. Serializable because it is passed to the detail screen.
 */
public class MyIncomeEntity implements Serializable {
    /**
     * Changing this value makes copies serialized with the old one fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String waterId;
    private String type;
    private String amount;
    /**
     * accAmt, arrayMoney and feeMoney are separate text values, and no relation between them is
     * enforced here.
     */
    private String accAmt;
    private String arrayMoney;
    private String feeMoney;
    /**
     * tradeDate and createTime are both kept as text, and neither is parsed.
     */
    private String tradeDate;
    private String createTime;

    public String getWaterId() {
        return waterId;
    }

    public void setWaterId(String waterId) {
        this.waterId = waterId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAccAmt() {
        return accAmt;
    }

    public void setAccAmt(String accAmt) {
        this.accAmt = accAmt;
    }

    public String getArrayMoney() {
        return arrayMoney;
    }

    public void setArrayMoney(String arrayMoney) {
        this.arrayMoney = arrayMoney;
    }

    public String getFeeMoney() {
        return feeMoney;
    }

    public void setFeeMoney(String feeMoney) {
        this.feeMoney = feeMoney;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}

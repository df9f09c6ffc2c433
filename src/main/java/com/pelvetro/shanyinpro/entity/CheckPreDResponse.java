/*
 * A response that Gson fills from JSON, carrying a nested Deduction, a pre-option code, a
 * no-password switch code and four numeric limits. Apart from the accessors, its only logic turns
 * the switch code into a boolean.
 */
package com.pelvetro.shanyinpro.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckPreDResponse implements Serializable{
    @SerializedName("deduction")
    private Deduction deduction;

    @SerializedName("preOption")
    private String preOption;

    @SerializedName("noPwdSwitch")
    private String noPwdSwitch;

    /**
     * The four limits are primitive longs, so any key missing from the JSON leaves 0, not null. A
     * limit of 0 cannot be told apart from an absent one.
     */
    @SerializedName("tradeMin")
    private long tradeMin;

    @SerializedName("tradeDayMax")
    private long tradeDayMax;

    @SerializedName("creditYUNSingleMin")
    private long creditYUNSingleMin;

    @SerializedName("creditYUNSingleMax")
    private long creditYUNSingleMax;

    /**
     * Returns true only when the switch is exactly "01". Values such as "1", " 01", "00" or null
     * all give false. Calling equals on the literal means a null field returns false instead of
     * throwing.
     */
    public boolean getNoPwdSwitchState() {
        if ("01".equals(noPwdSwitch)) {
            return true;
        } else {
            return false;
        }
    }

    public Deduction getDeduction() {
        return deduction;
    }

    public void setDeduction(Deduction deduction) {
        this.deduction = deduction;
    }

    public String getPreOption() {
        return preOption;
    }

    public void setPreOption(String preOption) {
        this.preOption = preOption;
    }

    public String getNoPwdSwitch() {
        return noPwdSwitch;
    }

    public void setNoPwdSwitch(String noPwdSwitch) {
        this.noPwdSwitch = noPwdSwitch;
    }

    public long getTradeMin() {
        return tradeMin;
    }

    public void setTradeMin(long tradeMin) {
        this.tradeMin = tradeMin;
    }

    public long getTradeDayMax() {
        return tradeDayMax;
    }

    public void setTradeDayMax(long tradeDayMax) {
        this.tradeDayMax = tradeDayMax;
    }

    public long getCreditYUNSingleMin() {
        return creditYUNSingleMin;
    }

    public void setCreditYUNSingleMin(long creditYUNSingleMin) {
        this.creditYUNSingleMin = creditYUNSingleMin;
    }

    public long getCreditYUNSingleMax() {
        return creditYUNSingleMax;
    }

    public void setCreditYUNSingleMax(long creditYUNSingleMax) {
        this.creditYUNSingleMax = creditYUNSingleMax;
    }
}

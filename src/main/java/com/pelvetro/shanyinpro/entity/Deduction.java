/*
 * A serializable set of five fee-related Strings, nested in CheckPreDResponse and holding values
 * exactly as received. Its only methods are plain getters and setters.
 */
package com.pelvetro.shanyinpro.entity;

public class Deduction implements java.io.Serializable {
    /**
     * The fees are text, not numbers, so callers parse them before any arithmetic; each is null
     * when absent.
     */
    private String feeCredit;
    private String feeCreditType;
    private String userFeeCredit;
    private String userWithdrawFeeCredit;
    private String withdrawFee;

    public String getFeeCredit() {
        return feeCredit;
    }

    public void setFeeCredit(String feeCredit) {
        this.feeCredit = feeCredit;
    }

    public String getFeeCreditType() {
        return feeCreditType;
    }

    public void setFeeCreditType(String feeCreditType) {
        this.feeCreditType = feeCreditType;
    }

    public String getUserFeeCredit() {
        return userFeeCredit;
    }

    public void setUserFeeCredit(String userFeeCredit) {
        this.userFeeCredit = userFeeCredit;
    }

    public String getUserWithdrawFeeCredit() {
        return userWithdrawFeeCredit;
    }

    public void setUserWithdrawFeeCredit(String userWithdrawFeeCredit) {
        this.userWithdrawFeeCredit = userWithdrawFeeCredit;
    }

    public String getWithdrawFee() {
        return withdrawFee;
    }

    public void setWithdrawFee(String withdrawFee) {
        this.withdrawFee = withdrawFee;
    }
}

/*
 * Holds the fee values for a pre-deduction as strings. These are a fee and a user fee for credit,
 * a fee and a user fee for withdrawal, and a credit fee type. No parsing or arithmetic is done
 * here.
 */
package com.pelvetro.shanyinpro.entity;

public class PreDeduction {
    /**
     * Values stay in whatever string form they were set with, so callers must parse them before
     * any calculation.
     */
    private String feeCredit;
    private String userFeeCredit;
    private String feeCreditType;
    private String withdrawFee;
    private String userWithdrawFeeCredit;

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

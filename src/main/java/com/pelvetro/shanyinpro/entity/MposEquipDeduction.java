/*
 * A serializable MPOS fee record. It holds the five Strings that Deduction has plus two agent
 * fields, each with a plain getter and setter. No conversion exists between the two classes, so
 * code moving values from one to the other copies each field itself.
 */
package com.pelvetro.shanyinpro.entity;

import java.io.Serializable;

public class MposEquipDeduction implements Serializable{
    /**
     * Every value is text, null until set, and must be parsed before any arithmetic. The agent
     * fields have no counterpart in Deduction and are lost if only the shared fields are copied.
     */
    private String agentFeeCredit;
    private String agentWithdrawFeeCredit;
    private String feeCredit;
    private String feeCreditType;
    private String userFeeCredit;
    private String userWithdrawFeeCredit;
    private String withdrawFee;

    public String getAgentFeeCredit() {
        return agentFeeCredit;
    }

    public void setAgentFeeCredit(String agentFeeCredit) {
        this.agentFeeCredit = agentFeeCredit;
    }

    public String getAgentWithdrawFeeCredit() {
        return agentWithdrawFeeCredit;
    }

    public void setAgentWithdrawFeeCredit(String agentWithdrawFeeCredit) {
        this.agentWithdrawFeeCredit = agentWithdrawFeeCredit;
    }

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

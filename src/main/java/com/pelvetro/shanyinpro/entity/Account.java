/*
 * A plain mutable holder for one account's profile and money figures. Each field is read and
 * written through its own getter and setter, with no checks or conversion, so callers get back
 * exactly what was stored.
 */
package com.pelvetro.shanyinpro.entity;

public class Account {

    private String    attestation;
    /**
     * The balance and frozen sum are kept as text, not numbers, so callers must parse them before
     * doing arithmetic; both stay null until set.
     */
    private String    balance;
    private String    freezingAmountSum;
    private String    imagePath;
    private String    phoneNo;
    /**
     * This is a primitive, so it reads 0 when never set, and an unset count looks the same as a
     * count of zero.
     */
    private int       boundMposCount;

    /**
     * The risk level is held as an id and a name in separate fields. Nothing keeps them in step,
     * so setting one leaves the other unchanged.
     */
    private String userRiskLevelId;
    private String userRiskLevelName;

    public String getUserRiskLevelId() {
        return userRiskLevelId;
    }

    public void setUserRiskLevelId(String userRiskLevelId) {
        this.userRiskLevelId = userRiskLevelId;
    }

    public String getUserRiskLevelName() {
        return userRiskLevelName;
    }

    public void setUserRiskLevelName(String userRiskLevelName) {
        this.userRiskLevelName = userRiskLevelName;
    }

    public String getAttestation() {
        return attestation;
    }
    public void setAttestation(String attestation) {
        this.attestation = attestation;
    }
    public String getBalance() {
        return balance;
    }
    public void setBalance(String balance) {
        this.balance = balance;
    }
    public String getFreezingAmountSum() {
        return freezingAmountSum;
    }
    public void setFreezingAmountSum(String freezingAmountSum) {
        this.freezingAmountSum = freezingAmountSum;
    }
    public String getImagePath() {
        return imagePath;
    }
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
    public String getPhoneNo() {
        return phoneNo;
    }
    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
    public int getBoundMposCount() {
        return boundMposCount;
    }
    public void setBoundMposCount(int boundMposCount) {
        this.boundMposCount = boundMposCount;
    }

}

/*
 * A serializable record for one bound bank account, with no logic. Each field has a plain getter
 * and setter, and every value is a nullable String.
 */
package com.pelvetro.shanyinpro.entity;

import java.io.Serializable;

/**
 * The class is Serializable but declares no serialVersionUID, so the JVM computes one from the
 * class shape. Adding, removing or retyping a field changes that id, and instances serialized
 * before the change can no longer be read back.
 */
public class BankAccountEntity implements Serializable{
    private String accountCode;
    private String bankCode;
    private String bankName;
    private String realId;
    private String bankImagePath;
    private String realTel;
    /**
     * The field name is used exactly as spelled in its accessors, getRecoreId and setRecoreId.
     */
    private String recoreId;

    /**
     * It sits apart from the other fields but behaves the same: a nullable String with a direct
     * getter and setter.
     */
    private String  realName;
    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAccountCode() {
        return accountCode;
    }
    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }
    public String getBankCode() {
        return bankCode;
    }
    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }
    public String getBankName() {
        return bankName;
    }
    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
    public String getRealId() {
        return realId;
    }
    public void setRealId(String realId) {
        this.realId = realId;
    }
    public String getBankImagePath() {
        return bankImagePath;
    }
    public void setBankImagePath(String bankImagePath) {
        this.bankImagePath = bankImagePath;
    }
    public String getRealTel() {
        return realTel;
    }
    public void setRealTel(String realTel) {
        this.realTel = realTel;
    }

    public String getRecoreId() {
        return recoreId;
    }

    public void setRecoreId(String recoreId) {
        this.recoreId = recoreId;
    }
}

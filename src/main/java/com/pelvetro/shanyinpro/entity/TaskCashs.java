/*
 * Holds one entry of the mposUserTaskCashs list in PromotionResp. Gson fills it through
 * @SerializedName keys that each equal the field name: diffNum, cashMoney, cashStatus,
 * requireMoney and userTaskCashId.
 */
package com.pelvetro.shanyinpro.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaskCashs implements Serializable {

    public String getDiffNum() {
        return diffNum;
    }

    public void setDiffNum(String diffNum) {
        this.diffNum = diffNum;
    }

    /**
     * All values, including the money amounts, are kept as strings as they arrive in the JSON, so
     * any numeric comparison needs parsing by the caller.
     */
    @SerializedName("diffNum")
    private String diffNum;


    public String getCashMoney() {
        return cashMoney;
    }

    public void setCashMoney(String cashMoney) {
        this.cashMoney = cashMoney;
    }

    public String getCashStatus() {
        return cashStatus;
    }

    public void setCashStatus(String cashStatus) {
        this.cashStatus = cashStatus;
    }

    public String getRequireMoney() {
        return requireMoney;
    }

    public void setRequireMoney(String requireMoney) {
        this.requireMoney = requireMoney;
    }

    public String getUserTaskCashId() {
        return userTaskCashId;
    }

    public void setUserTaskCashId(String userTaskCashId) {
        this.userTaskCashId = userTaskCashId;
    }

    @SerializedName("cashMoney")
    private String cashMoney;

    @SerializedName("cashStatus")
    private String cashStatus;

    @SerializedName("requireMoney")
    private String requireMoney;

    @SerializedName("userTaskCashId")
    private String userTaskCashId;


}

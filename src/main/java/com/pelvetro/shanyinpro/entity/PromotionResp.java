/*
 * Holds a promotion task response that Gson fills from JSON: amount, begin and end time, days and
 * total days, device CSN, a percentage, a task config id and a list of TaskCashs entries. Every
 * scalar value is kept as a string, so comparisons or sums need parsing by the caller.
 */
package com.pelvetro.shanyinpro.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PromotionResp implements Serializable {

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEquipCsn() {
        return equipCsn;
    }

    public void setEquipCsn(String equipCsn) {
        this.equipCsn = equipCsn;
    }

    public String getMarchPercent() {
        return marchPercent;
    }

    public void setMarchPercent(String marchPercent) {
        this.marchPercent = marchPercent;
    }

    public String getUserTaskConfigId() {
        return userTaskConfigId;
    }

    public void setUserTaskConfigId(String userTaskConfigId) {
        this.userTaskConfigId = userTaskConfigId;
    }

    @SerializedName("amount")
    private String amount;

    @SerializedName("beginTime")
    private String beginTime;

    @SerializedName("days")
    private String days;

    @SerializedName("endTime")
    private String endTime;
    @SerializedName("equipCsn")
    private String equipCsn;
    @SerializedName("marchPercent")
    private String marchPercent;
    @SerializedName("userTaskConfigId")
    private String userTaskConfigId;

    /**
     * Filled from the JSON array under mposUserTaskCashs, with each element becoming a TaskCashs.
     * Unlike the other fields it is package-private, and it stays null when the key is absent.
     */
    @SerializedName("mposUserTaskCashs")
    List<TaskCashs> taskCashses;

    public List<TaskCashs> getTaskCashses() {
        return taskCashses;
    }

    public void setTaskCashses(List<TaskCashs> taskCashses) {
        this.taskCashses = taskCashses;
    }




    public String getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(String totalDays) {
        this.totalDays = totalDays;
    }

    /**
     * Mapped from the totalDays key, which is separate from the days key above.
     */
    @SerializedName("totalDays")
    private String totalDays;//合计天数

}

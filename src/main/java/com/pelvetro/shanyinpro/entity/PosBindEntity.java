/*
 * Holds a terminal binding result that Gson maps to and from JSON through the @SerializedName
 * keys. It carries paired Zmk and Cv strings for the main, pin and data keys, a bind id, and the
 * device SN and CSN. It is Serializable, so the whole object can go through Java serialization.
 */
package com.pelvetro.shanyinpro.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PosBindEntity implements Serializable
{
    /**
     * Gson reads and writes the fields directly, so the lowercase m in this accessor name has no
     * effect on the JSON mapping.
     */
    public String getmainKeyZmk() {
        return mainKeyZmk;
    }

    public void setmainKeyZmk(String mainKeyZmk) {
        this.mainKeyZmk = mainKeyZmk;
    }

    public String getmainKeyCv() {
        return mainKeyCv;
    }

    public void setmainKeyCv(String mainKeyCv) {
        this.mainKeyCv = mainKeyCv;
    }

    public String getPinKeyZmk() {
        return pinKeyZmk;
    }

    public void setPinKeyZmk(String pinKeyZmk) {
        this.pinKeyZmk = pinKeyZmk;
    }

    public String getPinKeyCv() {
        return pinKeyCv;
    }

    public void setPinKeyCv(String pinKeyCv) {
        this.pinKeyCv = pinKeyCv;
    }

    public String getDataKeyZmk() {
        return dataKeyZmk;
    }

    public void setDataKeyZmk(String dataKeyZmk) {
        this.dataKeyZmk = dataKeyZmk;
    }

    public String getDataKeyCv() {
        return dataKeyCv;
    }

    public void setDataKeyCv(String dataKeyCv) {
        this.dataKeyCv = dataKeyCv;
    }

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    @SerializedName("mainKeyZmk")
    private String mainKeyZmk;

    @SerializedName("mainKeyCv")
    private String mainKeyCv;

    @SerializedName("pinKeyZmk")
    private String pinKeyZmk;

    @SerializedName("pinKeyCv")
    private String pinKeyCv;

    @SerializedName("dataKeyZmk")
    private String dataKeyZmk;

    @SerializedName("dataKeyCv")
    private String dataKeyCv;

    @SerializedName("bindId")
    private String bindId;
    private String bingId;
    /**
     * The JSON key is equipSN, while the field and its accessors are named sn.
     */
    @SerializedName("equipSN")
    private String sn;
    /**
     * The JSON key is equipCsn, while the field and its accessors are named csn.
     */
    @SerializedName("equipCsn")
    private String csn;

    public String getBingId() {
        return bingId;
    }

    public void setBingId(String bingId) {
        this.bingId = bingId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getCsn() {
        return csn;
    }

    public void setCsn(String csn) {
        this.csn = csn;
    }

}

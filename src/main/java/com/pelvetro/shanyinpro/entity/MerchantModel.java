/*
 * A serializable merchant pair of an id and a name, each mapped by @SerializedName to a JSON key
 * of the same name.
 */
package com.pelvetro.shanyinpro.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MerchantModel implements Serializable {
    @SerializedName("bankMerId")
    public String bankMerId;
    @SerializedName("bankMerName")
    public String bankMerName;

    public void setbankMerId(String bankMerId) {
        this.bankMerId = bankMerId;
    }

    public String getbankMerId() {
        return this.bankMerId;
    }

    public void setbankMerName(String bankMerName) {
        this.bankMerName = bankMerName;
    }

    public String getbankMerName() {
        return this.bankMerName;
    }
}

/*
 * Two navigation flags filled by Gson.
 */
package com.pelvetro.shanyinpro.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BankBind implements Serializable{
    @SerializedName("goToTrade")
    private boolean goToTrade;

    @SerializedName("goToBind")
    private Boolean goToBind;

    public void setGoToTrade(Boolean goToTrade) {
        this.goToTrade = goToTrade;
    }

    public Boolean getGoToTrade() {
        return goToTrade;
    }

    public void setGoToBind(Boolean goToBind) {
        this.goToBind = goToBind;
    }

    public Boolean getGoToBind() {
        return goToBind;
    }
}

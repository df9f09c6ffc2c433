/*
 * Holds the result of a trade call as two strings: a balance and a trade serial id. Each
 * SerializedName value equals its field name, so renaming a field leaves its JSON key unchanged.
 */
package com.pelvetro.shanyinpro.entity;

import com.google.gson.annotations.SerializedName;

public class TradeResult {
    @SerializedName("balance")
    private String balance;
    @SerializedName("tradeWaterId")
    private String tradeWaterId;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTradeWaterId() {
        return tradeWaterId;
    }

    public void setTradeWaterId(String tradeWaterId) {
        this.tradeWaterId = tradeWaterId;
    }
}

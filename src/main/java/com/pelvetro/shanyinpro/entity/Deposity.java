/*
 * Holds the deposit status and deposit amount of the user's POS as two text fields, both null
 * until set.
 */
package com.pelvetro.shanyinpro.entity;

/**
 * Deposit state of the user's POS. tradeStatus "1" means paid.
 */
public class Deposity {
    private String tradeStatus;
    /**
     * The amount stays text; nothing here parses it as a number.
     */
    private String depositMoney;

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getDepositMoney() {
        return depositMoney;
    }

    public void setDepositMoney(String depositMoney) {
        this.depositMoney = depositMoney;
    }
}

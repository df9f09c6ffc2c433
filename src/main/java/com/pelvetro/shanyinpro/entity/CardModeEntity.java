/*
 * Holds one trade-mode option as three Strings (a button value, an id and a display name), each
 * with a plain getter and setter.
 */
package com.pelvetro.shanyinpro.entity;

public class CardModeEntity {
    /**
     * All three fields stay null until set, and nothing checks that the id, name and button belong
     * to the same mode.
     */
    private String tradeModelButton;
    private String tradeModelId;
    private String tradeModelName;
    public String getTradeModelButton() {
        return tradeModelButton;
    }
    public void setTradeModelButton(String tradeModelButton) {
        this.tradeModelButton = tradeModelButton;
    }
    public String getTradeModelId() {
        return tradeModelId;
    }
    public void setTradeModelId(String tradeModelId) {
        this.tradeModelId = tradeModelId;
    }
    public String getTradeModelName() {
        return tradeModelName;
    }
    public void setTradeModelName(String tradeModelName) {
        this.tradeModelName = tradeModelName;
    }
}

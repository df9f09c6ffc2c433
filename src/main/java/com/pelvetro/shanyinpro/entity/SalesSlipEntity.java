/*
 * Holds the data of one sales slip: merchant and terminal codes, batch, authorization and
 * reference codes, card, date, amount, trade type, a waterId, a signature image URL and an isJump
 * flag. It is Serializable, so the whole slip can go through Java serialization. It has no logic
 * beyond getters and setters, so callers must do any formatting or checking of these values.
 */
package com.pelvetro.shanyinpro.entity;

import java.io.Serializable;

public class SalesSlipEntity implements Serializable {



    /**
     * This is a boxed Boolean, so it is null until setIsJump is called. Unboxing that null in a
     * boolean condition throws a NullPointerException, so callers need to compare with
     * Boolean.TRUE or check for null first.
     */
    private Boolean isJump;
    private String authCode;
    private String batchCode;
    private String createOper;
    private String intMhtCode;
    private String intMhtName;
    private String intTermCode;
    private String posBankCode;

    public Boolean getIsJump() {
        return isJump;
    }

    public void setIsJump(Boolean isJump) {
        this.isJump = isJump;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getCreateOper() {
        return createOper;
    }

    public void setCreateOper(String createOper) {
        this.createOper = createOper;
    }

    public String getIntMhtCode() {
        return intMhtCode;
    }

    public void setIntMhtCode(String intMhtCode) {
        this.intMhtCode = intMhtCode;
    }

    public String getIntMhtName() {
        return intMhtName;
    }

    public void setIntMhtName(String intMhtName) {
        this.intMhtName = intMhtName;
    }

    public String getIntTermCode() {
        return intTermCode;
    }

    public void setIntTermCode(String intTermCode) {
        this.intTermCode = intTermCode;
    }

    public String getPosBankCode() {
        return posBankCode;
    }

    public void setPosBankCode(String posBankCode) {
        this.posBankCode = posBankCode;
    }

    public String getPosOrgCode() {
        return posOrgCode;
    }

    public void setPosOrgCode(String posOrgCode) {
        this.posOrgCode = posOrgCode;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public String getTradeCard() {
        return tradeCard;
    }

    public void setTradeCard(String tradeCard) {
        this.tradeCard = tradeCard;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getTradeMoney() {
        return tradeMoney;
    }

    public void setTradeMoney(String tradeMoney) {
        this.tradeMoney = tradeMoney;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getWaterId() {
        return waterId;
    }

    public void setWaterId(String waterId) {
        this.waterId = waterId;
    }

    private String posOrgCode;
    private String refCode;
    private String tradeCard;
    private String tradeDate;
    /**
     * The amount is kept as a string in whatever format it was set with; no amount parsing happens
     * here.
     */
    private String tradeMoney;
    private String tradeType;
    private String waterId;
    /**
     * Holds a URL string for the slip's signature image; nothing here loads or checks it.
     */
    private String signImgUrl;

    public String getSignImgUrl() {
        return signImgUrl;
    }

    public void setSignImgUrl(String signImgUrl) {
        this.signImgUrl = signImgUrl;
    }

}

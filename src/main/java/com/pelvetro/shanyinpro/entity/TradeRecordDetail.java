/*
 * Describes one trade record in full: amounts and fees, merchant and terminal codes, card data,
 * status and messages, fee rates and agent costs, a signature image and a nested sales slip. Every
 * value except signImageId and the slip is a string. Amounts are therefore passed on exactly as
 * received, and any arithmetic needs parsing first. The getters and setters add no checks or
 * conversions, and a field that was never set stays null, or 0 for signImageId. For Java
 * serialization of a record with a slip attached, SalesSlipEntity must itself be serializable.
 */
package com.pelvetro.shanyinpro.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TradeRecordDetail implements Serializable {
    /**
     * Gson fills this field from the JSON key posSignOrder, not salesSlipEntity. The field can be
     * renamed freely, but changing the annotation value breaks the mapping.
     */
    @SerializedName("posSignOrder")
    private SalesSlipEntity salesSlipEntity;

    private String agentCode, amount, arrivalMoney, cardCode, checkoutType, createTime,
            dicCode, equipCsn, feeMoney, intMhtCode, intMhtName, intTermCode,
            ncCard, notifyMsg, phone, posBankCode, posOrgCode,

    resultMsg, shopPhone, tradeCardPath, tradeWater, tradeStatus, userId, errorMsg,explain;
    /**
     * These fee-rate and agent-cost fields are strings here, while WithdrawAbleEntity holds fields
     * of the same names as ints.
     */
    private String trateFeeFixed;
    private String rateFeeTop;
    private String agentCostFixed;
    private String agentCostTop;
    private String realId;
    /**
     * tradeFee, tradeAmt and account share one declaration but are three separate string fields.
     */
    private String tradeFee, tradeAmt, account;
    private String signImagePath;
    /**
     * This is a primitive int, so an absent value reads as 0 rather than null. Through the getter,
     * 0 looks the same whether it was set explicitly or never set.
     */
    private int signImageId;

    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public String getAgentCostFixed() {
        return agentCostFixed;
    }

    public void setAgentCostFixed(String agentCostFixed) {
        this.agentCostFixed = agentCostFixed;
    }

    public String getAgentCostTop() {
        return agentCostTop;
    }

    public void setAgentCostTop(String agentCostTop) {
        this.agentCostTop = agentCostTop;
    }

    public String getTrateFeeFixed() {
        return trateFeeFixed;
    }

    public void setTrateFeeFixed(String trateFeeFixed) {
        this.trateFeeFixed = trateFeeFixed;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getArrivalMoney() {
        return arrivalMoney;
    }

    public void setArrivalMoney(String arrivalMoney) {
        this.arrivalMoney = arrivalMoney;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getCheckoutType() {
        return checkoutType;
    }

    public void setCheckoutType(String checkoutType) {
        this.checkoutType = checkoutType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDicCode() {
        return dicCode;
    }

    public void setDicCode(String dicCode) {
        this.dicCode = dicCode;
    }

    public String getEquipCsn() {
        return equipCsn;
    }

    public void setEquipCsn(String equipCsn) {
        this.equipCsn = equipCsn;
    }

    public String getFeeMoney() {
        return feeMoney;
    }

    public void setFeeMoney(String feeMoney) {
        this.feeMoney = feeMoney;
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

    public String getNcCard() {
        return ncCard;
    }

    public void setNcCard(String ncCard) {
        this.ncCard = ncCard;
    }

    public String getNotifyMsg() {
        return notifyMsg;
    }

    public void setNotifyMsg(String notifyMsg) {
        this.notifyMsg = notifyMsg;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public SalesSlipEntity getSalesSlipEntity() {
        return salesSlipEntity;
    }

    /**
     * Only the reference is replaced; the previous SalesSlipEntity object is left as it was.
     */
    public void setSalesSlipEntity(SalesSlipEntity salesSlipEntity) {
        this.salesSlipEntity = salesSlipEntity;
    }

    public String getRateFeeTop() {
        return rateFeeTop;
    }

    public void setRateFeeTop(String rateFeeTop) {
        this.rateFeeTop = rateFeeTop;
    }

    public String getRealId() {
        return realId;
    }

    public void setRealId(String realId) {
        this.realId = realId;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public int getSignImageId() {
        return signImageId;
    }

    public void setSignImageId(int signImageId) {
        this.signImageId = signImageId;
    }

    public String getSignImagePath() {
        return signImagePath;
    }

    public void setSignImagePath(String signImagePath) {
        this.signImagePath = signImagePath;
    }

    public String getTradeAmt() {
        return tradeAmt;
    }

    public void setTradeAmt(String tradeAmt) {
        this.tradeAmt = tradeAmt;
    }

    /**
     * Path strings are stored exactly as given; nothing here checks that the path exists.
     */
    public String getTradeCardPath() {
        return tradeCardPath;
    }

    public void setTradeCardPath(String tradeCardPath) {
        this.tradeCardPath = tradeCardPath;
    }

    public String getTradeFee() {
        return tradeFee;
    }

    public void setTradeFee(String tradeFee) {
        this.tradeFee = tradeFee;
    }

    /**
     * The status is returned as the raw string; this class defines no mapping of its values.
     */
    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getTradeWater() {
        return tradeWater;
    }

    public void setTradeWater(String tradeWater) {
        this.tradeWater = tradeWater;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}

/*
 * Collects the fields of one transaction as it is entered and then sent: amounts, order
 * identifiers, account and card data, bill data, merchant category and fee-free flags. Every field
 * is text, with a getter and a setter and no validation, so setters accept null and empty values
 * alike. Only amount starts non-null, as an empty string; every other field stays null until it is
 * assigned. Nothing here resets fields, so a value set during one flow stays until a setter
 * changes it.
 */
package com.pelvetro.shanyinpro.entity;

/**
 * The transaction being entered: what the user typed on the input screens plus
 * what the server filled in (creatTransferOrder, savecardEvaluatSms). Held by TransConst.
 */
public class TransEntity {
    /**
     * Empty rather than null, so a new instance's getAmount returns "": length() gives 0 and
     * concatenation adds no "null" text.
     */
    private String amount = "";
    /**
     * orderCode and orderNo are separate fields; setting one leaves the other unchanged.
     */
    private String orderCode;
    private String orderNo; // order number sent by the server
    /**
     * Plain text; nothing here generates or checks the uuid.
     */
    private String uuid;
    private String account; // transfer target card
    private String name;
    private String userPay; // phone number to recharge
    private String creditCard;
    private String bankId;
    private String tradeType;
    private String transferType;
    private String barCode;
    /**
     * barCode and orderDate share names with LifeBillEntity fields, so a found bill's values can
     * be copied across getter to setter.
     */
    private String billNumber;
    private String orderDate;
    /**
     * The organization name, number and type are kept as separate texts, and nothing here ties
     * them together.
     */
    private String organizationName;
    private String organizationNum;
    private String organizationType;
    private String type;
    /**
     * Holds one merchant category value as text.
     */
    private String mccValue;
    private String freeMhtCode;
    /**
     * Text rather than a boolean, so a flag check must compare strings.
     */
    private String isFav;
    private String serialNumber;
    /**
     * preAmount and freeTimes are numbers kept as text; nothing here parses or bounds them.
     */
    private String preAmount;
    private String freeTimes;
    /**
     * Compared as text, so "y" or null does not count as "Y".
     */
    private String isFree; // "Y" when the evaluation is free

    public String getAmount() {
        return amount;
    }

    /**
     * Accepts null, which replaces the empty default; getAmount then returns null.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserPay() {
        return userPay;
    }

    public void setUserPay(String userPay) {
        this.userPay = userPay;
    }

    public String getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(String creditCard) {
        this.creditCard = creditCard;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getOrganizationNum() {
        return organizationNum;
    }

    public void setOrganizationNum(String organizationNum) {
        this.organizationNum = organizationNum;
    }

    public String getOrganizationType() {
        return organizationType;
    }

    public void setOrganizationType(String organizationType) {
        this.organizationType = organizationType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMccValue() {
        return mccValue;
    }

    public void setMccValue(String mccValue) {
        this.mccValue = mccValue;
    }

    public String getFreeMhtCode() {
        return freeMhtCode;
    }

    public void setFreeMhtCode(String freeMhtCode) {
        this.freeMhtCode = freeMhtCode;
    }

    public String getIsFav() {
        return isFav;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getPreAmount() {
        return preAmount;
    }

    public void setPreAmount(String preAmount) {
        this.preAmount = preAmount;
    }

    public String getFreeTimes() {
        return freeTimes;
    }

    public void setFreeTimes(String freeTimes) {
        this.freeTimes = freeTimes;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }
}

/*
 * Holds one bank card's details (number, credential number, type, issuer code and name, reserved
 * name and phone, and several ids) as a data-binding observable that can also be serialized. Only
 * the card number and issuer name raise change events. Bound views therefore refresh when those
 * two change, and not when any other setter runs.
 */
package com.pelvetro.shanyinpro.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.io.Serializable;

public class TradeCard extends BaseObservable implements Serializable {
    private String cardNo;
    private String credentialsNo;
    private String cardType;
    private String issuercode;
    private String issuername;

    @Bindable
    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
        // Tells observers registered for property id 5 that the card number changed. The id is a
        // fixed literal, so it has to keep matching the id the binding layer gives this property.
        notifyPropertyChanged(5);
    }

    public String getCredentialsNo() {
        return credentialsNo;
    }

    public void setCredentialsNo(String credentialsNo) {
        this.credentialsNo = credentialsNo;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
    /**
     * The annotation sits above a blank line but still applies to getIssuername below it.
     */
    @Bindable

    public String getIssuername() {
        return issuername;
    }

    public void setIssuername(String issuername) {
        this.issuername = issuername;
        // Follows the same pattern as setCardNo, using the literal id 2 for the issuer name.
        notifyPropertyChanged(2);

    }

    public String getReservedName() {
        return reservedName;
    }

    public void setReservedName(String reservedName) {
        this.reservedName = reservedName;
    }

    private String reservedName;

    /**
     * Four more string fields in one declaration; none of their setters notify observers.
     */
    private String reservedPhone, scanUserID, tradeCardId, userId;

    public String getReservedPhone() {
        return reservedPhone;
    }

    public void setReservedPhone(String reservedPhone) {
        this.reservedPhone = reservedPhone;
    }

    public String getScanUserID() {
        return scanUserID;
    }

    public void setScanUserID(String scanUserID) {
        this.scanUserID = scanUserID;
    }

    public String getIssuercode() {
        return issuercode;
    }

    public void setIssuercode(String issuercode) {
        this.issuercode = issuercode;
    }

    public String getTradeCardId() {
        return tradeCardId;
    }

    public void setTradeCardId(String tradeCardId) {
        this.tradeCardId = tradeCardId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

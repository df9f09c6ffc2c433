/*
 * A deposit response that extends BaseData. It adds a deposit amount, an equipment identifier, and
 * two keys, each given in three String forms. All fields are plain getter and setter pairs with no
 * checks.
 */
package com.pelvetro.shanyinpro.entity;

public class DepositResp extends BaseData {
    /**
     * The data key comes in three forms, with the suffixes Cv, Lmk and Zmk. The class stores them
     * side by side and does not check that they match.
     */
    private String dataKeyCv;
    private String dataKeyLmk;
    private String dataKeyZmk;
    /**
     * The amount is text, so callers must parse it before comparing or adding.
     */
    private String depositMoney;
    private String equipCsn;
    /**
     * The PIN key follows the same Cv, Lmk and Zmk layout as the data key above, with no link
     * enforced between them.
     */
    private String pinKeyCv;
    private String pinKeyLmk;
    private String pinKeyZmk;

    public String getDataKeyCv() {
        return dataKeyCv;
    }

    public void setDataKeyCv(String dataKeyCv) {
        this.dataKeyCv = dataKeyCv;
    }

    public String getDataKeyLmk() {
        return dataKeyLmk;
    }

    public void setDataKeyLmk(String dataKeyLmk) {
        this.dataKeyLmk = dataKeyLmk;
    }

    public String getDataKeyZmk() {
        return dataKeyZmk;
    }

    public void setDataKeyZmk(String dataKeyZmk) {
        this.dataKeyZmk = dataKeyZmk;
    }

    public String getDepositMoney() {
        return depositMoney;
    }

    public void setDepositMoney(String depositMoney) {
        this.depositMoney = depositMoney;
    }

    public String getEquipCsn() {
        return equipCsn;
    }

    public void setEquipCsn(String equipCsn) {
        this.equipCsn = equipCsn;
    }

    public String getPinKeyCv() {
        return pinKeyCv;
    }

    public void setPinKeyCv(String pinKeyCv) {
        this.pinKeyCv = pinKeyCv;
    }

    public String getPinKeyLmk() {
        return pinKeyLmk;
    }

    public void setPinKeyLmk(String pinKeyLmk) {
        this.pinKeyLmk = pinKeyLmk;
    }

    public String getPinKeyZmk() {
        return pinKeyZmk;
    }

    public void setPinKeyZmk(String pinKeyZmk) {
        this.pinKeyZmk = pinKeyZmk;
    }
}

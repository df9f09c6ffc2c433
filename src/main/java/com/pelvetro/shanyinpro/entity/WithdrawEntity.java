/*
 * Holds the fields of a withdrawal request and turns them into a JSON object with packJson, one
 * key per field under the field's own name. It is Serializable, so an instance can be passed whole
 * between components.
 */
package com.pelvetro.shanyinpro.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class WithdrawEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Only withdrawType is private. The other fields are public and can be set directly or through
     * their setters with the same result.
     */
    private int withdrawType;
    public String amount;
    public String realId;
    public String pwd;
    public String tradeWaterId;
    public String uuid;


    public int getWithdrawType() {
        return withdrawType;
    }

    public void setWithdrawType(int withdrawType) {
        this.withdrawType = withdrawType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRealId() {
        return realId;
    }

    public void setRealId(String realId) {
        this.realId = realId;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getTradeWaterId() {
        return tradeWaterId;
    }

    public void setTradeWaterId(String tradeWaterId) {
        this.tradeWaterId = tradeWaterId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * org.json drops a key whose value is null, so unset String fields are missing from the result
     * rather than written as null. A failing put is only printed, and the object built up to that
     * point is still returned.
     */
    public JSONObject packJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("withdrawType", withdrawType);
            jsonObject.put("amount", amount);
            jsonObject.put("realId", realId);
            jsonObject.put("pwd", pwd);
            jsonObject.put("tradeWaterId", tradeWaterId);
            jsonObject.put("uuid", uuid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}

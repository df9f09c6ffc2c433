/*
 * Holds what a registration returns: token, agent code, phone number, platform, user ids and the
 * virId and virIdCheckOut values. It has only plain getters and setters and no JSON annotations.
 */
package com.pelvetro.shanyinpro.entity;

public class RegisterResp {
    private String token;
    private String agentCode;
    private String phoneNo;
    private String platForm;
    private String virIdCheckOut;
    /**
     * userAuthId and userId are primitive ints, so they read 0 until set, and 0 cannot be told
     * apart from an absent value.
     */
    private int userAuthId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getVirId() {
        return virId;
    }

    public void setVirId(String virId) {
        this.virId = virId;
    }

    private int userId;
    private String virId;

    public String getVirIdCheckOut() {
        return virIdCheckOut;
    }

    public void setVirIdCheckOut(String virIdCheckOut) {
        this.virIdCheckOut = virIdCheckOut;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPlatForm() {
        return platForm;
    }

    public void setPlatForm(String platForm) {
        this.platForm = platForm;
    }

    public int getUserAuthId() {
        return userAuthId;
    }

    public void setUserAuthId(int userAuthId) {
        this.userAuthId = userAuthId;
    }


}

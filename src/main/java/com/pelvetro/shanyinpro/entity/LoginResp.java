/*
 * A login response holding account status, identity ids, an image reference, a token and two time
 * Strings. Every field is set and read through a plain getter and setter.
 */
package com.pelvetro.shanyinpro.entity;

/**
 * Unlike most of its sibling entities, this class does not implement Serializable, so it cannot go
 * through Java serialization as written.
 */
public class LoginResp {
    private String attestation;
    /**
     * The ids are primitive ints, so an id missing from the source reads as 0. Callers cannot tell
     * 0 from an absent id.
     */
    private int    imageId;
    private String imagePath;
    /**
     * Both time values stay Strings, with no parsing or format check, and are null when absent.
     */
    private String loginErrorDate;
    private String phoneNo;
    private String platForm;
    private String regdatetime;
    private String status;
    /**
     * The token is held as plain text in a mutable field. Any holder of this object can read it or
     * replace it through setToken.
     */
    private String token;
    private int userAuthId;
    private int userId;
    public String getAttestation() {
        return attestation;
    }
    public void setAttestation(String attestation) {
        this.attestation = attestation;
    }
    public int getImageId() {
        return imageId;
    }
    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
    public String getImagePath() {
        return imagePath;
    }
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
    public String getLoginErrorDate() {
        return loginErrorDate;
    }
    public void setLoginErrorDate(String loginErrorDate) {
        this.loginErrorDate = loginErrorDate;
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
    public String getRegdatetime() {
        return regdatetime;
    }
    public void setRegdatetime(String regdatetime) {
        this.regdatetime = regdatetime;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public int getUserAuthId() {
        return userAuthId;
    }
    public void setUserAuthId(int userAuthId) {
        this.userAuthId = userAuthId;
    }
    public int getUserId() {
        return userId;
    }
    public void setUserId(int userId) {
        this.userId = userId;
    }


}

/*
 * Carries a user's name, sid, status and remark as unchecked strings through getter and setter
 * pairs.
 */
package com.pelvetro.shanyinpro.entity;

/**
 * Real-name authentication state of the user.
 */
public class UserAuthDetailEntity {
    private String name;
    private String sid; // id card number
    /**
     * Free text; no allowed values are defined here, so callers do any comparison.
     */
    private String status;
    private String remark;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

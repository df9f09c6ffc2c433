/*
 * Carries one user's authentication record: remark, name, sid, status, credential period, record
 * id, three image ids and an image path. The ids are primitive ints, so absent values read as 0,
 * while the strings read as null. No serialVersionUID is declared, so Java computes one from the
 * class shape. Adding or removing a field therefore makes earlier serialized copies unreadable.
 */
package com.pelvetro.shanyinpro.entity;

import java.io.Serializable;

public class UserAuthEntity implements Serializable {
    private String remark, name, sid, status;
    private String credPeriod;
    /**
     * A primitive int like the image ids below it, so it defaults to 0.
     */
    private int userAuthId;
    private int fimageId;
    private int himageId;
    private String imagePath;
    private int oimageId;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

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

    public String getCredPeriod() {
        return credPeriod;
    }

    public void setCredPeriod(String credPeriod) {
        this.credPeriod = credPeriod;
    }

    public int getFimageId() {
        return fimageId;
    }

    public void setFimageId(int fimageId) {
        this.fimageId = fimageId;
    }

    public int getHimageId() {
        return himageId;
    }

    public void setHimageId(int himageId) {
        this.himageId = himageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getOimageId() {
        return oimageId;
    }

    public void setOimageId(int oimageId) {
        this.oimageId = oimageId;
    }

    public int getUserAuthId() {
        return userAuthId;
    }

    public void setUserAuthId(int userAuthId) {
        this.userAuthId = userAuthId;
    }


}

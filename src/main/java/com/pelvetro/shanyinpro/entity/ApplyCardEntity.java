/*
 * Holds one bank entry of the card application list as four text fields. Each field is null until
 * a setter or a deserializer fills it, and each getter returns the stored value unchanged.
 */
package com.pelvetro.shanyinpro.entity;

/**
 * One bank of the credit-card application list.
 */
public class ApplyCardEntity {
    private String id;
    private String bankName;
    private String link; // application page
    private String imageId; // logo address

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }
}

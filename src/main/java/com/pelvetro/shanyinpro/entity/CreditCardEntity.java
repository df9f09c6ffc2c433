package com.pelvetro.shanyinpro.entity;

/**
 * A credit card bound by the user. All fields are text, null until set.
 */
public class CreditCardEntity {
    private String creditId;
    private String creditCode; // card number
    private String bankName;
    private String name; // card holder
    private String imagePath; // bank logo

    public String getCreditId() {
        return creditId;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}

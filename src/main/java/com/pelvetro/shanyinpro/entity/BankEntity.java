package com.pelvetro.shanyinpro.entity;

import java.io.Serializable;

/**
 * A bank of the server's bank list. Serializable because SelectBankActivity
 * returns it in the Intent extra "bank".
 */
public class BankEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String code; // bank id
    private String name;
    private String branchId;
    private String imagePath; // logo

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}

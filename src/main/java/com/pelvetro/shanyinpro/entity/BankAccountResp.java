/*
 * A response body that Gson can fill from JSON. It bundles the account list, an auth entity, a fee
 * flag and an MPOS deduction, and getters and setters expose each part unchanged.
 */
package com.pelvetro.shanyinpro.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BankAccountResp implements Serializable {
    /**
     * This field has no access modifier, so code in the same package can reach it without the
     * accessors.
     */
    @SerializedName("accounts")
    List<BankAccountEntity>   accounts;

    /**
     * The JSON key "userAuth" differs from the field name; renaming the field is safe, but
     * changing the annotation breaks the mapping.
     */
    @SerializedName("userAuth")
    private UserAuthEntity userAuthEntity;

    /**
     * This flag is a String, not a boolean, so callers compare its text themselves.
     */
    @SerializedName("isPelFee")
    private String isPelFee;

    @SerializedName("mposEquipDeduction")
    private MposEquipDeduction mposEquipDeduction;

    public List<BankAccountEntity> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<BankAccountEntity> accounts) {
        this.accounts = accounts;
    }

    public UserAuthEntity getUserAuthEntity() {
        return userAuthEntity;
    }

    public void setUserAuthEntity(UserAuthEntity userAuthEntity) {
        this.userAuthEntity = userAuthEntity;
    }

    public MposEquipDeduction getMposEquipDeduction() {
        return mposEquipDeduction;
    }

    public void setMposEquipDeduction(MposEquipDeduction mposEquipDeduction) {
        this.mposEquipDeduction = mposEquipDeduction;
    }

    public String getIsPelFee() {
        return isPelFee;
    }

    public void setIsPelFee(String isPelFee) {
        this.isPelFee = isPelFee;
    }
}

/*
 * A mutable pair of an MCC name and code, both nullable Strings with plain accessors.
 */
package com.pelvetro.shanyinpro.entity;

public class MccValue {
    private String mccName;
    private String mccCode;

    public void setMccName(String mccName) {
        this.mccName = mccName;
    }

    public String getMccName() {
        return this.mccName;
    }

    public void setMccCode(String mccCode) {
        this.mccCode = mccCode;
    }

    public String getMccCode() {
        return this.mccCode;
    }
}

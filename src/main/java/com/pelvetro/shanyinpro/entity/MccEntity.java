/*
 * Pairs a success flag with the list of MccValue categories; the list is null until set and is
 * handed out as is.
 */
package com.pelvetro.shanyinpro.entity;

import java.util.List;

/**
 * Un-enveloped answer of searchMccInfo: the selectable merchant categories.
 */
public class MccEntity {
    /**
     * Read from the answer itself, since this class is not wrapped in Response.
     */
    private boolean success;
    private List<MccValue> adMcc;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<MccValue> getAdMcc() {
        return adMcc;
    }

    public void setAdMcc(List<MccValue> adMcc) {
        this.adMcc = adMcc;
    }
}

/*
 * Holds the same three kinds of value that TransConst keeps statically (transaction type, payment
 * info and trade entity), but per instance, so several sets can exist side by side. Unlike most
 * entities in this package, it is not Serializable.
 */
package com.pelvetro.shanyinpro.entity;

public class TransConstTem {
    private TransConst.TransType transType;

    private PayInfoEntity payInfoEntity;

    private TransEntity transEntity;

    public TransConst.TransType getTransType() {
        return transType;
    }

    public void setTransType(TransConst.TransType transType) {
        this.transType = transType;
    }

    public PayInfoEntity getPayInfoEntity() {
        return payInfoEntity;
    }

    public void setPayInfoEntity(PayInfoEntity payInfoEntity) {
        this.payInfoEntity = payInfoEntity;
    }

    public TransEntity getTransEntity() {
        return transEntity;
    }

    public void setTransEntity(TransEntity transEntity) {
        this.transEntity = transEntity;
    }
}

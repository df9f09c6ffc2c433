/*
 * A serializable set of ten boolean flags, all false until set: six numbered "known clicked" flags
 * and four try or trade flags. The numbered flags have void setters. The other four have setters
 * that return this, so calls can be chained.
 */
package com.pelvetro.shanyinpro.entity;

import java.io.Serializable;

public class HighLightFlag implements Serializable {
    /**
     * The fields begin with "is" and the accessors drop it (setKnownClicked1, isKnownClicked1).
     * Java serialization keeps the field names, so renaming a field here changes the stored form.
     */
    private boolean isKnownClicked1;
    private boolean isKnownClicked2;
    private boolean isKnownClicked3;
    private boolean isKnownClicked4;
    private boolean isKnownClicked5;
    private boolean isKnownClicked6;

    private boolean isTryAuth;
    private boolean isTradeOnce;
    private boolean isTryBindCard;
    private boolean isTryBindMpos;

    public boolean isKnownClicked1() {
        return isKnownClicked1;
    }

    public void setKnownClicked1(boolean knownClicked1) {
        isKnownClicked1 = knownClicked1;
    }

    public boolean isKnownClicked2() {
        return isKnownClicked2;
    }

    public void setKnownClicked2(boolean knownClicked2) {
        isKnownClicked2 = knownClicked2;
    }

    public boolean isKnownClicked3() {
        return isKnownClicked3;
    }

    public void setKnownClicked3(boolean knownClicked3) {
        isKnownClicked3 = knownClicked3;
    }

    public boolean isKnownClicked4() {
        return isKnownClicked4;
    }

    public void setKnownClicked4(boolean knownClicked4) {
        isKnownClicked4 = knownClicked4;
    }

    public boolean isKnownClicked5() {
        return isKnownClicked5;
    }

    public void setKnownClicked5(boolean knownClicked5) {
        isKnownClicked5 = knownClicked5;
    }

    public boolean isKnownClicked6() {
        return isKnownClicked6;
    }

    public void setKnownClicked6(boolean knownClicked6) {
        isKnownClicked6 = knownClicked6;
    }

    public boolean isTryAuth() {
        return isTryAuth;
    }

    /**
     * Returns this so flags can be set in one expression. For example, new
     * HighLightFlag().setTryAuth(true).setTradeOnce(true) leaves isTryAuth and isTradeOnce true
     * and the rest false.
     */
    public HighLightFlag setTryAuth(boolean tryAuth) {
        isTryAuth = tryAuth;
        return this;
    }

    public boolean isTradeOnce() {
        return isTradeOnce;
    }

    public HighLightFlag setTradeOnce(boolean once) {
        isTradeOnce = once;
        return this;
    }

    public boolean isTryBindCard() {
        return isTryBindCard;
    }

    public HighLightFlag setTryBindCard(boolean tryBindCard) {
        isTryBindCard = tryBindCard;
        return this;
    }

    public boolean isTryBindMpos() {
        return isTryBindMpos;
    }

    /**
     * The numbered setters above return void, so they cannot be part of such a chain and need
     * separate statements.
     */
    public HighLightFlag setTryBindMpos(boolean tryBindMpos) {
        isTryBindMpos = tryBindMpos;
        return this;
    }
}

package com.pelvetro.shanyinpro.entity;

/**
 * Result of the checks run before a card-for-cash trade. Each step sets one of the codes below.
 */
public class CheckStatus {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ERROR = 1;
    public static final int CODE_AUTH_FAILED = 2;
    public static final int CODE_GET_BANK_ACCOUNT_ERROR = 3;
    public static final int CODE_NO_BANK_ACCOUNT = 4;
    public static final int CODE_BANK_CARD_NO_PHONE = 5;
    public static final int CODE_GET_POS_ERROR = 6;
    public static final int CODE_NO_POS = 7;

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}

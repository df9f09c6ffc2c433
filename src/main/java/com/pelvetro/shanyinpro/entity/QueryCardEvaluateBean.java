/*
 * Holds one card evaluation as six text fields: card number, time, result, status code, message
 * and the result page address. Nothing is parsed here, so a check for "0000" must compare strings,
 * and evaluatTime, a 14-digit text, has to be converted by the code that reads it.
 */
package com.pelvetro.shanyinpro.entity;

/**
 * One card evaluation. code "0000" means it succeeded; evaluatTime is
 * yyyyMMddHHmmss.
 */
public class QueryCardEvaluateBean {
    private String cardNum;
    private String evaluatTime;
    /**
     * result and msg are kept apart from code, and this class does not relate them.
     */
    private String result;
    private String code;
    private String msg;
    private String url; // result page

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getEvaluatTime() {
        return evaluatTime;
    }

    public void setEvaluatTime(String evaluatTime) {
        this.evaluatTime = evaluatTime;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

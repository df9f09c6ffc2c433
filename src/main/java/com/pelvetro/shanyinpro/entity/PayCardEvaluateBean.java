package com.pelvetro.shanyinpro.entity;

/**
 * Address of a credit-card evaluation result page.
 */
public class PayCardEvaluateBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

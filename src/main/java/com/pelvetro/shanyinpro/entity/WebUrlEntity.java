package com.pelvetro.shanyinpro.entity;

/**
 * Address of a web page opened from the home menu.
 */
public class WebUrlEntity {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

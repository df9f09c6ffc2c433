package com.pelvetro.shanyinpro.entity;

import java.io.Serializable;

/**
 * Home banner ad, kept inside the cached HomeDateResp. explain is the click
 * target: "promotion" opens the promotion tab, any other text is a web address.
 */
public class ADEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String path; // image address
    private String explain; // click target

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}

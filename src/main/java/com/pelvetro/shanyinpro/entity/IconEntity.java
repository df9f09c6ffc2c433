package com.pelvetro.shanyinpro.entity;

import java.io.Serializable;

/**
 * A home menu icon. iconUrl is a web address or the name of a mipmap resource;
 * indexId is the menu id.
 */
public class IconEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String indexId;
    private String name;
    private String iconUrl;
    private String type;

    public String getIndexId() {
        return indexId;
    }

    public void setIndexId(String indexId) {
        this.indexId = indexId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

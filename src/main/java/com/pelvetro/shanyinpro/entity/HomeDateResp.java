/*
 * Holds the home screen data: a success flag, the banner ad list and the menu icon list. Both
 * lists are null until set and are returned without copying, so changes made to a list obtained
 * from a getter show in this object.
 */
package com.pelvetro.shanyinpro.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Un-enveloped answer of getHomeData: banner ads and home menu icons.
 * Serializable because the home page caches it.
 */
public class HomeDateResp implements Serializable {
    /**
     * Fixed so a cached copy stays readable while the fields stay compatible; ADEntity and
     * IconEntity are Serializable too, as the list contents must be.
     */
    private static final long serialVersionUID = 1L;
    private boolean success;
    private List<ADEntity> adEntities;
    private List<IconEntity> iconEntityList;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ADEntity> getAdEntities() {
        return adEntities;
    }

    public void setAdEntities(List<ADEntity> adEntities) {
        this.adEntities = adEntities;
    }

    public List<IconEntity> getIconEntityList() {
        return iconEntityList;
    }

    public void setIconEntityList(List<IconEntity> iconEntityList) {
        this.iconEntityList = iconEntityList;
    }
}

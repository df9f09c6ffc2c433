package com.pelvetro.shanyinpro.entity;

/**
 * Latest app version. update true means the update is forced.
 */
public class UpdateInfo {
    private String version;
    private String url; // apk download address
    private boolean update;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}

package com.pelvetro.shanyinpro.entity;

/**
 * One row of a list grouped by month: a section header (type 1, key is the year-month text) or
 * an item (type 2, data is the record).
 */
public class PinnedSectionBean<T> {
    private int type;
    private String key;
    private T data;

    public PinnedSectionBean(int type, String key) {
        this.type = type;
        this.key = key;
    }

    public PinnedSectionBean(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public T getData() {
        return data;
    }
}

/*
 * Plain holder of a unit's name, num and type strings, with no checks. It is not Serializable, so
 * CacheManager.put cannot store it.
 */
package com.pelvetro.shanyinpro.entity;

/**
 * A utility payee unit.
 */
public class UnitEntity {
    private String name;
    private String num;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

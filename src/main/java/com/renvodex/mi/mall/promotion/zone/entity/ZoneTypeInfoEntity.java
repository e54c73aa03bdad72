/*
 * Wraps a single zone type response: a code, a message and one ZoneType from ZoneTypeEntity.
 */
package com.renvodex.mi.mall.promotion.zone.entity;

public class ZoneTypeInfoEntity {

    private int code;
    private String msg;
    private ZoneTypeEntity.ZoneType data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ZoneTypeEntity.ZoneType getData() {
        return data;
    }
}

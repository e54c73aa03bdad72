/*
 * Mutable holder for one tracking step's station text and time string, with plain fields and no
 * serialization annotations, so input keys must match the field names exactly.
 */
package com.renvodex.mi.mall.order.entity;

public class MaterialFlowEntity {
    String acceptStation;
    String acceptTime;

    public String getAcceptStation() {
        return acceptStation;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptStation(String acceptStation) {
        this.acceptStation = acceptStation;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }
}

/*
 * A bean for one logistics step, holding five string fields (station, time, action, location,
 * remark) with plain getters and setters.
 */
package com.renvodex.mi.mall.order.entity;

public class WuliuEntity {

    String acceptstation;
    /**
     * The time is kept as a raw string; nothing here parses or orders it.
     */
    String accepttime;
    String action;
    String location;
    String remark;

    public String getAcceptstation() {
        return acceptstation;
    }

    public String getAccepttime() {
        return accepttime;
    }

    public String getAction() {
        return action;
    }

    public String getLocation() {
        return location;
    }

    public String getRemark() {
        return remark;
    }

    public void setAcceptstation(String acceptstation) {
        this.acceptstation = acceptstation;
    }

    public void setAccepttime(String accepttime) {
        this.accepttime = accepttime;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

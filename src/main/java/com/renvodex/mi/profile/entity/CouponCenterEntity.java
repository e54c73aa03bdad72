package com.renvodex.mi.profile.entity;

import annotation.ResId;

/**
 * Immutable: every field is final and set once in the constructor, so changing a value means
 * building a new instance.
 */
public class CouponCenterEntity {

    private final String title;
    private final String desc;
    private final String amount;
    @ResId
    private final int buttonResId;

    public CouponCenterEntity(String title, String desc, String amount, @ResId int buttonResId) {
        this.title = title;
        this.desc = desc;
        this.amount = amount;
        this.buttonResId = buttonResId;
    }


    public String getAmount() {
        return amount;
    }

    public int getButtonResId() {
        return buttonResId;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }
}

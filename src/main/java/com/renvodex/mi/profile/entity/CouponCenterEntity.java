/*
 * Immutable holder for one coupon-center entry. The constructor sets the title, description,
 * amount text and drawable id once, and because every field is final the getters can only read
 * them back.
 */
package com.renvodex.mi.profile.entity;

import androidx.annotation.DrawableRes;

public class CouponCenterEntity {

    private final String title;
    private final String desc;
    private final String amount;
    @DrawableRes
    private final int buttonResId;

    public CouponCenterEntity(String title, String desc, String amount, @DrawableRes int buttonResId) {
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

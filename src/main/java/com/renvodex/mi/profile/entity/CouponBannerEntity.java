/*
 * Immutable banner data: all three strings are fixed by the constructor and only read afterwards,
 * since the fields are final and no setters exist.
 */
package com.renvodex.mi.profile.entity;

/**
 * 券横幅展示数据
 */
public class CouponBannerEntity {
    private final String amount;       // 券金额
    private final String tag;          // 标签文本
    private final String actionText;   // 操作文本

    public CouponBannerEntity(String amount, String tag, String actionText) {
        this.amount = amount;
        this.tag = tag;
        this.actionText = actionText;
    }

    // Getters
    public String getAmount() { return amount; }
    public String getTag() { return tag; }
    public String getActionText() { return actionText; }
}

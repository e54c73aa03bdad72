/*
 * Holds one goods item for the group-buy lists and extends ActivityGoodsListEntity with group,
 * bargain, picture and tag fields. Its id, picture and price come from that parent, because
 * GroupBuyActivity calls getId, getGoodsPic and getGoodsPrice, which this class does not declare.
 * Most fields have a plain getter and setter. The two nullable Boolean flags can also be read
 * through a null-safe boolean check. The object is mutable and keeps whatever references it is
 * given.
 */
package com.renvodex.mi.mall.promotion.groupbuy.entity;

import com.renvodex.mi.mall.promotion.activity.entity.ActivityGoodsListEntity;

import java.util.List;

public class GroupBuyGoodsEntity extends ActivityGoodsListEntity {
    /**
     * A boxed Integer, so this stays null when the source has no value. Calling code must check
     * for null before it unboxes.
     */
    private Integer goodsSales;

    private Integer goodsSpec;

    private Integer distance;

    private Integer activityType;

    private String goodOperationTagIcon; // 运营标签图标

    /**
     * The width is kept as text, not as a number, so callers must parse it before doing any
     * arithmetic or layout maths.
     */
    private String goodsPicWidth; // 主图宽

    /**
     * The height is also text and needs the same parsing as the width.
     */
    private String goodsPicHeight; // 主图高

    /**
     * The list reference passed to the setter is stored as is, so later changes to the caller's
     * list show up here.
     */
    private List<String> goodsGuaranteeTag; // 商品保障标签

    /**
     * This is nullable, unlike groupSize, so a missing limit stays distinguishable from zero.
     */
    private Integer groupLimitCount;

    /**
     * As a primitive boolean, this reads false until it is set.
     */
    private boolean freeGroupEnabled;

    private boolean inviteGroupEnabled;

    /**
     * As a primitive int, this reads 0 until it is set.
     */
    private int groupSize;

    /**
     * A tri-state flag that can be null, true or false. It can be read raw through
     * getIsBargainProgress or collapsed through isBargainProgress.
     */
    private Boolean isBargainProgress;

    private String shareTitle;

    private String goodsBrandName;

    private String discount;

    private Long bargainRecordId;

    private Integer bargainUserCount;

    private Boolean isRecommend;

    /**
     * A boxed Double that stays null when unset.
     */
    private Double xbDiscountRatio;



    public Integer getActivityType() {
        return activityType;
    }

    public Long getBargainRecordId() {
        return bargainRecordId;
    }

    public Integer getBargainUserCount() {
        return bargainUserCount;
    }

    public String getDiscount() {
        return discount;
    }

    public Integer getDistance() {
        return distance;
    }

    public String getGoodOperationTagIcon() {
        return goodOperationTagIcon;
    }

    public String getGoodsBrandName() {
        return goodsBrandName;
    }

    public List<String> getGoodsGuaranteeTag() {
        return goodsGuaranteeTag;
    }

    public String getGoodsPicHeight() {
        return goodsPicHeight;
    }

    public String getGoodsPicWidth() {
        return goodsPicWidth;
    }

    public Integer getGoodsSales() {
        return goodsSales;
    }

    public Integer getGoodsSpec() {
        return goodsSpec;
    }

    public Integer getGroupLimitCount() {
        return groupLimitCount;
    }

    public int getGroupSize() {
        return groupSize;
    }

    /**
     * Returns the raw flag, which may be null. Unboxing the result straight into a boolean throws
     * a NullPointerException in that case.
     */
    public Boolean getIsBargainProgress() {
        return isBargainProgress;
    }

    public Boolean getIsRecommend() {
        return isRecommend;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public Double getXbDiscountRatio() {
        return xbDiscountRatio;
    }

    /**
     * Collapses the tri-state flag with Boolean.TRUE.equals. Null gives false, false gives false,
     * and only true gives true.
     */
    public boolean isBargainProgress() {
        return Boolean.TRUE.equals(isBargainProgress);
    }

    public boolean isFreeGroupEnabled() {
        return freeGroupEnabled;
    }

    public boolean isInviteGroupEnabled() {
        return inviteGroupEnabled;
    }

    /**
     * Uses the same null-to-false rule as isBargainProgress, applied to isRecommend.
     */
    public boolean isRecommend() {
        return Boolean.TRUE.equals(isRecommend);
    }

    public void setActivityType(Integer activityType) {
        this.activityType = activityType;
    }

    /**
     * The setter name drops the "is" prefix but writes isBargainProgress. Passing null makes
     * isBargainProgress() return false.
     */
    public void setBargainProgress(Boolean bargainProgress) {
        isBargainProgress = bargainProgress;
    }

    public void setBargainRecordId(Long bargainRecordId) {
        this.bargainRecordId = bargainRecordId;
    }

    public void setBargainUserCount(Integer bargainUserCount) {
        this.bargainUserCount = bargainUserCount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setFreeGroupEnabled(boolean freeGroupEnabled) {
        this.freeGroupEnabled = freeGroupEnabled;
    }

    public void setGoodOperationTagIcon(String goodOperationTagIcon) {
        this.goodOperationTagIcon = goodOperationTagIcon;
    }

    public void setGoodsBrandName(String goodsBrandName) {
        this.goodsBrandName = goodsBrandName;
    }

    /**
     * Stores the given reference without copying it. Passing null clears the tags.
     */
    public void setGoodsGuaranteeTag(List<String> goodsGuaranteeTag) {
        this.goodsGuaranteeTag = goodsGuaranteeTag;
    }

    public void setGoodsPicHeight(String goodsPicHeight) {
        this.goodsPicHeight = goodsPicHeight;
    }

    public void setGoodsPicWidth(String goodsPicWidth) {
        this.goodsPicWidth = goodsPicWidth;
    }

    public void setGoodsSales(Integer goodsSales) {
        this.goodsSales = goodsSales;
    }

    public void setGoodsSpec(Integer goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public void setGroupLimitCount(Integer groupLimitCount) {
        this.groupLimitCount = groupLimitCount;
    }

    public void setGroupSize(int groupSize) {
        this.groupSize = groupSize;
    }

    public void setInviteGroupEnabled(boolean inviteGroupEnabled) {
        this.inviteGroupEnabled = inviteGroupEnabled;
    }

    /**
     * Writes isRecommend. Passing null makes isRecommend() false while getIsRecommend() returns
     * null.
     */
    public void setRecommend(Boolean recommend) {
        isRecommend = recommend;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setXbDiscountRatio(Double xbDiscountRatio) {
        this.xbDiscountRatio = xbDiscountRatio;
    }
}

/*
 * Holds one product record with shop, pricing, sales and tag data, using boxed types throughout.
 * Every field, numeric or boolean, therefore starts as null rather than 0 or false. Getters and
 * setters map one-to-one onto the fields and apply no checks or conversions.
 */
package com.renvodex.mi.mall.product.entity;

import java.util.List;

public class VipGoodsEntity {
    /**
     * Boxed Integer, so unboxing an unset value, as in int d = getDistance(), throws
     * NullPointerException; callers must null-check first.
     */
    private Integer distance;
    private Double giftPoints;
    private String goodOperationTagIcon;
    private String goodsBrandName;
    private String goodsBriefIntroduction;
    /**
     * goodsGuaranteeTag and tagList are separate String lists, both null until set, and both
     * setters keep the caller's reference.
     */
    private List<String> goodsGuaranteeTag;
    private String goodsName;
    private Double goodsOriginalPrice;
    private String goodsPic;
    /**
     * Double prices keep the null-for-absent behavior, but like any double they cannot hold every
     * decimal price exactly.
     */
    private Double goodsPrice;
    private Integer goodsSales;
    private Integer goodsSpec;

    public Integer getDistance() {
        return distance;
    }

    public Double getGiftPoints() {
        return giftPoints;
    }

    public String getGoodOperationTagIcon() {
        return goodOperationTagIcon;
    }

    public String getGoodsBrandName() {
        return goodsBrandName;
    }

    public String getGoodsBriefIntroduction() {
        return goodsBriefIntroduction;
    }

    public List<String> getGoodsGuaranteeTag() {
        return goodsGuaranteeTag;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public Double getGoodsOriginalPrice() {
        return goodsOriginalPrice;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public Double getGoodsPrice() {
        return goodsPrice;
    }

    public Integer getGoodsSales() {
        return goodsSales;
    }

    public Integer getGoodsSpec() {
        return goodsSpec;
    }

    /**
     * Long rather than String, unlike the id in HotGoodsItem and GoodsTypeTreeVo, so ids from
     * those classes cannot be compared with this one without conversion.
     */
    public Long getId() {
        return id;
    }

    /**
     * Returns Boolean, so if (getIsRecommend()) throws NullPointerException when unset, while
     * Boolean.TRUE.equals(getIsRecommend()) treats null as false.
     */
    public Boolean getIsRecommend() {
        return isRecommend;
    }

    public Boolean getIsSetMeal() {
        return isSetMeal;
    }

    public Long getShopId() {
        return shopId;
    }

    public Integer getShopType() {
        return shopType;
    }

    public List<String> getTagList() {
        return tagList;
    }

    private Long id;
    private Boolean isRecommend;
    private Boolean isSetMeal;
    private Long shopId;
    /**
     * Integer with no range check, so any value, including null, is accepted.
     */
    private Integer shopType;
    private List<String> tagList;

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setGiftPoints(Double giftPoints) {
        this.giftPoints = giftPoints;
    }

    public void setGoodOperationTagIcon(String goodOperationTagIcon) {
        this.goodOperationTagIcon = goodOperationTagIcon;
    }

    public void setGoodsBrandName(String goodsBrandName) {
        this.goodsBrandName = goodsBrandName;
    }

    public void setGoodsBriefIntroduction(String goodsBriefIntroduction) {
        this.goodsBriefIntroduction = goodsBriefIntroduction;
    }

    public void setGoodsGuaranteeTag(List<String> goodsGuaranteeTag) {
        this.goodsGuaranteeTag = goodsGuaranteeTag;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsOriginalPrice(Double goodsOriginalPrice) {
        this.goodsOriginalPrice = goodsOriginalPrice;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public void setGoodsPrice(Double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsSales(Integer goodsSales) {
        this.goodsSales = goodsSales;
    }

    public void setGoodsSpec(Integer goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsRecommend(Boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setIsSetMeal(Boolean isSetMeal) {
        this.isSetMeal = isSetMeal;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public void setShopType(Integer shopType) {
        this.shopType = shopType;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }
}

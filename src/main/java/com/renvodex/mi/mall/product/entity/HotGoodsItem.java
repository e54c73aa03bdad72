/*
 * Holds one product entry as flat fields with getters and setters and no behavior beyond storing
 * values. Prices and giftPoints are doubles, goodsSpec is an int, and the rest are Strings plus a
 * String tag list.
 */
package com.renvodex.mi.mall.product.entity;

import java.util.List;

public class HotGoodsItem {
    /**
     * Primitive doubles default to 0.0, so an unset price cannot be told apart from a zero price.
     * Binary doubles also cannot hold every decimal amount exactly; for example, 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double giftPoints;
    private String goodOperationTagIcon;
    private String goodsBrandName;
    private String goodsBriefIntroduction;
    private String goodsName;
    private double goodsOriginalPrice;
    private String goodsPic;
    private double goodsPrice;
    /**
     * Defaults to 0 when never set.
     */
    private int goodsSpec;
    private String id;
    /**
     * Null until setTagList is called. The setter keeps the caller's list and the getter hands it
     * back, so no copy separates this object from that list.
     */
    private List<String> tagList;

    public double getGiftPoints() {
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

    public String getGoodsName() {
        return goodsName;
    }

    public double getGoodsOriginalPrice() {
        return goodsOriginalPrice;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public int getGoodsSpec() {
        return goodsSpec;
    }

    public String getId() {
        return id;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setGiftPoints(double giftPoints) {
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

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsOriginalPrice(double goodsOriginalPrice) {
        this.goodsOriginalPrice = goodsOriginalPrice;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsSpec(int goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }
}

/*
 * Describes one goods entry in the user's own bargain list: goods and spec ids and names, picture,
 * deadline and countdown, price, gift points, a spec number and display tags. Every field is a
 * boxed or reference type with a plain getter and setter, so any of them can be null.
 */
package com.renvodex.mi.mall.promotion.bargain.entity;

import java.util.List;

public class MyBargainGoodsEntity {
    private String bargainDeadline;
    /**
     * The boxed Long, Double and Integer fields may hold null. Assigning a getter's result to a
     * primitive such as long or double unboxes it and throws NullPointerException when the value
     * is absent.
     */
    private Long bargainGoodsId;
    private String bargainGoodsName;
    private String bargainGoodsPic;
    private Long bargainGoodsSpecId;
    private String bargainGoodsSpecName;
    /**
     * This is kept separately from the string bargainDeadline. Neither is derived from the other
     * here, so updating one leaves the other unchanged.
     */
    private Long countDown;
    private Double giftPoints;
    private Double goodsPrice;
    private Integer goodsSpec;
    /**
     * The getter returns the stored list itself, not a copy, so changes made through it show up in
     * this entity.
     */
    private List<String> goodsTagList;
    private Long id;

    public String getBargainDeadline() {
        return bargainDeadline;
    }

    public Long getBargainGoodsId() {
        return bargainGoodsId;
    }

    public String getBargainGoodsName() {
        return bargainGoodsName;
    }

    public String getBargainGoodsPic() {
        return bargainGoodsPic;
    }

    public Long getBargainGoodsSpecId() {
        return bargainGoodsSpecId;
    }

    public String getBargainGoodsSpecName() {
        return bargainGoodsSpecName;
    }

    public Long getCountDown() {
        return countDown;
    }

    public Double getGiftPoints() {
        return giftPoints;
    }

    public Double getGoodsPrice() {
        return goodsPrice;
    }

    public Integer getGoodsSpec() {
        return goodsSpec;
    }

    public List<String> getGoodsTagList() {
        return goodsTagList;
    }

    public Long getId() {
        return id;
    }

    public void setBargainDeadline(String bargainDeadline) {
        this.bargainDeadline = bargainDeadline;
    }

    public void setBargainGoodsId(Long bargainGoodsId) {
        this.bargainGoodsId = bargainGoodsId;
    }

    public void setBargainGoodsName(String bargainGoodsName) {
        this.bargainGoodsName = bargainGoodsName;
    }

    public void setBargainGoodsPic(String bargainGoodsPic) {
        this.bargainGoodsPic = bargainGoodsPic;
    }

    public void setBargainGoodsSpecId(Long bargainGoodsSpecId) {
        this.bargainGoodsSpecId = bargainGoodsSpecId;
    }

    public void setBargainGoodsSpecName(String bargainGoodsSpecName) {
        this.bargainGoodsSpecName = bargainGoodsSpecName;
    }

    public void setCountDown(Long countDown) {
        this.countDown = countDown;
    }

    public void setGiftPoints(Double giftPoints) {
        this.giftPoints = giftPoints;
    }

    public void setGoodsPrice(Double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsSpec(Integer goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public void setGoodsTagList(List<String> goodsTagList) {
        this.goodsTagList = goodsTagList;
    }

    public void setId(Long id) {
        this.id = id;
    }
}

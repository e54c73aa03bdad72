/*
 * Holds one product's id, name, image, description, price and price unit. It is filled either
 * field by field through the setters or all at once through the six-argument constructor.
 */
package com.renvodex.mi.mall.product.entity;

public class Section2Goods {
    private String goodsId;
    private String goodsName;
    private String goodsImage;
    private String goodsDesc;
    private double price;

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public double getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    private String priceUnit;

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    /**
     * Four of the six parameters are Strings, so swapping goodsName and goodsDesc compiles without
     * error. Arguments must follow the order goodsId, goodsName, goodsImage, goodsDesc, price,
     * priceUnit.
     */
    public Section2Goods(String goodsId, String goodsName, String goodsImage, String goodsDesc, double price, String priceUnit) {
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsImage = goodsImage;
        this.goodsDesc = goodsDesc;
        this.price = price;
        this.priceUnit = priceUnit;
    }
    /**
     * Leaves every String null and price at 0.0 until the setters run.
     */
    public Section2Goods(){
        super();
    }
}

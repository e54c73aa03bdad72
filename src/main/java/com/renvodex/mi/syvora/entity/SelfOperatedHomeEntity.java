/*
 * Holds a status code, a message and a payload made of one featured product and a list of shop
 * entries, each entry a shop id and logo. Values pass in and out only through paired getters and
 * setters, which store and return references without copying or checking them. Nested types carry
 * the payload: SelfOperatedData groups the product and the shop list, TopGoodsRes holds the
 * product's prices and picture, and SelfOperatedShopRes holds each shop.
 */
package com.renvodex.mi.syvora.entity;

import java.util.ArrayList;
import java.util.List;

public class SelfOperatedHomeEntity {
  
  private int code;
  private SelfOperatedData data;
  private String msg;
  
  public int getCode() {
    return code;
  }
  
  public SelfOperatedData getData() {
    return data;
  }
  
  public String getMsg() {
    return msg;
  }
  
  public void setCode(final int code) {
    this.code = code;
  }
  
  public void setData(final SelfOperatedData data) {
    this.data = data;
  }
  
  public void setMsg(final String msg) {
    this.msg = msg;
  }
  
  public static class SelfOperatedData {
    /**
     * No default, so getTopGoods returns null until it is set.
     */
    private TopGoodsRes topGoods;
    /**
     * Starts as an empty list, so getTopShops returns an empty list rather than null until
     * setTopShops replaces it; passing null to the setter undoes that.
     */
    private List<SelfOperatedShopRes> topShops = new ArrayList<>();
    
    public TopGoodsRes getTopGoods() {
      return topGoods;
    }
    
    public List<SelfOperatedShopRes> getTopShops() {
      return topShops;
    }
    
    public void setTopGoods(final TopGoodsRes topGoods) {
      this.topGoods = topGoods;
    }
    
    public void setTopShops(final List<SelfOperatedShopRes> topShops) {
      this.topShops = topShops;
    }
  }
  
  public static class TopGoodsRes {
    /**
     * Stored as given; nothing here derives it from goodsPrice and goodsOriginalPrice, so the
     * three values can disagree.
     */
    private double discount;
    private String goodsName;
    private double goodsOriginalPrice;
    private String goodsPic;
    private double goodsPrice;
    
    public double getDiscount() {
      return discount;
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
    
    public void setDiscount(final double discount) {
      this.discount = discount;
    }
    
    public void setGoodsName(final String goodsName) {
      this.goodsName = goodsName;
    }
    
    public void setGoodsOriginalPrice(final double goodsOriginalPrice) {
      this.goodsOriginalPrice = goodsOriginalPrice;
    }
    
    public void setGoodsPic(final String goodsPic) {
      this.goodsPic = goodsPic;
    }
    
    public void setGoodsPrice(final double goodsPrice) {
      this.goodsPrice = goodsPrice;
    }
  }
  public static class SelfOperatedShopRes{
    private long shopId;
    private String shopLogo;
    
    public long getShopId() {
      return shopId;
    }
    
    public String getShopLogo() {
      return shopLogo;
    }
    
    public void setShopId(final long shopId) {
      this.shopId = shopId;
    }
    
    public void setShopLogo(final String shopLogo) {
      this.shopLogo = shopLogo;
    }
  }
}

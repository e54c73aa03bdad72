/*
 * Holds one page of a product list: a status code, message, page number, page size, total count
 * and the rows for that page. Each Row carries a product's pricing, stock, sales, shop, type and
 * tag data, which getters and setters read and write, storing values as given. The one derived
 * value is the commission rate, which Row computes from two stored rates. Some fields are boxed
 * types that stay null when unset, while primitive ones default to zero.
 */
package com.renvodex.mi.syvora.entity;

import java.util.List;

public class ShopGoodsListEntity {
  
  private int code;
  private String msg;
  /**
   * Page number and size are stored as given; nothing here checks that rows holds at most pageSize
   * items or relates them to total.
   */
  private int pageNum;
  private int pageSize;
  private List<Row> rows;
  /**
   * Total is a long while the page fields are int, so a count beyond the int range still fits
   * here.
   */
  private long total;
  
  public int getCode() {
    return code;
  }
  
  public String getMsg() {
    return msg;
  }
  
  public int getPageNum() {
    return pageNum;
  }
  
  public int getPageSize() {
    return pageSize;
  }
  
  public List<Row> getRows() {
    return rows;
  }
  
  public long getTotal() {
    return total;
  }
  
  public void setCode(final int code) {
    this.code = code;
  }
  
  public void setMsg(final String msg) {
    this.msg = msg;
  }
  
  public void setPageNum(final int pageNum) {
    this.pageNum = pageNum;
  }
  
  public void setPageSize(final int pageSize) {
    this.pageSize = pageSize;
  }
  
  public void setRows(final List<Row> rows) {
    this.rows = rows;
  }
  
  public void setTotal(final long total) {
    this.total = total;
  }
  
  public static class Row {
    /**
     * Has no getter or setter of its own; only getPlatformCommissionRate reads it, and there a
     * positive value overrides platformCommissionRate.
     */
    private double commissionRate;
    /**
     * Distance, gift points, sales and shop type are boxed, so their getters return null when
     * unset; unboxing such a result into a primitive throws NullPointerException.
     */
    private Double distance;
    private Double giftPoints;
    private String goodOperationTagIcon;
    private String goodsBrandName;
    private String goodsBriefIntroduction;
    private List<String> goodsGuaranteeTag;
    /**
     * Inventory, goods type id and type name have getters here but no setters.
     */
    private int goodsInventory;
    private String goodsName;
    private double goodsOriginalPrice;
    private String goodsPic;
    private double goodsPrice;
    private Integer goodsSales;
    private int goodsSpec;
    private String goodsTypeId;
    private String goodsTypeName;
    private String id;
    /**
     * These are Boolean wrappers, so isRecommend and isSetMeal can return null; using either
     * directly in an if condition throws NullPointerException when it is unset.
     */
    private Boolean isRecommend;
    private Boolean isSetMeal;
    /**
     * Fallback rate: getPlatformCommissionRate returns it whenever commissionRate is not positive.
     */
    private double platformCommissionRate;
    private String shopId;
    private Integer shopType;
    private List<String> tagList;
    
    public Double getDistance() {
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
    
    public int getGoodsInventory() {
      return goodsInventory;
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
    
    public Integer getGoodsSales() {
      return goodsSales;
    }
    
    public int getGoodsSpec() {
      return goodsSpec;
    }
    
    public String getGoodsTypeId() {
      return goodsTypeId;
    }
    
    public String getGoodsTypeName() {
      return goodsTypeName;
    }
    
    public String getId() {
      return id;
    }
    
    public double getPlatformCommissionRate() {
      // Prefers the row's own rate when it is above zero, otherwise the platform rate. For
      // example, commissionRate 0.08 with platformCommissionRate 0.05 returns 0.08, while a
      // commissionRate of 0 or -0.02 returns 0.05. A NaN commissionRate fails the comparison and
      // also falls back.
      return 0 < commissionRate ? commissionRate : platformCommissionRate;
    }
    
    public String getShopId() {
      return shopId;
    }
    
    public Integer getShopType() {
      return shopType;
    }
    
    public List<String> getTagList() {
      return tagList;
    }
    
    public Boolean isRecommend() {
      return isRecommend;
    }
    
    public Boolean isSetMeal() {
      return isSetMeal;
    }
    
    public void setDistance(final Double distance) {
      this.distance = distance;
    }
    
    public void setGiftPoints(final Double giftPoints) {
      this.giftPoints = giftPoints;
    }
    
    public void setGoodOperationTagIcon(final String goodOperationTagIcon) {
      this.goodOperationTagIcon = goodOperationTagIcon;
    }
    
    public void setGoodsBrandName(final String goodsBrandName) {
      this.goodsBrandName = goodsBrandName;
    }
    
    public void setGoodsBriefIntroduction(final String goodsBriefIntroduction) {
      this.goodsBriefIntroduction = goodsBriefIntroduction;
    }
    
    public void setGoodsGuaranteeTag(final List<String> goodsGuaranteeTag) {
      this.goodsGuaranteeTag = goodsGuaranteeTag;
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
    
    public void setGoodsSales(final Integer goodsSales) {
      this.goodsSales = goodsSales;
    }
    
    public void setGoodsSpec(final int goodsSpec) {
      this.goodsSpec = goodsSpec;
    }
    
    public void setId(final String id) {
      this.id = id;
    }
    
    public void setRecommend(final Boolean recommend) {
      isRecommend = recommend;
    }
    
    public void setSetMeal(final Boolean setMeal) {
      isSetMeal = setMeal;
    }
    
    public void setShopId(final String shopId) {
      this.shopId = shopId;
    }
    
    public void setShopType(final Integer shopType) {
      this.shopType = shopType;
    }
    
    public void setTagList(final List<String> tagList) {
      this.tagList = tagList;
    }
  }
  
}

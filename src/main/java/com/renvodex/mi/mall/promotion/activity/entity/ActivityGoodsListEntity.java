/*
 * Carries one product row of an activity listing: IDs, name, image, prices, points, stock,
 * countdown, start and end times, a set-meal flag, shop type and tags. Every field is a boxed or
 * reference type, so any of them is null until set. Each getter returns the stored value without
 * applying a default. The set-meal flag has two readers: one passes null through and the other
 * maps null to false.
 */
package com.renvodex.mi.mall.promotion.activity.entity;

import java.util.List;

/**
 * 活动商品条目。
 */
public class ActivityGoodsListEntity {
  private Long goodsId; //商品ID
  private Long id; //ID
  private Long shopId; // 店铺ID
  private String goodsName; // 商品名称
  private String goodsPic; // 商品图片
  private String goodsBriefIntroduction; // 商品简介
  private Double goodsPrice; // 商品价格
  private Double goodsOriginalPrice; // 商品原始价格
  private Double giftPoints; // 赠送的积分数量
  private Double salesPercentage; // 销售百分比
  private Integer goodsInventory; // 商品库存
  private Long countDown; // 倒计时
  /**
   * Start and end times are kept as raw strings, and nothing here parses or checks their format.
   */
  private String activityStartTime; // 活动开始时间
  private String activityEndTime; // 活动结束时间
  private Boolean isSetMeal; // 是否是套餐(true:是 false:否)
  private Integer shopType; //店铺类型
  private List<String> tagList; //商品标签集合

  public String getActivityEndTime() {
    return activityEndTime;
  }

  public String getActivityStartTime() {
    return activityStartTime;
  }

  public Long getCountDown() {
    return countDown;
  }

  public Double getGiftPoints() {
    return giftPoints;
  }

  public String getGoodsBriefIntroduction() {
    return goodsBriefIntroduction;
  }

  public Long getGoodsId() {
    return goodsId;
  }

  public Integer getGoodsInventory() {
    return goodsInventory;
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

  public Long getId() {
    return id;
  }

  /**
   * Returns the flag exactly as stored, so it is null when never set. Unboxing that null into a
   * boolean would throw a NullPointerException.
   */
  public Boolean getIsSetMeal() {
    return isSetMeal;
  }

  public Double getSalesPercentage() {
    return salesPercentage;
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

  /**
   * Null-safe reader: Boolean.TRUE.equals gives true only for TRUE, so both null and FALSE give
   * false.
   */
  public boolean isSetMeal() {
    return Boolean.TRUE.equals(isSetMeal);
  }

  public void setActivityEndTime(String activityEndTime) {
    this.activityEndTime = activityEndTime;
  }

  public void setActivityStartTime(String activityStartTime) {
    this.activityStartTime = activityStartTime;
  }

  public void setCountDown(Long countDown) {
    this.countDown = countDown;
  }

  public void setGiftPoints(Double giftPoints) {
    this.giftPoints = giftPoints;
  }

  public void setGoodsBriefIntroduction(String goodsBriefIntroduction) {
    this.goodsBriefIntroduction = goodsBriefIntroduction;
  }

  public void setGoodsId(Long goodsId) {
    this.goodsId = goodsId;
  }

  public void setGoodsInventory(Integer goodsInventory) {
    this.goodsInventory = goodsInventory;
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

  public void setId(Long id) {
    this.id = id;
  }

  public void setSalesPercentage(Double salesPercentage) {
    this.salesPercentage = salesPercentage;
  }

  /**
   * The setter name drops the is prefix, which pairs it with isSetMeal() as the bean property
   * setMeal.
   */
  public void setSetMeal(Boolean setMeal) {
    isSetMeal = setMeal;
  }

  public void setShopId(Long shopId) {
    this.shopId = shopId;
  }

  public void setShopType(Integer shopType) {
    this.shopType = shopType;
  }

  /**
   * Stores the caller's list reference as it is, and getTagList returns that same reference.
   * Changes to the list made on either side are seen through this object.
   */
  public void setTagList(List<String> tagList) {
    this.tagList = tagList;
  }
}

/*
 * Holds a status code, a message and a shop record split into four parts: an audit outcome with a
 * reject reason, an address, company licensing details and core shop info. Data ties the parts
 * together, and getters and setters read and write each part, keeping references as given. Several
 * private fields in ShopAddress, ShopCompanyInfo and ShopInfo have no accessor in this class, so
 * through these classes other code reaches only the fields that have getters. The shop id is a
 * string in the address and company parts but an int id in ShopInfo.
 */
package com.renvodex.mi.syvora.entity;

public class ShopInfoEntity {
  private int code;
  private Data data;
  private String msg;
  
  public int getCode() {
    return code;
  }
  
  public Data getData() {
    return data;
  }
  
  public String getMsg() {
    return msg;
  }
  
  public void setCode(final int code) {
    this.code = code;
  }
  
  public void setData(final Data data) {
    this.data = data;
  }
  
  public void setMsg(final String msg) {
    this.msg = msg;
  }
  
  public static class Data {
    /**
     * Boxed, so an absent audit status makes getAuditStatus return null, unlike ShopInfo's int
     * shopAuditStatus, which defaults to 0.
     */
    private Integer auditStatus;
    
    public Integer getAuditStatus() {
      return auditStatus;
    }
    
    public String getRejectReason() {
      return rejectReason;
    }
    
    public ShopAddress getShopAddress() {
      return shopAddress;
    }
    
    public ShopCompanyInfo getShopCompanyInfo() {
      return shopCompanyInfo;
    }
    
    public ShopInfo getShopInfo() {
      return shopInfo;
    }
    
    public void setAuditStatus(final Integer auditStatus) {
      this.auditStatus = auditStatus;
    }
    
    public void setRejectReason(final String rejectReason) {
      this.rejectReason = rejectReason;
    }
    
    public void setShopAddress(final ShopAddress shopAddress) {
      this.shopAddress = shopAddress;
    }
    
    public void setShopCompanyInfo(final ShopCompanyInfo shopCompanyInfo) {
      this.shopCompanyInfo = shopCompanyInfo;
    }
    
    public void setShopInfo(final ShopInfo shopInfo) {
      this.shopInfo = shopInfo;
    }
    
    /**
     * Declared after the accessors that use them; in Java, field order within a class does not
     * affect those methods.
     */
    private String rejectReason;
    private ShopAddress shopAddress;
    private ShopCompanyInfo shopCompanyInfo;
    private ShopInfo shopInfo;
  }
  
  public static class ShopAddress {
    private String shopCity;
    private int shopCityId;
    private String shopDetailedAddress;
    private String shopDistrict;
    private int shopDistrictId;
    /**
     * Only the detailed address and shop id have accessors; the city, district and province names,
     * their int ids and the coordinate strings do not.
     */
    private String shopId;
    private String shopLatitude;
    private String shopLongitude;
    private String shopProvince;
    private int shopProvinceId;
    
    public String getShopDetailedAddress() {
      return shopDetailedAddress;
    }
    
    public String getShopId() {
      return shopId;
    }
    
    public void setShopDetailedAddress(final String shopDetailedAddress) {
      this.shopDetailedAddress = shopDetailedAddress;
    }
    
    public void setShopId(final String shopId) {
      this.shopId = shopId;
    }
  }
  
  public static class ShopCompanyInfo {
    private String brandQualificationPic;
    private String businessLicense;
    private String businessLicensePic;
    private String foodHealthLicenseNo;
    private String healthCertificateNo;
    private String industryQualificationPic;
    private String legalIdCard;
    private String legalIdCardBack;
    private String legalIdCardFront;
    private String legalName;
    private String legalPhone;
    /**
     * The shop id is the only field here with accessors; the license, certificate and legal
     * representative fields have none.
     */
    private String shopId;
    
    public String getShopId() {
      return shopId;
    }
    
    public void setShopId(final String shopId) {
      this.shopId = shopId;
    }
  }
  
  public static class ShopInfo {
    
    /**
     * Returns an int, while the address and company parts store the shop id as a string, so
     * matching them needs a conversion.
     */
    public int getId() {
      return id;
    }
    
    public int getShopAuditStatus() {
      return shopAuditStatus;
    }
    
    public String getShopLogo() {
      return shopLogo;
    }
    
    public String getShopName() {
      return shopName;
    }
    
    public int getShopSettleType() {
      return shopSettleType;
    }
    
    public int getShopStatus() {
      return shopStatus;
    }
    
    public int getShopType() {
      return shopType;
    }
    
    public void setId(final int id) {
      this.id = id;
    }
    
    public void setShopAuditStatus(final int shopAuditStatus) {
      this.shopAuditStatus = shopAuditStatus;
    }
    
    public void setShopLogo(final String shopLogo) {
      this.shopLogo = shopLogo;
    }
    
    public void setShopName(final String shopName) {
      this.shopName = shopName;
    }
    
    public void setShopSettleType(final int shopSettleType) {
      this.shopSettleType = shopSettleType;
    }
    
    public void setShopStatus(final int shopStatus) {
      this.shopStatus = shopStatus;
    }
    
    public void setShopType(final int shopType) {
      this.shopType = shopType;
    }
    
    private String createTime;
    /**
     * Int fields such as id, the statuses and the type default to 0 when never set, so a zero can
     * mean either unset or a real zero.
     */
    private int id;
    private boolean isDelete;
    private boolean isSelfOperated;
    private int shopAuditStatus;
    private String shopBriefIntroduction;
    private String shopBusinessHours;
    private int shopCategoryId;
    private String shopContactInfo;
    private int shopGoodsSales;
    private String shopHomePage;
    private String shopLogo;
    private String shopName;
    private int shopOnlineStatus;
    private double shopRating;
    private int shopSettleType;
    private int shopStatus;
    private String shopTag;
    private int shopType;
    private int shopUserId;
    private String updateTime;
  }
}

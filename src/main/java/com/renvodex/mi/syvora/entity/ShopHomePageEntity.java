/*
 * Holds a status code, a message and one shop's home page payload: identity, logo, name, rating,
 * collect state, self-operated flag, an attached live room record and a reservation with its
 * content, id and subscription state. Access goes through plain getters and setters that store
 * references and values as given, with no checks. The live room record is a type from the live
 * package, held here by reference only.
 */
package com.renvodex.mi.syvora.entity;

import com.renvodex.mi.live.entity.LiveRoomInfo;

public class ShopHomePageEntity {
  
  private int code;
  /**
   * Null until setData is called, so getData can return null.
   */
  private DataBean data;
  private String msg;
  
  public int getCode() {
    return code;
  }
  
  public DataBean getData() {
    return data;
  }
  
  public String getMsg() {
    return msg;
  }
  
  public void setCode(final int code) {
    this.code = code;
  }
  
  public void setData(final DataBean data) {
    this.data = data;
  }
  
  public void setMsg(final String msg) {
    this.msg = msg;
  }
  
  public static class DataBean {
    
    /**
     * Boolean flags default to false, so an unset collect, self-operated or subscribed state reads
     * the same as a false one.
     */
    private boolean collect;
    private String id;
    private boolean isSelfOperated;
    /**
     * The preview time is kept as raw text; no parsing or format check happens here.
     */
    private String livePreviewTime;
    /**
     * May be null; no getter here guards it, so callers check it before reading its fields.
     */
    private LiveRoomInfo liveRoomInfo;
    private String reservationContent;
    /**
     * A long that defaults to 0, so an unset reservation id looks the same as a zero one.
     */
    private long reservationId;
    private boolean reservationSubscribed;
    private String shopHomePage;
    private String shopLogo;
    private String shopName;
    /**
     * Stored as a double with no range check.
     */
    private double shopRating;
    
    public String getId() {
      return id;
    }
    
    public String getLivePreviewTime() {
      return livePreviewTime;
    }
    
    public LiveRoomInfo getLiveRoomInfo() {
      return liveRoomInfo;
    }
    
    public String getReservationContent() {
      return reservationContent;
    }
    
    public long getReservationId() {
      return reservationId;
    }
    
    public String getShopHomePage() {
      return shopHomePage;
    }
    
    public String getShopLogo() {
      return shopLogo;
    }
    
    public String getShopName() {
      return shopName;
    }
    
    public double getShopRating() {
      return shopRating;
    }
    
    public boolean isCollect() {
      return collect;
    }
    
    public boolean isReservationSubscribed() {
      return reservationSubscribed;
    }
    
    public boolean isSelfOperated() {
      return isSelfOperated;
    }
    
    public void setCollect(final boolean collect) {
      this.collect = collect;
    }
    
    public void setId(final String id) {
      this.id = id;
    }
    
    public void setLivePreviewTime(final String livePreviewTime) {
      this.livePreviewTime = livePreviewTime;
    }
    
    public void setLiveRoomInfo(final LiveRoomInfo liveRoomInfo) {
      this.liveRoomInfo = liveRoomInfo;
    }
    
    public void setReservationContent(final String reservationContent) {
      this.reservationContent = reservationContent;
    }
    
    public void setReservationId(final long reservationId) {
      this.reservationId = reservationId;
    }
    
    public void setReservationSubscribed(final boolean reservationSubscribed) {
      this.reservationSubscribed = reservationSubscribed;
    }
    
    public void setSelfOperated(final boolean selfOperated) {
      isSelfOperated = selfOperated;
    }
    
    public void setShopHomePage(final String shopHomePage) {
      this.shopHomePage = shopHomePage;
    }
    
    public void setShopLogo(final String shopLogo) {
      this.shopLogo = shopLogo;
    }
    
    public void setShopName(final String shopName) {
      this.shopName = shopName;
    }
    
    public void setShopRating(final double shopRating) {
      this.shopRating = shopRating;
    }
  }
}

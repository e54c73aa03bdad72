/*
 * Models a shop detail response: an envelope with code, message and one SyvoRaShopInfo, which
 * aggregates shop attributes with lists of AdItem ads, EvaluateItem reviews, ShopGoodsItem goods
 * and TypeItem categories, plus a LiveRoomInfo. Gson annotations let some fields be filled from
 * alternate key names, and a mismatched key leaves a field at its default. Two getters derive
 * their result instead of returning a field: AdItem.getAdPic falls back across three picture
 * fields, and EvaluateItem.getGoodsIdString falls back from a text id to the numeric one. All
 * lists and nested objects are null until something assigns them.
 */
package com.renvodex.mi.syvora.entity;

import com.google.gson.annotations.SerializedName;
import com.renvodex.mi.live.entity.LiveRoomInfo;

import java.util.List;

/**
 * Envelope type; data is null whenever nothing assigns it, so code and msg are the only fields
 * sure to hold a value (0 and null by default).
 */
public class SyvoRaShopInfoEntity {
    private int code;
    private SyvoRaShopInfo data;
    private String msg;

    public int getCode() {
        return this.code;
    }

    public SyvoRaShopInfo getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(SyvoRaShopInfo data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * One ad entry; its picture can come from adPic, adImage or sourcePic, resolved by getAdPic.
     */
    public static class AdItem {
        private String adImage;
        private String adLink;
        private String adPic;
        private String adTitle;
        private String id;
        /**
         * Accessors are isSetMeal and setSetMeal, while the field name itself is isSetMeal;
         * field-based mapping uses that full name as the key.
         */
        private boolean isSetMeal;
        /**
         * A primitive int that defaults to 0 when absent; no values are interpreted in this class.
         */
        private int routeType;
        private String sourceId;
        private String sourceName;
        private String sourcePic;

        /**
         * Null and "" both count as missing; a whitespace-only string such as " " counts as text
         * and is returned as is.
         */
        private boolean hasText(String value) {
            return value != null && !value.isEmpty();
        }

        /**
         * Returns the raw field with no fallback, so it can differ from getAdPic, which may return
         * this same value or another one.
         */
        public String getAdImage() {
            return this.adImage;
        }

        public String getAdLink() {
            return this.adLink;
        }

        public String getAdPic() {
            // Tries adPic, then adImage, then sourcePic. For example, adPic "" and adImage "a.png"
            // yields "a.png"; when all three are empty it returns sourcePic unchecked, which may
            // itself be null or "".
            if (hasText(this.adPic)) {
                return this.adPic;
            }
            if (hasText(this.adImage)) {
                return this.adImage;
            }
            return this.sourcePic;
        }

        public String getAdTitle() {
            return this.adTitle;
        }

        public String getId() {
            return this.id;
        }

        public int getRouteType() {
            return this.routeType;
        }

        public String getSourceId() {
            return this.sourceId;
        }

        public String getSourceName() {
            return this.sourceName;
        }

        public String getSourcePic() {
            return this.sourcePic;
        }

        public boolean isSetMeal() {
            return this.isSetMeal;
        }

        public void setAdImage(String adImage) {
            this.adImage = adImage;
        }

        public void setAdLink(String adLink) {
            this.adLink = adLink;
        }

        /**
         * Storing null or "" here does not blank the picture; getAdPic then falls through to
         * adImage or sourcePic.
         */
        public void setAdPic(String adPic) {
            this.adPic = adPic;
        }

        public void setAdTitle(String adTitle) {
            this.adTitle = adTitle;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRouteType(int routeType) {
            this.routeType = routeType;
        }

        public void setSetMeal(boolean setMeal) {
            this.isSetMeal = setMeal;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public void setSourcePic(String sourcePic) {
            this.sourcePic = sourcePic;
        }
    }

    /**
     * Same fields as SyvoRaShopEvaluateEntity.EvaluateItem plus goodsIdString, so the two are
     * separate types that cannot stand in for each other.
     */
    public static class EvaluateItem {
        private String createTime;
        private String evaluateContent;
        private String evaluatePic;
        private long goodsId;
        /**
         * Optional text form of the goods id; getGoodsIdString prefers it over goodsId whenever it
         * is non-empty.
         */
        private String goodsIdString;
        private String goodsName;
        private String goodsPic;
        private String goodsRating;
        private String id;
        private boolean isAnonymous;
        private boolean isPic;
        private String nickName;
        private String orderNo;
        private String profilePhoto;
        private String shopId;
        private String shopName;
        private double shopRating;
        private String userId;

        public String getCreateTime() {
            return this.createTime;
        }

        public String getEvaluateContent() {
            return this.evaluateContent;
        }

        public String getEvaluatePic() {
            return this.evaluatePic;
        }

        /**
         * Returns the raw long and never consults goodsIdString, so an item carrying only the text
         * id reads 0 here.
         */
        public long getGoodsId() {
            return this.goodsId;
        }

        public String getGoodsIdString() {
            // Prefers a non-empty goodsIdString, then a positive goodsId, else "". For example,
            // goodsIdString null and goodsId 42 gives "42"; goodsId 0 or negative gives "". The
            // result is never null.
            if (this.goodsIdString != null && !this.goodsIdString.isEmpty()) {
                return this.goodsIdString;
            }
            if (this.goodsId > 0) {
                return String.valueOf(this.goodsId);
            }
            return "";
        }

        public String getGoodsName() {
            return this.goodsName;
        }

        public String getGoodsPic() {
            return this.goodsPic;
        }

        public String getGoodsRating() {
            return this.goodsRating;
        }

        public String getId() {
            return this.id;
        }

        public String getNickName() {
            return this.nickName;
        }

        public String getOrderNo() {
            return this.orderNo;
        }

        public String getProfilePhoto() {
            return this.profilePhoto;
        }

        public String getShopId() {
            return this.shopId;
        }

        public String getShopName() {
            return this.shopName;
        }

        public double getShopRating() {
            return this.shopRating;
        }

        public String getUserId() {
            return this.userId;
        }

        public boolean isAnonymous() {
            return this.isAnonymous;
        }

        public boolean isPic() {
            return this.isPic;
        }

        public void setAnonymous(boolean anonymous) {
            this.isAnonymous = anonymous;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setEvaluateContent(String evaluateContent) {
            this.evaluateContent = evaluateContent;
        }

        public void setEvaluatePic(String evaluatePic) {
            this.evaluatePic = evaluatePic;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        /**
         * Setting null or "" makes getGoodsIdString fall back to goodsId again.
         */
        public void setGoodsIdString(String goodsIdString) {
            this.goodsIdString = goodsIdString;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsPic(String goodsPic) {
            this.goodsPic = goodsPic;
        }

        public void setGoodsRating(String goodsRating) {
            this.goodsRating = goodsRating;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPic(boolean pic) {
            this.isPic = pic;
        }

        public void setProfilePhoto(String profilePhoto) {
            this.profilePhoto = profilePhoto;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setShopRating(double shopRating) {
            this.shopRating = shopRating;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * One goods entry in the shop's list; price and gift points are doubles that read 0.0 when
     * absent.
     */
    public static class ShopGoodsItem {
        private double giftPoints;
        private String goodsName;
        private String goodsPic;
        /**
         * A double, so arithmetic on prices is subject to binary rounding; nothing here rounds or
         * formats it.
         */
        private double goodsPrice;
        private String id;

        public double getGiftPoints() {
            return this.giftPoints;
        }

        public String getGoodsName() {
            return this.goodsName;
        }

        public String getGoodsPic() {
            return this.goodsPic;
        }

        public double getGoodsPrice() {
            return this.goodsPrice;
        }

        public String getId() {
            return this.id;
        }

        public void setGiftPoints(double giftPoints) {
            this.giftPoints = giftPoints;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsPic(String goodsPic) {
            this.goodsPic = goodsPic;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Main shop record. Counts such as buyUserCount, collectNum, shopEvaluateNum and
     * shopMonthlySales are held as text, while distance and rating are doubles.
     */
    public static class SyvoRaShopInfo {
        private String buyUserCount;
        private String collectNum;
        /**
         * Gson reads and writes this field under the key "collect"; a key named "collected" is not
         * mapped to it.
         */
        @SerializedName("collect")
        private boolean collected;
        private String id;
        private boolean is24Hours;
        private boolean isBusinessOpen;
        private boolean isNewShop;
        private boolean isSelfOperated;
        private String livePreviewTime;
        /**
         * Null when absent; its contents are defined in another package.
         */
        private LiveRoomInfo liveRoomInfo;
        private String reservationContent;
        /**
         * A primitive long, so an absent id reads as 0.
         */
        private long reservationId;
        private boolean reservationSubscribed;
        /**
         * Has no default list; this and the other list fields stay null when absent, so callers
         * must null-check before iterating.
         */
        private List<AdItem> shopAdList;
        private String shopAveragePrice;
        private String shopBackgroundImage;
        private String shopBusinessName;
        private String shopBusinessTime;
        private String shopContactInfo;
        private String shopDetailedAddress;
        /**
         * A double, while shopLatitude and shopLongitude are strings, so distance is ready to use
         * but the coordinates need parsing.
         */
        private double shopDistance;
        private String shopDistrictPic;
        private List<EvaluateItem> shopEvaluateList;
        private String shopEvaluateNum;
        private String shopFacilitiesService;
        private List<ShopGoodsItem> shopGoodsList;
        /**
         * Kept as text; any numeric use requires parsing, which can fail on empty or malformed
         * values.
         */
        private String shopLatitude;
        private String shopLogo;
        private String shopLongitude;
        private String shopMonthlySales;
        private String shopName;
        private double shopRating;
        /**
         * Plain tag strings, unlike the structured TypeItem entries in shopTypeList.
         */
        private List<String> shopTag;
        private List<TypeItem> shopTypeList;

        public String getBuyUserCount() {
            return this.buyUserCount;
        }

        public String getCollectNum() {
            return this.collectNum;
        }

        public String getId() {
            return this.id;
        }

        public String getLivePreviewTime() {
            return this.livePreviewTime;
        }

        public LiveRoomInfo getLiveRoomInfo() {
            return this.liveRoomInfo;
        }

        public String getReservationContent() {
            return this.reservationContent;
        }

        public long getReservationId() {
            return this.reservationId;
        }

        public List<AdItem> getShopAdList() {
            return this.shopAdList;
        }

        public String getShopAveragePrice() {
            return this.shopAveragePrice;
        }

        public String getShopBackgroundImage() {
            return this.shopBackgroundImage;
        }

        public String getShopBusinessName() {
            return this.shopBusinessName;
        }

        public String getShopBusinessTime() {
            return this.shopBusinessTime;
        }

        public String getShopContactInfo() {
            return this.shopContactInfo;
        }

        public String getShopDetailedAddress() {
            return this.shopDetailedAddress;
        }

        public double getShopDistance() {
            return this.shopDistance;
        }

        public String getShopDistrictPic() {
            return this.shopDistrictPic;
        }

        public List<EvaluateItem> getShopEvaluateList() {
            return this.shopEvaluateList;
        }

        public String getShopEvaluateNum() {
            return this.shopEvaluateNum;
        }

        public String getShopFacilitiesService() {
            return this.shopFacilitiesService;
        }

        public List<ShopGoodsItem> getShopGoodsList() {
            return this.shopGoodsList;
        }

        public String getShopLatitude() {
            return this.shopLatitude;
        }

        public String getShopLogo() {
            return this.shopLogo;
        }

        public String getShopLongitude() {
            return this.shopLongitude;
        }

        public String getShopMonthlySales() {
            return this.shopMonthlySales;
        }

        public String getShopName() {
            return this.shopName;
        }

        public double getShopRating() {
            return this.shopRating;
        }

        public List<String> getShopTag() {
            return this.shopTag;
        }

        public List<TypeItem> getShopTypeList() {
            return this.shopTypeList;
        }

        /**
         * Field is is24Hours; the accessor pair is is24Hours and set24Hours.
         */
        public boolean is24Hours() {
            return this.is24Hours;
        }

        public boolean isBusinessOpen() {
            return this.isBusinessOpen;
        }

        /**
         * Reads the field mapped from the "collect" key.
         */
        public boolean isCollected() {
            return this.collected;
        }

        public boolean isNewShop() {
            return this.isNewShop;
        }

        public boolean isReservationSubscribed() {
            return this.reservationSubscribed;
        }

        public boolean isSelfOperated() {
            return this.isSelfOperated;
        }

        public void set24Hours(boolean is24Hours) {
            this.is24Hours = is24Hours;
        }

        public void setBusinessOpen(boolean businessOpen) {
            this.isBusinessOpen = businessOpen;
        }

        public void setBuyUserCount(String buyUserCount) {
            this.buyUserCount = buyUserCount;
        }

        public void setCollectNum(String collectNum) {
            this.collectNum = collectNum;
        }

        public void setCollected(boolean collected) {
            this.collected = collected;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLivePreviewTime(String livePreviewTime) {
            this.livePreviewTime = livePreviewTime;
        }

        public void setLiveRoomInfo(LiveRoomInfo liveRoomInfo) {
            this.liveRoomInfo = liveRoomInfo;
        }

        public void setNewShop(boolean newShop) {
            this.isNewShop = newShop;
        }

        public void setReservationContent(String reservationContent) {
            this.reservationContent = reservationContent;
        }

        public void setReservationId(long reservationId) {
            this.reservationId = reservationId;
        }

        public void setReservationSubscribed(boolean reservationSubscribed) {
            this.reservationSubscribed = reservationSubscribed;
        }

        public void setSelfOperated(boolean selfOperated) {
            this.isSelfOperated = selfOperated;
        }

        public void setShopAdList(List<AdItem> shopAdList) {
            this.shopAdList = shopAdList;
        }

        public void setShopAveragePrice(String shopAveragePrice) {
            this.shopAveragePrice = shopAveragePrice;
        }

        public void setShopBackgroundImage(String shopBackgroundImage) {
            this.shopBackgroundImage = shopBackgroundImage;
        }

        public void setShopBusinessName(String shopBusinessName) {
            this.shopBusinessName = shopBusinessName;
        }

        public void setShopBusinessTime(String shopBusinessTime) {
            this.shopBusinessTime = shopBusinessTime;
        }

        public void setShopContactInfo(String shopContactInfo) {
            this.shopContactInfo = shopContactInfo;
        }

        public void setShopDetailedAddress(String shopDetailedAddress) {
            this.shopDetailedAddress = shopDetailedAddress;
        }

        public void setShopDistance(double shopDistance) {
            this.shopDistance = shopDistance;
        }

        public void setShopDistrictPic(String shopDistrictPic) {
            this.shopDistrictPic = shopDistrictPic;
        }

        public void setShopEvaluateList(List<EvaluateItem> shopEvaluateList) {
            this.shopEvaluateList = shopEvaluateList;
        }

        public void setShopEvaluateNum(String shopEvaluateNum) {
            this.shopEvaluateNum = shopEvaluateNum;
        }

        public void setShopFacilitiesService(String shopFacilitiesService) {
            this.shopFacilitiesService = shopFacilitiesService;
        }

        public void setShopGoodsList(List<ShopGoodsItem> shopGoodsList) {
            this.shopGoodsList = shopGoodsList;
        }

        public void setShopLatitude(String shopLatitude) {
            this.shopLatitude = shopLatitude;
        }

        public void setShopLogo(String shopLogo) {
            this.shopLogo = shopLogo;
        }

        public void setShopLongitude(String shopLongitude) {
            this.shopLongitude = shopLongitude;
        }

        public void setShopMonthlySales(String shopMonthlySales) {
            this.shopMonthlySales = shopMonthlySales;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setShopRating(double shopRating) {
            this.shopRating = shopRating;
        }

        public void setShopTag(List<String> shopTag) {
            this.shopTag = shopTag;
        }

        public void setShopTypeList(List<TypeItem> shopTypeList) {
            this.shopTypeList = shopTypeList;
        }
    }

    /**
     * Category entry whose name and picture can arrive under two different key names each.
     */
    public static class TypeItem {
        /**
         * Filled from "categoryPic" or "typeIcon"; on output Gson writes it only as "categoryPic".
         */
        @SerializedName(alternate = {"typeIcon"}, value = "categoryPic")
        private String categoryPic;
        private String id;
        /**
         * Filled from "categoryName" or "typeName"; on output Gson writes it only as
         * "categoryName".
         */
        @SerializedName(alternate = {"typeName"}, value = "categoryName")
        private String categoryName;

        /**
         * No-argument constructor so a deserializer can create instances before filling the
         * fields.
         */
        public TypeItem() {
        }

        /**
         * Builds an entry in code with only id and name; categoryPic stays null.
         */
        public TypeItem(String id, String categoryName) {
            this.id = id;
            this.categoryName = categoryName;
        }

        public String getCategoryName() {
            return this.categoryName;
        }

        public String getCategoryPic() {
            return this.categoryPic;
        }

        public String getId() {
            return this.id;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setCategoryPic(String categoryPic) {
            this.categoryPic = categoryPic;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}

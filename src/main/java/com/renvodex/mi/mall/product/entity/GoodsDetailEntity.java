/*
 * Models a product-detail response: an outer envelope with a status code, a message and a data
 * payload, plus static nested classes for spec variants, evaluations, test reviews, attributes,
 * the default shipping address and the shop. The Gson SerializedName annotations mean field names
 * and their listed alternates must match the JSON keys when Gson maps this class. Most members
 * only store values. The few that compute something turn text counts into longs with 0 as the
 * fallback, report a missing purchase limit as -1, pick a goods id from the spec list, and flatten
 * a spec's JSON text into readable words. No state is shared between instances and no call order
 * is required.
 */
package com.renvodex.mi.mall.product.entity;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

/**
 * Goods detail entity for product domain.
 */
public class GoodsDetailEntity {

    /**
     * Status value as received; nothing in this class inspects it, so deciding whether data is
     * usable is left to the caller.
     */
    private int code;
    /**
     * Stays null when the response carries no data object, so any access through getData() must be
     * null-checked first.
     */
    private GoodsDetailData data;
    private String msg;

    public int getCode() {
        return code;
    }

    public GoodsDetailData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(GoodsDetailData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Product payload. Apart from a handful of derived getters, every member is a plain field with
     * a getter and setter, so adding a JSON key means adding a field whose name (or
     * SerializedName) matches that key.
     */
    public static class GoodsDetailData {
        private String activityEndTime;
        private long activityId;
        private double activityPrice;
        private String activityStartTime;
        private int activityStatus;
        private int activityType;
        private long countDown;

        /**
         * The JSON key is "collect", but the field is named isCollect. Without this annotation
         * Gson would look for a key named "isCollect" and the flag would stay false.
         */
        @SerializedName("collect")
        private boolean isCollect;

        private DefaultShippingAddress defaultShippingAddress;
        private int estimatedShippingTime;
        /**
         * Kept as text as received; getEvaluateCountValue gives the numeric form and turns
         * anything unparsable into 0.
         */
        private String evaluateCount;
        private boolean freeGroupEnabled;
        private double freightPrice;
        private double giftPoints;
        private String goodOperationTagIcon;
        private double goodsApplauseRate;
        private List<GoodsAttributeKey> goodsAttributeKeyList;
        private String goodsBrandName;
        private String goodsBriefIntroduction;
        private String goodsCarouselPic;
        private String goodsDetails;
        private List<EvaluateItem> goodsEvaluateList;
        private List<String> goodsGuaranteeTag;
        private int goodsInventory;
        /**
         * Boxed Integer so that a missing key stays null and can be told apart from an explicit 0;
         * getGoodsLimit turns that null into -1.
         */
        private Integer goodsLimit;
        private String goodsName;
        private double goodsOriginalPrice;
        private String goodsPic;
        private double goodsPrice;
        private List<GoodsProperty> goodsPropertyList;
        /**
         * Plain int here, while each GoodsSpecItem carries its own goodsSpec as JSON text; no code
         * in this class links the two.
         */
        private int goodsSpec;
        /**
         * List order matters, because getProductGoodsId takes the first entry with a positive
         * goodsId.
         */
        private List<GoodsSpecItem> goodsSpecList;
        private List<GoodsTestItem> goodsTestList;
        private String goodsVideo;
        private String goodsVideoCoverPic;
        private double goodsWeight;
        /**
         * The product's own id, which getProductGoodsId returns when no spec entry supplies a
         * positive goodsId.
         */
        private long id;
        /**
         * Unlike isCollect, this field has no SerializedName, so the JSON key it maps to is
         * literally "isSupportFriendBuy".
         */
        private boolean isSupportFriendBuy;
        private String picEvaluateCount;
        private ShopInfo shopInfo;
        private List<String> tagList;
        private String testCount;
        private double xbDiscountRatio;

        public String getActivityEndTime() {
            return activityEndTime;
        }

        public long getActivityId() {
            return activityId;
        }

        public double getActivityPrice() {
            return activityPrice;
        }

        public String getActivityStartTime() {
            return activityStartTime;
        }

        public int getActivityStatus() {
            return activityStatus;
        }

        public int getActivityType() {
            return activityType;
        }

        public long getCountDown() {
            return countDown;
        }

        public DefaultShippingAddress getDefaultShippingAddress() {
            return defaultShippingAddress;
        }

        public int getEstimatedShippingTime() {
            return estimatedShippingTime;
        }

        public String getEvaluateCount() {
            return evaluateCount;
        }

        /**
         * Parses the text count. Any exception yields 0, including null (NumberFormatException),
         * decimals such as "12.5", suffixed text such as "1k" and values beyond the long range.
         * For example, "37" gives 37 and "" gives 0.
         */
        public long getEvaluateCountValue() {
            try {
                return Long.parseLong(evaluateCount);
            } catch (Exception e) {
                return 0;
            }
        }

        public double getFreightPrice() {
            return freightPrice;
        }

        public double getGiftPoints() {
            return giftPoints;
        }

        public String getGoodOperationTagIcon() {
            return goodOperationTagIcon;
        }

        public double getGoodsApplauseRate() {
            return goodsApplauseRate;
        }

        public List<GoodsAttributeKey> getGoodsAttributeKeyList() {
            return goodsAttributeKeyList;
        }

        public String getGoodsBrandName() {
            return goodsBrandName;
        }

        public String getGoodsBriefIntroduction() {
            return goodsBriefIntroduction;
        }

        public String getGoodsCarouselPic() {
            return goodsCarouselPic;
        }

        public String getGoodsDetails() {
            return goodsDetails;
        }

        public List<EvaluateItem> getGoodsEvaluateList() {
            return goodsEvaluateList;
        }

        public List<String> getGoodsGuaranteeTag() {
            return goodsGuaranteeTag;
        }

        public int getGoodsInventory() {
            return goodsInventory;
        }

        /**
         * A limit that was never set reads as -1, while an explicit 0 stays 0. So -1 is the only
         * value meaning "absent", and callers comparing a quantity against the limit must handle
         * it separately.
         */
        public int getGoodsLimit() {
            return goodsLimit == null ? -1 : goodsLimit;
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

        public List<GoodsProperty> getGoodsPropertyList() {
            return goodsPropertyList;
        }

        public int getGoodsSpec() {
            return goodsSpec;
        }

        public List<GoodsSpecItem> getGoodsSpecList() {
            return goodsSpecList;
        }

        public List<GoodsTestItem> getGoodsTestList() {
            return goodsTestList;
        }

        public String getGoodsVideo() {
            return goodsVideo;
        }

        public String getGoodsVideoCoverPic() {
            return goodsVideoCoverPic;
        }

        public double getGoodsWeight() {
            return goodsWeight;
        }

        public long getId() {
            return id;
        }

        public String getPicEvaluateCount() {
            return picEvaluateCount;
        }

        /**
         * Same parsing rule as getEvaluateCountValue, applied to the picture-evaluation count: a
         * non-numeric or null text becomes 0.
         */
        public long getPicEvaluateCountValue() {
            try {
                return Long.parseLong(picEvaluateCount);
            } catch (Exception e) {
                return 0;
            }
        }

        /**
         * Walks goodsSpecList in order, skipping null entries and any whose goodsId is 0 or
         * negative, and returns the first positive goodsId. With spec goodsIds [0, 512, 640] the
         * result is 512. A null list, an empty list, or one with no positive goodsId falls back to
         * the product's own id.
         */
        public long getProductGoodsId() {
            if (goodsSpecList != null) {
                for (GoodsSpecItem item : goodsSpecList) {
                    if (item != null && item.getGoodsId() > 0) {
                        return item.getGoodsId();
                    }
                }
            }
            return id;
        }

        public ShopInfo getShopInfo() {
            return shopInfo;
        }

        public List<String> getTagList() {
            return tagList;
        }

        public String getTestCount() {
            return testCount;
        }

        /**
         * Same parse-or-0 rule for the test count: "8" gives 8, while null or "8+" gives 0.
         */
        public long getTestCountValue() {
            try {
                return Long.parseLong(testCount);
            } catch (Exception e) {
                return 0;
            }
        }

        public double getXbDiscountRatio() {
            return xbDiscountRatio;
        }

        /**
         * Reads the field filled from the "collect" key; setCollect writes the same field.
         */
        public boolean isCollect() {
            return isCollect;
        }

        public boolean isFreeGroupEnabled() {
            return freeGroupEnabled;
        }

        public boolean isSupportFriendBuy() {
            return isSupportFriendBuy;
        }

        public void setActivityEndTime(String v) {
            activityEndTime = v;
        }

        public void setActivityId(long v) {
            activityId = v;
        }

        public void setActivityPrice(double v) {
            activityPrice = v;
        }

        public void setActivityStartTime(String v) {
            activityStartTime = v;
        }

        public void setActivityStatus(int v) {
            activityStatus = v;
        }

        public void setActivityType(int v) {
            activityType = v;
        }

        public void setCollect(boolean v) {
            isCollect = v;
        }

        public void setCountDown(long v) {
            countDown = v;
        }

        public void setDefaultShippingAddress(DefaultShippingAddress v) {
            defaultShippingAddress = v;
        }

        public void setEstimatedShippingTime(int v) {
            estimatedShippingTime = v;
        }

        public void setEvaluateCount(String v) {
            evaluateCount = v;
        }

        public void setFreeGroupEnabled(boolean v) {
            freeGroupEnabled = v;
        }

        public void setFreightPrice(double v) {
            freightPrice = v;
        }

        public void setGiftPoints(double v) {
            giftPoints = v;
        }

        public void setGoodOperationTagIcon(String v) {
            goodOperationTagIcon = v;
        }

        public void setGoodsApplauseRate(double v) {
            goodsApplauseRate = v;
        }

        public void setGoodsAttributeKeyList(List<GoodsAttributeKey> v) {
            goodsAttributeKeyList = v;
        }

        public void setGoodsBrandName(String v) {
            goodsBrandName = v;
        }

        public void setGoodsBriefIntroduction(String v) {
            goodsBriefIntroduction = v;
        }

        public void setGoodsCarouselPic(String v) {
            goodsCarouselPic = v;
        }

        public void setGoodsDetails(String v) {
            goodsDetails = v;
        }

        public void setGoodsEvaluateList(List<EvaluateItem> v) {
            goodsEvaluateList = v;
        }

        public void setGoodsGuaranteeTag(List<String> v) {
            goodsGuaranteeTag = v;
        }

        public void setGoodsInventory(int v) {
            goodsInventory = v;
        }

        /**
         * Passing null restores the "absent" state, after which getGoodsLimit reports -1 again.
         */
        public void setGoodsLimit(Integer v) {
            goodsLimit = v;
        }

        public void setGoodsName(String v) {
            goodsName = v;
        }

        public void setGoodsOriginalPrice(double v) {
            goodsOriginalPrice = v;
        }

        public void setGoodsPic(String v) {
            goodsPic = v;
        }

        public void setGoodsPrice(double v) {
            goodsPrice = v;
        }

        public void setGoodsPropertyList(List<GoodsProperty> v) {
            goodsPropertyList = v;
        }

        public void setGoodsSpec(int v) {
            goodsSpec = v;
        }

        public void setGoodsSpecList(List<GoodsSpecItem> v) {
            goodsSpecList = v;
        }

        public void setGoodsTestList(List<GoodsTestItem> v) {
            goodsTestList = v;
        }

        public void setGoodsVideo(String v) {
            goodsVideo = v;
        }

        public void setGoodsVideoCoverPic(String v) {
            goodsVideoCoverPic = v;
        }

        public void setGoodsWeight(double v) {
            goodsWeight = v;
        }

        public void setId(long v) {
            id = v;
        }

        public void setPicEvaluateCount(String v) {
            picEvaluateCount = v;
        }

        public void setShopInfo(ShopInfo v) {
            shopInfo = v;
        }

        public void setSupportFriendBuy(boolean v) {
            isSupportFriendBuy = v;
        }

        public void setTagList(List<String> v) {
            tagList = v;
        }

        public void setTestCount(String v) {
            testCount = v;
        }

        public void setXbDiscountRatio(double v) {
            xbDiscountRatio = v;
        }
    }

    /**
     * One user evaluation. Several fields accept two JSON key spellings through SerializedName
     * alternates, so the same class can read either response shape. When Gson writes the object
     * back out, it uses the primary name.
     */
    public static class EvaluateItem {
        /**
         * Read from "commentContent" or "evaluateContent"; if both keys appear in one object, Gson
         * keeps whichever value it meets last.
         */
        @SerializedName(value = "commentContent", alternate = {"evaluateContent"})
        private String commentContent;

        private String createTime;
        private int goodsAttitude;

        /**
         * Score read from "goodsEvaluate" or "goodsRating"; it is stored as an int, so the key
         * must hold a whole number for Gson to map it.
         */
        @SerializedName(value = "goodsEvaluate", alternate = {"goodsRating"})
        private int goodsEvaluate;

        private long goodsId;

        /**
         * Avatar address read from "headUrl" or "profilePhoto".
         */
        @SerializedName(value = "headUrl", alternate = {"profilePhoto"})
        private String headUrl;

        private long id;

        /**
         * Picture field read from "imgUrl" or "evaluatePic"; it is kept as one string exactly as
         * received.
         */
        @SerializedName(value = "imgUrl", alternate = {"evaluatePic"})
        private String imgUrl;

        /**
         * Stored as a boolean but also exposed as an int through getIsAnonymous and
         * setIsAnonymous, for callers that work with a 1/0 flag.
         */
        private boolean isAnonymous;
        private int logisticsScore;

        @SerializedName(value = "nickname", alternate = {"nickName"})
        private String nickname;

        private int serviceAttitude;
        private long userId;

        public String getCommentContent() {
            return commentContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getGoodsAttitude() {
            return goodsAttitude;
        }

        public int getGoodsEvaluate() {
            return goodsEvaluate;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public long getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        /**
         * Int view of the flag: true gives 1 and false gives 0.
         */
        public int getIsAnonymous() {
            return isAnonymous ? 1 : 0;
        }

        public int getLogisticsScore() {
            return logisticsScore;
        }

        public String getNickname() {
            return nickname;
        }

        public int getServiceAttitude() {
            return serviceAttitude;
        }

        public long getUserId() {
            return userId;
        }

        public boolean isAnonymous() {
            return isAnonymous;
        }

        public void setAnonymous(boolean v) {
            isAnonymous = v;
        }

        public void setCommentContent(String v) {
            commentContent = v;
        }

        public void setCreateTime(String v) {
            createTime = v;
        }

        public void setGoodsAttitude(int v) {
            goodsAttitude = v;
        }

        public void setGoodsEvaluate(int v) {
            goodsEvaluate = v;
        }

        public void setGoodsId(long v) {
            goodsId = v;
        }

        public void setHeadUrl(String v) {
            headUrl = v;
        }

        public void setId(long v) {
            id = v;
        }

        public void setImgUrl(String v) {
            imgUrl = v;
        }

        /**
         * Only exactly 1 sets the flag; 0, 2 and -1 all clear it. So 1 and 0 round-trip through
         * getIsAnonymous, while any other value comes back as 0.
         */
        public void setIsAnonymous(int v) {
            isAnonymous = v == 1;
        }

        public void setLogisticsScore(int v) {
            logisticsScore = v;
        }

        public void setNickname(String v) {
            nickname = v;
        }

        public void setServiceAttitude(int v) {
            serviceAttitude = v;
        }

        public void setUserId(long v) {
            userId = v;
        }
    }

    /**
     * Shipping address nested in the payload; getDefaultShippingAddress returns null when the
     * response omits it, so it needs a null check before use.
     */
    public static class DefaultShippingAddress {

        private String city;
        private long cityId;
        private String createdTime;
        private String detailAddress;
        private String district;
        private long districtId;
        private long id;
        /**
         * JSON key "isDefault"; it is read through isDefault() and written through setDefault.
         */
        private boolean isDefault;
        private String phoneNumber;
        private String province;
        private long provinceId;
        private String recipientName;
        private String updatedTime;
        private long userId;

        public String getCity() {
            return city;
        }

        public long getCityId() {
            return cityId;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public String getDistrict() {
            return district;
        }

        public long getDistrictId() {
            return districtId;
        }

        public long getId() {
            return id;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getProvince() {
            return province;
        }

        public long getProvinceId() {
            return provinceId;
        }

        public String getRecipientName() {
            return recipientName;
        }

        public String getUpdatedTime() {
            return updatedTime;
        }

        public long getUserId() {
            return userId;
        }

        public boolean isDefault() {
            return isDefault;
        }

        public void setCity(String v) {
            city = v;
        }

        public void setCityId(long v) {
            cityId = v;
        }

        public void setCreatedTime(String v) {
            createdTime = v;
        }

        public void setDefault(boolean v) {
            isDefault = v;
        }

        public void setDetailAddress(String v) {
            detailAddress = v;
        }

        public void setDistrict(String v) {
            district = v;
        }

        public void setDistrictId(long v) {
            districtId = v;
        }

        public void setId(long v) {
            id = v;
        }

        public void setPhoneNumber(String v) {
            phoneNumber = v;
        }

        public void setProvince(String v) {
            province = v;
        }

        public void setProvinceId(long v) {
            provinceId = v;
        }

        public void setRecipientName(String v) {
            recipientName = v;
        }

        public void setUpdatedTime(String v) {
            updatedTime = v;
        }

        public void setUserId(long v) {
            userId = v;
        }
    }

    /**
     * One key/value pair of product properties; the pairs live in a list, so the same key may
     * appear more than once.
     */
    public static class GoodsProperty {

        private long goodsId;
        private long id;
        private String propertyKey;
        private String propertyValue;

        public long getGoodsId() {
            return goodsId;
        }

        public long getId() {
            return id;
        }

        public String getPropertyKey() {
            return propertyKey;
        }

        public String getPropertyValue() {
            return propertyValue;
        }

        public void setGoodsId(long v) {
            goodsId = v;
        }

        public void setId(long v) {
            id = v;
        }

        public void setPropertyKey(String v) {
            propertyKey = v;
        }

        public void setPropertyValue(String v) {
            propertyValue = v;
        }
    }

    /**
     * One purchasable variant of the product, with its own price, stock and weight. Its goodsId is
     * the value getProductGoodsId scans for.
     */
    public static class GoodsSpecItem {
        private double giftPoints;
        private long goodsId;
        /**
         * Holds JSON object text rather than plain words; it is parsed only on demand by
         * getGoodsSpecText and is otherwise returned untouched.
         */
        private String goodsSpec;
        private int goodsSpecInventory;
        private double goodsSpecOriginalPrice;
        private String goodsSpecPic;
        private double goodsSpecPrice;
        private int goodsSpecSales;
        private double goodsSpecWeight;
        private long id;
        private double xbDiscountRatio;

        public double getGiftPoints() {
            return giftPoints;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public String getGoodsSpec() {
            return goodsSpec;
        }

        /** The spec is JSON ({"颜色":"曜石黑"}): its values, space-separated, as the spec sheet shows them. */
        public String getGoodsSpecText() {
            // Collects the values; a spec that parses to an empty object produces an empty string
            // rather than the raw text.
            StringBuilder text = new StringBuilder();
            try {
                // String.valueOf turns a null spec into the text "null". That text is not a JSON
                // object, so parsing throws, and the catch below hands back the original null.
                JSONObject values = new JSONObject(String.valueOf(goodsSpec));
                // Values come out in whatever order the parsed object's keys() iterator yields
                // them.
                for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                    // A space is added only when the builder already holds text. For the values
                    // "x", "", "z" the result is "x  z" with two spaces, while an empty first
                    // value adds no leading space. optString also renders numbers and nested
                    // objects as their text.
                    text.append(text.length() > 0 ? " " : "").append(values.optString(keys.next()));
                }
            } catch (JSONException e) {
                // Any text that is not a JSON object, such as a plain word, is returned unchanged,
                // so callers always get a displayable string or null.
                return goodsSpec;
            }
            return text.toString();
        }

        public int getGoodsSpecInventory() {
            return goodsSpecInventory;
        }

        public double getGoodsSpecOriginalPrice() {
            return goodsSpecOriginalPrice;
        }

        public String getGoodsSpecPic() {
            return goodsSpecPic;
        }

        public double getGoodsSpecPrice() {
            return goodsSpecPrice;
        }

        public int getGoodsSpecSales() {
            return goodsSpecSales;
        }

        public double getGoodsSpecWeight() {
            return goodsSpecWeight;
        }

        public long getId() {
            return id;
        }

        public double getXbDiscountRatio() {
            return xbDiscountRatio;
        }

        public void setGiftPoints(double v) {
            giftPoints = v;
        }

        public void setGoodsId(long v) {
            goodsId = v;
        }

        public void setGoodsSpec(String v) {
            goodsSpec = v;
        }

        public void setGoodsSpecInventory(int v) {
            goodsSpecInventory = v;
        }

        public void setGoodsSpecOriginalPrice(double v) {
            goodsSpecOriginalPrice = v;
        }

        public void setGoodsSpecPic(String v) {
            goodsSpecPic = v;
        }

        public void setGoodsSpecPrice(double v) {
            goodsSpecPrice = v;
        }

        public void setGoodsSpecSales(int v) {
            goodsSpecSales = v;
        }

        public void setGoodsSpecWeight(double v) {
            goodsSpecWeight = v;
        }

        public void setId(long v) {
            id = v;
        }

        public void setXbDiscountRatio(double v) {
            xbDiscountRatio = v;
        }
    }

    /**
     * A test review entry. Unlike the other nested classes, its ids and video cover dimensions are
     * strings, so matching its goodsId against GoodsSpecItem.getGoodsId() needs a conversion
     * first.
     */
    public static class GoodsTestItem {

        private String createTime;
        private String evaluateContent;
        private int evaluateStatus;
        private String goodsId;
        private String goodsName;
        private String goodsPic;
        private double goodsPrice;
        private String goodsSpecId;
        private String goodsSpecName;
        private String id;
        private String nickName;
        private String orderGoodsId;
        private String orderNo;
        private String profilePhoto;
        private String shopId;
        private String userId;
        private String videoCover;
        private String videoCoverHeight;
        private String videoCoverWidth;
        private String videoUrl;
        /**
         * View count is the only integer counter in this class; every other numeric-looking field
         * except goodsPrice and evaluateStatus is text.
         */
        private int views;

        public String getCreateTime() {
            return createTime;
        }

        public String getEvaluateContent() {
            return evaluateContent;
        }

        public int getEvaluateStatus() {
            return evaluateStatus;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsPic() {
            return goodsPic;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public String getGoodsSpecId() {
            return goodsSpecId;
        }

        public String getGoodsSpecName() {
            return goodsSpecName;
        }

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getOrderGoodsId() {
            return orderGoodsId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getProfilePhoto() {
            return profilePhoto;
        }

        public String getShopId() {
            return shopId;
        }

        public String getUserId() {
            return userId;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public String getVideoCoverHeight() {
            return videoCoverHeight;
        }

        public String getVideoCoverWidth() {
            return videoCoverWidth;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getViews() {
            return views;
        }

        public void setCreateTime(String v) {
            createTime = v;
        }

        public void setEvaluateContent(String v) {
            evaluateContent = v;
        }

        public void setEvaluateStatus(int v) {
            evaluateStatus = v;
        }

        public void setGoodsId(String v) {
            goodsId = v;
        }

        public void setGoodsName(String v) {
            goodsName = v;
        }

        public void setGoodsPic(String v) {
            goodsPic = v;
        }

        public void setGoodsPrice(double v) {
            goodsPrice = v;
        }

        public void setGoodsSpecId(String v) {
            goodsSpecId = v;
        }

        public void setGoodsSpecName(String v) {
            goodsSpecName = v;
        }

        public void setId(String v) {
            id = v;
        }

        public void setNickName(String v) {
            nickName = v;
        }

        public void setOrderGoodsId(String v) {
            orderGoodsId = v;
        }

        public void setOrderNo(String v) {
            orderNo = v;
        }

        public void setProfilePhoto(String v) {
            profilePhoto = v;
        }

        public void setShopId(String v) {
            shopId = v;
        }

        public void setUserId(String v) {
            userId = v;
        }

        public void setVideoCover(String v) {
            videoCover = v;
        }

        public void setVideoCoverHeight(String v) {
            videoCoverHeight = v;
        }

        public void setVideoCoverWidth(String v) {
            videoCoverWidth = v;
        }

        public void setVideoUrl(String v) {
            videoUrl = v;
        }

        public void setViews(int v) {
            views = v;
        }
    }

    /**
     * An attribute name together with its selectable values. Each value carries its own
     * attributeKeyId and goodsId, and nothing here checks that they match this key's id or
     * goodsId.
     */
    public static class GoodsAttributeKey {

        private String attributeKey;
        /**
         * May be null or empty as received; nothing here supplies a default list.
         */
        private List<GoodsAttributeValue> goodsAttributeValueList;
        private long goodsId;
        private long id;

        public String getAttributeKey() {
            return attributeKey;
        }

        public List<GoodsAttributeValue> getGoodsAttributeValueList() {
            return goodsAttributeValueList;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public long getId() {
            return id;
        }

        public void setAttributeKey(String v) {
            attributeKey = v;
        }

        public void setGoodsAttributeValueList(List<GoodsAttributeValue> v) {
            goodsAttributeValueList = v;
        }

        public void setGoodsId(long v) {
            goodsId = v;
        }

        public void setId(long v) {
            id = v;
        }
    }

    /**
     * One selectable value under a GoodsAttributeKey. The link to its key is only the
     * attributeKeyId number, not an object reference.
     */
    public static class GoodsAttributeValue {

        private long attributeKeyId;
        private String attributeValue;
        private long goodsId;
        private long id;

        public long getAttributeKeyId() {
            return attributeKeyId;
        }

        public String getAttributeValue() {
            return attributeValue;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public long getId() {
            return id;
        }

        public void setAttributeKeyId(long v) {
            attributeKeyId = v;
        }

        public void setAttributeValue(String v) {
            attributeValue = v;
        }

        public void setGoodsId(long v) {
            goodsId = v;
        }

        public void setId(long v) {
            id = v;
        }
    }

    /**
     * Shop summary nested in the payload. The two ownership flags are separate booleans with keys
     * "isProprietary" and "isSelfOperated", and nothing here relates one to the other.
     */
    public static class ShopInfo {
        private boolean isProprietary;
        private boolean isSelfOperated;
        private long shopId;
        private String shopLogo;
        private String shopName;
        /**
         * Rating stored as a double exactly as received; no range is enforced here.
         */
        private double shopRating;

        public long getShopId() {
            return shopId;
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

        public boolean isProprietary() {
            return isProprietary;
        }

        public boolean isSelfOperated() {
            return isSelfOperated;
        }

        public void setProprietary(boolean v) {
            isProprietary = v;
        }

        public void setSelfOperated(boolean v) {
            isSelfOperated = v;
        }

        public void setShopId(long v) {
            shopId = v;
        }

        public void setShopLogo(String v) {
            shopLogo = v;
        }

        public void setShopName(String v) {
            shopName = v;
        }

        public void setShopRating(double v) {
            shopRating = v;
        }
    }
}

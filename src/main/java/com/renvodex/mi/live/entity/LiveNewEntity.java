/*
 * Mutable bean describing one live session: room and title, cover and replay links, timing
 * strings, engagement counters, sales figures, the owning company and the goods shown. Every field
 * has a plain getter and setter with no defaults, null guards or checks. Absent strings, lists and
 * the nested CompanyInfo therefore come back as null, while absent numbers read as 0 or false.
 * Nothing is computed here: the rates and averages are stored exactly as supplied, not derived
 * from the totals beside them. CompanyInfo and Goods are nested beans of the same plain kind.
 */
package com.renvodex.mi.live.entity;

import java.util.List;

public class LiveNewEntity {
    private long anchorId;
    /**
     * Held independently of totalSales and orderTotal. No setter recomputes it when those change,
     * so the three can disagree if they are set separately.
     */
    private double averageOrderValue;
    /**
     * A long with no unit fixed by this class; the value is stored exactly as passed.
     */
    private long averageWatchDuration;
    private long chatTotal;
    private long companyId;
    private CompanyInfo companyInfo;
    /**
     * Stored as given. Its scale is not fixed by this class, and nothing ties it to liveUv or
     * orderTotal.
     */
    private double conversionRate;
    private long couponReceivedCount;
    private long couponTotalCount;
    private double couponUsageRate;
    /**
     * Times are kept as raw strings with no parsing or format check, so the order of createTime,
     * endTime and updateTime is not enforced here.
     */
    private String createTime;
    private String endTime;
    /**
     * Primitive boolean, so a session built without it reads false.
     */
    private boolean enableLiveDescription;
    private boolean enableVideoLink;
    private long followTotal;
    private List<Goods> goodsList;
    private String groupId;
    private long id;
    /**
     * A long flag rather than a boolean. Any value may be stored, and this class does not hide
     * entries based on it.
     */
    private long isDeleted;
    private long likeTotal;
    private String liveBackUrl;
    private String liveCoverUrl;
    private String liveDescription;
    private String liveTitle;
    private long liveTypeId;
    private long liveUv;
    private long micApplyCount;
    /**
     * Stored separately from micApplyCount; nothing here keeps it at or below that count.
     */
    private long micSuccessCount;
    private long orderTotal;
    private long peakViewers;
    private String roomId;
    private long shareTotal;
    private long status;
    /**
     * A further free-form time string, separate from createTime and endTime; nothing here fills it
     * from them.
     */
    private String time;
    private double totalSales;
    private String updateTime;
    private long voiceChatTotal;

    public long getAnchorId() {
        return anchorId;
    }

    public double getAverageOrderValue() {
        return averageOrderValue;
    }

    public long getAverageWatchDuration() {
        return averageWatchDuration;
    }

    public long getChatTotal() {
        return chatTotal;
    }

    public long getCompanyId() {
        return companyId;
    }

    /**
     * Null when no company object was supplied; callers must check before reading its fields.
     */
    public CompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public double getConversionRate() {
        return conversionRate;
    }

    public long getCouponReceivedCount() {
        return couponReceivedCount;
    }

    public long getCouponTotalCount() {
        return couponTotalCount;
    }

    public double getCouponUsageRate() {
        return couponUsageRate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getFollowTotal() {
        return followTotal;
    }

    /**
     * Returns the same list object that was set, so changes made through it alter this entity.
     */
    public List<Goods> getGoodsList() {
        return goodsList;
    }

    public String getGroupId() {
        return groupId;
    }

    public long getId() {
        return id;
    }

    public long getIsDeleted() {
        return isDeleted;
    }

    public long getLikeTotal() {
        return likeTotal;
    }

    public String getLiveBackUrl() {
        return liveBackUrl;
    }

    public String getLiveCoverUrl() {
        return liveCoverUrl;
    }

    public String getLiveDescription() {
        return liveDescription;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public long getLiveTypeId() {
        return liveTypeId;
    }

    public long getLiveUv() {
        return liveUv;
    }

    public long getMicApplyCount() {
        return micApplyCount;
    }

    public long getMicSuccessCount() {
        return micSuccessCount;
    }

    public long getOrderTotal() {
        return orderTotal;
    }

    public long getPeakViewers() {
        return peakViewers;
    }

    public String getRoomId() {
        return roomId;
    }

    public long getShareTotal() {
        return shareTotal;
    }

    public long getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public double getTotalSales() {
        return totalSales;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getVoiceChatTotal() {
        return voiceChatTotal;
    }

    public boolean isEnableLiveDescription() {
        return enableLiveDescription;
    }

    /**
     * Reads false unless setEnableVideoLink(true) was called or the mapped data set it.
     */
    public boolean isEnableVideoLink() {
        return enableVideoLink;
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    public void setAverageOrderValue(double averageOrderValue) {
        this.averageOrderValue = averageOrderValue;
    }

    public void setAverageWatchDuration(long averageWatchDuration) {
        this.averageWatchDuration = averageWatchDuration;
    }

    public void setChatTotal(long chatTotal) {
        this.chatTotal = chatTotal;
    }

    /**
     * Independent of CompanyInfo.getCompanyId; setting one does not update the other.
     */
    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    /**
     * Stores the reference; passing null clears the company details.
     */
    public void setCompanyInfo(CompanyInfo companyInfo) {
        this.companyInfo = companyInfo;
    }

    public void setConversionRate(double conversionRate) {
        this.conversionRate = conversionRate;
    }

    public void setCouponReceivedCount(long couponReceivedCount) {
        this.couponReceivedCount = couponReceivedCount;
    }

    public void setCouponTotalCount(long couponTotalCount) {
        this.couponTotalCount = couponTotalCount;
    }

    public void setCouponUsageRate(double couponUsageRate) {
        this.couponUsageRate = couponUsageRate;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEnableLiveDescription(boolean enableLiveDescription) {
        this.enableLiveDescription = enableLiveDescription;
    }

    public void setEnableVideoLink(boolean enableVideoLink) {
        this.enableVideoLink = enableVideoLink;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFollowTotal(long followTotal) {
        this.followTotal = followTotal;
    }

    /**
     * Keeps the caller's list reference instead of a copy, so later edits to that list show
     * through getGoodsList; null is accepted.
     */
    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsDeleted(long isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setLikeTotal(long likeTotal) {
        this.likeTotal = likeTotal;
    }

    public void setLiveBackUrl(String liveBackUrl) {
        this.liveBackUrl = liveBackUrl;
    }

    public void setLiveCoverUrl(String liveCoverUrl) {
        this.liveCoverUrl = liveCoverUrl;
    }

    public void setLiveDescription(String liveDescription) {
        this.liveDescription = liveDescription;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public void setLiveTypeId(long liveTypeId) {
        this.liveTypeId = liveTypeId;
    }

    public void setLiveUv(long liveUv) {
        this.liveUv = liveUv;
    }

    public void setMicApplyCount(long micApplyCount) {
        this.micApplyCount = micApplyCount;
    }

    public void setMicSuccessCount(long micSuccessCount) {
        this.micSuccessCount = micSuccessCount;
    }

    public void setOrderTotal(long orderTotal) {
        this.orderTotal = orderTotal;
    }

    public void setPeakViewers(long peakViewers) {
        this.peakViewers = peakViewers;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setShareTotal(long shareTotal) {
        this.shareTotal = shareTotal;
    }

    /**
     * Accepts any long; no set of allowed states is checked here.
     */
    public void setStatus(long status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Stored as a double, so amounts are binary floating-point values rather than exact decimals.
     */
    public void setTotalSales(double totalSales) {
        this.totalSales = totalSales;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVoiceChatTotal(long voiceChatTotal) {
        this.voiceChatTotal = voiceChatTotal;
    }

    /**
     * Company summary attached to a live session, with its own companyId, fan count, logo and
     * name. All are plain fields with no null guards.
     */
    public static class CompanyInfo {
        private long companyId;
        private long fansCount;
        private String logo;
        private String name;

        public long getCompanyId() {
            return companyId;
        }

        public long getFansCount() {
            return fansCount;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public void setCompanyId(long companyId) {
            this.companyId = companyId;
        }

        public void setFansCount(long fansCount) {
            this.fansCount = fansCount;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One entry from the session's goods list: an id, a head image, a min and max price and a sold
     * count.
     */
    public static class Goods {
        private long goodsId;
        private String headUrl;
        /**
         * Prices are strings, so no arithmetic and no min-not-above-max check happen here; callers
         * must parse them.
         */
        private String maxPrice;
        private String minPrice;
        private String name;
        /**
         * A whole-number count stored as a long; nothing here bounds it.
         */
        private long sell;

        public long getGoodsId() {
            return goodsId;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getMaxPrice() {
            return maxPrice;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public String getName() {
            return name;
        }

        public long getSell() {
            return sell;
        }

        /**
         * Any long, including 0, is stored; 0 is also what an unset id reads as.
         */
        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        /**
         * Stores the text as given; a non-numeric value is not rejected.
         */
        public void setMaxPrice(String maxPrice) {
            this.maxPrice = maxPrice;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSell(long sell) {
            this.sell = sell;
        }
    }


}

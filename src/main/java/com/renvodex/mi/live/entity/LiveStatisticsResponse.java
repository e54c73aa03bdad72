/*
 * Models the live statistics response: an envelope of code, data, msg and time around a
 * LiveStatisticsVo. The Vo groups viewer, interaction, gift, goods, order, coupon, co-guest and
 * status figures, plus a ranked goods sales list. Every figure is boxed, so a field absent from
 * the JSON stays null, and callers must check it before unboxing. Several fields accept alternate
 * JSON keys through Gson's SerializedName. Unlike the other envelopes here, this one has no
 * isSuccess and its getMsg does not turn null into "", and setters let callers build or patch it.
 */
package com.renvodex.mi.live.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// 根响应实体类
public class LiveStatisticsResponse {
    /**
     * Primitive int, so a missing code reads as 0.
     */
    private int code;
    private LiveStatisticsVo data;
    private String msg;
    private String time;

    // Getter 方法
    public int getCode() {
        return code;
    }

    public LiveStatisticsVo getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    // Setter 方法
    public void setCode(int code) {
        this.code = code;
    }

    public void setData(LiveStatisticsVo data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(String time) {
        this.time = time;
    }

    // 直播统计数据实体类
    public static class LiveStatisticsVo {
        private Long id;
        private Long roomId;
        private String trtcRoomId;

        // 观众相关
        private Long viewerCount;
        private Long maxViewerCount;
        private Long followCount;

        // 互动数据
        private Long likeCount;        // 点赞
        private Long shareCount;
        private Long commentCount;

        // 礼物数据
        private Long totalGiftsSent;
        private Long totalUniqueGiftSenders;
        private Long totalGiftCoins;

        // 商品数据
        @SerializedName(value = "goodsClickCount", alternate = {"clickCount", "productClickCount"})
        private Long goodsClickCount;

        /**
         * Returns the parsed rank list as stored, or null when no key matched; Gson fills it from
         * goodsSalesRankList, goodsSalesRank or goodsRankList.
         */
        public List<GoodsSalesRankVo> getGoodsSalesRankList() {
            return goodsSalesRankList;
        }

        // 订单数据
        private Long orderCount;

        /**
         * Amounts and the conversion rate are parsed as Double, not BigDecimal, so decimal amounts
         * are held with binary floating-point rounding.
         */
        private Double totalSalesAmount;
        private Double avgOrderAmount;
        private Double orderConversionRate;

        // 优惠券数据
        private Long couponTotalCount;
        private Long couponReceivedCount;
        private Long couponWriteOffCount;

        // 连麦数据
        @SerializedName(value = "micApplyCount", alternate = {"coGuestApplyCount", "linkApplyCount"})
        private Long micApplyCount;
        /**
         * Like micApplyCount above, this is filled from the mic, coGuest or link spelling of the
         * key.
         */
        @SerializedName(value = "micSuccessCount", alternate = {"coGuestSuccessCount", "linkSuccessCount"})
        private Long micSuccessCount;

        // 直播状态
        private Boolean liveStatus;
        private String destroyType;
        /**
         * startTime and endTime are kept as the raw strings sent; no date parsing happens here.
         */
        private String startTime;
        private String endTime;
        private Long liveDuration;

        // 系统字段
        private Long eventTime;
        private String createTime;
        private String updateTime;

        // 商品销售排名列表（子实体类）
        @SerializedName(value = "goodsSalesRankList", alternate = {"goodsSalesRank", "goodsRankList"})
        private List<GoodsSalesRankVo> goodsSalesRankList;

        // Getter 方法
        public Long getViewerCount() { return viewerCount; }
        public Long getMaxViewerCount() { return maxViewerCount; }
        public Long getFollowCount() { return followCount; }

        public Long getLikeCount() { return likeCount; }
        public Long getShareCount() { return shareCount; }
        public Long getCommentCount() { return commentCount; }

        public Long getTotalUniqueGiftSenders() { return totalUniqueGiftSenders; }
        public Long getTotalGiftCoins() { return totalGiftCoins; }

        public Long getGoodsClickCount() { return goodsClickCount; }


        public Long getOrderCount() { return orderCount; }

        public Double getTotalSalesAmount() { return totalSalesAmount; }
        public Double getAvgOrderAmount() { return avgOrderAmount; }
        public Double getOrderConversionRate() { return orderConversionRate; }

        public Long getCouponTotalCount() { return couponTotalCount; }
        public Long getCouponReceivedCount() { return couponReceivedCount; }
        public Long getCouponWriteOffCount() { return couponWriteOffCount; }

        public Long getMicApplyCount() { return micApplyCount; }
        public Long getMicSuccessCount() { return micSuccessCount; }

        public Boolean getLiveStatus() { return liveStatus; }
        public String getStartTime() { return startTime; }
        public String getEndTime() { return endTime; }
        public Long getLiveDuration() { return liveDuration; }

        /**
         * These are the only setters on this class; they let a caller overwrite the coupon and
         * like counts after parsing, and they accept null.
         */
        public void setCouponReceivedCount(Long couponReceivedCount) {
            this.couponReceivedCount = couponReceivedCount;
        }

        public void setCouponTotalCount(Long couponTotalCount) {
            this.couponTotalCount = couponTotalCount;
        }

        public void setLikeCount(Long likeCount) {
            this.likeCount = likeCount;
        }
    }

    // 商品销售排名实体类
    public static class GoodsSalesRankVo {
        private Long goodsId;

        /**
         * The image URL is accepted under goodsHeadUrl, goodsPic or goodsImage.
         */
        @SerializedName(value = "goodsHeadUrl", alternate = {"goodsPic", "goodsImage"})
        private String goodsHeadUrl;

        private String goodsName;
        private Double salesAmount;
        private Long salesCount;
        /**
         * rank is stored as sent; nothing here sorts the list by it.
         */
        private Integer rank;

        // Getter 方法
        public Long getGoodsId() { return goodsId; }
        public String getGoodsHeadUrl() { return goodsHeadUrl; }
        public String getGoodsName() { return goodsName; }
        public Double getSalesAmount() { return salesAmount; }
        public Long getSalesCount() { return salesCount; }
        public Integer getRank() { return rank; }

    }
}

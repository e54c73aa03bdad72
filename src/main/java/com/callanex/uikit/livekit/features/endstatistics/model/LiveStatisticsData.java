/*
 * Immutable: all 23 fields are final, set once by the constructor and read through plain getters.
 * withGoodsSalesRankList is the only way to get a changed ranking, and it builds a new instance.
 * Because every value is boxed, a consumer can tell a missing figure from zero; the end page
 * relies on that to keep figures it already shows.
 */
package com.callanex.uikit.livekit.features.endstatistics.model;

import java.util.List;

/**
 * The end-of-live statistics, posted with EVENT_SUB_KEY_SYNC_LIVE_STATISTICS. Values are boxed
 * and null when the server did not send them. The times are epoch milliseconds.
 */
public class LiveStatisticsData {

    /**
     * The end page shows this with two decimals, and 0.00 when it is null.
     */
    private final Double totalSalesAmount;
    private final Long totalOrderCount;
    private final Double orderConversionRate;
    private final Double customerPrice;
    private final Long couponClaimCount;
    private final Long couponTotalCount;
    private final Double couponRedeemRate;
    private final Long likeCount;
    private final Long newFansCount;
    private final Long totalViewersCount;
    private final Long avgWatchDurationSeconds;
    private final Long peakViewersCount;
    private final Long messageCount;
    private final Long shareCount;
    private final Long clickCount;
    private final Long coGuestApplyCount;
    private final Long coGuestSuccessCount;
    /**
     * Stored as the reference passed in, not copied, so later changes to that list by its owner
     * show through the getter. A null list leaves the end page's ranking as it was, while an empty
     * one hides it there.
     */
    private final List<GoodsSalesRank> goodsSalesRankList;
    /**
     * The end page treats this as milliseconds and formats it as H:mm:ss.
     */
    private final Long liveDuration;
    private final Long liveStartTime;
    private final Long liveEndTime;
    /**
     * Like the viewer, like and message counts, these replace the room service's own figures on
     * the end page whenever they are non-null.
     */
    private final Long giftIncome;
    private final Long giftSenderCount;

    /**
     * All 23 parameters are positional and many share a type, so swapping two Long arguments
     * compiles but puts figures in the wrong fields; callers must follow the declaration order.
     */
    public LiveStatisticsData(Double totalSalesAmount, Long totalOrderCount,
            Double orderConversionRate, Double customerPrice, Long couponClaimCount,
            Long couponTotalCount, Double couponRedeemRate, Long likeCount, Long newFansCount,
            Long totalViewersCount, Long avgWatchDurationSeconds, Long peakViewersCount,
            Long messageCount, Long shareCount, Long clickCount, Long coGuestApplyCount,
            Long coGuestSuccessCount, List<GoodsSalesRank> goodsSalesRankList, Long liveDuration,
            Long liveStartTime, Long liveEndTime, Long giftIncome, Long giftSenderCount) {
        this.totalSalesAmount = totalSalesAmount;
        this.totalOrderCount = totalOrderCount;
        this.orderConversionRate = orderConversionRate;
        this.customerPrice = customerPrice;
        this.couponClaimCount = couponClaimCount;
        this.couponTotalCount = couponTotalCount;
        this.couponRedeemRate = couponRedeemRate;
        this.likeCount = likeCount;
        this.newFansCount = newFansCount;
        this.totalViewersCount = totalViewersCount;
        this.avgWatchDurationSeconds = avgWatchDurationSeconds;
        this.peakViewersCount = peakViewersCount;
        this.messageCount = messageCount;
        this.shareCount = shareCount;
        this.clickCount = clickCount;
        this.coGuestApplyCount = coGuestApplyCount;
        this.coGuestSuccessCount = coGuestSuccessCount;
        this.goodsSalesRankList = goodsSalesRankList;
        this.liveDuration = liveDuration;
        this.liveStartTime = liveStartTime;
        this.liveEndTime = liveEndTime;
        this.giftIncome = giftIncome;
        this.giftSenderCount = giftSenderCount;
    }

    /**
     * A copy of these statistics with the ranking replaced; this instance is left unchanged.
     */
    public LiveStatisticsData withGoodsSalesRankList(List<GoodsSalesRank> goodsSalesRankList) {
        // Passes every field in constructor order with only the ranking swapped; a field added to
        // the class must be added here too, or the copy will not carry it.
        return new LiveStatisticsData(totalSalesAmount, totalOrderCount, orderConversionRate,
                customerPrice, couponClaimCount, couponTotalCount, couponRedeemRate, likeCount,
                newFansCount, totalViewersCount, avgWatchDurationSeconds, peakViewersCount,
                messageCount, shareCount, clickCount, coGuestApplyCount, coGuestSuccessCount,
                goodsSalesRankList, liveDuration, liveStartTime, liveEndTime, giftIncome,
                giftSenderCount);
    }

    public Double getTotalSalesAmount() {
        return totalSalesAmount;
    }

    public Long getTotalOrderCount() {
        return totalOrderCount;
    }

    public Double getOrderConversionRate() {
        return orderConversionRate;
    }

    public Double getCustomerPrice() {
        return customerPrice;
    }

    public Long getCouponClaimCount() {
        return couponClaimCount;
    }

    public Long getCouponTotalCount() {
        return couponTotalCount;
    }

    public Double getCouponRedeemRate() {
        return couponRedeemRate;
    }

    public Long getLikeCount() {
        return likeCount;
    }

    public Long getNewFansCount() {
        return newFansCount;
    }

    public Long getTotalViewersCount() {
        return totalViewersCount;
    }

    public Long getAvgWatchDurationSeconds() {
        return avgWatchDurationSeconds;
    }

    public Long getPeakViewersCount() {
        return peakViewersCount;
    }

    public Long getMessageCount() {
        return messageCount;
    }

    public Long getShareCount() {
        return shareCount;
    }

    public Long getClickCount() {
        return clickCount;
    }

    public Long getCoGuestApplyCount() {
        return coGuestApplyCount;
    }

    public Long getCoGuestSuccessCount() {
        return coGuestSuccessCount;
    }

    /**
     * Returns the stored list itself.
     */
    public List<GoodsSalesRank> getGoodsSalesRankList() {
        return goodsSalesRankList;
    }

    public Long getLiveDuration() {
        return liveDuration;
    }

    public Long getLiveStartTime() {
        return liveStartTime;
    }

    public Long getLiveEndTime() {
        return liveEndTime;
    }

    public Long getGiftIncome() {
        return giftIncome;
    }

    public Long getGiftSenderCount() {
        return giftSenderCount;
    }
}

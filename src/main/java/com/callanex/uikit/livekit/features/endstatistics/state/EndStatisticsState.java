package com.callanex.uikit.livekit.features.endstatistics.state;

import com.callanex.uikit.livekit.features.endstatistics.model.GoodsSalesRank;

import java.util.List;

import androidx.lifecycle.MutableLiveData;

import kotlin.collections.CollectionsKt;

import androidx.annotation.NonNull;

public final class EndStatisticsState {
    @NonNull
    private final MutableLiveData<Long> avgWatchDurationSeconds;
    @NonNull
    private final MutableLiveData<Long> clickCount;
    @NonNull
    private final MutableLiveData<Long> coGuestApplyCount;
    @NonNull
    private final MutableLiveData<Long> coGuestSuccessCount;
    @NonNull
    private final MutableLiveData<Long> couponClaimCount;
    @NonNull
    private final MutableLiveData<Float> couponRedeemRate;
    @NonNull
    private final MutableLiveData<Long> couponTotalCount;
    @NonNull
    private final MutableLiveData<Double> customerPrice;
    @NonNull
    private final MutableLiveData<Long> giftIncome;
    @NonNull
    private final MutableLiveData<Long> giftSenderCount;
    @NonNull
    private final MutableLiveData<List<GoodsSalesRank>> goodsSalesRankList;
    @NonNull
    private final MutableLiveData<Long> likeCount;
    @NonNull
    private final MutableLiveData<Long> liveDurationMS;
    @NonNull
    private final MutableLiveData<Long> liveEndTimeMS;
    @NonNull
    private final MutableLiveData<Long> liveStartTimeMS;
    @NonNull
    private final MutableLiveData<Long> messageCount;
    @NonNull
    private final MutableLiveData<Long> newFansCount;
    @NonNull
    private final MutableLiveData<Float> orderConversionRate;
    @NonNull
    private final MutableLiveData<String> ownerAvatarUrl;
    @NonNull
    private final MutableLiveData<String> ownerName;
    @NonNull
    private final MutableLiveData<Long> peakViewersCount;
    @NonNull
    private final MutableLiveData<String> roomId;
    @NonNull
    private final MutableLiveData<Long> shareCount;
    @NonNull
    private final MutableLiveData<Long> totalOrderCount;
    @NonNull
    private final MutableLiveData<Double> totalSalesAmount;
    @NonNull
    private final MutableLiveData<Long> totalViewersCount;

    public EndStatisticsState() {
        this.roomId = new MutableLiveData<>("");
        this.ownerName = new MutableLiveData<>("");
        this.ownerAvatarUrl = new MutableLiveData<>("");
        this.liveDurationMS = new MutableLiveData<>(0L);
        this.liveStartTimeMS = new MutableLiveData<>(0L);
        this.liveEndTimeMS = new MutableLiveData<>(0L);
        this.totalViewersCount = new MutableLiveData<>(0L);
        this.messageCount = new MutableLiveData<>(0L);
        this.likeCount = new MutableLiveData<>(0L);
        this.giftIncome = new MutableLiveData<>(0L);
        this.giftSenderCount = new MutableLiveData<>(0L);
        this.totalSalesAmount = new MutableLiveData<>(0.0d);
        this.totalOrderCount = new MutableLiveData<>(0L);
        this.orderConversionRate = new MutableLiveData<>(0.0f);
        this.customerPrice = new MutableLiveData<>(0.0d);
        this.clickCount = new MutableLiveData<>(0L);
        this.couponClaimCount = new MutableLiveData<>(0L);
        this.couponTotalCount = new MutableLiveData<>(0L);
        this.couponRedeemRate = new MutableLiveData<>(0.0f);
        this.newFansCount = new MutableLiveData<>(0L);
        this.avgWatchDurationSeconds = new MutableLiveData<>(0L);
        this.peakViewersCount = new MutableLiveData<>(0L);
        this.shareCount = new MutableLiveData<>(0L);
        this.coGuestApplyCount = new MutableLiveData<>(0L);
        this.coGuestSuccessCount = new MutableLiveData<>(0L);
        this.goodsSalesRankList = new MutableLiveData<>(CollectionsKt.emptyList());
    }

    @NonNull
    public final MutableLiveData<String> getRoomId() {
        return this.roomId;
    }

    @NonNull
    public final MutableLiveData<String> getOwnerName() {
        return this.ownerName;
    }

    @NonNull
    public final MutableLiveData<String> getOwnerAvatarUrl() {
        return this.ownerAvatarUrl;
    }

    @NonNull
    public final MutableLiveData<Long> getLiveDurationMS() {
        return this.liveDurationMS;
    }

    @NonNull
    public final MutableLiveData<Long> getLiveStartTimeMS() {
        return this.liveStartTimeMS;
    }

    @NonNull
    public final MutableLiveData<Long> getLiveEndTimeMS() {
        return this.liveEndTimeMS;
    }

    @NonNull
    public final MutableLiveData<Long> getTotalViewersCount() {
        return this.totalViewersCount;
    }

    @NonNull
    public final MutableLiveData<Long> getMessageCount() {
        return this.messageCount;
    }

    @NonNull
    public final MutableLiveData<Long> getLikeCount() {
        return this.likeCount;
    }

    @NonNull
    public final MutableLiveData<Long> getGiftIncome() {
        return this.giftIncome;
    }

    @NonNull
    public final MutableLiveData<Long> getGiftSenderCount() {
        return this.giftSenderCount;
    }

    @NonNull
    public final MutableLiveData<Double> getTotalSalesAmount() {
        return this.totalSalesAmount;
    }

    @NonNull
    public final MutableLiveData<Long> getTotalOrderCount() {
        return this.totalOrderCount;
    }

    @NonNull
    public final MutableLiveData<Float> getOrderConversionRate() {
        return this.orderConversionRate;
    }

    @NonNull
    public final MutableLiveData<Double> getCustomerPrice() {
        return this.customerPrice;
    }

    @NonNull
    public final MutableLiveData<Long> getClickCount() {
        return this.clickCount;
    }

    @NonNull
    public final MutableLiveData<Long> getCouponClaimCount() {
        return this.couponClaimCount;
    }

    @NonNull
    public final MutableLiveData<Long> getCouponTotalCount() {
        return this.couponTotalCount;
    }

    @NonNull
    public final MutableLiveData<Float> getCouponRedeemRate() {
        return this.couponRedeemRate;
    }

    @NonNull
    public final MutableLiveData<Long> getNewFansCount() {
        return this.newFansCount;
    }

    @NonNull
    public final MutableLiveData<Long> getAvgWatchDurationSeconds() {
        return this.avgWatchDurationSeconds;
    }

    @NonNull
    public final MutableLiveData<Long> getPeakViewersCount() {
        return this.peakViewersCount;
    }

    @NonNull
    public final MutableLiveData<Long> getShareCount() {
        return this.shareCount;
    }

    @NonNull
    public final MutableLiveData<Long> getCoGuestApplyCount() {
        return this.coGuestApplyCount;
    }

    @NonNull
    public final MutableLiveData<Long> getCoGuestSuccessCount() {
        return this.coGuestSuccessCount;
    }

    @NonNull
    public final MutableLiveData<List<GoodsSalesRank>> getGoodsSalesRankList() {
        return this.goodsSalesRankList;
    }

    @Override
    @NonNull
    public String toString() {
        Object[] objArr = new Object[33];
        objArr[0] = this.roomId.getValue();
        objArr[1] = this.ownerName.getValue();
        objArr[2] = this.ownerAvatarUrl.getValue();
        objArr[3] = this.liveDurationMS.getValue();
        objArr[4] = this.liveStartTimeMS.getValue();
        objArr[5] = this.liveEndTimeMS.getValue();
        objArr[6] = this.totalViewersCount.getValue();
        objArr[7] = this.messageCount.getValue();
        objArr[8] = this.likeCount.getValue();
        objArr[9] = this.giftIncome.getValue();
        objArr[10] = this.giftSenderCount.getValue();
        objArr[11] = this.totalSalesAmount.getValue();
        objArr[12] = this.totalOrderCount.getValue();
        objArr[13] = this.orderConversionRate.getValue();
        objArr[14] = this.customerPrice.getValue();
        objArr[15] = this.clickCount.getValue();
        objArr[16] = this.couponClaimCount.getValue();
        objArr[17] = this.couponTotalCount.getValue();
        objArr[18] = this.couponRedeemRate.getValue();
        objArr[19] = this.newFansCount.getValue();
        objArr[20] = this.avgWatchDurationSeconds.getValue();
        objArr[21] = this.peakViewersCount.getValue();
        objArr[22] = this.shareCount.getValue();
        objArr[23] = this.coGuestApplyCount.getValue();
        objArr[24] = this.coGuestSuccessCount.getValue();
        List<GoodsSalesRank> it = this.goodsSalesRankList.getValue();
        objArr[25] = it != null ? Integer.valueOf(it.size()) : null;
        return "EndStatisticsState{roomId=" + objArr[0] + ", ownerName=" + objArr[1] + ", ownerAvatarUrl=" + objArr[2] + ", liveDurationMS=" + objArr[3] + ", liveStartTimeMS=" + objArr[4] + ", liveEndTimeMS=" + objArr[5] + ", totalViewersCount=" + objArr[6] + ", messageCount=" + objArr[7] + ", likeCount=" + objArr[8] + ", giftIncome=" + objArr[9] + ", giftSenderCount=" + objArr[10] + ", totalSalesAmount=" + objArr[11] + ", totalOrderCount=" + objArr[12] + ", orderConversionRate=" + objArr[13] + ", customerPrice=" + objArr[14] + ", clickCount=" + objArr[15] + ", couponClaimCount=" + objArr[16] + ", couponTotalCount=" + objArr[17] + ", couponRedeemRate=" + objArr[18] + ", newFansCount=" + objArr[19] + ", avgWatchDurationSeconds=" + objArr[20] + ", peakViewersCount=" + objArr[21] + ", shareCount=" + objArr[22] + ", coGuestApplyCount=" + objArr[23] + ", coGuestSuccessCount=" + objArr[24] + ", goodsSalesRankList=" + objArr[25] + "}";
    }
}

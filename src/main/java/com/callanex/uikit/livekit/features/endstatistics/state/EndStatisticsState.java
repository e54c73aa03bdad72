package com.callanex.uikit.livekit.features.endstatistics.state;

import com.callanex.uikit.livekit.features.endstatistics.model.GoodsSalesRank;

import java.util.List;

import androidx.lifecycle.MutableLiveData;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

import androidx.annotation.NonNull;

@Metadata(d1 = {"\0<\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0010\t\n\u0002\b\u0010\n\u0002\u0010\u0006\n\u0002\b\u0004\n\u0002\u0010\u0007\n\u0002\b\u0018\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\bB\u0010CJ\u000f\u0010\u0003\u001a\u00020\u0002H\u0016\u00a2\u0006\u0004\b\u0003\u0010\u0004R%\u0010\u0007\u001a\u0010\u0012\f\u0012\n \u0006*\u0004\u0018\u00010\u00020\u00020\u00058\u0006\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\t\u0010\nR%\u0010\u000b\u001a\u0010\u0012\f\u0012\n \u0006*\u0004\u0018\u00010\u00020\u00020\u00058\u0006\u00a2\u0006\f\n\u0004\b\u000b\u0010\b\u001a\u0004\b\f\u0010\nR%\u0010\r\u001a\u0010\u0012\f\u0012\n \u0006*\u0004\u0018\u00010\u00020\u00020\u00058\u0006\u00a2\u0006\f\n\u0004\b\r\u0010\b\u001a\u0004\b\u000e\u0010\nR%\u0010\u0010\u001a\u0010\u0012\f\u0012\n \u0006*\u0004\u0018\u00010\u000f0\u000f0\u00058\u0006\u00a2\u0006\f\n\u0004\b\u0010\u0010\b\u001a\u0004\b\u0011\u0010\nR%\u0010\u0012\u001a\u0010\u0012\f\u0012\n \u0006*\u0004\u0018\u00010\u000f0\u000f0\u00058\u0006\u00a2\u0006\f\n\u0004\b\u0012\u0010\b\u001a\u0004\b\u0013\u0010\nR%\u0010\u0014\u001a\u0010\u0012\f\u0012\n \u0006*\u0004\u0018\u00010\u000f0\u000f0\u00058\u0006\u00a2\u0006\f\n\u0004\b\u0014\u0010\b\u001a\u0004\b\u0015\u0010\nR%\u0010\u0016\u001a\u0010\u0012\f\u0012\n \u0006*\u0004\u0018\u00010\u000f0\u000f0\u00058\u0006\u00a2\u0006\f\n\u0004\b\u0016\u0010\b\u001a\u0004\b\u0017\u0010\nR%\u0010\u0018\u001a\u0010\u0012\f\u0012\n \u0006*\u0004\u0018\u00010\u000f0\u000f0\u00058\u0006\u00a2\u0006\f\n\u0004\b\u0018\u0010\b\u001a\u0004\b\u0019\u0010\nR%\u0010\u001a\u001a\u0010\u0012\f\u0012\n \u0006*\u0004\u0018\u00010\u000f0\u000f0\u00058\u0006\u00a2\u0006\f\n\u0004\b\u001a\u0010\b\u001a\u0004\b\u001b\u0010\nR%\u0010\u001c\u001a\u0010\u0012\f\u0012\n \u0006*\u0004\u0018\u00010\u000f0\u000f0\u00058\u0006\u00a2\u0006\f\n\u0004\b\u001c\u0010\b\u001a\u0004\b\u001d\u0010\nR%\u0010\u001e\u001a\u0010\u0012\f\u0012\n \u0006*\u0004\u0018\u00010\u000f0\u000f0\u00058\u0006\u00a2\u0006\f\n\u0004\b\u001e\u0010\b\u001a\u0004\b\u001f\u0010\nR%\u0010!\u001a\u0010\u0012\f\u0012\n \u0006*\u0004\u0018\u00010 0 0\u00058\u0006\u00a2\u0006\f\n\u0004\b!\u0010\b\u001a\u0004\b\"\u0010\nR%\u0010#\u001a\u0010\u0012\f\u0012\n \u0006*\u0004\u0018\u00010\u000f0\u000f0\u00058\u0006\u00a2\u0006\f\n\u0004\b#\u0010\b\u001a\u0004\b$\u0010\nR%\u0010&\u001a\u0010\u0012\f\u0012\n \u0006*\u0004\u0018\u00010%0%0\u00058\u0006\u00a2\u0006\f\n\u0004\b&\u0010\b\u001a\u0004\b'\u0010\nR%\u0010(\u001a\u0010\u0012\f\u0012\n \u0006*\u0004\u0018\u00010 0 0\u00058\u0006\u00a2\u0006\f\n\u0004\b(\u0010\b\u001a\u0004\b)\u0010\nR%\u0010*\u001a\u0010\u0012\f\u0012\n \u0006*\u0004\u0018\u00010\u000f0\u000f0\u00058\u0006\u00a2\u0006\f\n\u0004\b*\u0010\b\u001a\u0004\b+\u0010\nR%\u0010,\u001a\u0010\u0012\f\u0012\n \u0006*\u0004\u0018\u00010\u000f0\u000f0\u00058\u0006\u00a2\u0006\f\n\u0004\b,\u0010\b\u001a\u0004\b-\u0010\nR%\u0010.\u001a\u0010\u0012\f\u0012\n \u0006*\u0004\u0018\u00010\u000f0\u000f0\u00058\u0006\u00a2\u0006\f\n\u0004\b.\u0010\b\u001a\u0004\b/\u0010\nR%\u00100\u001a\u0010\u0012\f\u0012\n \u0006*\u0004\u0018\u00010%0%0\u00058\u0006\u00a2\u0006\f\n\u0004\b0\u0010\b\u001a\u0004\b1\u0010\nR%\u00102\u001a\u0010\u0012\f\u0012\n \u0006*\u0004\u0018\u00010\u000f0\u000f0\u00058\u0006\u00a2\u0006\f\n\u0004\b2\u0010\b\u001a\u0004\b3\u0010\nR%\u00104\u001a\u0010\u0012\f\u0012\n \u0006*\u0004\u0018\u00010\u000f0\u000f0\u00058\u0006\u00a2\u0006\f\n\u0004\b4\u0010\b\u001a\u0004\b5\u0010\nR%\u00106\u001a\u0010\u0012\f\u0012\n \u0006*\u0004\u0018\u00010\u000f0\u000f0\u00058\u0006\u00a2\u0006\f\n\u0004\b6\u0010\b\u001a\u0004\b7\u0010\nR%\u00108\u001a\u0010\u0012\f\u0012\n \u0006*\u0004\u0018\u00010\u000f0\u000f0\u00058\u0006\u00a2\u0006\f\n\u0004\b8\u0010\b\u001a\u0004\b9\u0010\nR%\u0010:\u001a\u0010\u0012\f\u0012\n \u0006*\u0004\u0018\u00010\u000f0\u000f0\u00058\u0006\u00a2\u0006\f\n\u0004\b:\u0010\b\u001a\u0004\b;\u0010\nR%\u0010<\u001a\u0010\u0012\f\u0012\n \u0006*\u0004\u0018\u00010\u000f0\u000f0\u00058\u0006\u00a2\u0006\f\n\u0004\b<\u0010\b\u001a\u0004\b=\u0010\nR#\u0010@\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020?0>0\u00058\u0006\u00a2\u0006\f\n\u0004\b@\u0010\b\u001a\u0004\bA\u0010\n\u00a8\u0006D"}, d2 = {"Lcom/callanex/uikit/livekit/features/endstatistics/state/EndStatisticsState;", "", "", "toString", "()Ljava/lang/String;", "Landroidx/lifecycle/d0;", "kotlin.jvm.PlatformType", "roomId", "Landroidx/lifecycle/d0;", "getRoomId", "()Landroidx/lifecycle/d0;", "ownerName", "getOwnerName", "ownerAvatarUrl", "getOwnerAvatarUrl", "", "liveDurationMS", "getLiveDurationMS", "liveStartTimeMS", "getLiveStartTimeMS", "liveEndTimeMS", "getLiveEndTimeMS", "totalViewersCount", "getTotalViewersCount", "messageCount", "getMessageCount", "likeCount", "getLikeCount", "giftIncome", "getGiftIncome", "giftSenderCount", "getGiftSenderCount", "", "totalSalesAmount", "getTotalSalesAmount", "totalOrderCount", "getTotalOrderCount", "", "orderConversionRate", "getOrderConversionRate", "customerPrice", "getCustomerPrice", "clickCount", "getClickCount", "couponClaimCount", "getCouponClaimCount", "couponTotalCount", "getCouponTotalCount", "couponRedeemRate", "getCouponRedeemRate", "newFansCount", "getNewFansCount", "avgWatchDurationSeconds", "getAvgWatchDurationSeconds", "peakViewersCount", "getPeakViewersCount", "shareCount", "getShareCount", "coGuestApplyCount", "getCoGuestApplyCount", "coGuestSuccessCount", "getCoGuestSuccessCount", "", "Lcom/callanex/uikit/livekit/features/endstatistics/model/GoodsSalesRank;", "goodsSalesRankList", "getGoodsSalesRankList", "<init>", "()V", "tuilivekit_release"}, k = 1, mv = {1, 9, 0})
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

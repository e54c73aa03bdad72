/*
 * A singleton TUICore listener that answers fetch-statistics events for a room with one sync event
 * carrying either a statistics result or an error message. Each request first loads the room's
 * statistics. If the last record still looks live, it polls again every two seconds, up to a fixed
 * number of retries. A settled record is converted to LiveStatisticsData and then enriched with a
 * separately fetched goods sales ranking; if that ranking fails, the statistics are still sent.
 * All subscriptions, including retry timers, are kept in one composite that release disposes of.
 */
package com.renvodex.mi.live.statistics;

import android.text.TextUtils;
import android.util.Log;

import app.network.ApiRepository;
import app.network.SessionHolder;

import io.reactivex.Observable;

import com.renvodex.mi.live.entity.LiveGoodsSalesRankResponse;
import com.renvodex.mi.live.entity.LiveStatisticsResponse;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;
import com.callanex.uikit.livekit.features.endstatistics.model.GoodsSalesRank;
import com.callanex.uikit.livekit.features.endstatistics.model.LiveStatisticsData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LiveStatisticsScheduler implements ITUINotification {
    private static final String TAG                         = "LiveStatisticsScheduler";
    /**
     * Attempts are counted from 0, so up to 11 statistics requests are made, spaced about 2
     * seconds apart, before giving up.
     */
    private static final int    MAX_PENDING_RECORD_RETRIES  = 10;
    private static volatile LiveStatisticsScheduler sInstance;

    private final ApiRepository     userRepository = SessionHolder.getInstance().getStore();
    private final CompositeDisposable disposables    = new CompositeDisposable();

    private LiveStatisticsScheduler() {
        TUICore.registerEvent(
                "EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_FETCH_LIVE_STATISTICS",
                this
        );
    }

    /**
     * Unregistering and clearing the composite disposes of pending requests and retry timers, so
     * no result is sent after release.
     */
    private void clear() {
        TUICore.unRegisterEvent(
                "EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_FETCH_LIVE_STATISTICS",
                this
        );
        disposables.clear();
    }

    @Override
    public void onNotifyEvent(final String key, final String subKey, final Map<String, Object> param) {
        if (!"EVENT_KEY_LIVE_KIT".equals(key)) {
            return;
        }
        // Events without a parameter map are ignored; the trigger is only used for logging.
        if (!"EVENT_SUB_KEY_FETCH_LIVE_STATISTICS".equals(subKey) || param == null) {
            return;
        }
        final String roomId  = stringValue(param.get("EVENT_PARAM_LIVE_STATISTICS_ROOM_ID"));
        final String trigger = stringValue(param.get("EVENT_PARAM_LIVE_STATISTICS_TRIGGER"));
        if (TextUtils.isEmpty(roomId)) {
            Log.w(TAG, "onNotifyEvent skip, empty roomId, trigger=" + trigger);
            return;
        }
        // Each event starts a new fetch chain; concurrent events for the same room run
        // independently.
        requestStatistics(roomId, trigger);
    }

    public static void init() {
        if (sInstance == null) {
            synchronized (LiveStatisticsScheduler.class) {
                if (sInstance == null) {
                    sInstance = new LiveStatisticsScheduler();
                }
            }
        }
    }

    public static void release() {
        if (sInstance != null) {
            sInstance.clear();
            sInstance = null;
        }
    }

    private void requestStatistics(final String roomId, final String trigger) {
        requestStatistics(roomId, trigger, 0);
    }

    /**
     * retriedCount is 0 for the first request and grows by one with each settlement retry.
     */
    private void requestStatistics(final String roomId, final String trigger, final int retriedCount) {
        Log.i(TAG, "requestStatistics roomId=" + roomId + ", trigger=" + trigger + ", attempt=" + retriedCount);
        final Disposable disposable = userRepository.getLiveStatistics(roomId).subscribe(
                response -> handleResponse(roomId, trigger, retriedCount, response),
                throwable -> handleError(roomId, throwable)
        );
        disposables.add(disposable);
    }

    private void handleResponse(
            final String roomId,
            final String trigger,
            final int retriedCount,
            final LiveStatisticsResponse response
    ) {
        if (response == null) {
            notifyResult(roomId, null, "暂无数据");
            return;
        }
        // Both 0 and 200 count as success codes; any other code reports the server message or a
        // fixed fallback.
        if (response.getCode() != 0 && response.getCode() != 200) {
            notifyResult(roomId, null,
                    TextUtils.isEmpty(response.getMsg()) ? "统计数据获取失败" : response.getMsg());
            return;
        }
        if (response.getData() == null) {
            notifyResult(roomId, null, "暂无数据");
            return;
        }
        if (isRecordStillLive(response.getData())) {
            // For example, a still-live response at attempt 9 schedules attempt 10, while one at
            // attempt 10 stops and sends only the settling message.
            if (retriedCount < MAX_PENDING_RECORD_RETRIES) {
                retryWhenRecordSettles(roomId, trigger, retriedCount + 1);
                return;
            }
            Log.w(TAG, "last record is still live after retries, keep local statistics, roomId=" + roomId);
            notifyResult(roomId, null, "直播统计正在结算");
            return;
        }
        // Statistics are not sent yet; the result is delivered only after the ranking request
        // finishes.
        final LiveStatisticsData data = convertVo(response.getData());
        requestGoodsSalesRank(roomId, data);
    }

    private void handleError(final String roomId, final Throwable throwable) {
        Log.e(TAG, "requestStatistics error, roomId=" + roomId, throwable);
        notifyResult(roomId, null, "统计数据获取失败");
    }

    private void requestGoodsSalesRank(final String roomId, final LiveStatisticsData data) {
        final Disposable disposable = userRepository.getLiveGoodsSalesRank(roomId).subscribe(
                (LiveGoodsSalesRankResponse response) -> notifyResult(
                        roomId,
                        data.withGoodsSalesRankList(convertRankRows(response == null ? null : response.getRows())),
                        null
                ),
                throwable -> {
                    Log.w(TAG, "goods sales rank unavailable, keep last-record statistics, roomId=" + roomId, throwable);
                    // On failure the data keeps the rank list that convertVo built from the
                    // statistics response.
                    notifyResult(roomId, data, null);
                }
        );
        disposables.add(disposable);
    }

    private void retryWhenRecordSettles(
            final String roomId,
            final String trigger,
            final int nextAttempt
    ) {
        Log.i(TAG, "last record is still live, retry after settlement, roomId=" + roomId
                + ", nextAttempt=" + nextAttempt);
        // The timer emits once after 2 seconds, and the next request is made from the timer
        // callback.
        final Disposable disposable = Observable.timer(2L, TimeUnit.SECONDS).subscribe(
                ignored -> requestStatistics(roomId, trigger, nextAttempt),
                throwable -> handleError(roomId, throwable)
        );
        disposables.add(disposable);
    }

    /**
     * A null liveStatus alone does not count as live, but a missing end time always does.
     */
    private boolean isRecordStillLive(final LiveStatisticsResponse.LiveStatisticsVo vo) {
        return Boolean.TRUE.equals(vo.getLiveStatus())
                || TextUtils.isEmpty(vo.getEndTime());
    }

    private LiveStatisticsData convertVo(final LiveStatisticsResponse.LiveStatisticsVo vo) {
        // Redemption rate is a percentage capped at 100: 30 written off of 120 received gives
        // 25.0, 150 of 100 gives 100, and zero, null or negative received gives 0.
        final double couponRedemptionRate;
        if (valueOrZero(vo.getCouponReceivedCount()) > 0L) {
            couponRedemptionRate = Math.min(
                    100D,
                    valueOrZero(vo.getCouponWriteOffCount()) * 100D / valueOrZero(vo.getCouponReceivedCount())
            );
        } else {
            couponRedemptionRate = 0D;
        }
        final ArrayList<GoodsSalesRank> goodsSalesRankList = convertRankRows(vo.getGoodsSalesRankList());
        return new LiveStatisticsData(
                vo.getTotalSalesAmount(),
                vo.getOrderCount(),
                vo.getOrderConversionRate(),
                vo.getAvgOrderAmount(),
                vo.getCouponReceivedCount(),
                vo.getCouponTotalCount(),
                couponRedemptionRate,
                vo.getLikeCount(),
                vo.getFollowCount(),
                vo.getViewerCount(),
                null,
                vo.getMaxViewerCount(),
                vo.getCommentCount(),
                vo.getShareCount(),
                vo.getGoodsClickCount(),
                vo.getMicApplyCount(),
                vo.getMicSuccessCount(),
                goodsSalesRankList,
                vo.getLiveDuration(),
                parseTime(vo.getStartTime()),
                parseTime(vo.getEndTime()),
                vo.getTotalGiftCoins(),
                vo.getTotalUniqueGiftSenders()
        );
    }

    /**
     * Null input gives an empty list, null items are skipped and the order of the remaining rows
     * is kept.
     */
    private ArrayList<GoodsSalesRank> convertRankRows(final List<LiveStatisticsResponse.GoodsSalesRankVo> rows) {
        final ArrayList<GoodsSalesRank> result = new ArrayList<>();
        if (rows == null) {
            return result;
        }
        for (LiveStatisticsResponse.GoodsSalesRankVo item : rows) {
            if (item == null) {
                continue;
            }
            result.add(
                    new GoodsSalesRank(
                            item.getGoodsId(),
                            item.getGoodsName(),
                            item.getGoodsHeadUrl(),
                            item.getSalesCount(),
                            item.getSalesAmount(),
                            item.getRank()
                    )
            );
        }
        return result;
    }

    /**
     * The room id is always sent; the result is added only when data is non-null and the error
     * only when non-empty, and every caller passes one or the other.
     */
    private void notifyResult(final String roomId, final LiveStatisticsData data, final String error) {
        final HashMap<String, Object> result = new HashMap<>();
        result.put("EVENT_PARAM_LIVE_STATISTICS_ROOM_ID", roomId);
        if (data != null) {
            result.put("EVENT_PARAM_LIVE_STATISTICS_RESULT", data);
        }
        if (!TextUtils.isEmpty(error)) {
            result.put("EVENT_PARAM_LIVE_STATISTICS_ERROR", error);
        }
        TUICore.notifyEvent(
                "EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_SYNC_LIVE_STATISTICS",
                result
        );
        Log.d(TAG, "notifyResult roomId=" + roomId
                + ", hasData=" + (data != null)
                + ", error=" + error);
    }

    private String stringValue(final Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Patterns are tried in order and the first successful parse wins; the first has no offset, so
     * it is read in the device's default time zone, while the ISO forms carry their own offset. An
     * empty or unparseable value gives null.
     */
    private Long parseTime(final String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        final String[] patterns = {
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
                "yyyy-MM-dd'T'HH:mm:ssXXX"
        };
        for (String pattern : patterns) {
            try {
                // A new formatter is created per attempt, so no SimpleDateFormat instance is
                // shared between threads.
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * Null and negative counts both become 0, which keeps the redemption rate from dividing by
     * zero or going negative.
     */
    private long valueOrZero(final Long value) {
        return value == null ? 0L : Math.max(0L, value);
    }
}

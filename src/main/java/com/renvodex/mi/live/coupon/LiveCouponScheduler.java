/*
 * Keeps live-room coupon state in step between the live UI and the backend through TUICore events.
 * The UI raises fetch and receive events that carry a room id. Fetches pass through a
 * single-flight gate that keeps only the newest waiting request. Each fetch result is cached per
 * room, turned into a count, a countdown and an activity JSON list, and pushed back as a sync
 * event. A receive looks up a claimable activity in that cache, calls the claim endpoint, reports
 * the outcome and then refetches, while IM messages for the current room trigger a refetch or a
 * destroy-view event.
 */
package com.renvodex.mi.live.coupon;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvodex.mi.core.utils.StatusCodeUtils;
import com.renvodex.mi.live.entity.LiveAvailableCouponsEntity;
import com.renvodex.mi.live.entity.LiveReceiveCouponResponse;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;
import com.callanex.uikit.livekit.common.LiveImMessageUtils;

import app.network.ApiRepository;
import app.network.SessionHolder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class LiveCouponScheduler implements ITUINotification {
    /**
     * Single instance created by init and dropped by release; volatile so the double-checked read
     * in init sees a fully built object.
     */
    private static volatile LiveCouponScheduler sInstance;

    private static final String TAG = "LiveCouponScheduler";
    /**
     * Holds in-flight network subscriptions so clear can dispose them; each subscription removes
     * itself when it finishes.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ApiRepository userRepository = SessionHolder.getInstance().getStore();
    /**
     * True while a coupon-list fetch is in flight; set in requestAvailableCoupons and reset only
     * in drainPendingCouponRequest.
     */
    private final AtomicBoolean isRequesting = new AtomicBoolean(false);
    /**
     * Guards pendingCouponRequest together with the reset of isRequesting, so a queued request and
     * the flag change as one step.
     */
    private final Object pendingRequestLock = new Object();
    /**
     * At most one waiting fetch; a newer one overwrites it, so only the latest room and trigger
     * are replayed.
     */
    private PendingCouponRequest pendingCouponRequest;
    /**
     * Room of the most recent UI event with a non-empty room id; IM messages are matched against
     * it and ignored while it is null or empty.
     */
    private String currentRoomId = null;
    /**
     * Forwards every incoming IM message to handleSdkMessage; kept as a field so clear can remove
     * the same listener instance.
     */
    private final V2TIMAdvancedMsgListener sdkMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            handleSdkMessage(msg);
        }
    };

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * locked check stops two threads from both constructing it and registering listeners twice.
     */
    public static void init() {
        if (sInstance == null) {
            synchronized (LiveCouponScheduler.class) {
                if (sInstance == null) {
                    sInstance = new LiveCouponScheduler();
                }
            }
        }
    }

    /**
     * Unregisters events and the IM listener and disposes in-flight calls before dropping the
     * instance, so a later init starts with fresh registrations.
     */
    public static void release() {
        if (sInstance != null) {
            sInstance.clear();
            sInstance = null;
        }
    }

    /**
     * Registering here means the scheduler receives fetch and receive events and all IM messages
     * as soon as init builds it.
     */
    private LiveCouponScheduler() {
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_FETCH_LIVE_COUPONS", this);
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_RECEIVE_LIVE_COUPON", this);

        V2TIMManager.getInstance().getMessageManager().addAdvancedMsgListener(sdkMsgListener);
        Log.i(TAG, "sdk message listener registered, imLogin=" + TUILogin.isUserLogined()
                + ", userId=" + TUILogin.getUserId());
    }

    private void clear() {
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_FETCH_LIVE_COUPONS", this);
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_RECEIVE_LIVE_COUPON", this);
        V2TIMManager.getInstance().getMessageManager().removeAdvancedMsgListener(sdkMsgListener);
        disposables.clear();
    }

    /**
     * Events under another key or without params are dropped, as are events with no room id. The
     * room id is stored as currentRoomId before dispatch, so a receive event also retargets IM
     * filtering. A receive event without a usable activity id yields 0 from longValue, which
     * findClaimableActivity treats as any claimable activity.
     */
    @Override
    public void onNotifyEvent(String key, String subKey, Map<String, Object> param) {
        if (!TextUtils.equals("EVENT_KEY_LIVE_KIT", key) || param == null) {
            return;
        }
        String roomId = stringValue(param.get("EVENT_PARAM_LIVE_COUPON_ROOM_ID"));
        String trigger = stringValue(param.get("EVENT_PARAM_LIVE_COUPON_TRIGGER"));
        if (TextUtils.isEmpty(roomId)) {
            Log.w(TAG, "onNotifyEvent skip, roomId empty, trigger=" + trigger);
            return;
        }
        currentRoomId = roomId;

        if (TextUtils.equals("EVENT_SUB_KEY_FETCH_LIVE_COUPONS", subKey)) {
            requestAvailableCoupons(roomId, trigger);
            return;
        }
        if (TextUtils.equals("EVENT_SUB_KEY_RECEIVE_LIVE_COUPON", subKey)) {
            requestReceiveCoupon(roomId, trigger, longValue(param.get("EVENT_PARAM_LIVE_COUPON_ACTIVITY_ID")));
        }
    }

    /**
     * Starts a coupon-list fetch with a 10 second timeout; a timeout reaches handleError like any
     * other failure. Success and error both end in doFinally, which releases the gate and replays
     * a queued request.
     */
    private void requestAvailableCoupons(String roomId, String trigger) {
        Log.i(TAG, "requestAvailableCoupons roomId=" + roomId + ", trigger=" + trigger);
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        // Only one request runs at a time; the latest one arriving meanwhile is kept for later
        if (!isRequesting.compareAndSet(false, true)) {
            synchronized (pendingRequestLock) {
                // Second attempt under the lock: if the running fetch finished between the first
                // failed attempt and taking the lock, drain has already cleared the flag, so this
                // request runs now instead of being queued with nothing left to replay it.
                if (!isRequesting.compareAndSet(false, true)) {
                    pendingCouponRequest = new PendingCouponRequest(roomId, trigger);
                    Log.d(TAG, "requestAvailableCoupons queued, previous request running");
                    return;
                }
            }
        }
        // doFinally may run before subscribe returns, while holder is still empty; the
        // add-then-check below removes a subscription that has already finished.
        final AtomicReference<Disposable> holder = new AtomicReference<>();
        Disposable disposable = userRepository.queryLiveCoupons(roomId)
                .timeout(10, TimeUnit.SECONDS)
                .doFinally(() -> {
                    Disposable own = holder.get();
                    if (own != null) {
                        disposables.delete(own);
                    }
                    // Runs after success, error or disposal, releasing the gate and replaying any
                    // queued fetch.
                    drainPendingCouponRequest();
                })
                .subscribe(
                        entity -> handleResponse(roomId, trigger, entity),
                        throwable -> handleError(roomId, trigger, throwable)
                );
        holder.set(disposable);
        disposables.add(disposable);
        // A subscription that finished before holder was set was just added after doFinally found
        // nothing to delete; removing it here keeps it out of the set.
        if (disposable.isDisposed()) {
            disposables.delete(disposable);
        }
    }

    private String extractMessagePayload(V2TIMMessage msg) {
        return LiveImMessageUtils.extractPayload(msg);
    }

    /**
     * Room matching is delegated, with currentRoomId as the room to match.
     */
    private boolean isCurrentRoomMessage(V2TIMMessage msg, String payload) {
        return LiveImMessageUtils.isCurrentRoomMessage(msg, payload, currentRoomId);
    }

    private boolean isCouponChangedMessage(String payload) {
        return LiveImMessageUtils.isCouponChangedMessage(payload);
    }

    /**
     * Room and trigger of a fetch that arrived while another was running, replayed unchanged by
     * drainPendingCouponRequest.
     */
    public static final class PendingCouponRequest {
        final String roomId;
        final String trigger;

        public PendingCouponRequest(String roomId, String trigger) {
            this.roomId = roomId;
            this.trigger = trigger;
        }
    }

    /**
     * Called from each fetch's doFinally. The replayed request goes through
     * requestAvailableCoupons again, so it claims the gate the normal way and may itself be queued
     * if another thread claimed the gate first.
     */
    private void drainPendingCouponRequest() {
        // The flag is cleared under the same lock as the queued request is taken, so that request
        // can claim the flag again when it is re-issued.
        PendingCouponRequest nextRequest;
        synchronized (pendingRequestLock) {
            isRequesting.set(false);
            nextRequest = pendingCouponRequest;
            pendingCouponRequest = null;
        }
        if (nextRequest != null) {
            requestAvailableCoupons(nextRequest.roomId, nextRequest.trigger);
        }
    }

    /**
     * Nothing is done until a room is known. Force-close messages are checked first and never lead
     * to a refetch: for the current room they raise a destroy-view event with trigger
     * sdk_force_close, and for other rooms they are only logged. Other messages refetch the list
     * only when they belong to the current room and are coupon-change messages.
     */
    private void handleSdkMessage(V2TIMMessage msg) {
        if (msg == null) {
            Log.w(TAG, "sdk message received but msg is null");
            return;
        }
        String payload = extractMessagePayload(msg);
        Log.i(TAG, "sdk message received, currentRoomId=" + currentRoomId
                + ", groupId=" + msg.getGroupID()
                + ", userId=" + msg.getUserID()
                + ", sender=" + msg.getSender()
                + ", elemType=" + msg.getElemType()
                + ", payload=" + payload);
        if (TextUtils.isEmpty(currentRoomId)) {
            Log.w(TAG, "sdk message ignored, currentRoomId empty. payload=" + payload);
            return;
        }
        if (LiveImMessageUtils.isForceCloseLiveMessage(msg, payload)) {
            if (isCurrentRoomMessage(msg, payload)) {
                Log.w(TAG, "backend force close live room, roomId=" + currentRoomId + ", payload=" + payload);
                Map<String, Object> destroyParam = new HashMap<>();
                destroyParam.put("EVENT_PARAM_LIVE_COUPON_ROOM_ID", currentRoomId);
                destroyParam.put("EVENT_PARAM_LIVE_COUPON_TRIGGER", "sdk_force_close");
                TUICore.notifyEvent("EVENT_KEY_LIVE_KIT",
                        "EVENT_SUB_KEY_DESTROY_LIVE_VIEW",
                        destroyParam);
            } else {
                Log.i(TAG, "force close message ignored, room not match. currentRoomId=" + currentRoomId
                        + ", groupId=" + msg.getGroupID() + ", payload=" + payload);
            }
            return;
        }
        if (!isCurrentRoomMessage(msg, payload)) {
            Log.i(TAG, "sdk message ignored, room not match. currentRoomId=" + currentRoomId
                    + ", groupId=" + msg.getGroupID() + ", payload=" + payload);
            return;
        }
        if (!isCouponChangedMessage(payload)) {
            Log.i(TAG, "sdk message ignored, not coupon change. payload=" + payload);
            return;
        }
        // The fetch passes through the single-flight gate, so a burst of change messages collapses
        // into the running fetch plus one queued replay.
        requestAvailableCoupons(currentRoomId, "sdk_message");
    }

    /**
     * A non-success code is only logged; the data list is still used. The per-room cache keeps a
     * non-empty list and drops the room on an empty list, null data or a null entity, so later
     * receive attempts see only the latest list.
     */
    private void handleResponse(String roomId, String trigger, LiveAvailableCouponsEntity entity) {
        List<LiveAvailableCouponsEntity.CouponActivity> activities = null;
        int availableCount = 0;
        if (entity != null) {
            if (!StatusCodeUtils.isSuccess(entity.getCode())) {
                Log.w(TAG, "handleResponse failed, code=" + entity.getCode()
                        + ", msg=" + entity.getMsg());
            }
            activities = entity.getData();
            if (activities != null) {
                availableCount = countClaimableActivities(activities);
                if (!activities.isEmpty()) {
                    lastAvailableCouponActivities.put(roomId, activities);
                } else {
                    lastAvailableCouponActivities.remove(roomId);
                }
            } else {
                lastAvailableCouponActivities.remove(roomId);
            }
        } else {
            Log.w(TAG, "handleResponse entity null, roomId=" + roomId);
            lastAvailableCouponActivities.remove(roomId);
        }

        // Countdowns are measured from the server time in the response when it parses to a
        // positive value, otherwise from the device clock.
        long referenceTimeMillis = parseTimeMillis(entity != null ? entity.getTime() : null);
        if (referenceTimeMillis <= 0L) {
            referenceTimeMillis = System.currentTimeMillis();
        }
        Long remainingSeconds = resolveCouponRemainingSeconds(activities, referenceTimeMillis);
        String activitiesJson = buildCouponActivitiesJson(activities, referenceTimeMillis);
        // The count covers only unclaimed active activities, while the JSON also lists active ones
        // that are already claimed.
        notifyCouponResult(roomId, availableCount, null, trigger, null, remainingSeconds, activitiesJson);
    }

    /**
     * Reports a count of 0 with no remaining time or activity list, so the UI shows no coupons
     * after a failed or timed-out fetch; the cached list for the room is left as it was.
     */
    private void handleError(String roomId, String trigger, Throwable throwable) {
        Log.e(TAG, "requestAvailableCoupons error, roomId=" + roomId, throwable);
        notifyCouponResult(roomId, 0, null, trigger, null);
    }

    /**
     * An activity id of 0 or less picks the first claimable cached activity. When none is found, a
     * no-coupon message goes out with trigger receive_empty and the list is refetched, which
     * refreshes the cache for the next attempt. Claims bypass the fetch gate, so concurrent
     * receive events each send their own claim call.
     */
    private void requestReceiveCoupon(String roomId, String trigger, long activityId) {
        Log.i(TAG, "requestReceiveCoupon roomId=" + roomId + ", trigger=" + trigger);
        LiveAvailableCouponsEntity.CouponActivity activity = findClaimableActivity(roomId, activityId);
        if (activity == null || activity.getId() <= 0) {
            notifyCouponResult(roomId, null, "暂无可领取优惠券", "receive_empty", null);
            requestAvailableCoupons(roomId, "receive_empty_refresh");
            return;
        }

        final AtomicReference<Disposable> holder = new AtomicReference<>();
        // Same holder pattern as the fetch, but doFinally replays nothing because claims do not
        // use the gate.
        Disposable disposable = userRepository.receiveLiveCoupon(activity.getId())
                .timeout(10, TimeUnit.SECONDS)
                .doFinally(() -> {
                    Disposable own = holder.get();
                    if (own != null) {
                        disposables.delete(own);
                    }
                })
                .subscribe(
                        response -> handleReceiveResponse(roomId, activity, response),
                        throwable -> handleReceiveError(roomId, throwable)
                );
        holder.set(disposable);
        disposables.add(disposable);
        if (disposable.isDisposed()) {
            disposables.delete(disposable);
        }
    }

    /**
     * A missing response or a non-success code yields a failure message, the server's own text
     * when it has one. On success the details come from parseReceiveInfo and the remaining time
     * from the device clock, sent only when positive. The list is then refetched so the count
     * reflects the claim.
     */
    private void handleReceiveResponse(String roomId, LiveAvailableCouponsEntity.CouponActivity activity,
                                       LiveReceiveCouponResponse response) {
        if (response == null) {
            notifyCouponResult(roomId, null, "领取失败，请稍后重试", "receive_error", null);
            return;
        }
        if (!StatusCodeUtils.isSuccess(response.getCode())) {
            String msg = TextUtils.isEmpty(response.getMsg()) ? "领取失败，请稍后重试" : response.getMsg();
            notifyCouponResult(roomId, null, msg, "receive_failed", null);
            return;
        }

        CouponReceiveInfo info = parseReceiveInfo(roomId, activity, response.getData());
        String msg = TextUtils.isEmpty(response.getMsg()) ? "领取成功" : response.getMsg();
        long remainingSeconds = resolveActivityRemainingSeconds(activity, System.currentTimeMillis());
        notifyCouponResult(roomId, null, msg, "receive_success", info,
                remainingSeconds > 0 ? remainingSeconds : null, null);
        requestAvailableCoupons(roomId, "receive_refresh");
    }

    private void handleReceiveError(String roomId, Throwable throwable) {
        Log.e(TAG, "requestReceiveCoupon error, roomId=" + roomId, throwable);
        notifyCouponResult(roomId, null, "领取失败，请稍后重试", "receive_exception", null);
    }

    /**
     * Shorthand for events that carry neither a countdown nor an activity list.
     */
    private void notifyCouponResult(String roomId, Integer couponCount, String message, String trigger,
                                    CouponReceiveInfo receiveInfo) {
        notifyCouponResult(roomId, couponCount, message, trigger, receiveInfo, null, null);
    }

    /**
     * Each optional value is added only when present; a null count, empty text, zero or negative
     * seconds and null details are left out. A missing key therefore means unknown rather than
     * zero: a receive result omits the count, while a failed fetch sends a count of 0.
     */
    private void notifyCouponResult(String roomId, Integer couponCount, String message, String trigger,
                                    CouponReceiveInfo receiveInfo, Long remainingSeconds,
                                    String couponActivitiesJson) {
        Map<String, Object> param = new HashMap<>();
        param.put("EVENT_PARAM_LIVE_COUPON_ROOM_ID", roomId);
        if (couponCount != null) {
            param.put("EVENT_PARAM_LIVE_COUPON_COUNT", couponCount);
        }
        if (!TextUtils.isEmpty(message)) {
            param.put("EVENT_PARAM_LIVE_COUPON_MESSAGE", message);
        }
        if (!TextUtils.isEmpty(trigger)) {
            param.put("EVENT_PARAM_LIVE_COUPON_TRIGGER", trigger);
        }
        if (remainingSeconds != null && remainingSeconds > 0) {
            param.put("EVENT_PARAM_LIVE_COUPON_REMAINING_SECONDS", remainingSeconds);
        }
        if (!TextUtils.isEmpty(couponActivitiesJson)) {
            param.put("EVENT_PARAM_LIVE_COUPON_ACTIVITIES_JSON", couponActivitiesJson);
        }
        if (receiveInfo != null) {
            if (receiveInfo.faceValue != null) {
                param.put("EVENT_PARAM_LIVE_COUPON_FACE_VALUE", receiveInfo.faceValue);
            }
            if (receiveInfo.thresholdAmount != null) {
                param.put("EVENT_PARAM_LIVE_COUPON_THRESHOLD_AMOUNT", receiveInfo.thresholdAmount);
            }
            if (!TextUtils.isEmpty(receiveInfo.scopeDesc)) {
                param.put("EVENT_PARAM_LIVE_COUPON_SCOPE_DESC", receiveInfo.scopeDesc);
            }
        }
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_SYNC_LIVE_COUPONS", param);
        Log.d(TAG, "notifyCouponResult roomId=" + roomId
                + ", count=" + couponCount + ", message=" + message);
    }

    /**
     * Counts activities that are active and not yet claimed; a null or empty list gives 0.
     */
    private int countClaimableActivities(List<LiveAvailableCouponsEntity.CouponActivity> activities) {
        if (activities == null || activities.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (LiveAvailableCouponsEntity.CouponActivity activity : activities) {
            if (isClaimableActivity(activity)) {
                count++;
            }
        }
        return count;
    }

    /**
     * An activity is active when it has a positive id, its status is 1 or absent, and its
     * remaining quantity is positive or absent, so missing fields do not exclude it. Claimed state
     * is not checked here.
     */
    private boolean isActiveActivity(LiveAvailableCouponsEntity.CouponActivity activity) {
        if (activity == null || activity.getId() <= 0) {
            return false;
        }
        Integer status = activity.getActivityStatus();
        if (status != null && status != 1) {
            return false;
        }
        Integer remainQuantity = activity.getRemainQuantity();
        return remainQuantity == null || remainQuantity > 0;
    }

    private boolean isClaimableActivity(LiveAvailableCouponsEntity.CouponActivity activity) {
        return isActiveActivity(activity) && !activity.isClaimed();
    }

    /**
     * Searches only the list cached by the last fetch for this room. With activityId 0 or less the
     * first claimable entry wins; otherwise the id must match and the entry must still be
     * claimable, else the result is null.
     */
    private LiveAvailableCouponsEntity.CouponActivity findClaimableActivity(String roomId, long activityId) {
        List<LiveAvailableCouponsEntity.CouponActivity> activities = lastAvailableCouponActivities.get(roomId);
        if (activities == null || activities.isEmpty()) {
            return null;
        }
        for (LiveAvailableCouponsEntity.CouponActivity activity : activities) {
            if (!isClaimableActivity(activity)) {
                continue;
            }
            if (activityId <= 0 || activity.getId() == activityId) {
                return activity;
            }
        }
        return null;
    }

    /**
     * MAP_TYPE makes Gson decode JSON objects into Map<String, Object>, where JSON numbers become
     * Double.
     */
    private static final Gson GSON = new Gson();
    private static final Type MAP_TYPE = new TypeToken<Map<String, Object>>() {}.getType();
    /**
     * Last non-empty activity list per room id, written by handleResponse and read by
     * findClaimableActivity for claims and fallback details.
     */
    private final Map<String, List<LiveAvailableCouponsEntity.CouponActivity>> lastAvailableCouponActivities =
            new ConcurrentHashMap<>();

    /**
     * A Map is used directly; any other object is converted to JSON and read back as a map. Each
     * value tries a primary key and then alternates, e.g. {"money": 5, "limitAmount": "50"} yields
     * face value 5.0 and threshold 50.0. Null data, an empty map, no usable value or any exception
     * falls back to the claimed activity's own fields.
     */
    private CouponReceiveInfo parseReceiveInfo(String roomId,
                                               LiveAvailableCouponsEntity.CouponActivity activity,
                                               Object data) {
        if (data == null) {
            return fallbackCouponInfo(roomId, activity);
        }
        try {
            Map<String, Object> map = null;
            if (data instanceof Map) {
                map = (Map<String, Object>) data;
            } else {
                String json = GSON.toJson(data);
                if (!TextUtils.isEmpty(json)) {
                    map = GSON.fromJson(json, MAP_TYPE);
                }
            }
            if (map == null || map.isEmpty()) {
                return fallbackCouponInfo(roomId, activity);
            }

            CouponReceiveInfo info = new CouponReceiveInfo();
            Double faceValue = doubleValue(map.get("faceValue"));
            if (faceValue == null) {
                faceValue = doubleValue(map.get("money"));
            }
            info.faceValue = faceValue;

            Double thresholdAmount = doubleValue(map.get("thresholdAmount"));
            if (thresholdAmount == null) {
                thresholdAmount = doubleValue(map.get("limitAmount"));
            }
            info.thresholdAmount = thresholdAmount;
            info.scopeDesc = firstNonEmpty(map, "scopeDesc", "useScope", "scope", "limitDesc", "description");

            if (info.faceValue == null && info.thresholdAmount == null && TextUtils.isEmpty(info.scopeDesc)) {
                return fallbackCouponInfo(roomId, activity);
            }
            return info;
        } catch (Exception e) {
            Log.w(TAG, "parseReceiveInfo exception", e);
            return fallbackCouponInfo(roomId, activity);
        }
    }

    /**
     * Uses the given activity, or the room's first claimable cached activity when none is given,
     * and returns null when neither exists. Values come from the activity's first coupon when it
     * has one, otherwise from the activity itself. Money is preferred over face value, and
     * non-positive amounts and empty text become null so notifyCouponResult leaves them out.
     */
    private CouponReceiveInfo fallbackCouponInfo(String roomId,
                                                 LiveAvailableCouponsEntity.CouponActivity activity) {
        LiveAvailableCouponsEntity.CouponActivity targetActivity = activity;
        if (targetActivity == null) {
            targetActivity = findClaimableActivity(roomId, 0L);
        }
        if (targetActivity == null) {
            return null;
        }

        LiveAvailableCouponsEntity.CouponItem coupon = firstCoupon(targetActivity);
        CouponReceiveInfo info = new CouponReceiveInfo();
        double faceValue = coupon != null ? coupon.getMoney() : targetActivity.getMoney();
        if (faceValue <= 0) {
            faceValue = coupon != null ? coupon.getFaceValue() : targetActivity.getFaceValue();
        }
        info.faceValue = faceValue > 0 ? faceValue : null;

        double thresholdAmount = coupon != null ? coupon.getThresholdAmount() : targetActivity.getThresholdAmount();
        info.thresholdAmount = thresholdAmount > 0 ? thresholdAmount : null;

        // When the coupon has no description, the activity's description is used instead.
        String scopeDesc = coupon != null ? coupon.getDescription() : targetActivity.getDescription();
        if (TextUtils.isEmpty(scopeDesc)) {
            scopeDesc = targetActivity.getDescription();
        }
        info.scopeDesc = TextUtils.isEmpty(scopeDesc) ? null : scopeDesc;
        return info;
    }

    /**
     * Null when the activity or its coupon list is missing or empty.
     */
    private LiveAvailableCouponsEntity.CouponItem firstCoupon(
            LiveAvailableCouponsEntity.CouponActivity activity) {
        if (activity == null || activity.getCoupons() == null || activity.getCoupons().isEmpty()) {
            return null;
        }
        return activity.getCoupons().get(0);
    }

    /**
     * Returns the first non-empty argument or an empty string; in buildCouponActivitiesJson a
     * literal default is passed last, so the result there is never empty.
     */
    private String firstNonEmpty(String... values) {
        if (values == null) {
            return "";
        }
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * Returns the text of the first key whose value is non-empty, or null. Values become text
     * through String.valueOf, so a numeric value such as 3.0 comes back as "3.0".
     */
    private String firstNonEmpty(Map<String, Object> map, String... keys) {
        if (map == null || keys == null) {
            return null;
        }
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            Object value = map.get(key);
            if (value == null) {
                continue;
            }
            String text = stringValue(value);
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
        }
        return null;
    }

    /**
     * Numbers are truncated, e.g. 12.9 gives 12; text must be a whole number, so "12.5" or null
     * gives 0, which findClaimableActivity reads as any activity.
     */
    private long longValue(Object value) {
        if (value == null) {
            return 0;
        }
        try {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
        } catch (NumberFormatException ignore) {
            return 0;
        }
    }

    /**
     * The claim window ends at the parsed end time in epoch millis. A positive countdown caps it
     * at the claim-open time, or the start time when that is missing, plus the countdown: open
     * 10:00 with 30 minutes and end 12:00 gives 10:30. With no parseable end time, the countdown
     * end alone is used, and 0 is returned when nothing parses.
     */
    private long resolveActivityEndTime(LiveAvailableCouponsEntity.CouponActivity activity) {
        long endTime = parseTimeMillis(activity.getEndTime());
        Integer countdownMinutes = activity.getCountdownMinutes();
        if (countdownMinutes != null && countdownMinutes > 0) {
            long countdownStart = parseTimeMillis(activity.getClaimOpenTime());
            if (countdownStart <= 0) {
                countdownStart = parseTimeMillis(activity.getStartTime());
            }
            if (countdownStart > 0) {
                long countdownEnd = countdownStart + TimeUnit.MINUTES.toMillis(countdownMinutes);
                endTime = endTime > 0 ? Math.min(endTime, countdownEnd) : countdownEnd;
            }
        }
        return endTime;
    }

    /**
     * Whole seconds left, rounded up: 1500 ms gives (1500 + 999) / 1000 = 2. Returns 0 when the
     * window has passed or no end time is known, since an end of 0 is never after the reference
     * time.
     */
    private long resolveActivityRemainingSeconds(LiveAvailableCouponsEntity.CouponActivity activity,
                                                 long referenceTimeMillis) {
        long endTime = resolveActivityEndTime(activity);
        if (endTime <= referenceTimeMillis) {
            return 0L;
        }
        return (endTime - referenceTimeMillis + 999L) / 1000L;
    }

    /**
     * The earliest future end among unclaimed active activities, in seconds rounded up and at
     * least 1. Returns null when the list is empty or nothing ends in the future, which leaves the
     * key out of the event.
     */
    private Long resolveCouponRemainingSeconds(List<LiveAvailableCouponsEntity.CouponActivity> activities,
                                               long referenceTimeMillis) {
        if (activities == null || activities.isEmpty()) {
            return null;
        }
        if (referenceTimeMillis <= 0) {
            referenceTimeMillis = System.currentTimeMillis();
        }
        long earliestEndTimeMillis = Long.MAX_VALUE;
        for (LiveAvailableCouponsEntity.CouponActivity activity : activities) {
            if (!isClaimableActivity(activity)) {
                continue;
            }
            long endTime = resolveActivityEndTime(activity);
            if (endTime <= referenceTimeMillis) {
                continue;
            }
            if (endTime < earliestEndTimeMillis) {
                earliestEndTimeMillis = endTime;
            }
        }
        if (earliestEndTimeMillis == Long.MAX_VALUE) {
            return null;
        }
        return Math.max(1L, (earliestEndTimeMillis - referenceTimeMillis + 999L) / 1000L);
    }

    /**
     * Converts a server time to epoch millis and returns 0 for empty or unparseable text.
     */
    private long parseTimeMillis(String timeText) {
        if (TextUtils.isEmpty(timeText)) {
            return 0L;
        }
        String text = timeText.trim();
        try {
            long value = Long.parseLong(text);
            // Small numeric values are epoch seconds, larger ones epoch milliseconds
            if (value <= 10_000_000_000L) {
                return TimeUnit.SECONDS.toMillis(value);
            }
            // For example 1,000,000,000 is read as seconds and becomes 1,000,000,000,000 ms, while
            // 1,700,000,000,000 is already past the cut-off and kept as millis.
            return value;
        } catch (NumberFormatException ignore) {
        }

        // Patterns with milliseconds come first because parse accepts a matching prefix, so the
        // plain seconds pattern would accept such text and drop its milliseconds. Text is read in
        // the device's default time zone.
        String[] patterns = new String[]{
                "yyyy-MM-dd HH:mm:ss.SSS",
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd'T'HH:mm:ss.SSS",
                "yyyy-MM-dd'T'HH:mm:ss"
        };
        for (String pattern : patterns) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
                Date date = sdf.parse(text);
                if (date != null) {
                    return date.getTime();
                }
            } catch (ParseException ignore) {
            }
        }
        return 0L;
    }

    /**
     * Serializes active activities, including claimed ones with a claimed flag, into a JSON list
     * for the UI. remainingSeconds is 0 for entries that have ended or have no end time. Returns
     * null when no entry qualifies, so the key is left out of the event.
     */
    private String buildCouponActivitiesJson(List<LiveAvailableCouponsEntity.CouponActivity> activities,
                                             long referenceTimeMillis) {
        if (activities == null || activities.isEmpty()) {
            return null;
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (LiveAvailableCouponsEntity.CouponActivity activity : activities) {
            if (!isActiveActivity(activity)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", activity.getId());
            item.put("title", firstNonEmpty(activity.getActivityName(), activity.getName(), "直播间优惠券"));
            item.put("rule", firstNonEmpty(activity.getActivityRule(), activity.getDescription(), "限直播间商品使用"));
            item.put("remainingSeconds", resolveActivityRemainingSeconds(activity, referenceTimeMillis));
            item.put("couponCount", activity.getCoupons() == null ? 0 : activity.getCoupons().size());
            item.put("claimed", activity.isClaimed());

            LiveAvailableCouponsEntity.CouponItem coupon = firstCoupon(activity);
            // Face value uses the first coupon's money when positive, else its face value. Without
            // coupons the activity's face value is used, whereas fallbackCouponInfo tries money
            // first.
            item.put("faceValue", coupon == null
                    ? activity.getFaceValue()
                    : coupon.getMoney() > 0.0 ? coupon.getMoney() : coupon.getFaceValue());
            item.put("thresholdAmount", coupon == null
                    ? activity.getThresholdAmount()
                    : coupon.getThresholdAmount());
            result.add(item);
        }
        if (result.isEmpty()) {
            return null;
        }
        return GSON.toJson(result);
    }

    /**
     * Numbers convert directly and text is parsed; empty text or any parse failure gives null so
     * callers can try another key.
     */
    private Double doubleValue(Object value) {
        if (value == null) {
            return null;
        }
        try {
            if (value instanceof Number) {
                return ((Number) value).doubleValue();
            }
            String text = value.toString();
            if (TextUtils.isEmpty(text)) {
                return null;
            }
            return Double.parseDouble(text);
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * Null becomes an empty string, so one TextUtils.isEmpty check covers both cases.
     */
    private String stringValue(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Coupon details for a successful claim; each field is null when unknown and is then left out
     * of the sync event.
     */
    public static class CouponReceiveInfo {
        Double faceValue;
        Double thresholdAmount;
        String scopeDesc;

        private CouponReceiveInfo() {}
    }
}

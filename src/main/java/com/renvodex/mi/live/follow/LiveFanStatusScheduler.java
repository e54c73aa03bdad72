/*
 * Listens on the live-kit event bus for fan-status checks and follow or unfollow requests, calls
 * the user repository for each one, and answers with sync events that carry the room id, trigger,
 * anchor id, fan flag, status, counts or an error text. Each incoming event is routed by sub-key
 * to a handler that first resolves the anchor user id from the event, the room context store or
 * the room's display seed. Fan-status lookups that fail may be retried once after the anchor id is
 * re-read from the room detail. All subscriptions share one CompositeDisposable, and the single
 * instance is created by init and torn down by release.
 */
package com.renvodex.mi.live.follow;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;

import com.renvodex.mi.community.entity.CommunityFollowEntity;
import com.renvodex.mi.live.store.LiveRoomContextStore;
import com.renvodex.mi.profile.entity.UserStatisticsEntity;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;
import com.callanex.uikit.livekit.common.LiveDisplaySeedHolder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import app.network.SessionHolder;
import app.network.ApiRepository;

public final class LiveFanStatusScheduler implements ITUINotification {

    private static final String TAG = "LiveFanStatusScheduler";

    /**
     * Shared event key for both the events this class listens to and the sync events it sends;
     * onNotifyEvent drops anything under another key.
     */
    private static final String LIVE_KIT_EVENT_KEY = "EVENT_KEY_LIVE_KIT";
    private static final String EVENT_SUB_KEY_CHECK_LIVE_FAN_STATUS = "EVENT_SUB_KEY_CHECK_LIVE_FAN_STATUS";
    private static final String EVENT_SUB_KEY_UPDATE_LIVE_FOLLOW = "EVENT_SUB_KEY_UPDATE_LIVE_FOLLOW";
    private static final String EVENT_SUB_KEY_SYNC_LIVE_FAN_STATUS = "EVENT_SUB_KEY_SYNC_LIVE_FAN_STATUS";
    private static final String EVENT_SUB_KEY_SYNC_LIVE_FOLLOW = "EVENT_SUB_KEY_SYNC_LIVE_FOLLOW";
    /**
     * Payload keys are the same in requests and replies, so listeners get back the room id,
     * trigger and anchor id under the names they sent.
     */
    private static final String EVENT_PARAM_LIVE_FOLLOW_ROOM_ID = "EVENT_PARAM_LIVE_FOLLOW_ROOM_ID";
    private static final String EVENT_PARAM_LIVE_FOLLOW_TRIGGER = "EVENT_PARAM_LIVE_FOLLOW_TRIGGER";
    private static final String EVENT_PARAM_LIVE_FOLLOW_ANCHOR_ID = "EVENT_PARAM_LIVE_FOLLOW_ANCHOR_ID";
    private static final String EVENT_PARAM_LIVE_FOLLOW_ACTION = "EVENT_PARAM_LIVE_FOLLOW_ACTION";
    private static final String EVENT_PARAM_LIVE_FOLLOW_IS_FAN = "EVENT_PARAM_LIVE_FOLLOW_IS_FAN";
    private static final String EVENT_PARAM_LIVE_FOLLOW_STATUS = "EVENT_PARAM_LIVE_FOLLOW_STATUS";
    private static final String EVENT_PARAM_LIVE_FOLLOW_ERROR = "EVENT_PARAM_LIVE_FOLLOW_ERROR";
    private static final String EVENT_PARAM_LIVE_FOLLOW_FOLLOWING_COUNT = "EVENT_PARAM_LIVE_FOLLOW_FOLLOWING_COUNT";
    private static final String EVENT_PARAM_LIVE_FOLLOW_FOLLOWERS_COUNT = "EVENT_PARAM_LIVE_FOLLOW_FOLLOWERS_COUNT";

    /**
     * Volatile so the double-checked locking in init sees a fully built instance from any thread.
     */
    @Nullable
    private static volatile LiveFanStatusScheduler sInstance;


    private final ApiRepository userRepository;
    /**
     * Holds every pending repository subscription so that release can dispose them and no reply is
     * sent after teardown.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Private so that init is the only way to create the instance; registering here means the
     * listener is live as soon as init returns.
     */
    private LiveFanStatusScheduler() {
        userRepository = SessionHolder.getInstance().getStore();
        TUICore.registerEvent(LIVE_KIT_EVENT_KEY, EVENT_SUB_KEY_CHECK_LIVE_FAN_STATUS, this);
        TUICore.registerEvent(LIVE_KIT_EVENT_KEY, EVENT_SUB_KEY_UPDATE_LIVE_FOLLOW, this);
    }

    /**
     * Uses the throwable's message when it has one and falls back to the given text for a null
     * throwable or an empty message.
     */
    @NonNull
    private String buildErrorMessage(@NonNull String fallbackMessage, @Nullable Throwable throwable) {
        if (throwable == null) {
            return fallbackMessage;
        }
        String message = throwable.getMessage();
        return TextUtils.isEmpty(message) ? fallbackMessage : message;
    }

    /**
     * Undoes both registrations from the constructor; CompositeDisposable.clear disposes the
     * pending calls but leaves the container usable.
     */
    private void clear() {
        TUICore.unRegisterEvent(LIVE_KIT_EVENT_KEY, EVENT_SUB_KEY_CHECK_LIVE_FAN_STATUS, this);
        TUICore.unRegisterEvent(LIVE_KIT_EVENT_KEY, EVENT_SUB_KEY_UPDATE_LIVE_FOLLOW, this);
        disposables.clear();
    }

    /**
     * Without a room id no reply is sent at all, because every reply payload needs a room id.
     */
    private void handleCheckFanStatus(@NonNull Map<String, Object> extras) {
        String roomId = stringValue(extras.get(EVENT_PARAM_LIVE_FOLLOW_ROOM_ID));
        String trigger = stringValue(extras.get(EVENT_PARAM_LIVE_FOLLOW_TRIGGER));
        if (TextUtils.isEmpty(roomId)) {
            Log.w(TAG, "skip fan status, empty roomId, trigger=" + trigger);
            return;
        }
        // The raw id from the event is kept apart from the resolved one so that replies echo the
        // id the caller sent whenever it sent one.
        String rawAnchorId = stringValue(extras.get(EVENT_PARAM_LIVE_FOLLOW_ANCHOR_ID));
        String anchorId = resolveAnchorUserId(extras, roomId);
        if (TextUtils.isEmpty(anchorId)) {
            Log.w(TAG, "skip fan status, missing anchorId roomId=" + roomId + ", trigger=" + trigger);
            // Missing anchor id gets an immediate error reply with no counts and no fan flag, so
            // the caller is not left waiting.
            notifyFanStatus(roomId, null, null, "\u6682\u65e0\u6cd5\u83b7\u53d6\u4e3b\u64ad\u5173\u6ce8\u72b6\u6001", trigger, null,
                    null, rawAnchorId);
            return;
        }
        queryUserStatistics(roomId, trigger, anchorId, rawAnchorId, false);
    }

    /**
     * Follows or unfollows the resolved anchor and replies with a follow-sync event; no retry
     * through the room detail is made on this path.
     */
    private void handleFollowAction(@NonNull Map<String, Object> extras) {
        String roomId = stringValue(extras.get(EVENT_PARAM_LIVE_FOLLOW_ROOM_ID));
        // A missing or unparsable action reads as 0 and normalizes to 1, so only a negative value
        // leads to an unfollow.
        int action = normalizeAction(intValue(extras.get(EVENT_PARAM_LIVE_FOLLOW_ACTION)));
        String trigger = stringValue(extras.get(EVENT_PARAM_LIVE_FOLLOW_TRIGGER));
        if (TextUtils.isEmpty(roomId)) {
            Log.w(TAG, "skip follow action, empty roomId, trigger=" + trigger);
            return;
        }
        String anchorId = resolveAnchorUserId(extras, roomId);
        if (TextUtils.isEmpty(anchorId)) {
            Log.w(TAG, "skip follow action, missing anchorId roomId=" + roomId + ", action=" + action);
            notifyFollowResult(roomId, null, "\u4e3b\u64ad\u4fe1\u606f\u5f02\u5e38\uff0c\u6682\u65f6\u65e0\u6cd5\u64cd\u4f5c\u5173\u6ce8", trigger,
                    null);
            return;
        }
        Log.d(TAG, "request follow action roomId=" + roomId + ", action=" + action + ", anchorId=" + anchorId + ", trigger="
                + trigger);
        Observable<CommunityFollowEntity> call = action > 0
                ? userRepository.followCommunityUser(String.valueOf(anchorId))
                : userRepository.unfollowUser(String.valueOf(anchorId));
        // A network error is reported as a failed follow result carrying the throwable's message,
        // and the fan flag stays unset.
        Disposable disposable = call.subscribe(
                entity -> handleFollowResponse(roomId, action, trigger, anchorId, entity),
                throwable -> notifyFollowResult(
                        roomId,
                        null,
                        buildErrorMessage("\u64cd\u4f5c\u5931\u8d25", throwable),
                        trigger,
                        anchorId));
        disposables.add(disposable);
    }

    /**
     * Turns a statistics response into a fan-status reply; a null response or a non-success code
     * sends the default error text with no counts.
     */
    private void handleFanStatusResponse(@NonNull String roomId, @NonNull String trigger, @Nullable String rawAnchorId, @Nullable UserStatisticsEntity response) {
        Long totalFollows;
        Long totalFollowers;
        Boolean isFollowed = null;
        Integer status = null;
        String errorMessage = "\u6682\u65e0\u6cd5\u83b7\u53d6\u7c89\u4e1d\u72b6\u6001";
        if (response != null) {
            // Codes 0 and 200 both count as success, as in isStatisticsSuccess, but only when data
            // is present.
            if ((response.getCode() == 0 || response.getCode() == 200) && response.getData() != null) {
                UserStatisticsEntity.UserStatisticsVo data = response.getData();
                int followedStatus = data.getFollowedStatus();
                // A status of 0 means unknown, so neither status nor fan flag is reported.
                if (followedStatus != 0) {
                    status = followedStatus;
                    // Example: status 2 or 3 gives isFan true, status 1 gives false, and in each
                    // case the status number is sent as well.
                    isFollowed = followedStatus == 2 || followedStatus == 3;
                }
                totalFollows = data.getTotalFollows();
                totalFollowers = data.getTotalFollowers();
                errorMessage = null;
            } else {
                // A server message replaces the default error only when it is non-empty.
                if (!TextUtils.isEmpty(response.getMsg())) {
                    errorMessage = response.getMsg();
                }
                totalFollows = null;
                totalFollowers = null;
            }
        } else {
            totalFollows = null;
            totalFollowers = null;
        }
        notifyFanStatus(roomId, isFollowed, status, errorMessage, trigger, totalFollows, totalFollowers, rawAnchorId);
    }

    /**
     * Maps a follow or unfollow response to a result: success sets the fan flag from the requested
     * action, and other codes keep it unset.
     */
    private void handleFollowResponse(@NonNull String roomId, int action, @NonNull String trigger, @Nullable String anchorId, @Nullable CommunityFollowEntity response) {
        Boolean isFollowed = null;
        String errorMessage = "\u64cd\u4f5c\u5931\u8d25";
        if (response != null) {
            if (response.getCode() == 0 || response.getCode() == 200) {
                isFollowed = action > 0;
                errorMessage = null;
            } else if (action > 0 && !TextUtils.isEmpty(response.getMsg()) && response.getMsg().contains("\u5df2\u7ecf\u5173\u6ce8")) {
                isFollowed = true;
                errorMessage = null;
            } else if (!TextUtils.isEmpty(response.getMsg())) {
                errorMessage = response.getMsg();
            }
        }
        notifyFollowResult(roomId, isFollowed, errorMessage, trigger, anchorId);
    }

    /**
     * Double-checked locking makes repeated or concurrent calls create and register at most one
     * instance.
     */
    public static void init() {
        if (sInstance == null) {
            synchronized (LiveFanStatusScheduler.class) {
                if (sInstance == null) {
                    sInstance = new LiveFanStatusScheduler();
                }
            }
        }
    }

    /**
     * Numbers are truncated with intValue; anything else goes through its string form, so null
     * becomes the text null, fails to parse and yields 0.
     */
    private int intValue(@Nullable Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException ignore) {
            return 0;
        }
    }

    /**
     * Accepts only non-empty strings in which every character is a digit, so a signed or blank id
     * is rejected.
     */
    private boolean isNumericUserId(@Nullable String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        for (int i = 0; i < userId.length(); i++) {
            if (!Character.isDigit(userId.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same success rule as handleFanStatusResponse; a false result here is what makes a retry
     * through the room detail possible.
     */
    private boolean isStatisticsSuccess(@Nullable UserStatisticsEntity response) {
        return response != null
                && (response.getCode() == 0 || response.getCode() == 200)
                && response.getData() != null;
    }

    /**
     * Builds the fan-status sync payload, leaving out each optional field that is null or empty so
     * that listeners can tell unknown apart from false or zero.
     */
    private void notifyFanStatus(@NonNull String roomId, @Nullable Boolean isFan, @Nullable Integer status, @Nullable String error, @Nullable String trigger, @Nullable Long totalFollows, @Nullable Long totalFollowers, @Nullable String anchorId) {
        Map<String, Object> payload = new HashMap<>();
        payload.put(EVENT_PARAM_LIVE_FOLLOW_ROOM_ID, roomId);
        if (!TextUtils.isEmpty(anchorId)) {
            payload.put(EVENT_PARAM_LIVE_FOLLOW_ANCHOR_ID, anchorId);
        }
        if (isFan != null) {
            payload.put(EVENT_PARAM_LIVE_FOLLOW_IS_FAN, isFan);
        }
        if (status != null) {
            payload.put(EVENT_PARAM_LIVE_FOLLOW_STATUS, status);
        }
        if (!TextUtils.isEmpty(error)) {
            payload.put(EVENT_PARAM_LIVE_FOLLOW_ERROR, error);
        }
        if (!TextUtils.isEmpty(trigger)) {
            payload.put(EVENT_PARAM_LIVE_FOLLOW_TRIGGER, trigger);
        }
        if (totalFollows != null) {
            payload.put(EVENT_PARAM_LIVE_FOLLOW_FOLLOWING_COUNT, totalFollows);
        }
        if (totalFollowers != null) {
            payload.put(EVENT_PARAM_LIVE_FOLLOW_FOLLOWERS_COUNT, totalFollowers);
        }
        TUICore.notifyEvent(LIVE_KIT_EVENT_KEY, EVENT_SUB_KEY_SYNC_LIVE_FAN_STATUS, payload);
    }

    private void notifyFollowResult(@NonNull String roomId, @Nullable Boolean isFan, @Nullable String error, @Nullable String trigger, @Nullable String anchorId) {
        Map<String, Object> payload = new HashMap<>();
        payload.put(EVENT_PARAM_LIVE_FOLLOW_ROOM_ID, roomId);
        if (!TextUtils.isEmpty(anchorId)) {
            payload.put(EVENT_PARAM_LIVE_FOLLOW_ANCHOR_ID, anchorId);
        }
        if (isFan != null) {
            payload.put(EVENT_PARAM_LIVE_FOLLOW_IS_FAN, isFan);
            // Status here is derived from the flag alone: a fan is sent as 2 and a non-fan as 1,
            // matching values that handleFanStatusResponse reads as followed and not followed.
            payload.put(EVENT_PARAM_LIVE_FOLLOW_STATUS, isFan ? 2 : 1);
        }
        if (!TextUtils.isEmpty(error)) {
            payload.put(EVENT_PARAM_LIVE_FOLLOW_ERROR, error);
        }
        if (!TextUtils.isEmpty(trigger)) {
            payload.put(EVENT_PARAM_LIVE_FOLLOW_TRIGGER, trigger);
        }
        TUICore.notifyEvent(LIVE_KIT_EVENT_KEY, EVENT_SUB_KEY_SYNC_LIVE_FOLLOW, payload);
    }

    /**
     * The retry flag limits the room-detail fallback to one round; the second query is made with
     * retry true and always ends in a reply.
     */
    private void queryUserStatistics(@NonNull String roomId, @NonNull String trigger, @Nullable String anchorId, @Nullable String rawAnchorId, boolean retry) {
        Log.d(TAG, "request community follow status roomId=" + roomId + ", anchorId=" + anchorId + ", trigger=" + trigger + ", retried=" + retry);
        // The reply carries the raw id when the caller gave one, otherwise the id that was
        // queried, even after a retry with a new id.
        String targetAnchorId = TextUtils.isEmpty(rawAnchorId) ? anchorId : rawAnchorId;
        Disposable disposable = userRepository.getUserStatistics(String.valueOf(anchorId))
                .subscribe(entity -> {
                    // A response that is not a success falls back to the room detail once, and
                    // only for triggers that do not start with audience_profile.
                    if (!isStatisticsSuccess(entity) && !retry && shouldRetryWithRoomDetail(trigger)) {
                        retryStatisticsFromRoomDetail(roomId, trigger, anchorId, rawAnchorId);
                        return;
                    }
                    handleFanStatusResponse(roomId, trigger, targetAnchorId, entity);
                }, throwable -> {
                    if (!retry && shouldRetryWithRoomDetail(trigger)) {
                        retryStatisticsFromRoomDetail(roomId, trigger, anchorId, rawAnchorId);
                        return;
                    }
                    // An error on the retried query, or on a trigger that may not retry, is
                    // reported straight away with the throwable's message.
                    notifyFanStatus(roomId, null, null, buildErrorMessage("\u6682\u65e0\u6cd5\u83b7\u53d6\u7c89\u4e1d\u72b6\u6001", throwable), trigger, null, null, targetAnchorId);
                });
        disposables.add(disposable);
    }

    /**
     * After release, init builds a new instance that registers again.
     */
    public static void release() {
        if (sInstance != null) {
            sInstance.clear();
            sInstance = null;
        }
    }

    /**
     * Prefers the anchor id passed from an audience profile, then the cached room anchor,
     * then a numeric owner id of the room's display seed, and finally the passed anchor id.
     */
    @Nullable
    private String resolveAnchorUserId(@NonNull Map<String, Object> extras, @NonNull String roomId) {
        String hintAnchorId = stringValue(extras.get(EVENT_PARAM_LIVE_FOLLOW_ANCHOR_ID));
        String trigger = stringValue(extras.get(EVENT_PARAM_LIVE_FOLLOW_TRIGGER));
        // For audience_profile triggers the caller's id wins outright, since that id belongs to
        // the profile being viewed.
        if (trigger.startsWith("audience_profile") && !TextUtils.isEmpty(hintAnchorId)) {
            return hintAnchorId;
        }
        // Only a positive cached id is used; a zero or negative value falls through to the display
        // seed.
        long cachedAnchorId = LiveRoomContextStore.getAnchorId(roomId);
        if (cachedAnchorId > 0) {
            return String.valueOf(cachedAnchorId);
        }
        // A seed that is absent or whose owner id is non-numeric is skipped.
        String displayOwnerId = LiveDisplaySeedHolder.peek(roomId) == null ? "" : LiveDisplaySeedHolder.peek(roomId).getOwnerId();
        if (isNumericUserId(displayOwnerId)) {
            return displayOwnerId;
        }
        if (isNumericUserId(hintAnchorId)) {
            return hintAnchorId;
        }
        return hintAnchorId;
    }

    /**
     * Fetches the room detail to find the anchor id; it retries only when the detail gives a
     * positive id that differs from the one already tried, since the same id would give the same
     * failure.
     */
    private void retryStatisticsFromRoomDetail(@NonNull String roomId, @NonNull String trigger, @Nullable String originalAnchorId, @Nullable String rawAnchorId) {
        Disposable disposable = userRepository.getLiveRoomDetail(roomId)
                .subscribe(response -> {
                    long resolvedAnchorId = 0L;
                    // Starts from the cached play id and takes the detail's room id only when it
                    // is positive, so a detail without one keeps the stored value.
                    long resolvedRoomId = LiveRoomContextStore.getLiveRoomPlayId(roomId);
                    if (response != null && response.getData() != null) {
                        resolvedAnchorId = response.getData().getAnchorId();
                        if (response.getData().getRoomId() > 0L) {
                            resolvedRoomId = response.getData().getRoomId();
                        }
                    }
                    if (resolvedAnchorId > 0L && !TextUtils.equals(String.valueOf(resolvedAnchorId), originalAnchorId)) {
                        // The new anchor id is stored before the retry so that later calls to
                        // resolveAnchorUserId pick it up from the cache.
                        LiveRoomContextStore.updateSession(
                                roomId,
                                resolvedRoomId,
                                LiveRoomContextStore.getCompanyId(roomId),
                                resolvedAnchorId);
                        queryUserStatistics(roomId, trigger, String.valueOf(resolvedAnchorId), rawAnchorId, true);
                        return;
                    }
                    // No usable new id ends the lookup with the default error text and no counts.
                    notifyFanStatus(roomId, null, null, "\u6682\u65e0\u6cd5\u83b7\u53d6\u7c89\u4e1d\u72b6\u6001", trigger, null, null,
                            TextUtils.isEmpty(rawAnchorId) ? originalAnchorId : rawAnchorId);
                }, throwable -> notifyFanStatus(roomId, null, null, buildErrorMessage("\u6682\u65e0\u6cd5\u83b7\u53d6\u7c89\u4e1d\u72b6\u6001", throwable), trigger, null, null,
                        TextUtils.isEmpty(rawAnchorId) ? originalAnchorId : rawAnchorId));
        disposables.add(disposable);
    }

    /**
     * Empty triggers may retry too; only triggers that begin with audience_profile never do.
     */
    private boolean shouldRetryWithRoomDetail(@Nullable String trigger) {
        return TextUtils.isEmpty(trigger) || !trigger.startsWith("audience_profile");
    }

    /**
     * Maps null to an empty string so callers can use isEmpty and startsWith without a null check.
     */
    @NonNull
    private String stringValue(@Nullable Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    @Override
    public void onNotifyEvent(String key, String subKey, Map<String, Object> param) {
        // Events under another key or with a null payload are ignored, as are other sub-keys under
        // this key.
        if (!TextUtils.equals(LIVE_KIT_EVENT_KEY, key) || param == null) {
            return;
        }
        if (TextUtils.equals(EVENT_SUB_KEY_CHECK_LIVE_FAN_STATUS, subKey)) {
            handleCheckFanStatus(param);
        } else if (TextUtils.equals(EVENT_SUB_KEY_UPDATE_LIVE_FOLLOW, subKey)) {
            handleFollowAction(param);
        }
    }

    /**
     * Example: -3 becomes -1, while 0 and 5 both become 1.
     */
    private int normalizeAction(int action) {
        return action >= 0 ? 1 : -1;
    }

}

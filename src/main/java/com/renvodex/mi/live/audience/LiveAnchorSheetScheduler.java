/*
 * Connects TUICore live-kit events to reservation REST calls and to the group chat screen for an
 * anchor sheet. A single instance, created by init, registers for four sub-keys under one event
 * key, and onNotifyEvent sends each one to the matching handler. Each reservation result goes back
 * out as a SYNC event whose map carries the room id, reservation id, display text, subscribed
 * flags, success and message. All requests share one CompositeDisposable, and release clears it
 * after unregistering, so no result is posted after teardown.
 */
package com.renvodex.mi.live.audience;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.Observable;

import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.im.IMConversationHelper;
import com.renvodex.mi.im.view.IMChatActivity;
import com.renvodex.mi.live.entity.LiveReservationDetailEntity;
import com.renvodex.mi.live.entity.LiveReservationListEntity;
import com.renvodex.mi.live.entity.LiveReservationNearestEntity;
import com.renvodex.mi.live.store.LiveRoomContextStore;
import com.renvodex.mi.live.view.LiveAudienceEndBinder;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

import app.network.ApiRepository;
import app.network.SessionHolder;

public final class LiveAnchorSheetScheduler implements ITUINotification {
    /**
     * The same key is used for every event received and every event posted, so listeners tell them
     * apart only by sub-key.
     */
    private static final String EVENT_KEY = "EVENT_KEY_LIVE_KIT";

    private static final String EVENT_SUB_KEY_OPEN_LIVE_CHAT_GROUP = "EVENT_SUB_KEY_OPEN_LIVE_CHAT_GROUP";
    private static final String EVENT_SUB_KEY_FETCH_ANCHOR_RESERVATION = "EVENT_SUB_KEY_FETCH_ANCHOR_RESERVATION";
    private static final String EVENT_SUB_KEY_SUBSCRIBE_ANCHOR_RESERVATION = "EVENT_SUB_KEY_SUBSCRIBE_ANCHOR_RESERVATION";
    private static final String EVENT_SUB_KEY_CANCEL_ANCHOR_RESERVATION = "EVENT_SUB_KEY_CANCEL_ANCHOR_RESERVATION";
    /**
     * Only posted, never registered in the constructor, so this scheduler does not receive its own
     * result events.
     */
    private static final String EVENT_SUB_KEY_SYNC_ANCHOR_RESERVATION = "EVENT_SUB_KEY_SYNC_ANCHOR_RESERVATION";

    /**
     * Holds an Activity when opening chat, or any Context for fetch and change; the reservation
     * handlers keep only its application context.
     */
    private static final String EVENT_PARAM_ANCHOR_SHEET_CONTEXT = "EVENT_PARAM_ANCHOR_SHEET_CONTEXT";
    private static final String EVENT_PARAM_ANCHOR_SHEET_ROOM_ID = "EVENT_PARAM_ANCHOR_SHEET_ROOM_ID";
    private static final String EVENT_PARAM_ANCHOR_SHEET_ANCHOR_ID = "EVENT_PARAM_ANCHOR_SHEET_ANCHOR_ID";
    private static final String EVENT_PARAM_ANCHOR_SHEET_GROUP_ID = "EVENT_PARAM_ANCHOR_SHEET_GROUP_ID";
    private static final String EVENT_PARAM_ANCHOR_SHEET_RESERVATION_ID = "EVENT_PARAM_ANCHOR_SHEET_RESERVATION_ID";
    private static final String EVENT_PARAM_ANCHOR_SHEET_RESERVATION_TEXT = "EVENT_PARAM_ANCHOR_SHEET_RESERVATION_TEXT";
    private static final String EVENT_PARAM_ANCHOR_SHEET_RESERVATION_SUBSCRIBED = "EVENT_PARAM_ANCHOR_SHEET_RESERVATION_SUBSCRIBED";
    /**
     * Tells listeners whether SUBSCRIBED reflects real state; when false, SUBSCRIBED is only a
     * default or an assumed value.
     */
    private static final String EVENT_PARAM_ANCHOR_SHEET_RESERVATION_SUBSCRIBED_KNOWN = "EVENT_PARAM_ANCHOR_SHEET_RESERVATION_SUBSCRIBED_KNOWN";
    private static final String EVENT_PARAM_ANCHOR_SHEET_RESERVATION_SUCCESS = "EVENT_PARAM_ANCHOR_SHEET_RESERVATION_SUCCESS";
    private static final String EVENT_PARAM_ANCHOR_SHEET_RESERVATION_MESSAGE = "EVENT_PARAM_ANCHOR_SHEET_RESERVATION_MESSAGE";

    private static final String TAG = "LiveAnchorSheet";
    /**
     * Volatile so the double-checked locking in init publishes a fully built instance.
     */
    private static volatile LiveAnchorSheetScheduler instance;
    /**
     * Read once at construction, so this instance keeps whatever store SessionHolder returned at
     * that moment.
     */
    private final ApiRepository userRepository = SessionHolder.getInstance().getStore();
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Registration here must stay in step with the four unRegisterEvent calls in release, or a
     * sub-key would keep calling a discarded instance.
     */
    private LiveAnchorSheetScheduler() {
        TUICore.registerEvent(EVENT_KEY, EVENT_SUB_KEY_OPEN_LIVE_CHAT_GROUP, this);
        TUICore.registerEvent(EVENT_KEY, EVENT_SUB_KEY_FETCH_ANCHOR_RESERVATION, this);
        TUICore.registerEvent(EVENT_KEY, EVENT_SUB_KEY_SUBSCRIBE_ANCHOR_RESERVATION, this);
        TUICore.registerEvent(EVENT_KEY, EVENT_SUB_KEY_CANCEL_ANCHOR_RESERVATION, this);
    }

    /**
     * Double-checked locking, so repeated calls do nothing while an instance exists.
     */
    public static void init() {
        if (instance == null) {
            synchronized (LiveAnchorSheetScheduler.class) {
                if (instance == null) {
                    instance = new LiveAnchorSheetScheduler();
                }
            }
        }
    }

    /**
     * clear disposes every pending request, so their callbacks never post results; nulling
     * instance lets a later init build and register a fresh one.
     */
    public static void release() {
        LiveAnchorSheetScheduler current = instance;
        if (current != null) {
            TUICore.unRegisterEvent(EVENT_KEY, EVENT_SUB_KEY_OPEN_LIVE_CHAT_GROUP, current);
            TUICore.unRegisterEvent(EVENT_KEY, EVENT_SUB_KEY_FETCH_ANCHOR_RESERVATION, current);
            TUICore.unRegisterEvent(EVENT_KEY, EVENT_SUB_KEY_SUBSCRIBE_ANCHOR_RESERVATION, current);
            TUICore.unRegisterEvent(EVENT_KEY, EVENT_SUB_KEY_CANCEL_ANCHOR_RESERVATION, current);
            current.disposables.clear();
            instance = null;
        }
    }

    @Override
    public void onNotifyEvent(String key, String subKey, Map<String, Object> param) {
        // Events with another key or without a param map are dropped, and unknown sub-keys fall
        // through every branch.
        if (!TextUtils.equals(EVENT_KEY, key) || param == null) {
            return;
        }
        if (TextUtils.equals(EVENT_SUB_KEY_OPEN_LIVE_CHAT_GROUP, subKey)) {
            openChatGroup(param);
        } else if (TextUtils.equals(EVENT_SUB_KEY_FETCH_ANCHOR_RESERVATION, subKey)) {
            fetchReservation(param);
        } else if (TextUtils.equals(EVENT_SUB_KEY_SUBSCRIBE_ANCHOR_RESERVATION, subKey)) {
            changeReservation(param, true);
        } else if (TextUtils.equals(EVENT_SUB_KEY_CANCEL_ANCHOR_RESERVATION, subKey)) {
            changeReservation(param, false);
        }
    }

    private void openChatGroup(Map<String, Object> param) {
        Object activityObject = param.get(EVENT_PARAM_ANCHOR_SHEET_CONTEXT);
        // An Activity is required because the chat screen is started from it directly, without a
        // new-task flag.
        if (!(activityObject instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) activityObject;
        String groupId = value(param.get(EVENT_PARAM_ANCHOR_SHEET_GROUP_ID));
        // Skips a finishing or destroyed activity so no screen is launched from a dying host; a
        // blank group id also stops here.
        if (activity.isFinishing() || activity.isDestroyed() || TextUtils.isEmpty(groupId)) {
            return;
        }
        Intent intent = new Intent(activity, IMChatActivity.class);
        intent.putExtra("peerId", groupId);
        intent.putExtra("isGroup", true);
        // The conversation id is derived from the group id with the group flag set, matching the
        // isGroup extra above.
        intent.putExtra("conversationId", IMConversationHelper.conversationId(true, groupId));
        activity.startActivity(intent);
    }

    /**
     * Resolves the anchor, asks for that anchor's nearest reservation and always answers with
     * exactly one SYNC event: the entity on response, or an empty result with success false on
     * error.
     */
    private void fetchReservation(Map<String, Object> param) {
        String roomId = value(param.get(EVENT_PARAM_ANCHOR_SHEET_ROOM_ID));
        Object contextObject = param.get(EVENT_PARAM_ANCHOR_SHEET_CONTEXT);
        Context context = contextObject instanceof Context ? (Context) contextObject : null;
        // Only the application context is captured by the async callbacks, so the calling activity
        // is not kept alive by a pending request.
        Context appContext = context == null ? null : context.getApplicationContext();
        long anchorId = resolveAnchorId(param, roomId);
        Log.d(TAG, "fetch reservation start, roomId=" + roomId
                + ", anchorId=" + anchorId
                + ", requestedReservationId=" + parseLong(param.get(EVENT_PARAM_ANCHOR_SHEET_RESERVATION_ID)));
        // Missing data is reported as an empty result with success true, so listeners clear their
        // display instead of showing an error.
        if (TextUtils.isEmpty(roomId) || anchorId <= 0) {
            Log.w(TAG, "skip reservation fetch, roomId=" + roomId + ", anchorId=" + anchorId);
            notifyReservation(roomId, appContext, null, true, "");
            return;
        }
        Observable<LiveReservationNearestEntity> nearest = userRepository.getNearestLiveReservation(anchorId);
        disposables.add(nearest.subscribe(
                entity -> {
                    Log.d(TAG, "nearest response, anchorId=" + anchorId
                            + ", code=" + (entity == null ? "null" : entity.getCode())
                            + ", id=" + (entity == null || entity.getData() == null ? 0 : entity.getData().getId())
                            + ", subscribedKnown=" + (entity != null && entity.getData() != null && entity.getData().hasSubscribedState())
                            + ", subscribed=" + (entity != null && entity.getData() != null && entity.getData().isSubscribed()));
                    // Success is true whenever a response arrives, even with a failing code;
                    // notifyReservation checks isSuccess itself before using the data.
                    notifyReservation(roomId, appContext, entity, true, "");
                },
                throwable -> {
                    Log.w(TAG, "nearest reservation failed, anchorId=" + anchorId, throwable);
                    notifyReservation(roomId, appContext, null, false, "");
                }));
    }

    /**
     * Subscribes or cancels one reservation and reports the outcome through
     * notifyReservationAction, followed on success by a detail refresh.
     */
    private void changeReservation(Map<String, Object> param, boolean subscribe) {
        String roomId = value(param.get(EVENT_PARAM_ANCHOR_SHEET_ROOM_ID));
        long reservationId = parseLong(param.get(EVENT_PARAM_ANCHOR_SHEET_RESERVATION_ID));
        Object contextObject = param.get(EVENT_PARAM_ANCHOR_SHEET_CONTEXT);
        Context context = contextObject instanceof Context ? (Context) contextObject : null;
        Context appContext = context == null ? null : context.getApplicationContext();
        Log.d(TAG, (subscribe ? "subscribe" : "cancel") + " start"
                + ", roomId=" + roomId
                + ", reservationId=" + reservationId
                + ", anchorId=" + LiveRoomContextStore.getAnchorId(roomId));
        // With bad input the pre-request state is reported. For example, a subscribe with
        // reservationId 0 posts subscribed=false and success=false.
        if (TextUtils.isEmpty(roomId) || reservationId <= 0) {
            notifyReservationAction(roomId, reservationId, !subscribe, false, "");
            return;
        }
        if (subscribe) {
            // Both branches report the opposite of the requested state on a network error, the
            // same rule onChangeResult applies to a failing code.
            disposables.add(userRepository.subscribeLiveReservation(reservationId).subscribe(
                    entity -> onChangeResult(roomId, appContext, reservationId, true, entity),
                    throwable -> {
                        Log.e(TAG, "subscribe reservation failed", throwable);
                        notifyReservationAction(roomId, reservationId, false, false, "");
                    }));
        } else {
            disposables.add(userRepository.cancelLiveReservation(reservationId).subscribe(
                    entity -> onChangeResult(roomId, appContext, reservationId, false, entity),
                    throwable -> {
                        Log.e(TAG, "cancel reservation failed", throwable);
                        notifyReservationAction(roomId, reservationId, true, false, "");
                    }));
        }
    }

    private void onChangeResult(String roomId, Context context, long reservationId, boolean subscribe, DataEntity entity) {
        // Codes 0 and 200 both count as success. Example: subscribe with code 200 posts
        // subscribed=true, success=true; code 500 posts subscribed=false, success=false with the
        // server message.
        boolean ok = entity != null && (entity.getCode() == 0 || entity.getCode() == 200);
        String msg = entity == null ? "" : entity.getMsg();
        Log.d(TAG, (subscribe ? "subscribe" : "cancel") + " response"
                + ", roomId=" + roomId
                + ", reservationId=" + reservationId
                + ", success=" + ok
                + ", code=" + (entity == null ? "null" : entity.getCode())
                + ", msg=" + msg);
        // On failure the state from before the request is reported back.
        notifyReservationAction(roomId, reservationId, ok ? subscribe : !subscribe, ok, msg);
        // The detail call refreshes text and subscribed state after the action event has already
        // gone out, so listeners may get two SYNC events in a row. Without a context it is
        // skipped, and its failure is only logged, leaving the action result in place.
        if (ok && context != null) {
            disposables.add(userRepository.getLiveReservationDetail(reservationId).subscribe(
                    detail -> notifyReservationDetail(roomId, context, detail, true, msg),
                    throwable -> Log.w(TAG, "refresh reservation detail failed, id=" + reservationId, throwable)));
        }
    }

    /**
     * SUBSCRIBED_KNOWN mirrors success, so a failed action's subscribed value is flagged as an
     * assumption rather than server state.
     */
    private void notifyReservationAction(String roomId, long reservationId, boolean subscribed, boolean success, String message) {
        HashMap<String, Object> param = new HashMap<>();
        param.put(EVENT_PARAM_ANCHOR_SHEET_ROOM_ID, roomId);
        param.put(EVENT_PARAM_ANCHOR_SHEET_RESERVATION_ID, reservationId);
        param.put(EVENT_PARAM_ANCHOR_SHEET_RESERVATION_SUBSCRIBED, subscribed);
        param.put(EVENT_PARAM_ANCHOR_SHEET_RESERVATION_SUBSCRIBED_KNOWN, success);
        param.put(EVENT_PARAM_ANCHOR_SHEET_RESERVATION_SUCCESS, success);
        param.put(EVENT_PARAM_ANCHOR_SHEET_RESERVATION_MESSAGE, message == null ? "" : message);
        TUICore.notifyEvent(EVENT_KEY, EVENT_SUB_KEY_SYNC_ANCHOR_RESERVATION, param);
    }

    /**
     * Turns a nearest-reservation response into one SYNC event. Any missing or failing piece
     * leaves the text empty, the id 0 and subscribed false.
     */
    private void notifyReservation(String roomId, Context context, LiveReservationNearestEntity entity, boolean success, String message) {
        String reservationText = "";
        boolean subscribed = false;
        long reservationId = 0;
        // An id of 0 or less is treated as having no reservation at all.
        if (entity != null && entity.isSuccess() && entity.getData() != null && entity.getData().getId() > 0) {
            LiveReservationListEntity.LiveReservationItem data = entity.getData();
            reservationId = data.getId();
            subscribed = data.isSubscribed();
            // Without a context the schedule cannot be formatted, so the display falls back to the
            // reservation content.
            String display = context == null ? "" : LiveAudienceEndBinder.formatSchedule(context, data.getRepeatWeekdays(), data.getReservationTime());
            if (TextUtils.isEmpty(display)) {
                display = data.getReservationContent();
            }
            // omitSeconds is applied to whichever string was chosen, formatted schedule or
            // fallback content.
            reservationText = LiveAudienceEndBinder.omitSeconds(display);
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put(EVENT_PARAM_ANCHOR_SHEET_ROOM_ID, roomId);
        // The null guard keeps the text value a non-null string for listeners.
        param.put(EVENT_PARAM_ANCHOR_SHEET_RESERVATION_TEXT, reservationText == null ? "" : reservationText);
        param.put(EVENT_PARAM_ANCHOR_SHEET_RESERVATION_ID, reservationId);
        param.put(EVENT_PARAM_ANCHOR_SHEET_RESERVATION_SUBSCRIBED, subscribed);
        // Unlike the other fields, this flag does not require an id above 0; it depends only on a
        // successful entity with data that reports a subscribed state.
        param.put(EVENT_PARAM_ANCHOR_SHEET_RESERVATION_SUBSCRIBED_KNOWN, entity != null && entity.isSuccess() && entity.getData() != null && entity.getData().hasSubscribedState());
        param.put(EVENT_PARAM_ANCHOR_SHEET_RESERVATION_SUCCESS, success);
        param.put(EVENT_PARAM_ANCHOR_SHEET_RESERVATION_MESSAGE, message == null ? "" : message);
        TUICore.notifyEvent(EVENT_KEY, EVENT_SUB_KEY_SYNC_ANCHOR_RESERVATION, param);
    }

    /**
     * Posts refreshed reservation details; a null, failing or empty response returns without
     * posting, so listeners keep the action result.
     */
    private void notifyReservationDetail(String roomId, Context context, LiveReservationDetailEntity entity, boolean success, String message) {
        if (entity == null || !entity.isSuccess() || entity.getData() == null) {
            Log.w(TAG, "detail response empty/failed, roomId=" + roomId
                    + ", code=" + (entity == null ? "null" : entity.getCode()));
            return;
        }
        LiveReservationListEntity.LiveReservationItem data = entity.getData();
        // Same text building as notifyReservation: formatted schedule first, content as the
        // fallback, then seconds removed.
        String display = context == null ? "" : LiveAudienceEndBinder.formatSchedule(context, data.getRepeatWeekdays(), data.getReservationTime());
        if (TextUtils.isEmpty(display)) {
            display = data.getReservationContent();
        }
        String text = LiveAudienceEndBinder.omitSeconds(display);
        HashMap<String, Object> param = new HashMap<>();
        param.put(EVENT_PARAM_ANCHOR_SHEET_ROOM_ID, roomId);
        param.put(EVENT_PARAM_ANCHOR_SHEET_RESERVATION_TEXT, text);
        param.put(EVENT_PARAM_ANCHOR_SHEET_RESERVATION_ID, data.getId());
        param.put(EVENT_PARAM_ANCHOR_SHEET_RESERVATION_SUBSCRIBED, data.isSubscribed());
        param.put(EVENT_PARAM_ANCHOR_SHEET_RESERVATION_SUBSCRIBED_KNOWN, data.hasSubscribedState());
        param.put(EVENT_PARAM_ANCHOR_SHEET_RESERVATION_SUCCESS, success);
        param.put(EVENT_PARAM_ANCHOR_SHEET_RESERVATION_MESSAGE, message == null ? "" : message);
        Log.d(TAG, "detail resolved, roomId=" + roomId
                + ", id=" + data.getId()
                + ", subscribedKnown=" + data.hasSubscribedState()
                + ", subscribed=" + data.isSubscribed());
        TUICore.notifyEvent(EVENT_KEY, EVENT_SUB_KEY_SYNC_ANCHOR_RESERVATION, param);
    }

    /**
     * Prefers the explicit anchor id param, falls back to the cached anchor for the room, and
     * returns 0 when neither gives a positive value. Example: "12345" gives 12345; "abc", "" or a
     * 20-digit string that overflows long all go to the cache.
     */
    private long resolveAnchorId(Map<String, Object> param, String roomId) {
        String anchorId = value(param.get(EVENT_PARAM_ANCHOR_SHEET_ANCHOR_ID));
        // A sign is not a digit, so "-5" is rejected here and never parsed.
        if (isNumericUserId(anchorId)) {
            try {
                return Long.parseLong(anchorId);
            } catch (NumberFormatException ignored) {
            }
        }
        if (!TextUtils.isEmpty(roomId)) {
            long cached = LiveRoomContextStore.getAnchorId(roomId);
            if (cached > 0) {
                return cached;
            }
        }
        return 0;
    }

    /**
     * An empty or null string counts as non-numeric; every character must pass Character.isDigit.
     */
    private boolean isNumericUserId(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        for (int index = 0; index < value.length(); index++) {
            if (!Character.isDigit(value.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Numbers are truncated through longValue, so 3.9 gives 3. Strings are trimmed and parsed, and
     * blank, unparsable or overflowing text gives 0, which callers treat as missing.
     */
    private long parseLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        String text = value(value);
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Null maps to an empty string; any other object becomes its toString with surrounding
     * whitespace trimmed.
     */
    private String value(Object value) {
        return value == null ? "" : String.valueOf(value).trim();
    }
}

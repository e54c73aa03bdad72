/*
 * Bridges TUICore live-kit events about live reservations to ApiRepository requests and reports
 * each outcome back as another TUICore event. init builds at most one live instance at a time, and
 * that instance registers for five request sub-keys. onNotifyEvent routes each event by sub-key to
 * list, delete, update, priority or create handling, which checks the map parameters, calls the
 * repository and adds the Rx subscription to one shared CompositeDisposable. Results are posted
 * asynchronously by the notify helpers under matching SYNC sub-keys, carrying a success flag, an
 * id and a message. release unregisters the listeners and drops pending subscriptions, and a later
 * init starts over.
 */
package com.renvodex.mi.live.notice;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvodex.mi.R;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.core.utils.StatusCodeUtils;
import com.renvodex.mi.live.entity.LiveReservationCreateRequest;
import com.renvodex.mi.live.entity.LiveReservationListEntity;
import com.renvodex.mi.live.entity.LiveReservationUpdateRequest;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.network.SessionHolder;
import app.network.ApiRepository;

/**
 * 功能：直播预约任务调度器
 *
 * 说明：
 * 1. 仅负责监听 Live Kit 的直播预约事件。
 * 2. 通过 UserRepository 发起直播预约相关请求，并以事件形式回传结果。
 */
public class LiveNoticeScheduler implements ITUINotification {
    /**
     * Tag shared by every log line in this class.
     */
    private static final String TAG = "LiveNoticeScheduler";

    /**
     * Volatile so the double-checked locking in init sees a fully built instance. release resets
     * it to null so that init can create a new one.
     */
    private static volatile LiveNoticeScheduler sInstance = null;

    /**
     * Application context taken in init, used here only to read the message strings put into reply
     * events.
     */
    private final Context appContext;
    /**
     * Taken once from SessionHolder at construction and reused for every request.
     */
    private final ApiRepository userRepository;
    /**
     * Holds every request subscription so clear can cancel them. clear() on a CompositeDisposable
     * disposes its contents but leaves it able to accept new ones.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Registers for the same five sub-keys that clear unregisters. A new sub-key must be added
     * here, in clear and in onNotifyEvent.
     */
    private LiveNoticeScheduler(Context context) {
        appContext = context;
        userRepository = SessionHolder.getInstance().getStore();
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SUBMIT_LIVE_NOTICE", this);
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_FETCH_LIVE_NOTICE_LIST", this);
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_DELETE_LIVE_NOTICE", this);
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_UPDATE_LIVE_NOTICE", this);
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_PRIORITY_LIVE_NOTICE", this);
    }

    /**
     * 功能：初始化直播预约调度器
     *
     * 说明：
     * 1. 实例尚未创建时才会初始化。
     * 2. 初始化后持续监听预约相关事件。
     *
     * @param context 用于获取应用级 Context
     */
    public static void init(Context context) {
        // The second null check inside the lock stops two racing threads from both constructing,
        // which would register the listener twice.
        if (sInstance == null) {
            synchronized (LiveNoticeScheduler.class) {
                if (sInstance == null) {
                    // Only the application context is kept, so no Activity is held by the
                    // singleton.
                    sInstance = new LiveNoticeScheduler(context.getApplicationContext());
                }
            }
        }
    }

    /**
     * 功能：释放直播预约调度器
     *
     * 说明：
     * 1. 注销全部监听关系。
     * 2. 释放调度器持有的请求资源。
     */
    public static void release() {
        // The instance is cleared before its reference is dropped, so a following init does not
        // leave old listeners registered next to new ones.
        if (sInstance != null) {
            sInstance.clear();
            sInstance = null;
        }
    }

    /**
     * 功能：处理直播预约事件
     *
     * 说明：
     * 1. 根据 subKey 路由到对应的列表、创建、编辑、刪除、优先级处理逻辑。
     * 2. 请求完成后，将结果以事件形式同步回去。
     *
     * @param key 事件大类
     * @param subKey 事件子类型
     * @param param 事件携带的参数
     */
    @Override
    public void onNotifyEvent(String key, String subKey, Map<String, Object> param) {
        // Events under any other key are ignored without a reply.
        if (!TextUtils.equals("EVENT_KEY_LIVE_KIT", key)) {
            return;
        }
        // A list fetch needs no parameters.
        if (TextUtils.equals("EVENT_SUB_KEY_FETCH_LIVE_NOTICE_LIST", subKey)) {
            fetchList();
            return;
        }
        if (TextUtils.equals("EVENT_SUB_KEY_DELETE_LIVE_NOTICE", subKey)) {
            delete(param);
            return;
        }
        if (TextUtils.equals("EVENT_SUB_KEY_UPDATE_LIVE_NOTICE", subKey)) {
            update(param);
            return;
        }
        if (TextUtils.equals("EVENT_SUB_KEY_PRIORITY_LIVE_NOTICE", subKey)) {
            setPriority(param);
            return;
        }
        // Create is the fall-through case. Unknown sub-keys and a create with a null map return
        // with no reply, while a create with blank fields still gets a failure reply below.
        if (!TextUtils.equals("EVENT_SUB_KEY_SUBMIT_LIVE_NOTICE", subKey) || param == null) {
            return;
        }
        // convertParams returns null when the content or the start time is blank after trimming.
        LiveReservationCreateRequest request = convertParams(param);
        if (request == null) {
            notifyCreate(false, "", appContext.getString(R.string.live_notice_submit_failed));
            return;
        }
        // A server reply goes to handleCreateSuccess. A stream error sends a failure with an empty
        // id and the default message.
        Disposable disposable = userRepository.createLiveReservation(request)
                .doOnSubscribe(disposable1 -> Log.i(TAG, "submitLiveNotice params=" + request))
                .subscribe(this::handleCreateSuccess, throwable -> {
                    Log.e(TAG, "submitLiveNotice failed", throwable);
                    notifyCreate(false, "", appContext.getString(R.string.live_notice_submit_failed));
                });
        disposables.add(disposable);
    }

    /**
     * On error, notifyList(null) sends an event without the list JSON key. Listeners can tell that
     * apart from a successful empty list, which carries "[]".
     */
    private void fetchList() {
        Log.d(TAG, "list request");
        Disposable disposable = userRepository.getLiveReservations()
                .subscribe(this::handleListSuccess, throwable -> {
                    Log.e(TAG, "listLiveNotice failed", throwable);
                    notifyList(null);
                });
        disposables.add(disposable);
    }

    private void delete(Map<String, Object> param) {
        // Delete reads its id from the DELETE_ID key, while update and priority read NOTICE_ID.
        // The raw text is echoed back, so an id "abc" parses to 0 and fails locally, but the reply
        // still carries "abc".
        String reservationIdText = stringValue(param == null ? null : param.get("EVENT_PARAM_LIVE_NOTICE_DELETE_ID"));
        long reservationId = parseId(reservationIdText);
        Log.d(TAG, "delete request, reservationId=" + reservationId);
        // Ids that are missing, non-numeric or not positive fail at once, without a request.
        if (reservationId <= 0) {
            notifyDelete(false, reservationIdText, appContext.getString(R.string.live_notice_delete_failed));
            return;
        }
        Disposable disposable = userRepository.deleteLiveReservation(reservationId)
                .subscribe(info -> {
                    Log.d(TAG, "delete response, reservationId=" + reservationId
                            + ", code=" + (info == null ? "null" : info.getCode())
                            + ", msg=" + (info == null ? "" : info.getMsg()));
                    // Success is decided by StatusCodeUtils on the response code. On failure the
                    // server message is preferred, falling back to the default text.
                    if (info != null && StatusCodeUtils.isSuccess(info.getCode())) {
                        notifyDelete(true, reservationIdText, "");
                    } else {
                        String message = info == null || TextUtils.isEmpty(info.getMsg())
                                ? appContext.getString(R.string.live_notice_delete_failed)
                                : info.getMsg();
                        notifyDelete(false, reservationIdText, message);
                    }
                }, throwable -> {
                    Log.e(TAG, "deleteLiveNotice failed", throwable);
                    notifyDelete(false, reservationIdText, appContext.getString(R.string.live_notice_delete_failed));
                });
        disposables.add(disposable);
    }

    private void update(Map<String, Object> param) {
        // The content is trimmed, so "  hi " is sent as "hi", and content that is only spaces
        // counts as empty.
        long reservationId = parseId(stringValue(param == null ? null : param.get("EVENT_PARAM_LIVE_NOTICE_ID")));
        Log.d(TAG, "update request, reservationId=" + reservationId);
        String content = stringValue(param == null ? null : param.get("EVENT_PARAM_LIVE_NOTICE_CONTENT")).trim();
        if (reservationId <= 0 || TextUtils.isEmpty(content)) {
            // Here the reply id is the parsed number, so an invalid id is reported as "0", unlike
            // delete and priority, which echo the raw text.
            notifyUpdate(false, String.valueOf(reservationId), appContext.getString(R.string.live_notice_submit_failed));
            return;
        }
        // A positive id implies param was non-null, so reading it here is reached only with a map.
        // The red packet id becomes null when it is missing or not positive.
        LiveReservationUpdateRequest request = new LiveReservationUpdateRequest(
                reservationId,
                positiveLongOrNull(param.get("EVENT_PARAM_LIVE_NOTICE_RED_PACKET_ID")),
                content
        );
        Disposable disposable = userRepository.updateLiveReservation(request)
                .subscribe(info -> {
                    Log.d(TAG, "update response, reservationId=" + reservationId
                            + ", code=" + (info == null ? "null" : info.getCode())
                            + ", msg=" + (info == null ? "" : info.getMsg()));
                    boolean success = info != null && StatusCodeUtils.isSuccess(info.getCode());
                    // A successful update replies with the submit-success text, while priority
                    // sends an empty message on success.
                    String message = success
                            ? appContext.getString(R.string.live_notice_submit_success)
                            : info == null || TextUtils.isEmpty(info.getMsg())
                            ? appContext.getString(R.string.live_notice_submit_failed)
                            : info.getMsg();
                    notifyUpdate(success, String.valueOf(reservationId), message);
                }, throwable -> notifyUpdate(false, String.valueOf(reservationId), appContext.getString(R.string.live_notice_submit_failed)));
        disposables.add(disposable);
    }

    private void setPriority(Map<String, Object> param) {
        // Priority takes its id from the same NOTICE_ID key that update uses.
        String reservationIdText = stringValue(param == null ? null : param.get("EVENT_PARAM_LIVE_NOTICE_ID"));
        long reservationId = parseId(reservationIdText);
        Log.d(TAG, "priority request, reservationId=" + reservationId);
        if (reservationId <= 0) {
            notifyPriority(false, reservationIdText, appContext.getString(R.string.live_notice_submit_failed));
            return;
        }
        Disposable disposable = userRepository.setLiveReservationPriority(reservationId)
                .subscribe(info -> {
                    Log.d(TAG, "priority response, reservationId=" + reservationId
                            + ", code=" + (info == null ? "null" : info.getCode())
                            + ", msg=" + (info == null ? "" : info.getMsg()));
                    boolean success = info != null && StatusCodeUtils.isSuccess(info.getCode());
                    String message = success
                            ? ""
                            : info == null || TextUtils.isEmpty(info.getMsg())
                            ? appContext.getString(R.string.live_notice_submit_failed)
                            : info.getMsg();
                    notifyPriority(success, reservationIdText, message);
                }, throwable -> notifyPriority(false, reservationIdText, appContext.getString(R.string.live_notice_submit_failed)));
        disposables.add(disposable);
    }

    private LiveReservationCreateRequest convertParams(Map<String, Object> param) {
        // param is non-null here because onNotifyEvent returns before this call when it is null.
        String content = stringValue(param.get("EVENT_PARAM_LIVE_NOTICE_CONTENT")).trim();
        String reservationTime = stringValue(param.get("EVENT_PARAM_LIVE_NOTICE_START_TIME")).trim();
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(reservationTime)) {
            return null;
        }
        // Accepts Boolean true, "1" or "true"; anything else means a one-off notice.
        boolean repeat = booleanValue(param.get("EVENT_PARAM_LIVE_NOTICE_IS_REPEAT"));
        // For example, "3,1,3,9,x" becomes [3, 1]: duplicates, out-of-range days and non-numbers
        // are dropped, and first-seen order is kept.
        ArrayList<Integer> repeatWeekdays = parseRepeatWeekdays(stringValue(param.get("EVENT_PARAM_LIVE_NOTICE_REPEAT_DAYS")));
        String expireTime = stringValue(param.get("EVENT_PARAM_LIVE_NOTICE_EXPIRE_TIME")).trim();
        Long redPacketId = positiveLongOrNull(param.get("EVENT_PARAM_LIVE_NOTICE_RED_PACKET_ID"));

        // Repeat days and expire time are only sent for repeating notices
        ArrayList<Integer> requestRepeatWeekdays = null;
        String requestExpireTime = null;
        // When repeat is set but no valid weekday survives parsing, the notice is sent as one-off
        // and its expire time is dropped too. A repeating notice may still carry an empty expire
        // string.
        if (repeat && !repeatWeekdays.isEmpty()) {
            requestRepeatWeekdays = repeatWeekdays;
            requestExpireTime = expireTime;
        }

        LiveReservationCreateRequest request = new LiveReservationCreateRequest(
                reservationTime,
                requestRepeatWeekdays,
                requestExpireTime,
                redPacketId,
                content
        );
        // Logs only the content length, not the text itself.
        Log.i(TAG, "liveNotice.convertParams contentLength=" + content.length()
                + ", startTime=" + reservationTime
                + ", isRepeat=" + repeat
                + ", repeatWeekdays=" + (requestRepeatWeekdays == null ? "null" : requestRepeatWeekdays)
                + ", expireTime=" + requestExpireTime
                + ", redPacketId=" + redPacketId);
        return request;
    }

    /**
     * Even on success the reported id can be "" when the response data holds no positive id.
     */
    private void handleCreateSuccess(DataEntity data) {
        Log.i(TAG, "liveNotice.createResult code=" + (data == null ? "null" : data.getCode())
                + ", data=" + (data == null ? "null" : data.getData())
                + ", msg=" + (data == null ? "" : data.getMsg()));
        if (data != null && StatusCodeUtils.isSuccess(data.getCode())) {
            notifyCreate(true, parseCreateId(data.getData()), appContext.getString(R.string.live_notice_submit_success));
        } else if (data == null || TextUtils.isEmpty(data.getMsg())) {
            notifyCreate(false, "", appContext.getString(R.string.live_notice_submit_failed));
        } else {
            notifyCreate(false, "", data.getMsg());
        }
    }

    private void handleListSuccess(LiveReservationListEntity response) {
        Log.d(TAG, "list response, code=" + (response == null ? "null" : response.getCode())
                + ", rows=" + (response == null || response.getRows() == null ? 0 : response.getRows().size()));
        // A null response or one whose own isSuccess check fails yields the no-list failure event.
        if (response == null || !response.isSuccess()) {
            notifyList(null);
            return;
        }
        JSONArray jsonArray = new JSONArray();
        List<LiveReservationListEntity.LiveReservationItem> rows = response.getRows();
        // Null rows are treated as empty, so success still sends "[]".
        if (rows == null) {
            rows = Collections.emptyList();
        }
        for (LiveReservationListEntity.LiveReservationItem item : rows) {
            // Items that are null or have a non-positive id are left out of the JSON.
            if (item == null || item.getId() <= 0) {
                continue;
            }
            // The try is per item, so a JSONException drops only that row and the rest are still
            // sent.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", item.getId());
                jsonObject.put("reservationTime", item.getReservationTime());
                jsonObject.put("reservationContent", item.getReservationContent());
                jsonObject.put("repeatWeekdays", new JSONArray(item.getRepeatWeekdays()));
                jsonObject.put("expireTime", item.getExpireTime());
                jsonObject.put("redPacketId", item.getRedPacketId());
                jsonObject.put("isPriority", item.isPriority());
                jsonObject.put("subscriberCount", item.getSubscriberCount());
                jsonArray.put(jsonObject);
            } catch (Exception ignore) {
                // Ignore malformed item.
            }
        }
        Map<String, Object> result = new HashMap<>();
        // The success path posts directly under the same key and sub-key that notifyList uses.
        result.put("EVENT_PARAM_LIVE_NOTICE_LIST_JSON", jsonArray.toString());
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_NOTICE_LIST", result);
    }

    private void notifyCreate(boolean success, String reservationId, String message) {
        // Null ids and messages become "", so listeners can read every value as a String.
        Map<String, Object> result = new HashMap<>();
        result.put("EVENT_PARAM_LIVE_NOTICE_SUCCESS", success);
        result.put("EVENT_PARAM_LIVE_NOTICE_RESERVATION_ID", reservationId == null ? "" : reservationId);
        result.put("EVENT_PARAM_LIVE_NOTICE_MESSAGE", message == null ? "" : message);
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_NOTICE_CREATE", result);
    }

    private void notifyList(String listJson) {
        Map<String, Object> result = new HashMap<>();
        // A missing list key is how a failed fetch is signalled.
        if (listJson != null) {
            result.put("EVENT_PARAM_LIVE_NOTICE_LIST_JSON", listJson);
        }
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_NOTICE_LIST", result);
    }

    private void notifyDelete(boolean success, String id, String message) {
        Map<String, Object> result = new HashMap<>();
        result.put("EVENT_PARAM_LIVE_NOTICE_SUCCESS", success);
        // Delete replies use the DELETE_ID key, matching the key the request was read from.
        result.put("EVENT_PARAM_LIVE_NOTICE_DELETE_ID", id == null ? "" : id);
        result.put("EVENT_PARAM_LIVE_NOTICE_MESSAGE", message == null ? "" : message);
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_NOTICE_DELETE", result);
    }

    private void notifyUpdate(boolean success, String id, String message) {
        notifyOperation("EVENT_SUB_KEY_SYNC_LIVE_NOTICE_UPDATE", success, id, message);
    }

    private void notifyPriority(boolean success, String id, String message) {
        notifyOperation("EVENT_SUB_KEY_SYNC_LIVE_NOTICE_PRIORITY", success, id, message);
    }

    /**
     * Shared by update and priority, whose replies carry the id under NOTICE_ID.
     */
    private void notifyOperation(String subKey, boolean success, String id, String message) {
        Map<String, Object> result = new HashMap<>();
        result.put("EVENT_PARAM_LIVE_NOTICE_SUCCESS", success);
        result.put("EVENT_PARAM_LIVE_NOTICE_ID", id == null ? "" : id);
        result.put("EVENT_PARAM_LIVE_NOTICE_MESSAGE", message == null ? "" : message);
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", subKey, result);
    }

    private String stringValue(Object value) {
        // Null becomes "" and anything else goes through String.valueOf, so Integer 12 becomes
        // "12" and feeds parseId the same way text does.
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Returns 0 for blank, non-numeric or out-of-range text, because Long.parseLong throws
     * NumberFormatException on overflow. Callers treat 0 or less as invalid. For example, " 42 "
     * gives 42.
     */
    private long parseId(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException ignore) {
            return 0;
        }
    }

    private boolean booleanValue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Boolean.parseBoolean ignores case, so "TRUE" is true. Integer 1 becomes "1" and counts
        // as true; "yes" and 0 are false.
        return "1".equals(stringValue(value)) || Boolean.parseBoolean(stringValue(value));
    }

    private ArrayList<Integer> parseRepeatWeekdays(String value) {
        ArrayList<Integer> result = new ArrayList<>();
        // An empty input splits into one empty part, which parses to 0 and is skipped, so the
        // result is an empty list.
        String[] parts = value.split(",");
        for (String part : parts) {
            long day = parseId(part);
            // Only 1 to 7 are kept, and contains() checks the boxed int, so each day appears once.
            if (day >= 1 && day <= 7 && !result.contains((int) day)) {
                result.add((int) day);
            }
        }
        return result;
    }

    /**
     * Handles a Number, a Map, a JSON string or a plain numeric string. For example, Map
     * {reservationId=5} recurses on 5 and gives "5"; "{\"id\":7}" gives "7"; "15" fails as JSON
     * and falls back to parseId, giving "15".
     */
    private String parseCreateId(Object data) {
        if (data == null) {
            return "";
        }
        if (data instanceof Number) {
            long id = ((Number) data).longValue();
            // longValue truncates fractions, so 5.9 gives "5", and 0 or negative values give "".
            return id > 0 ? String.valueOf(id) : "";
        }
        if (data instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) data;
            Object id = map.get("id");
            // "id" wins when both keys are present; "reservationId" is read only when "id" is
            // absent.
            if (id == null) {
                id = map.get("reservationId");
            }
            return parseCreateId(id);
        }
        String value = String.valueOf(data).trim();
        // The literal text "null", in any case, counts as no id.
        if (TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value)) {
            return "";
        }
        try {
            JSONObject object = new JSONObject(value);
            // optLong falls back from "id" to "reservationId" and then to 0, so an object with
            // neither key gives "".
            long id = object.optLong("id", object.optLong("reservationId", 0));
            return id > 0 ? String.valueOf(id) : "";
        } catch (Exception ignore) {
            long id = parseId(value);
            return id > 0 ? String.valueOf(id) : "";
        }
    }

    private Long positiveLongOrNull(Object value) {
        // Returns a boxed Long so a request can carry null when the value is missing, non-numeric
        // or not positive.
        long result = parseId(stringValue(value));
        return result > 0 ? result : null;
    }

    private void clear() {
        // These must mirror the constructor's five registrations exactly, or a stale listener
        // would stay registered.
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SUBMIT_LIVE_NOTICE", this);
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_FETCH_LIVE_NOTICE_LIST", this);
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_DELETE_LIVE_NOTICE", this);
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_UPDATE_LIVE_NOTICE", this);
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_PRIORITY_LIVE_NOTICE", this);
        // Disposing in-flight requests means their callbacks never post reply events after
        // release.
        disposables.clear();
    }
}

/*
 * Reports live-room mute and unmute actions to the backend and logs each outcome. A single
 * instance registers for both sub-events. onNotifyEvent chooses mute or unmute from the subKey,
 * reads the room id, the user id and an optional list type, then calls the matching repository
 * method. Each subscription goes into a CompositeDisposable that release() clears, which cancels
 * reports still pending.
 */
package com.renvodex.mi.live.mute;

import android.text.TextUtils;
import android.util.Log;

import app.network.ApiRepository;
import app.network.SessionHolder;

import com.renvodex.mi.common.entity.DataEntity;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * 将直播间禁言/解除禁言事件上报到后端，结果只记日志。
 */
public final class LiveMuteDispatcher implements ITUINotification {

    private static final String TAG = "LiveMuteDispatcher";

    private static volatile LiveMuteDispatcher instance;

    private final ApiRepository userRepository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static void init() {
        if (instance == null) {
            synchronized (LiveMuteDispatcher.class) {
                if (instance == null) {
                    instance = new LiveMuteDispatcher();
                }
            }
        }
    }

    public static void release() {
        if (instance != null) {
            instance.clear();
            instance = null;
        }
    }

    private LiveMuteDispatcher() {
        userRepository = SessionHolder.getInstance().getStore();
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_REPORT_LIVE_MUTE", this);
        // The same instance receives both sub-events; onNotifyEvent tells them apart only by
        // subKey.
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_REPORT_LIVE_UNMUTE", this);
    }

    private void clear() {
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_REPORT_LIVE_MUTE", this);
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_REPORT_LIVE_UNMUTE", this);
        disposables.clear();
    }

    @Override
    public void onNotifyEvent(String key, String subKey, Map<String, Object> param) {
        if (!TextUtils.equals("EVENT_KEY_LIVE_KIT", key) || param == null) {
            return;
        }
        // True only for the unmute subKey; a subKey matching neither mute nor unmute returns on
        // the next line.
        boolean unmute = TextUtils.equals(
                "EVENT_SUB_KEY_REPORT_LIVE_UNMUTE", subKey);
        if (!unmute && !TextUtils.equals("EVENT_SUB_KEY_REPORT_LIVE_MUTE", subKey)) {
            return;
        }

        String roomId = value(param.get("EVENT_PARAM_LIVE_MUTE_ROOM_ID"));
        String userId = value(param.get("EVENT_PARAM_LIVE_MUTE_USER_ID"));
        // Ids are trimmed by value(), so a whitespace-only id counts as missing and no report is
        // sent.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(userId)) {
            Log.w(TAG, "skip backend mute report: missing trtcRoomId or userId");
            return;
        }
        // 缺省或无法解析时使用列表类型 4
        int listType = 4;
        // A Number is truncated by intValue(), so 2.9 gives 2. Other values are trimmed and
        // parsed, so " 3 " gives 3. Unparsable text such as "x3" keeps the default 4.
        Object listTypeRaw = param.get("EVENT_PARAM_LIVE_MUTE_LIST_TYPE");
        if (listTypeRaw instanceof Number) {
            listType = ((Number) listTypeRaw).intValue();
        } else if (listTypeRaw != null) {
            try {
                listType = Integer.parseInt(String.valueOf(listTypeRaw).trim());
            } catch (NumberFormatException ignored) {
            }
        }

        // Captured by the lambdas to label log lines; the two branches differ only in which
        // repository method they call.
        final String action = unmute ? "unmute" : "mute";
        Disposable disposable = unmute
                ? userRepository.unmuteLiveUser(roomId, userId, listType)
                        .subscribe(
                                entity -> logResult(action, roomId, userId, entity),
                                error -> Log.w(TAG, "backend " + action + " report failed: "
                                        + "roomId=" + roomId + ", userId=" + userId, error))
                : userRepository.muteLiveUser(roomId, userId, listType)
                        .subscribe(
                                entity -> logResult(action, roomId, userId, entity),
                                error -> Log.w(TAG, "backend " + action + " report failed: "
                                        + "roomId=" + roomId + ", userId=" + userId, error));
        // Finished reports are not removed, so the set grows by one per report until release()
        // clears it.
        disposables.add(disposable);
    }

    /**
     * A report counts as accepted only for a non-null entity with code 0 or 200. A null entity
     * gets code -1 and msg "null"; code 500 is logged as rejected with the entity's message.
     */
    private void logResult(String action, String roomId, String userId, DataEntity entity) {
        int code = entity == null ? -1 : entity.getCode();
        if (entity != null && (code == 0
                || code == 200)) {
            Log.i(TAG, "backend " + action + " report succeeded: roomId=" + roomId
                    + ", userId=" + userId);
            return;
        }
        Log.w(TAG, "backend " + action + " report rejected: roomId=" + roomId
                + ", userId=" + userId + ", msg=" + (entity == null ? "null" : entity.getMsg()));
    }

    /**
     * Null maps to ""; other values use their trimmed string form.
     */
    private String value(Object raw) {
        return raw == null ? "" : String.valueOf(raw).trim();
    }

}

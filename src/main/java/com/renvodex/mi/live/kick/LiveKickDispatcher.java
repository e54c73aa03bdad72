/*
 * Listens for the live kit's kick report and only logs it when both a room id and a user id are
 * present; no backend call is made and nothing is stored. init() creates the single instance,
 * whose constructor registers it with TUICore. release() unregisters it and drops the reference,
 * so a later init() registers a fresh one.
 */
package com.renvodex.mi.live.kick;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;

import java.util.Map;

/**
 * 主播点「踢人」仅下线通话，不写黑名单；本类只记日志。
 */
public final class LiveKickDispatcher implements ITUINotification {

    private static final String TAG = "LiveKickDispatcher";

    /**
     * Volatile so the double-checked locking in init() hands other threads a fully constructed
     * instance.
     */
    private static volatile LiveKickDispatcher instance;

    public static void init() {
        if (instance == null) {
            synchronized (LiveKickDispatcher.class) {
                if (instance == null) {
                    instance = new LiveKickDispatcher();
                }
            }
        }
    }

    public static void release() {
        if (instance != null) {
            // Unregisters first; otherwise TUICore would keep calling an instance that is no
            // longer referenced here.
            instance.clear();
            instance = null;
        }
    }

    private LiveKickDispatcher() {
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_REPORT_LIVE_KICK", this);
    }

    private void clear() {
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_REPORT_LIVE_KICK", this);
    }

    @Override
    public void onNotifyEvent(String key, String subKey, Map<String, Object> param) {
        if (!TextUtils.equals("EVENT_KEY_LIVE_KIT", key)) {
            return;
        }
        if (!TextUtils.equals("EVENT_SUB_KEY_REPORT_LIVE_KICK", subKey)) {
            return;
        }
        if (param == null) {
            return;
        }
        String roomId = value(param.get("EVENT_PARAM_LIVE_KICK_ROOM_ID"));
        String userId = value(param.get("EVENT_PARAM_LIVE_KICK_USER_ID"));
        // Both ids are already trimmed, so a whitespace-only id such as " " becomes "" and the
        // event is skipped with a warning.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(userId)) {
            Log.w(TAG, "skip kick ack: missing trtcRoomId or userId");
            return;
        }
        // 仅会话级踢人，不写入黑名单
        Log.i(TAG, "session kick only (no blacklist): roomId=" + roomId + ", userId=" + userId);
    }

    /**
     * Null maps to ""; any other object uses its trimmed string form, so the number 42 becomes
     * "42".
     */
    private String value(Object value) {
        return value == null ? "" : String.valueOf(value).trim();
    }
}

package com.renvodex.mi.im.call;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import java.util.Locale;

/**
 * 通话相关自定义消息的识别与会话列表预览。
 *
 * <p>两类载荷：本应用自己发的通话记录气泡（description / biz / dataType 为 "call"，带 callType、action），
 * 以及通话引擎自己收发的信令（businessID 为 av_call / rtc_call 或含 tuicall），后者不在聊天里显示。
 */
public final class IMCallSignaling {

    private IMCallSignaling() {
    }

    /**
     * True for the call engine's own signaling payload. The app's call bubble (tagged "call")
     * is not engine signaling.
     */
    public static boolean isEnginePayload(@Nullable String json, @Nullable String desc) {
        if ("call".equalsIgnoreCase(desc) || TextUtils.isEmpty(json)) {
            return false;
        }
        JSONObject root = parse(json);
        if (root == null) {
            return false;
        }
        if ("call".equalsIgnoreCase(root.optString("biz")) || "call".equalsIgnoreCase(root.optString("dataType"))) {
            return false;
        }
        String business = root.optString("businessID", root.optString("businessId", ""))
                .toLowerCase(Locale.ROOT);
        if ("av_call".equals(business) || "rtc_call".equals(business) || business.contains("tuicall")) {
            return true;
        }
        // Engine invitations without a business id still carry an invite id and a call type.
        return root.has("inviteID") && (root.has("call_type") || root.has("data"));
    }

    /** 会话列表里的预览：视频通话为「[视频通话]」，其余为「[语音通话]」。 */
    @NonNull
    public static String listPreview(@Nullable String json, @Nullable String desc) {
        return isVideo(parse(json)) ? "[视频通话]" : "[语音通话]";
    }

    /** callType 2 (app bubble) or call_type 2 / media type "video" (engine) is a video call. */
    private static boolean isVideo(@Nullable JSONObject root) {
        if (root == null) {
            return false;
        }
        if (root.optInt("callType", 0) == 2 || root.optInt("call_type", 0) == 2) {
            return true;
        }
        String media = root.optString("call_media_type", root.optString("mediaType", ""));
        if ("video".equalsIgnoreCase(media)) {
            return true;
        }
        JSONObject data = root.optJSONObject("data");
        if (data != null) {
            if (data.optInt("call_type", 0) == 2) {
                return true;
            }
            String cmd = data.optString("cmd", "");
            return "videoCall".equalsIgnoreCase(cmd);
        }
        return false;
    }

    @Nullable
    private static JSONObject parse(@Nullable String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Answers live-kit requests for audience profiles received over TUICore. onNotifyEvent reads a
 * room id and user ids from the event map, asks IM for the users' info, then asks for their friend
 * info. toJson merges both answers into one JSON array, and notifyProfiles sends it back on the
 * sync sub-key with the same room id. Each callback branch of both lookups ends in notifyProfiles,
 * so a failed lookup only narrows the data rather than dropping the reply. A single instance is
 * created by init, which registers it for the fetch event; release unregisters it.
 */
package com.renvodex.mi.live.audience;

import android.text.TextUtils;
import android.util.Log;

import com.renvodex.mi.im.ComplaintTargetNames;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LiveAudienceProfileScheduler implements ITUINotification {

    private static final String TAG = "LiveAudienceProfile";
    /**
     * Volatile so the double-checked locking in init sees a fully built instance.
     */
    private static volatile LiveAudienceProfileScheduler instance;

    /**
     * The constructor registers for the event, so repeated init calls register only once; after
     * release, a new init call builds and registers a fresh instance.
     */
    public static void init() {
        if (instance == null) {
            synchronized (LiveAudienceProfileScheduler.class) {
                if (instance == null) instance = new LiveAudienceProfileScheduler();
            }
        }
    }

    public static void release() {
        if (instance != null) {
            TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_FETCH_AUDIENCE_PROFILE", instance);
            instance = null;
        }
    }

    private LiveAudienceProfileScheduler() {
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_FETCH_AUDIENCE_PROFILE", this);
    }

    @Override
    public void onNotifyEvent(String key, String subKey, Map<String, Object> param) {
        // Events for other keys or sub-keys, and events without a parameter map, are ignored.
        if (!TextUtils.equals("EVENT_KEY_LIVE_KIT", key)
                || !TextUtils.equals("EVENT_SUB_KEY_FETCH_AUDIENCE_PROFILE", subKey)
                || param == null) return;
        String roomId = value(param.get("EVENT_PARAM_AUDIENCE_ROOM_ID"));
        // Ids are trimmed and de-duplicated in first-seen order before lookup.
        List<String> userIds = userIds(param.get("EVENT_PARAM_AUDIENCE_USER_IDS"));
        // A missing room id or id list gets no reply at all, unlike the logged-out case below.
        if (TextUtils.isEmpty(roomId) || userIds.isEmpty()) return;
        // Not logged in to IM: answer with an empty profile list.
        if (TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())) {
            notifyProfiles(roomId, new JSONArray());
            return;
        }
        V2TIMManager.getInstance().getUsersInfo(userIds, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override public void onError(int code, String message) {
                Log.w(TAG, "IM user profile lookup failed roomId=" + roomId + ", code=" + code
                        + ", message=" + message);
                // The friend lookup still runs with null users, so the reply can carry remark-only
                // entries.
                fetchFriendRemarks(roomId, userIds, null);
            }

            @Override public void onSuccess(List<V2TIMUserFullInfo> users) {
                fetchFriendRemarks(roomId, userIds, users);
            }
        });
    }

    private void fetchFriendRemarks(String roomId, List<String> userIds,
                                    List<V2TIMUserFullInfo> users) {
        V2TIMManager.getFriendshipManager().getFriendsInfo(userIds,
                new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override public void onError(int code, String message) {
                Log.w(TAG, "IM friend remark lookup failed roomId=" + roomId + ", code=" + code
                        + ", message=" + message);
                // Friends are passed as null so toJson builds names from nicknames alone.
                notifyProfiles(roomId, toJson(users, null));
            }

            @Override public void onSuccess(List<V2TIMFriendInfoResult> friends) {
                notifyProfiles(roomId, toJson(users, friends));
            }
        });
    }

    private void notifyProfiles(String roomId, JSONArray profiles) {
        Map<String, Object> param = new HashMap<>();
        param.put("EVENT_PARAM_AUDIENCE_ROOM_ID", roomId);
        param.put("EVENT_PARAM_AUDIENCE_PROFILE_JSON", profiles.toString());
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_SYNC_AUDIENCE_PROFILE", param);
    }

    /**
     * Builds one JSON object per id, taking nickname and avatar from users and overriding the
     * nickname with friendName's result when that is non-empty. Example: users A ("Ann") and B
     * plus a remark for C give ids in order A, B, C; C has empty nickname and avatar.
     */
    private JSONArray toJson(List<V2TIMUserFullInfo> users,
                             List<V2TIMFriendInfoResult> friends) {
        Map<String, String> remarks = new HashMap<>();
        if (friends != null) {
            for (V2TIMFriendInfoResult result : friends) {
                // Friend results with a non-zero result code or no friend info add no remark.
                if (result == null || result.getResultCode() != 0 || result.getFriendInfo() == null) continue;
                String id = value(result.getFriendInfo().getUserID());
                if (id.isEmpty()) continue;
                String remark = ComplaintTargetNames.friendName(result.getFriendInfo().getFriendRemark(), null);
                if (!remark.isEmpty()) remarks.put(id, remark);
            }
        }

        // Insertion order keeps user-info order; ids known only from remarks are appended after
        // them.
        Set<String> ids = new LinkedHashSet<>();
        Map<String, V2TIMUserFullInfo> byId = new HashMap<>();
        if (users != null) {
            for (V2TIMUserFullInfo user : users) {
                if (user == null || TextUtils.isEmpty(user.getUserID())) continue;
                ids.add(user.getUserID());
                byId.put(user.getUserID(), user);
            }
        }
        ids.addAll(remarks.keySet());

        JSONArray profiles = new JSONArray();
        for (String id : ids) {
            V2TIMUserFullInfo user = byId.get(id);
            String name = user == null ? "" : value(user.getNickName());
            String avatar = user == null ? "" : value(user.getFaceUrl());
            String displayName = ComplaintTargetNames.friendName(remarks.get(id), name);
            if (!displayName.isEmpty()) name = displayName;
            JSONObject item = new JSONObject();
            try {
                item.put("userId", id);
                item.put("username", name);
                item.put("avatar", avatar);
                // isFan is always written as false.
                item.put("isFan", false);
                profiles.put(item);
            } catch (Exception e) {
                // A failed put drops only that item; the rest of the array is still built.
                Log.w(TAG, "skip malformed IM profile", e);
            }
        }
        return profiles;
    }

    // Accepts an iterable, an array or a comma-separated string of user ids.
    private List<String> userIds(Object raw) {
        Set<String> ids = new LinkedHashSet<>();
        if (raw instanceof Iterable) {
            for (Object item : (Iterable<?>) raw) addId(ids, item);
        } else if (raw != null && raw.getClass().isArray()) {
            int size = Array.getLength(raw);
            for (int i = 0; i < size; i++) addId(ids, Array.get(raw, i));
        } else if (raw != null) {
            for (String item : String.valueOf(raw).split(",")) addId(ids, item);
        }
        return new ArrayList<>(ids);
    }

    private void addId(Set<String> ids, Object raw) {
        if (raw == null) return;
        String value = String.valueOf(raw).trim();
        if (!TextUtils.isEmpty(value)) ids.add(value);
    }

    /**
     * Null becomes an empty string, so callers can test isEmpty without a null check.
     */
    private String value(Object raw) {
        return raw == null ? "" : String.valueOf(raw).trim();
    }
}

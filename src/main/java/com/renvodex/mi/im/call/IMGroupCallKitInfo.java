/*
 * Reads the group attribute under ATTR_KEY as JSON and turns it into an immutable snapshot of a
 * call in progress. fromAttrs accepts several spellings of each key through first, which returns
 * the first non-empty value, and collects member ids from user_list or userList, where entries may
 * be objects or plain values. The constructor copies the id list and fixes participantCount to its
 * size, so isValid reads only fields set at construction.
 */
package com.renvodex.mi.im.call;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 群属性 inner_attr_kit_info 里记录的「群内进行中的通话」：通话 ID、群 ID、音视频、在通话里的成员。
 * 不可变；成员为空或没有通话 ID 时 {@link #isValid()} 为 false。
 */
public final class IMGroupCallKitInfo {

    public static final String ATTR_KEY = "inner_attr_kit_info";

    @NonNull
    public final String callId;
    @Nullable
    public final String groupId;
    public final boolean video;
    @NonNull
    public final List<String> userIds;
    public final int participantCount;

    public IMGroupCallKitInfo(@Nullable String callId, @Nullable String groupId, boolean video,
                              @Nullable List<String> userIds) {
        // A null call id becomes empty, so callId is never null and isValid only has to test for
        // empty.
        this.callId = callId == null ? "" : callId;
        this.groupId = groupId;
        this.video = video;
        // The list is copied and wrapped, so later changes to the caller's list do not reach this
        // object.
        this.userIds = userIds == null
                ? Collections.<String>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(userIds));
        this.participantCount = this.userIds.size();
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(callId) && participantCount > 0;
    }

    /** 从群属性解析；没有该属性或 JSON 无法解析时返回 null。 */
    @Nullable
    public static IMGroupCallKitInfo fromAttrs(@Nullable Map<String, String> attrs) {
        if (attrs == null) {
            return null;
        }
        String raw = attrs.get(ATTR_KEY);
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(raw);
            String callId = first(root, "call_id", "callId", "callID");
            String groupId = first(root, "group_id", "groupId", "groupID");
            String media = first(root, "call_media_type", "media_type", "mediaType");
            // Video when the media field is "video" in any case or "2", or when either call type
            // field is 2; otherwise the call counts as audio.
            boolean video = "video".equalsIgnoreCase(media) || "2".equals(media)
                    || root.optInt("call_type", 0) == 2 || root.optInt("callType", 0) == 2;
            List<String> users = new ArrayList<>();
            // user_list takes precedence; userList is read only when user_list is absent or not an
            // array.
            JSONArray list = root.optJSONArray("user_list");
            if (list == null) {
                list = root.optJSONArray("userList");
            }
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    // An object entry gives its user id under one of three spellings; any other
                    // non-null entry, such as a number, is turned into a string.
                    Object item = list.opt(i);
                    String id = null;
                    if (item instanceof JSONObject) {
                        id = first((JSONObject) item, "userid", "userId", "userID");
                    } else if (item != null) {
                        id = String.valueOf(item);
                    }
                    // Empty ids are dropped and repeats kept once in first-seen order, so
                    // ["a","a","b"] gives two members.
                    if (!TextUtils.isEmpty(id) && !users.contains(id)) {
                        users.add(id);
                    }
                }
            }
            return new IMGroupCallKitInfo(callId, groupId, video, users);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    private static String first(@NonNull JSONObject o, String... keys) {
        for (String k : keys) {
            // Keys holding JSON null, and keys with empty values, are passed over so the next
            // spelling is tried.
            if (o.has(k) && !o.isNull(k)) {
                String v = o.optString(k, "");
                if (!TextUtils.isEmpty(v)) {
                    return v;
                }
            }
        }
        return null;
    }
}

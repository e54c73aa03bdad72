/*
 * Keeps a per-group list of favorites as a JSON array stored in app-private SharedPreferences
 * under the group id, where each entry links a favorite id with a message id, a file URL and
 * optional extra fields. Every lookup re-reads and parses the whole array, scans it in order and
 * returns "" when nothing matches. Every write does a full read-modify-write: it reads the array,
 * builds a new array and commits it. bind merges one entry, removeByFavoriteId drops entries, and
 * upsertAll replaces the list with a server list while carrying over message ids already known
 * locally.
 */
package com.renvodex.mi.im;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvodex.mi.im.entity.GroupFavoriteRes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** v2：每条 {@code {"id","fileUrl","addUserName","msgID"}}，可双向解析 id / msgID。 */
public final class GroupFavoriteStore {
    /**
     * Single preference file shared by all groups, with one string value per group id.
     */
    private static final String PREF = "im_group_favorite_v2";

    private GroupFavoriteStore() {
    }

    /**
     * Goes through the application context, so any caller context reaches the same preference
     * file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    /**
     * raw and saveRaw reject null or empty group ids before calling this, so the null branch is
     * never reached from them.
     */
    private static String key(String groupId) {
        return groupId == null ? "" : groupId;
    }

    /**
     * Never returns null: a missing context or group id, an absent value, or text that does not
     * parse as a JSON array all give a fresh empty array, so unreadable data reads as empty and is
     * replaced on the next write.
     */
    private static JSONArray raw(Context context, String groupId) {
        if (context == null || TextUtils.isEmpty(groupId)) {
            return new JSONArray();
        }
        String s = prefs(context).getString(key(groupId), "");
        if (TextUtils.isEmpty(s)) {
            return new JSONArray();
        }
        try {
            return new JSONArray(s);
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    private static void saveRaw(Context context, String groupId, JSONArray arr) {
        if (context == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        // commit() writes synchronously and blocks the calling thread until the value is stored; a
        // null array is saved as "[]".
        prefs(context).edit().putString(key(groupId), arr == null ? "[]" : arr.toString()).commit();
    }

    /**
     * Returns the id of the first entry whose msgID matches and whose id is non-empty. optString
     * yields "" for a missing key, so entries without msgID never match a non-empty msgId.
     */
    public static String favoriteIdForMsgId(Context context, String groupId, String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return "";
        }
        JSONArray arr = raw(context, groupId);
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.optJSONObject(i);
            if (o == null) {
                continue;
            }
            if (msgId.equals(o.optString("msgID")) && !TextUtils.isEmpty(o.optString("id"))) {
                return o.optString("id");
            }
        }
        return "";
    }

    /**
     * Returns the msgID of the first entry with this id, which is "" when that entry has no msgID;
     * unlike the reverse lookup, the result is not checked for emptiness.
     */
    public static String msgIdForFavoriteId(Context context, String groupId, String favoriteId) {
        if (TextUtils.isEmpty(favoriteId)) {
            return "";
        }
        JSONArray arr = raw(context, groupId);
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.optJSONObject(i);
            if (o == null) {
                continue;
            }
            if (favoriteId.equals(o.optString("id"))) {
                return o.optString("msgID");
            }
        }
        return "";
    }

    /**
     * Same scan as favoriteIdForMsgId, keyed on fileUrl instead of msgID.
     */
    public static String favoriteIdForFileUrl(Context context, String groupId, String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) return "";
        JSONArray arr = raw(context, groupId);
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.optJSONObject(i);
            if (o == null) continue;
            if (fileUrl.equals(o.optString("fileUrl")) && !TextUtils.isEmpty(o.optString("id"))) {
                return o.optString("id");
            }
        }
        return "";
    }

    /**
     * True only when a non-empty favorite id is mapped to the message.
     */
    public static boolean containsMsgId(Context context, String groupId, String msgId) {
        return !TextUtils.isEmpty(favoriteIdForMsgId(context, groupId, msgId));
    }

    public static boolean containsFileUrl(Context context, String groupId, String fileUrl) {
        return !TextUtils.isEmpty(favoriteIdForFileUrl(context, groupId, fileUrl));
    }

    /**
     * Merges one favorite into the stored list without reordering it; elements that are not JSON
     * objects are dropped from the rewritten array.
     */
    public static void bind(Context context, String groupId, String msgIdOrNull, String favoriteId,
                            String fileUrl, String addUserName) {
        if (context == null || TextUtils.isEmpty(groupId) || TextUtils.isEmpty(favoriteId)) {
            return;
        }
        JSONArray arr = raw(context, groupId);
        JSONArray out = new JSONArray();
        boolean found = false;
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.optJSONObject(i);
            if (o == null) {
                continue;
            }
            String id = o.optString("id");
            String mid = o.optString("msgID");
            String fu = o.optString("fileUrl");
            // An entry counts as the same favorite when any one key matches, and every matching
            // entry is rewritten. Example: stored [{id:"a",msgID:"m1"},{id:"b",fileUrl:"u"}] with
            // bind(msgId "m1", favoriteId "c", fileUrl "u") rewrites both entries to id "c".
            boolean same = favoriteId.equals(id)
                    || (!TextUtils.isEmpty(msgIdOrNull) && msgIdOrNull.equals(mid))
                    || (!TextUtils.isEmpty(fileUrl) && fileUrl.equals(fu));
            if (same) {
                found = true;
                try {
                    o.put("id", favoriteId);
                    // Only non-empty arguments overwrite fields, so binding without a msgID keeps
                    // the msgID already stored.
                    if (!TextUtils.isEmpty(msgIdOrNull)) {
                        o.put("msgID", msgIdOrNull);
                    }
                    if (!TextUtils.isEmpty(fileUrl)) {
                        o.put("fileUrl", fileUrl);
                    }
                    if (!TextUtils.isEmpty(addUserName)) {
                        o.put("addUserName", addUserName);
                    }
                } catch (Exception ignored) {
                }
                out.put(o);
            } else {
                out.put(o);
            }
        }
        // A new entry always gets a fileUrl key ("" for null) but gets msgID and addUserName only
        // when they are non-empty.
        if (!found) {
            try {
                JSONObject o = new JSONObject();
                o.put("id", favoriteId);
                o.put("fileUrl", fileUrl != null ? fileUrl : "");
                if (!TextUtils.isEmpty(msgIdOrNull)) {
                    o.put("msgID", msgIdOrNull);
                }
                if (!TextUtils.isEmpty(addUserName)) {
                    o.put("addUserName", addUserName);
                }
                out.put(o);
            } catch (Exception ignored) {
            }
        }
        saveRaw(context, groupId, out);
    }

    /**
     * Drops every entry with this id, not just the first, and rewrites the list even when nothing
     * matched.
     */
    public static void removeByFavoriteId(Context context, String groupId, String favoriteId) {
        if (context == null || TextUtils.isEmpty(groupId) || TextUtils.isEmpty(favoriteId)) {
            return;
        }
        JSONArray arr = raw(context, groupId);
        JSONArray out = new JSONArray();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.optJSONObject(i);
            if (o == null) {
                continue;
            }
            if (favoriteId.equals(o.optString("id"))) {
                continue;
            }
            out.put(o);
        }
        saveRaw(context, groupId, out);
    }

    /**
     * 用服务端收藏列表覆盖本地：以服务端为准；尽量保留已知 msgID 映射。
     */
    public static void upsertAll(Context context, String groupId, List<GroupFavoriteRes> list) {
        // A null list leaves storage untouched, but an empty list still rebuilds it, keeping only
        // the local entries that carry a msgID.
        if (context == null || TextUtils.isEmpty(groupId) || list == null) {
            return;
        }
        JSONArray prev = raw(context, groupId);
        // Snapshot of id to msgID taken before anything is overwritten; if the same id appears
        // twice, the later entry's msgID wins.
        Map<String, String> idToMsg = new HashMap<>();
        for (int i = 0; i < prev.length(); i++) {
            JSONObject o = prev.optJSONObject(i);
            if (o == null) {
                continue;
            }
            String id = o.optString("id");
            String mid = o.optString("msgID");
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(mid)) {
                idToMsg.put(id, mid);
            }
        }

        JSONArray out = new JSONArray();
        // Server order is kept, and server entries with a null or empty id are skipped.
        for (GroupFavoriteRes f : list) {
            if (f == null || TextUtils.isEmpty(f.getId())) {
                continue;
            }
            try {
                JSONObject o = new JSONObject();
                o.put("id", f.getId());
                o.put("fileUrl", f.getFileUrl() != null ? f.getFileUrl() : "");
                o.put("type", f.getType());
                if (!TextUtils.isEmpty(f.getFileName())) {
                    o.put("fileName", f.getFileName());
                }
                if (!TextUtils.isEmpty(f.getAddUserName())) {
                    o.put("addUserName", f.getAddUserName());
                }
                // The server's message id takes priority. Example: server {id:"7", msgId:""} with
                // local {id:"7", msgID:"m9"} stores msgID "m9".
                String mid = f.getMsgId();
                if (TextUtils.isEmpty(mid)) {
                    mid = idToMsg.get(f.getId());
                }
                if (!TextUtils.isEmpty(mid)) {
                    o.put("msgID", mid);
                }
                out.put(o);
            } catch (Exception ignored) {
            }
        }
        // 保留服务端列表中没有、但本地带 msgID 的条目
        for (int i = 0; i < prev.length(); i++) {
            JSONObject o = prev.optJSONObject(i);
            if (o == null) {
                continue;
            }
            String id = o.optString("id");
            // Entries carried over here are appended after all server entries, and they stay until
            // removeByFavoriteId drops them. containsId scans out linearly for each one.
            if (TextUtils.isEmpty(id) || containsId(out, id)) {
                continue;
            }
            String mid = o.optString("msgID");
            if (!TextUtils.isEmpty(mid)) {
                out.put(o);
            }
        }
        saveRaw(context, groupId, out);
    }

    /**
     * Linear scan used by upsertAll; entries that are not JSON objects are ignored.
     */
    private static boolean containsId(JSONArray arr, String favId) {
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.optJSONObject(i);
            if (o != null && favId.equals(o.optString("id"))) {
                return true;
            }
        }
        return false;
    }
}

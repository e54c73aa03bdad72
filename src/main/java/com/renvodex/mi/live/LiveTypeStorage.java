/*
 * Caches live type ids and names as a JSON array string in private SharedPreferences. save
 * overwrites the cache with the given list; loadMap parses it back into an id-to-name map, and
 * getTypeName reads one name through loadMap.
 */
package com.renvodex.mi.live;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvodex.mi.live.entity.LiveTypeListEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在 SharedPreferences 中缓存直播类型 id 与名称的映射。
 */
public final class LiveTypeStorage {

    private static final String PREF_NAME = "live_type_storage";
    private static final String KEY_TYPE_CACHE = "live_type_cache";

    private LiveTypeStorage() {
    }

    public static void save(Context context, List<LiveTypeListEntity.Data> types) {
        if (context == null || types == null) {
            return;
        }
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        JSONArray array = new JSONArray();
        for (LiveTypeListEntity.Data type : types) {
            // Entries with no name are skipped, matching loadMap, which would drop them anyway.
            if (type == null || TextUtils.isEmpty(type.getTypeName())) {
                continue;
            }
            JSONObject json = new JSONObject();
            // A put failure is swallowed, so a partially filled object may still be stored.
            try {
                json.put("id", type.getId());
                json.put("typeName", type.getTypeName());
                json.put("description", type.getDescription());
            } catch (JSONException ignored) {
            }
            array.put(json);
        }
        // Each save replaces the whole cache; apply writes asynchronously.
        prefs.edit().putString(KEY_TYPE_CACHE, array.toString()).apply();
    }

    public static Map<Long, String> loadMap(Context context) {
        Map<Long, String> map = new HashMap<>();
        if (context == null) {
            return map;
        }
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String raw = prefs.getString(KEY_TYPE_CACHE, "");
        if (TextUtils.isEmpty(raw)) {
            return map;
        }
        try {
            // A corrupt cache fails here at construction and yields an empty map.
            JSONArray array = new JSONArray(raw);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (json == null) {
                    continue;
                }
                // A missing id reads as 0; a repeated id keeps the last name seen.
                long id = json.optLong("id", 0);
                String typeName = json.optString("typeName", "");
                if (!TextUtils.isEmpty(typeName)) {
                    map.put(id, typeName);
                }
            }
        } catch (JSONException ignored) {
        }
        return map;
    }

    public static String getTypeName(Context context, long typeId) {
        // Each lookup reparses the whole cache; an unknown id gives an empty string rather than
        // null.
        String name = loadMap(context).get(typeId);
        return name == null ? "" : name;
    }
}

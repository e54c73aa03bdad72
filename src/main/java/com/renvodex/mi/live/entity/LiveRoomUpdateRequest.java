/*
 * Wraps a partial room update as three optional JSON sections: config, preSetting and postSetting.
 * The constructor turns empty sections into null. It strips blockWords from preSetting on a deep
 * copy, which leaves the caller's object unchanged. Each static factory fills one section, and
 * hasChanges reports whether any section is left.
 */
package com.renvodex.mi.live.entity;

import com.google.gson.JsonObject;

/**
 * 更新配置 管理
 */
public class LiveRoomUpdateRequest {

    private final JsonObject config;
    private final JsonObject preSetting;
    private final JsonObject postSetting;

    public LiveRoomUpdateRequest(JsonObject config, JsonObject preSetting, JsonObject postSetting) {
        this.config = emptyToNull(config);
        this.preSetting = sanitizePreSetting(preSetting);
        this.postSetting = emptyToNull(postSetting);
    }

    public static LiveRoomUpdateRequest configPatch(JsonObject config) {
        return new LiveRoomUpdateRequest(config, null, null);
    }

    public static LiveRoomUpdateRequest postSettingPatch(JsonObject postSetting) {
        return new LiveRoomUpdateRequest(null, null, postSetting);
    }

    public static LiveRoomUpdateRequest preSettingPatch(JsonObject preSetting) {
        return new LiveRoomUpdateRequest(null, preSetting, null);
    }

    private static JsonObject emptyToNull(JsonObject json) {
        // config and postSetting keep the caller's reference when non-empty; only preSetting is
        // copied.
        return json == null || json.size() == 0 ? null : json;
    }

    private static JsonObject sanitizePreSetting(JsonObject preSetting) {
        if (preSetting == null || preSetting.size() == 0) {
            return null;
        }
        JsonObject sanitized = preSetting.deepCopy();
        // blockWords 不随预设置一起提交
        sanitized.remove("blockWords");
        // Checked again after removal: a preSetting that holds only blockWords ends up null, so
        // preSettingPatch of it gives hasChanges false.
        return emptyToNull(sanitized);
    }

    public JsonObject getConfig() {
        return config;
    }

    public JsonObject getPostSetting() {
        return postSetting;
    }

    public JsonObject getPreSetting() {
        return preSetting;
    }

    public boolean hasChanges() {
        return config != null || preSetting != null || postSetting != null;
    }

}

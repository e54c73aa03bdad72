/*
 * Response for one live room's detail, with the room inside data. The room's getters normalize
 * what they return: negative numbers clamp to zero, missing strings become "", and the three JSON
 * setting objects come back as deep copies, or as new empty objects when absent. The outer getData
 * still returns null when the response has no data.
 */
package com.renvodex.mi.live.entity;

import com.google.gson.JsonObject;

public class LiveRoomDetailResponse {

    private int code;
    private LiveRoomDetail data;
    private String msg;

    public int getCode() {
        return code;
    }

    public LiveRoomDetail getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public static class LiveRoomDetail {
        private long anchorId;
        private JsonObject config;
        private String groupId;
        /**
         * Boxed so a missing status stays null: isLiveStatus folds null into false, while
         * getLiveStatus exposes it for callers that must tell the two apart.
         */
        private Boolean liveStatus;
        private int maxViewerCount;
        private JsonObject postSetting;
        private JsonObject preSetting;
        private long recordId;
        private long roomId;
        private String trtcRoomId;
        private int viewerCount;

        public long getAnchorId() {
            // Clamps negatives to zero; for example a stored -1 becomes 0.
            return Math.max(anchorId, 0L);
        }

        public JsonObject getConfig() {
            // deepCopy lets callers edit the returned object without changing the stored config,
            // but every call builds a full copy, so a caller that changes it must keep that same
            // instance. When config is null, each call returns a different new empty object.
            return config == null ? new JsonObject() : config.deepCopy();
        }

        public String getGroupId() {
            return groupId == null ? "" : groupId;
        }

        public boolean isLiveStatus() {
            return Boolean.TRUE.equals(liveStatus);
        }

        public Boolean getLiveStatus() {
            return liveStatus;
        }

        public int getMaxViewerCount() {
            return Math.max(maxViewerCount, 0);
        }

        public JsonObject getPostSetting() {
            return postSetting == null ? new JsonObject() : postSetting.deepCopy();
        }

        public JsonObject getPreSetting() {
            return preSetting == null ? new JsonObject() : preSetting.deepCopy();
        }

        public long getRecordId() {
            return Math.max(recordId, 0L);
        }

        public long getRoomId() {
            return Math.max(roomId, 0L);
        }

        public String getTrtcRoomId() {
            return trtcRoomId == null ? "" : trtcRoomId;
        }

        public int getViewerCount() {
            return Math.max(viewerCount, 0);
        }
    }
}

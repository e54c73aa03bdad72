/*
 * Models the response to a room settings update: a status envelope plus a Data payload. Data
 * carries the room identity, the saved pre and post settings in their request form, and lists of
 * users, intro tags and block words. String getters turn null into "". Room id, user id, the
 * setting objects and every list are returned as stored and may be null.
 */
package com.renvodex.mi.live.entity;

import java.util.List;

/**
 * 更新设置信息返回实体
 */
public class LiveRoomSettingEntity {

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public boolean isSuccess() {
        // Same success rule as the other envelopes: 0 or 200, and an absent code reads as 0.
        return code == 0 || code == 200;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public static class Data {

        private Long roomId;
        private String trtcRoomId;
        private Long anchorId;
        private String anchorName;
        private String roomName;
        private Boolean preConfigured;
        private Boolean postConfigured;
        private LiveRoomPreSettingRequest preSetting;
        private LiveRoomPostSettingRequest postSetting;

        public Long getRoomId() {
            return roomId;
        }

        public String getTrtcRoomId() {
            return trtcRoomId == null ? "" : trtcRoomId;
        }

        public LiveRoomPostSettingRequest getPostSetting() {
            return postSetting;
        }

        public LiveRoomPreSettingRequest getPreSetting() {
            return preSetting;
        }

        /**
         * The list getters hand back the parsed list itself, so a missing field gives null rather
         * than an empty list, and changes a caller makes to the list show in this object.
         */
        public List<LiveRoomSettingUser> getAdminUsers() {
            return adminUsers;
        }

        public List<LiveRoomSettingUser> getBlacklistUsers() {
            return blacklistUsers;
        }

        public List<LiveRoomSettingUser> getInvisibleUsers() {
            return invisibleUsers;
        }

        public List<LiveRoomSettingUser> getMutedUsers() {
            return mutedUsers;
        }

        public List<LiveRoomSettingUser> getPartialVisibleUsers() {
            return partialVisibleUsers;
        }

        public List<LiveRoomIntroTag> getIntroTags() {
            return introTags;
        }

        public List<String> getBlockWords() {
            return blockWords;
        }

        public String getRoomName() {
            return roomName == null ? "" : roomName;
        }

        private List<LiveRoomSettingUser> adminUsers;
        private List<LiveRoomSettingUser> blacklistUsers;
        private List<LiveRoomSettingUser> invisibleUsers;
        private List<LiveRoomSettingUser> mutedUsers;
        private List<LiveRoomSettingUser> partialVisibleUsers;
        private List<LiveRoomIntroTag> introTags;
        private List<String> blockWords;
    }

    /**
     * One user entry in the settings lists; both the nickName and nickname spellings are kept, so
     * either key can fill the name.
     */
    public static class LiveRoomSettingUser {

        private Long userId;
        private String nickName;
        private String nickname;
        private String avatar;
        private String imUserId;

        public String getNickName() {
            // nickName wins when non-empty, then nickname, then ""; for example, nickName "" with
            // nickname "abc" gives "abc".
            if (nickName != null && !nickName.isEmpty()) {
                return nickName;
            }
            return nickname == null ? "" : nickname;
        }

        public String getAvatar() {
            return avatar == null ? "" : avatar;
        }

        public String getImUserId() {
            return imUserId == null ? "" : imUserId;
        }

        /**
         * Boxed and not defaulted, so it returns null when the entry has no user id.
         */
        public Long getUserId() {
            return userId;
        }

    }

    /**
     * Intro tag entry; only name and value have getters, and both default to "".
     */
    public static class LiveRoomIntroTag {

        private Long id;
        private Long roomId;
        private String tagName;
        private String tagValue;
        private Integer sortOrder;
        private String createTime;

        public String getTagName() {
            return tagName == null ? "" : tagName;
        }

        public String getTagValue() {
            return tagValue == null ? "" : tagValue;
        }

    }

}

/*
 * Represents a user-search response in which the user may come nested in a data object or
 * flattened onto the top level. Gson SerializedName alternates let each field accept several key
 * spellings. Ids are held as strings and converted by DataBean.parseLong, which tolerates blanks
 * and stray characters. getData returns the nested bean when it carries a positive id; otherwise
 * it builds a fresh bean from the top-level fields, so callers see one shape either way.
 */
package com.renvodex.mi.im.entity;

import com.google.gson.annotations.SerializedName;

public class SearchUserEntity {

    private int code;
    private String msg;
    private DataBean data;
    /**
     * Top-level copies of the user fields, read only by getData when data lacks a positive id.
     */
    @SerializedName(value = "userId", alternate = {"friendId", "id"})
    private String userId;
    @SerializedName(value = "nickName", alternate = {"nickname", "name"})
    private String nickName;
    @SerializedName(value = "profilePhoto", alternate = {"avatar", "faceUrl", "headUrl"})
    private String profilePhoto;

    public int getCode() {
        return code;
    }

    /**
     * Example: with data null and top-level userId "42", it builds a bean with id 42 and the
     * top-level name and photo. If neither source has a positive id, the original data is
     * returned, possibly null. Gender and the three flags are not copied into a built bean, so
     * they read as null and false.
     */
    public DataBean getData() {
        if (data != null && data.getUserId() > 0) {
            return data;
        }
        long parsedUserId = DataBean.parseLong(userId);
        if (parsedUserId <= 0) {
            return data;
        }
        DataBean bean = new DataBean();
        bean.setUserId(parsedUserId);
        bean.setNickName(nickName);
        bean.setProfilePhoto(profilePhoto);
        return bean;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {

        private Integer gender;
        @SerializedName(value = "userId", alternate = {"friendId", "id"})
        private String userId;
        @SerializedName(value = "nickName", alternate = {"nickname", "name"})
        private String nickName;
        @SerializedName(value = "profilePhoto", alternate = {"avatar", "faceUrl", "headUrl"})
        private String profilePhoto;
        @SerializedName(value = "isFriend", alternate = {"friendFlag", "friend"})
        private boolean isFriend; // 是否为好友
        @SerializedName(value = "isMe", alternate = {"self", "myself"})
        private boolean isMe; // 是否为自己
        @SerializedName(value = "pendingRequest", alternate = {"hasPendingRequest", "requestPending", "pending"})
        private boolean pendingRequest; // 是否已经存在待处理好友申请

        /**
         * Returns 0 for null, blank or unparsable input instead of throwing. When the direct parse
         * fails, every non-digit is dropped and the remaining digits are parsed together. So
         * "u-123" gives 123, "1.5" gives 15 and "-7x" gives 7, while "-7" parses directly to -7. A
         * digit run too long for a long also yields 0.
         */
        public static long parseLong(String value) {
            if (value == null) {
                return 0;
            }
            String trimmed = value.trim();
            if (trimmed.isEmpty()) {
                return 0;
            }
            try {
                return Long.parseLong(trimmed);
            } catch (NumberFormatException ignored) {
                StringBuilder digits = new StringBuilder();
                for (int i = 0; i < trimmed.length(); i++) {
                    char ch = trimmed.charAt(i);
                    if (ch >= '0' && ch <= '9') {
                        digits.append(ch);
                    }
                }
                if (digits.length() == 0) {
                    return 0;
                }
                try {
                    return Long.parseLong(digits.toString());
                } catch (NumberFormatException ignoredAgain) {
                    return 0;
                }
            }
        }

        public Integer getGender() {
            return gender;
        }

        public String getNickName() {
            return nickName;
        }

        public String getProfilePhoto() {
            return profilePhoto;
        }

        /**
         * A negative id from a direct parse comes through unchanged; getData treats anything not
         * above 0 as absent.
         */
        public long getUserId() {
            return parseLong(userId);
        }

        public boolean isFriend() {
            return isFriend;
        }

        public boolean isMe() {
            return isMe;
        }

        public boolean isPendingRequest() {
            return pendingRequest;
        }

        public void setFriend(boolean friend) {
            isFriend = friend;
        }

        public void setGender(Integer gender) {
            this.gender = gender;
        }

        public void setMe(boolean me) {
            isMe = me;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPendingRequest(boolean pendingRequest) {
            this.pendingRequest = pendingRequest;
        }

        public void setProfilePhoto(String profilePhoto) {
            this.profilePhoto = profilePhoto;
        }

        public void setUserId(long userId) {
            // A non-positive id is stored as null, which getUserId then reads back as 0.
            this.userId = userId > 0 ? String.valueOf(userId) : null;
        }
    }
}

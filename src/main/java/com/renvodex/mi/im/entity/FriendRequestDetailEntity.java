/*
 * Models the detail result for one friend request: code, msg and an optional Data. Data combines
 * profile fields, common groups and posts, using the group and post types from
 * FriendProfileEntity, with a list of Greeting entries and flags for the friend and pending
 * states. Data.getDisplaySourceText builds the text describing how the request came in, preferring
 * free text and falling back to a fixed label per source number. Greeting only stores ids, text
 * and a time string, and no field in this file declares alternate JSON keys.
 */
package com.renvodex.mi.im.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class FriendRequestDetailEntity {

    private int code;

    @Nullable
    private Data data;

    private String msg;

    public int getCode() {
        return this.code;
    }

    @Nullable
    public Data getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(@Nullable Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Not Serializable, unlike FriendProfileEntity.Data, even though its lists hold Serializable
     * elements.
     */
    public static class Data {

        private int commonGroupCount;

        @Nullable
        private List<FriendProfileEntity.CommonGroup> commonGroups;

        private long friendId;

        @Nullable
        private List<Greeting> greetings;

        @Nullable
        private String introduction;

        /**
         * Both this flag and isPending default to false, and the class derives nothing from either
         * of them.
         */
        private boolean isFriend;

        @Nullable
        private String nickName;

        @Nullable
        private List<FriendProfileEntity.PostMedia> posts;

        @Nullable
        private String profilePhoto;

        @Nullable
        private String remark;

        /**
         * Read by getDisplaySourceText, which treats null as 1.
         */
        @Nullable
        private Integer source;

        @Nullable
        private String sourceContent;

        private boolean isPending;

        public int getCommonGroupCount() {
            return this.commonGroupCount;
        }

        @Nullable
        public List<FriendProfileEntity.CommonGroup> getCommonGroups() {
            return this.commonGroups;
        }

        /**
         * Returns the trimmed sourceContent when it has non-blank text. Otherwise source picks a
         * fixed label: 2, 3 and 4 each have their own, and null, 1 and any other number share the
         * last one. Example: sourceContent " " and source null trim to empty, become type 1 and
         * return the final label; sourceContent "  x " returns "x" whatever source is. The result
         * is never null.
         */
        @NonNull
        public String getDisplaySourceText() {
            if (this.sourceContent != null && !this.sourceContent.trim().isEmpty()) {
                return this.sourceContent.trim();
            }
            // Unboxing happens only after the null check, so a missing source cannot throw here.
            int sourceType = this.source == null ? 1 : this.source;
            if (sourceType == 2) {
                return "对方通过个人名片添加";
            }
            if (sourceType == 3) {
                return "对方通过扫码添加";
            }
            if (sourceType == 4) {
                return "对方通过群聊添加";
            }
            return "对方通过搜索添加";
        }

        public long getFriendId() {
            return this.friendId;
        }

        @Nullable
        public List<Greeting> getGreetings() {
            return this.greetings;
        }

        @Nullable
        public String getIntroduction() {
            return this.introduction;
        }

        @Nullable
        public String getNickName() {
            return this.nickName;
        }

        @Nullable
        public List<FriendProfileEntity.PostMedia> getPosts() {
            return this.posts;
        }

        @Nullable
        public String getProfilePhoto() {
            return this.profilePhoto;
        }

        @Nullable
        public String getRemark() {
            return this.remark;
        }

        @Nullable
        public Integer getSource() {
            return this.source;
        }

        @Nullable
        public String getSourceContent() {
            return this.sourceContent;
        }

        public boolean isFriend() {
            return this.isFriend;
        }

        public boolean isPending() {
            return this.isPending;
        }

        public void setCommonGroupCount(int commonGroupCount) {
            this.commonGroupCount = commonGroupCount;
        }

        public void setCommonGroups(@Nullable List<FriendProfileEntity.CommonGroup> commonGroups) {
            this.commonGroups = commonGroups;
        }

        public void setFriend(boolean isFriend) {
            this.isFriend = isFriend;
        }

        public void setFriendId(long friendId) {
            this.friendId = friendId;
        }

        public void setGreetings(@Nullable List<Greeting> greetings) {
            this.greetings = greetings;
        }

        public void setIntroduction(@Nullable String introduction) {
            this.introduction = introduction;
        }

        public void setNickName(@Nullable String nickName) {
            this.nickName = nickName;
        }

        public void setPending(boolean isPending) {
            this.isPending = isPending;
        }

        public void setPosts(@Nullable List<FriendProfileEntity.PostMedia> posts) {
            this.posts = posts;
        }

        public void setProfilePhoto(@Nullable String profilePhoto) {
            this.profilePhoto = profilePhoto;
        }

        public void setRemark(@Nullable String remark) {
            this.remark = remark;
        }

        public void setSource(@Nullable Integer source) {
            this.source = source;
        }

        public void setSourceContent(@Nullable String sourceContent) {
            this.sourceContent = sourceContent;
        }
    }

    /**
     * One greeting line within a request. requestId, fromUserId and toUserId are plain numbers,
     * and nothing here checks how they relate; content or createTime may be null.
     */
    public static class Greeting {

        @Nullable
        private String content;

        /**
         * Kept as a raw string that nothing here parses, so any ordering by time is left to
         * callers.
         */
        @Nullable
        private String createTime;

        /**
         * This and the other long ids are 0 when absent, which a caller cannot tell apart from a
         * real id of 0.
         */
        private long fromUserId;

        private long id;

        private long requestId;

        private long toUserId;

        @Nullable
        public String getContent() {
            return this.content;
        }

        @Nullable
        public String getCreateTime() {
            return this.createTime;
        }

        public long getFromUserId() {
            return this.fromUserId;
        }

        public long getId() {
            return this.id;
        }

        public long getRequestId() {
            return this.requestId;
        }

        public long getToUserId() {
            return this.toUserId;
        }

        public void setContent(@Nullable String content) {
            this.content = content;
        }

        public void setCreateTime(@Nullable String createTime) {
            this.createTime = createTime;
        }

        public void setFromUserId(long fromUserId) {
            this.fromUserId = fromUserId;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setRequestId(long requestId) {
            this.requestId = requestId;
        }

        public void setToUserId(long toUserId) {
            this.toUserId = toUserId;
        }
    }
}

/*
 * Models a friend profile result: code and msg plus an optional Data with profile fields, common
 * groups and post media. Gson SerializedName annotations let several fields accept more than one
 * JSON key: value is the primary name, and the alternates are accepted only when reading.
 * Data.getDisplayName prefers a trimmed remark only when isFriend is set, and
 * CommonGroup.getGroupId falls back to the numeric id as text when groupId is empty.
 * FriendRequestDetailEntity also reuses CommonGroup and PostMedia.
 */
package com.renvodex.mi.im.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FriendProfileEntity {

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
     * Serializable with a fixed serialVersionUID. Its lists hold CommonGroup and PostMedia, which
     * are also Serializable, so whether a Data instance serializes also depends on the list
     * implementation stored in it.
     */
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1;

        /**
         * With Gson, if a JSON object carries more than one of addTime, createTime or friendTime,
         * the value read last wins; the same holds for every alternate list in this file.
         */
        @Nullable
        @SerializedName(alternate = {"createTime", "friendTime"}, value = "addTime")
        private String addTime;

        /**
         * Stays 0 when none of the three keys is present. It is filled independently of
         * commonGroups, so it can differ from the size of that list.
         */
        @SerializedName(alternate = {"mutualGroupCount", "groupCount"}, value = "commonGroupCount")
        private int commonGroupCount;

        @Nullable
        @SerializedName(alternate = {"groups", "mutualGroups", "commonGroupList"}, value = "commonGroups")
        private List<CommonGroup> commonGroups;

        private long friendId;

        @Nullable
        private Integer gender;

        @Nullable
        private String introduction;

        /**
         * Reading and writing use isFriend as the JSON key, while the setter is named setFriend.
         * This flag decides whether getDisplayName may use the remark.
         */
        @SerializedName(alternate = {"friendFlag", "friend"}, value = "isFriend")
        private boolean isFriend;

        @Nullable
        private String nickName;

        @Nullable
        private String phone;

        @Nullable
        private List<PostMedia> posts;

        @Nullable
        private String profilePhoto;

        @Nullable
        private String remark;

        /**
         * Boxed so that an absent value stays null rather than 0.
         */
        @Nullable
        private Integer source;

        @Nullable
        @SerializedName(alternate = {"sourceText", "sourceDesc", "sourceName"}, value = "sourceContent")
        private String sourceContent;

        @Nullable
        public String getAddTime() {
            return this.addTime;
        }

        public int getCommonGroupCount() {
            return this.commonGroupCount;
        }

        @Nullable
        public List<CommonGroup> getCommonGroups() {
            return this.commonGroups;
        }

        /**
         * Uses the remark, trimmed, only when isFriend is true and the remark has non-blank text;
         * otherwise it returns nickName if non-empty, else an empty string. Example: isFriend
         * false, remark "Bob", nickName "Robert" gives "Robert"; isFriend true, remark " Bob "
         * gives "Bob". nickName is not trimmed, so a nickName of " " is returned as is.
         */
        @NonNull
        public String getDisplayName() {
            if (this.isFriend && this.remark != null && !this.remark.trim().isEmpty()) {
                return this.remark.trim();
            }
            return this.nickName != null && !this.nickName.isEmpty() ? this.nickName : "";
        }

        public long getFriendId() {
            return this.friendId;
        }

        @Nullable
        public Integer getGender() {
            return this.gender;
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
        public String getPhone() {
            return this.phone;
        }

        @Nullable
        public List<PostMedia> getPosts() {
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

        public void setAddTime(@Nullable String addTime) {
            this.addTime = addTime;
        }

        public void setCommonGroupCount(int commonGroupCount) {
            this.commonGroupCount = commonGroupCount;
        }

        public void setCommonGroups(@Nullable List<CommonGroup> commonGroups) {
            this.commonGroups = commonGroups;
        }

        public void setFriend(boolean isFriend) {
            this.isFriend = isFriend;
        }

        public void setFriendId(long friendId) {
            this.friendId = friendId;
        }

        public void setGender(@Nullable Integer gender) {
            this.gender = gender;
        }

        public void setIntroduction(@Nullable String introduction) {
            this.introduction = introduction;
        }

        public void setNickName(@Nullable String nickName) {
            this.nickName = nickName;
        }

        public void setPhone(@Nullable String phone) {
            this.phone = phone;
        }

        public void setPosts(@Nullable List<PostMedia> posts) {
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
     * Group entry shared with FriendRequestDetailEntity.Data. Each field accepts several JSON key
     * spellings; for example, groupName can also be read from name or title.
     */
    public static class CommonGroup implements Serializable {
        private static final long serialVersionUID = 1;

        @Nullable
        @SerializedName(alternate = {"groupAvatar", "faceUrl", "photo", "profilePhoto"}, value = "avatar")
        private String avatar;

        @Nullable
        @SerializedName(alternate = {"groupID", "timGroupId"}, value = "groupId")
        private String groupId;

        @Nullable
        @SerializedName(alternate = {"name", "title"}, value = "groupName")
        private String groupName;

        /**
         * Has no getter or setter, so getGroupId is the only place that reads it, as a fallback
         * id.
         */
        private long id;

        @SerializedName(alternate = {"memberNum", "currentMemberCount", "groupMemberCount", "userCount"}, value = "memberCount")
        private int memberCount;

        @Nullable
        public String getAvatar() {
            return this.avatar;
        }

        /**
         * Returns groupId when non-empty; otherwise it returns the numeric id as decimal text if
         * the id is above 0, else an empty string, so the result is never null. Example: groupId
         * null and id 42 gives "42"; groupId "" and id 0 gives "". A groupId of only spaces is not
         * trimmed and is returned as is.
         */
        @NonNull
        public String getGroupId() {
            if (this.groupId != null && !this.groupId.isEmpty()) {
                return this.groupId;
            }
            return this.id > 0 ? String.valueOf(this.id) : "";
        }

        @Nullable
        public String getGroupName() {
            return this.groupName;
        }

        public int getMemberCount() {
            return this.memberCount;
        }

        public void setAvatar(@Nullable String avatar) {
            this.avatar = avatar;
        }

        public void setGroupId(@Nullable String groupId) {
            this.groupId = groupId;
        }

        public void setGroupName(@Nullable String groupName) {
            this.groupName = groupName;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }
    }

    /**
     * Media entry for a post. postType and postId are plain numbers whose meaning is not checked
     * here, and coverImage and url may each be null.
     */
    public static class PostMedia implements Serializable {
        private static final long serialVersionUID = 1;

        @Nullable
        private String coverImage;

        private long postId;

        private int postType;

        @Nullable
        private String url;

        @Nullable
        public String getCoverImage() {
            return this.coverImage;
        }

        public long getPostId() {
            return this.postId;
        }

        public int getPostType() {
            return this.postType;
        }

        @Nullable
        public String getUrl() {
            return this.url;
        }

        public void setCoverImage(@Nullable String coverImage) {
            this.coverImage = coverImage;
        }

        public void setPostId(long postId) {
            this.postId = postId;
        }

        public void setPostType(int postType) {
            this.postType = postType;
        }

        public void setUrl(@Nullable String url) {
            this.url = url;
        }
    }
}

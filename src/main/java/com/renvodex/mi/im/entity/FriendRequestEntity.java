/*
 * Models a paged list of friend requests: code, msg, page number, page size and total, with the
 * items held in either rows or data. getRows returns rows and falls back to data, so callers get
 * one list whichever key was filled. Each FriendRequestItem derives its state from two boxed
 * numbers: status gives pending, accepted or expired, and requestType says whether the request was
 * received. getDisplayGreeting combines the greeting text with that direction.
 */
package com.renvodex.mi.im.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class FriendRequestEntity {

    private int code;

    @Nullable
    private List<FriendRequestItem> data;

    private String msg;

    private int pageNum;

    private int pageSize;

    /**
     * May be null while data holds the items; read it through getRows to get the fallback.
     */
    @Nullable
    private List<FriendRequestItem> rows;

    private int total;

    public int getCode() {
        return this.code;
    }

    @Nullable
    public List<FriendRequestItem> getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public int getPageNum() {
        return this.pageNum;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    /**
     * Falls back only when rows is null; an empty rows list is returned as is even if data has
     * items. Example: rows null and data with 3 items returns those 3 items; an empty rows list
     * and data with 3 items returns the empty list.
     */
    @Nullable
    public List<FriendRequestItem> getRows() {
        if (this.rows != null) {
            return this.rows;
        }
        return this.data;
    }

    public int getTotal() {
        return this.total;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(@Nullable List<FriendRequestItem> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRows(@Nullable List<FriendRequestItem> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class FriendRequestItem {

        @Nullable
        private String content;

        @Nullable
        private String createTime;

        private long fromUserId;

        @Nullable
        private Integer gender;

        private long id;

        /**
         * Plain flag that is false until set; nothing here derives it from status.
         */
        private boolean isRead;

        @Nullable
        private String nickName;

        @Nullable
        private String phone;

        @Nullable
        private String profilePhoto;

        @Nullable
        private String remark;

        /**
         * isReceived treats exactly 1 as received; null or any other value counts as not received.
         */
        @Nullable
        private Integer requestType;

        @Nullable
        private Integer source;

        @Nullable
        private String sourceContent;

        /**
         * Boxed, so null means no known state, and every status check below then returns false.
         */
        @Nullable
        private Integer status;

        private long toUserId;

        @Nullable
        private String updateTime;

        @Nullable
        public String getContent() {
            return this.content;
        }

        @Nullable
        public String getCreateTime() {
            return this.createTime;
        }

        /**
         * Uses the trimmed content when it has non-blank text, else a fixed default text, and adds
         * a fixed prefix when isReceived is false. Example: requestType 1 and content " hi " gives
         * "hi"; requestType null and content null gives the prefix plus the default text. The
         * result is never null.
         */
        @NonNull
        public String getDisplayGreeting() {
            String content = this.content != null && !this.content.trim().isEmpty() ? this.content.trim() : "请求添加你为好友";
            return !isReceived() ? "我：" + content : content;
        }

        public long getFromUserId() {
            return this.fromUserId;
        }

        @Nullable
        public Integer getGender() {
            return this.gender;
        }

        public long getId() {
            return this.id;
        }

        /**
         * Reads the same field as getContent, untrimmed; getDisplayGreeting gives the trimmed
         * form.
         */
        @Nullable
        public String getMessage() {
            return this.content;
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
        public String getProfilePhoto() {
            return this.profilePhoto;
        }

        @Nullable
        public String getRemark() {
            return this.remark;
        }

        @Nullable
        public Integer getRequestType() {
            return this.requestType;
        }

        @Nullable
        public Integer getSource() {
            return this.source;
        }

        @Nullable
        public String getSourceContent() {
            return this.sourceContent;
        }

        @Nullable
        public Integer getStatus() {
            return this.status;
        }

        public long getToUserId() {
            return this.toUserId;
        }

        @Nullable
        public String getUpdateTime() {
            return this.updateTime;
        }

        /**
         * Compares the unboxed status to 1 only after the null check, so a null status returns
         * false instead of throwing. isExpired and isPending follow the same pattern with 2 and 0.
         */
        public boolean isAccepted() {
            return this.status != null && this.status == 1;
        }

        public boolean isExpired() {
            return this.status != null && this.status == 2;
        }

        public boolean isPending() {
            return this.status != null && this.status == 0;
        }

        public boolean isRead() {
            return this.isRead;
        }

        public boolean isReceived() {
            return this.requestType != null && this.requestType == 1;
        }

        /**
         * Returns isExpired, so rejected and expired both mean status 2 and always give the same
         * result.
         */
        public boolean isRejected() {
            return isExpired();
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

        public void setGender(@Nullable Integer gender) {
            this.gender = gender;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setNickName(@Nullable String nickName) {
            this.nickName = nickName;
        }

        public void setPhone(@Nullable String phone) {
            this.phone = phone;
        }

        public void setProfilePhoto(@Nullable String profilePhoto) {
            this.profilePhoto = profilePhoto;
        }

        public void setRead(boolean isRead) {
            this.isRead = isRead;
        }

        public void setRemark(@Nullable String remark) {
            this.remark = remark;
        }

        public void setRequestType(@Nullable Integer requestType) {
            this.requestType = requestType;
        }

        public void setSource(@Nullable Integer source) {
            this.source = source;
        }

        public void setSourceContent(@Nullable String sourceContent) {
            this.sourceContent = sourceContent;
        }

        public void setStatus(@Nullable Integer status) {
            this.status = status;
        }

        public void setToUserId(long toUserId) {
            this.toUserId = toUserId;
        }

        public void setUpdateTime(@Nullable String updateTime) {
            this.updateTime = updateTime;
        }
    }
}

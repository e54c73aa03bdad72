/*
 * Holds a paged friend list result as plain mutable fields: a status code and message, an optional
 * single FriendItem in data, an optional list of FriendItem rows, and the page number, page size
 * and total count. Nothing here computes or checks these values, so callers read whichever of data
 * or rows is filled and must handle null for both. FriendItem carries one friend's ids, profile
 * fields and a selected flag, and derives a display name from remark and nickName.
 */
package com.renvodex.mi.im.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

public class FriendListEntity {

    private int code;

    @Nullable
    private FriendItem data;

    private String msg;

    private int pageNum;

    private int pageSize;


    /**
     * Null when absent. Unlike FriendRequestEntity.getRows, getRows here does not fall back to
     * data, and data has a single-item type anyway.
     */
    @Nullable
    private List<FriendItem> rows;

    private int total;

    public int getCode() {
        return this.code;
    }

    @Nullable
    public FriendItem getData() {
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

    @Nullable
    public List<FriendItem> getRows() {
        return this.rows;
    }

    public int getTotal() {
        return this.total;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(@Nullable FriendItem data) {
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

    public void setRows(@Nullable List<FriendItem> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Only this nested type is Serializable. Its fixed serialVersionUID of 1 means that adding or
     * removing fields does not by itself make older serialized forms unreadable.
     */
    public static class FriendItem implements Serializable {
        private static final long serialVersionUID = 1;

        private long friendId;

        @Nullable
        private Integer gender;

        private long id;

        @Nullable
        private String nickName;

        @Nullable
        private String phone;

        @Nullable
        private String profilePhoto;

        @Nullable
        private String remark;

        private int role;

        /**
         * Local flag that no other member here reads; it is false until setSelected is called.
         */
        private boolean selected;

        private long userId;

        /**
         * Returns remark if it is non-null and non-empty, else nickName under the same test, else
         * an empty string, so the result is never null. Whitespace is not trimmed: a remark of " "
         * wins over a nickName of "Ann" and is returned as is.
         */
        @NonNull
        public String getDisplayName() {
            if (this.remark != null && !this.remark.isEmpty()) {
                return this.remark;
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

        public long getId() {
            return this.id;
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

        public int getRole() {
            return this.role;
        }

        public long getUserId() {
            return this.userId;
        }

        public boolean isSelected() {
            return this.selected;
        }

        public void setFriendId(long friendId) {
            this.friendId = friendId;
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

        public void setRemark(@Nullable String remark) {
            this.remark = remark;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }
}

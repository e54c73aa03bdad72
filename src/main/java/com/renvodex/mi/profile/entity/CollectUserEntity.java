/*
 * Holds one page of collected users: a code, message, paging numbers and a flat list of Row
 * entries, each naming a user with nickname, photo, heat total and a follow status. All values are
 * stored unchanged by their setters, and the list stays null until set.
 */
package com.renvodex.mi.profile.entity;

import java.util.List;

public class CollectUserEntity {

    private int code;
    private String msg;
    private int pageNum;
    private int pageSize;
    private List<Row> rows;
    private int total;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<Row> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setCode(int code) {
        this.code = code;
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

    public void setRows(List<Row> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class Row {

        /**
         * An int with no named constants here; any value is accepted, so the mapping from numbers
         * to follow states lives with whoever reads it.
         */
        private int followedStatus;
        private String nickName;
        private String profilePhoto;
        /**
         * Unlike the post heat fields elsewhere, this total has no zero floor:
         * setTotalUserHeat(-5) stores -5 and the getter returns -5.
         */
        private long totalUserHeat;
        private long userId;

        public int getFollowedStatus() {
            return followedStatus;
        }

        public String getNickName() {
            return nickName;
        }

        public String getProfilePhoto() {
            return profilePhoto;
        }

        public long getTotalUserHeat() {
            return totalUserHeat;
        }

        public long getUserId() {
            return userId;
        }

        public void setFollowedStatus(int followedStatus) {
            this.followedStatus = followedStatus;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setProfilePhoto(String profilePhoto) {
            this.profilePhoto = profilePhoto;
        }

        public void setTotalUserHeat(long totalUserHeat) {
            this.totalUserHeat = totalUserHeat;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }
}

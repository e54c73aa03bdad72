/*
 * Holds one page of user-profile browsing history: a code and message, paging counters, and rows
 * of DateGroup, each pairing a historyDate with the UserItem entries listed under that date. Data
 * nests page to group to user, and all fields are written by setters with no validation, so lists
 * remain null until set.
 */
package com.renvodex.mi.profile.entity;

import java.util.List;

public class BrowseHistoryUserEntity {

    private int code;
    private String msg;
    private int pageNum;
    private int pageSize;
    /**
     * Held by reference; an empty list and a null list both mean no groups, but only null breaks a
     * direct for-each.
     */
    private List<DateGroup> rows;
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

    public List<DateGroup> getRows() {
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

    public void setRows(List<DateGroup> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class DateGroup {

        private String historyDate;
        private List<UserItem> userResList;

        public String getHistoryDate() {
            return historyDate;
        }

        public List<UserItem> getUserResList() {
            return userResList;
        }

        public void setHistoryDate(String historyDate) {
            this.historyDate = historyDate;
        }

        public void setUserResList(List<UserItem> userResList) {
            this.userResList = userResList;
        }
    }

    /**
     * id and userId are two separate long values; the code never relates them, so neither can
     * stand in for the other.
     */
    public static class UserItem {

        /**
         * Each user entry has a date field of its own, which the enclosing DateGroup's historyDate
         * does not overwrite or check.
         */
        private String historyDate;
        private long id;
        private String nickName;
        private String profilePhoto;
        private long userId;

        public String getHistoryDate() {
            return historyDate;
        }

        public long getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getProfilePhoto() {
            return profilePhoto;
        }

        public long getUserId() {
            return userId;
        }

        public void setHistoryDate(String historyDate) {
            this.historyDate = historyDate;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setProfilePhoto(String profilePhoto) {
            this.profilePhoto = profilePhoto;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }
}

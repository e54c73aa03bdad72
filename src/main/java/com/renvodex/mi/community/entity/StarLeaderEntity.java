/*
 * Holds one page of users from a paged reply: status and paging fields plus rows of StarLeaderVo,
 * each with a user id, nickname, photo, heat score and follow status. Unlike the post and tag
 * entities, no value here is clamped. Total and totalUserHeat are stored and returned exactly as
 * given, so a negative number passes straight through to callers.
 */
package com.renvodex.mi.community.entity;

import java.util.List;

public class StarLeaderEntity {
    private int code;
    private String msg;
    private int pageNum;
    private int pageSize;
    private List<StarLeaderVo> rows;
    private int total;

    public int getCode() {
        return this.code;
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

    public List<StarLeaderVo> getRows() {
        return this.rows;
    }

    /**
     * Returned raw, with no zero floor; a total of -1 stays -1.
     */
    public int getTotal() {
        return this.total;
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

    public void setRows(List<StarLeaderVo> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class StarLeaderVo {
        /**
         * Kept as an int with no range check, and no meaning for its values is defined in this
         * class.
         */
        private int followedStatus;
        private String nickName;
        private String profilePhoto;
        private long totalUserHeat;
        /**
         * A String here, while the post entities hold userId as a long, so matching a leader to a
         * post author needs a conversion.
         */
        private String userId;

        public int getFollowedStatus() {
            return this.followedStatus;
        }

        public String getNickName() {
            return this.nickName;
        }

        public String getProfilePhoto() {
            return this.profilePhoto;
        }

        /**
         * Returned as stored; nothing stops a negative heat.
         */
        public long getTotalUserHeat() {
            return this.totalUserHeat;
        }

        public String getUserId() {
            return this.userId;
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

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}

package com.renvodex.mi.im.entity;

import java.util.List;

/**
 * Group join applications: those waiting for a group's review, or the current user's own. rows may
 * be null.
 */
public class GroupJoinRequestListEntity {

    private int code;
    private String msg;
    private List<Item> rows;
    private int total;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Item> getRows() {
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

    /**
     * One application. status: null or 0 pending, 1 joined, anything else expired.
     */
    public static class Item {
        /** 申请id */
        private long id;
        private String groupId;
        private String groupName;
        private String groupAvatar;
        /** 申请人 */
        private long userId;
        private String nickName;
        private String profilePhoto;
        /** 申请附言 */
        private String content;
        private Integer status;

        public String getContent() {
            return content;
        }

        public String getGroupAvatar() {
            return groupAvatar;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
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

        public Integer getStatus() {
            return status;
        }

        public long getUserId() {
            return userId;
        }

        /**
         * A missing status counts as pending, the same as 0.
         */
        public boolean isPending() {
            return status == null || status == 0;
        }
    }
}

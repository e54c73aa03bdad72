/*
 * Holds a response listing a live room's audience: a code, a message, a time string and one
 * LiveUserFanVo per viewer, each with an id, a name, an avatar and a fan flag. Getters return
 * stored values as they are, so data, msg and time can be null.
 */
package com.renvodex.mi.live.entity;

import java.util.List;

/**
 * 直播间观众用户列表响应实体类
 */
public class LiveAudienceUserListResponse {
    private int code;
    private List<LiveUserFanVo> data;
    private String msg;
    private String time;

    /**
     * 观众用户信息实体类
     */
    public static class LiveUserFanVo {
        /**
         * The accessors are isFan() and setFan(), so JavaBeans-style tools see this property as
         * "fan", not "isFan".
         */
        private boolean isFan;
        private String avatar;
        private long userId;
        private String username;

        public String getAvatar() {
            return avatar;
        }

        public long getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public boolean isFan() {
            return isFan;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setFan(boolean isFan) {
            this.isFan = isFan;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    public int getCode() {
        return code;
    }

    /**
     * Null is passed through with no empty-list fallback.
     */
    public List<LiveUserFanVo> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<LiveUserFanVo> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

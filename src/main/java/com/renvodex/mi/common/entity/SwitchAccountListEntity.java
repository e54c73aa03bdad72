/*
 * Holds a list of accounts that can be switched to, together with a code and a message; the class
 * has getters only.
 */
package com.renvodex.mi.common.entity;

import java.util.ArrayList;
import java.util.List;

public class SwitchAccountListEntity {
    private int code;
    private List<Data> data;
    private String msg;

    public int getCode() {
        return code;
    }

    /**
     * Never returns null. A missing list yields a fresh empty ArrayList on each call, so items
     * added to it are not kept.
     */
    public List<Data> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public String getMsg() {
        return msg;
    }

    public static class Data {
        private Long lastLoginTime;
        private String nickName;
        private String nickname;
        private String phone;
        private String profilePhoto;
        private String userId;

        public Long getLastLoginTime() {
            return lastLoginTime;
        }

        /**
         * Prefers nickName and falls back to nickname when nickName is null or empty. It can still
         * return null when both are unset.
         */
        public String getNickName() {
            return nickName == null || nickName.isEmpty() ? nickname : nickName;
        }

        public String getPhone() {
            return phone;
        }

        public String getProfilePhoto() {
            return profilePhoto;
        }

        public String getUserId() {
            return userId;
        }
    }
}

/*
 * Maps one page of a live room's followers. Getters return "" for missing strings and an empty
 * list for missing rows, while numeric fields come back unchanged. Each follower's friend state is
 * computed from an explicit flag and a numeric follow status together.
 */
package com.renvodex.mi.live.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class LiveRoomFollowersResponse {

    private int code;
    private String msg;
    private int pageNum;
    private int pageSize;
    private List<Follower> rows;
    private int total;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<Follower> getRows() {
        // An immutable empty list stands in for missing rows; a present list is returned as the
        // stored instance.
        return rows == null ? Collections.emptyList() : rows;
    }

    public int getTotal() {
        return total;
    }

    public static class Follower {
        private int followedStatus;
        private boolean isAdmin;
        /**
         * Gson reads this from "isFriend", "friend" or "friendFlag"; with none present it stays
         * false.
         */
        @SerializedName(
                value = "isFriend",
                alternate = {"friend", "friendFlag"}
        )
        private boolean isFriend;
        private String nickName;
        private String profilePhoto;
        private long totalUserHeat;
        private long userId;

        public int getFollowedStatus() {
            return followedStatus;
        }

        public boolean isAdmin() {
            return isAdmin;
        }

        public boolean isFriend() {
            // True when the flag is set or followedStatus equals 3; for example flag false with
            // status 3 gives true, while flag false with status 1 gives false.
            return isFriend || followedStatus == 3;
        }

        public String getNickName() {
            return nickName == null ? "" : nickName;
        }

        public String getProfilePhoto() {
            return profilePhoto == null ? "" : profilePhoto;
        }

        public long getTotalUserHeat() {
            return totalUserHeat;
        }

        public long getUserId() {
            return userId;
        }
    }
}

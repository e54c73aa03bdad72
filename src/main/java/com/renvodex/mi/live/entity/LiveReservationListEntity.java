/*
 * Holds one page of reservation records that Gson maps from a JSON response, with a nested type
 * for each record. Getters turn a missing string into "" and a missing list into an empty list, so
 * callers need no null checks. The top-level entity reports success when the status code is 0 or
 * 200. Each record keeps its subscription flag as a nullable Boolean, so a response that leaves
 * the flag out can be told apart from one that says false.
 */
package com.renvodex.mi.live.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class LiveReservationListEntity {

    private int code;
    private String msg;
    private int pageNum;
    private int pageSize;
    /**
     * Stays null when the JSON has no rows key; getRows then hands back an empty list instead.
     */
    private List<LiveReservationItem> rows;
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

    public List<LiveReservationItem> getRows() {
        // The empty list is immutable, so a caller that adds to it gets
        // UnsupportedOperationException; when rows is present, the stored list itself is returned
        // and changes to it reach this entity.
        return rows == null ? Collections.emptyList() : rows;
    }

    public int getTotal() {
        return total;
    }

    public boolean isSuccess() {
        // Only these two codes count as success; for example code 500 or -1 yields false.
        return code == 0 || code == 200;
    }

    public static class LiveReservationItem {
        private String createTime;
        private String expireTime;
        private long followerCount;
        private long id;
        private boolean isExpired;
        private boolean isPriority;
        private String nickName;
        private long redPacketId;
        private List<Integer> repeatWeekdays;
        private String reservationContent;
        private String reservationTime;
        private long shopId;
        /**
         * Gson fills this field from "subscribed" or from any of the alternate keys, and if one
         * object carries several of them, the last one parsed wins.
         */
        @SerializedName(
                value = "subscribed",
                alternate = {
                        "isSubscribed",
                        "reservationSubscribed",
                        "userSubscribed",
                        "subscribe",
                        "isSubscribe",
                        "isReserved",
                        "reserved",
                        "hasSubscribed"
                }
        )
        private Boolean subscribed;
        private int subscriberCount;
        private String trtcRoomId;
        private String userAvatar;
        private long userId;

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public String getExpireTime() {
            return expireTime == null ? "" : expireTime;
        }

        public long getFollowerCount() {
            // Negative counts clamp to zero; for example a stored -5 is returned as 0.
            return Math.max(0L, followerCount);
        }

        public long getId() {
            return id;
        }

        public boolean isExpired() {
            return isExpired;
        }

        public boolean isPriority() {
            return isPriority;
        }

        public String getNickName() {
            return nickName == null ? "" : nickName;
        }

        public long getRedPacketId() {
            return redPacketId;
        }

        public List<Integer> getRepeatWeekdays() {
            return repeatWeekdays == null ? Collections.emptyList() : repeatWeekdays;
        }

        public String getReservationContent() {
            return reservationContent == null ? "" : reservationContent;
        }

        public String getReservationTime() {
            return reservationTime == null ? "" : reservationTime;
        }

        public long getShopId() {
            return shopId;
        }

        /**
         * True only when one of the accepted keys arrived with a non-null value, so callers can
         * show "unknown" rather than treat a missing flag as not subscribed.
         */
        public boolean hasSubscribedState() {
            return subscribed != null;
        }

        public boolean isSubscribed() {
            // Boolean.TRUE.equals returns false for null as well as for FALSE, so this never
            // throws on a missing flag.
            return Boolean.TRUE.equals(subscribed);
        }

        public int getSubscriberCount() {
            return subscriberCount;
        }

        public String getTrtcRoomId() {
            return trtcRoomId == null ? "" : trtcRoomId;
        }

        public String getUserAvatar() {
            return userAvatar == null ? "" : userAvatar;
        }

        public long getUserId() {
            return userId;
        }
    }
}

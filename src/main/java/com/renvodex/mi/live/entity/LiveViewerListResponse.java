package com.renvodex.mi.live.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a room's user list of a given type (viewers, muted, blocked, admins ...).
 */
public class LiveViewerListResponse {

    private int code;
    private String msg;
    private List<LiveViewerInfo> rows;
    private int total;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Never null: a missing list reads as empty, since callers iterate it directly.
     */
    public List<LiveViewerInfo> getRows() {
        return rows == null ? new ArrayList<>() : rows;
    }

    public int getTotal() {
        return total;
    }

    public static class LiveViewerInfo {
        private String avatar;
        private String createTime;
        private String nickname;
        private long userId;

        public String getAvatar() {
            return avatar;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getNickname() {
            return nickname;
        }

        public long getUserId() {
            return userId;
        }
    }
}

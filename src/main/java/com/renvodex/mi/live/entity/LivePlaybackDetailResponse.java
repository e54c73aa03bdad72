/*
 * Wraps the replay details of one live session: an envelope of code, message and time around a
 * single LivePlaybackEntity. Unlike the other envelopes here, it has setters and no isSuccess
 * helper. Callers therefore test getCode themselves, and they can also build or alter instances by
 * hand. No getter guards against null, so a missing data object, message or string field comes
 * back as null, and missing numbers read 0.
 */
package com.renvodex.mi.live.entity;

/**
 * 直播回放详情响应
 */
public class LivePlaybackDetailResponse {
    /**
     * Primitive int, so an absent code reads 0.
     */
    private int code;
    private LivePlaybackEntity data;
    private String msg;
    /**
     * Kept as a raw string; nothing here parses it.
     */
    private String time;

    public int getCode() {
        return code;
    }

    /**
     * Null when the response had no data; check before reading playback fields.
     */
    public LivePlaybackEntity getData() {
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

    public void setData(LivePlaybackEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Plain bean for one replay record. Every field has a matching getter and setter with no
     * validation, so values are stored exactly as given.
     */
    public static class LivePlaybackEntity {
        /**
         * 公司ID
         */
        private long companyId;
        /**
         * 封面图片URL
         */
        private String coverUrl;
        /**
         * 创建时间
         */
        private String createTime;
        /**
         * 时长
         */
        private long duration;
        /**
         * 直播结束时间
         */
        private String endTime;
        /**
         * 记录ID
         */
        private long id;
        /**
         * 删除标记
         */
        private int isDeleted;
        /**
         * 回放地址URL
         */
        private String playbackUrl;
        /**
         * 回放房间ID
         */
        private String roomId;
        /**
         * 直播开始时间
         */
        private String startTime;
        /**
         * 标题
         */
        private String title;
        /**
         * 更新时间
         */
        private String updateTime;
        /**
         * 观看人数
         */
        private long viewCount;

        public long getCompanyId() {
            return companyId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Returned as stored. Its unit is not fixed by this class, and it is not checked against
         * startTime and endTime.
         */
        public long getDuration() {
            return duration;
        }

        public String getEndTime() {
            return endTime;
        }

        public long getId() {
            return id;
        }

        /**
         * An int flag; any value is kept, and this class does not filter on it.
         */
        public int getIsDeleted() {
            return isDeleted;
        }

        /**
         * Null when absent; callers must check before trying to play it.
         */
        public String getPlaybackUrl() {
            return playbackUrl;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        /**
         * A long count that reads 0 when unset, which cannot be told apart from a true zero.
         */
        public long getViewCount() {
            return viewCount;
        }

        public void setCompanyId(long companyId) {
            this.companyId = companyId;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIsDeleted(int isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setPlaybackUrl(String playbackUrl) {
            this.playbackUrl = playbackUrl;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setViewCount(long viewCount) {
            this.viewCount = viewCount;
        }
    }
}

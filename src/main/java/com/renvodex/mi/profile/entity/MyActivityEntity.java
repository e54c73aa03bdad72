/*
 * Models a paged activity list: a top-level code, message and paging counters, plus Row entries.
 * Each Row carries timing, status, headcount, payment and a list of ActivityTag entries. Most Row
 * and ActivityTag fields carry Gson @SerializedName keys, so their JSON names stay fixed even if
 * the Java fields are renamed; the top-level fields and both id fields bind by field name. All
 * classes are plain holders whose getters return stored values and list references unchanged.
 */
package com.renvodex.mi.profile.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyActivityEntity {

    private int code;
    private String msg;
    private int total;
    private int pageNum;
    private int pageSize;
    private List<Row> rows;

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

    /**
     * Row is a static nested class, so it needs no enclosing MyActivityEntity and can be built or
     * reused on its own.
     */
    public static class Row {

        /**
         * Start time, end time and signup deadline stay as raw strings. Nothing here parses them
         * or checks their order.
         */
        @SerializedName("activityEndTime")
        private String activityEndTime;
        @SerializedName("activitySignupDeadline")
        private String activitySignupDeadline;
        @SerializedName("activityStartTime")
        private String activityStartTime;
        /**
         * activityStatus is an int code stored exactly as received.
         */
        @SerializedName("activityStatus")
        private int activityStatus;
        @SerializedName("activityTitle")
        private String activityTitle;
        @SerializedName("coverImage")
        private String coverImage;
        /**
         * currentParticipants and maxParticipants are independent ints, and nothing stops current
         * from exceeding max. Free places come out as max minus current, for example 10 - 8 = 2,
         * only after checking that current is not larger.
         */
        @SerializedName("currentParticipants")
        private int currentParticipants;
        private long id;
        /**
         * The JSON key isFree keeps its prefix, but the accessors are isFree() and setFree(), so a
         * bean-based mapper would see a property named free instead.
         */
        @SerializedName("isFree")
        private boolean isFree;
        @SerializedName("isSignup")
        private boolean isSignup;
        @SerializedName("maxParticipants")
        private int maxParticipants;
        /**
         * payAmount is stored independently of isFree, so a free activity still holds whatever
         * amount was sent.
         */
        @SerializedName("payAmount")
        private double payAmount;
        /**
         * Either list may be null when its key is missing from the JSON, because Gson leaves
         * absent fields at their defaults.
         */
        @SerializedName("activityTags")
        private List<ActivityTag> activityTags;
        @SerializedName("profilePhotos")
        private List<String> profilePhotos;

        public String getActivityEndTime() {
            return activityEndTime;
        }

        public String getActivitySignupDeadline() {
            return activitySignupDeadline;
        }

        public String getActivityStartTime() {
            return activityStartTime;
        }

        public int getActivityStatus() {
            return activityStatus;
        }

        public List<ActivityTag> getActivityTags() {
            return activityTags;
        }

        public String getActivityTitle() {
            return activityTitle;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public int getCurrentParticipants() {
            return currentParticipants;
        }

        public long getId() {
            return id;
        }

        public int getMaxParticipants() {
            return maxParticipants;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public List<String> getProfilePhotos() {
            return profilePhotos;
        }

        public boolean isFree() {
            return isFree;
        }

        public boolean isSignup() {
            return isSignup;
        }

        public void setActivityEndTime(String activityEndTime) {
            this.activityEndTime = activityEndTime;
        }

        public void setActivitySignupDeadline(String activitySignupDeadline) {
            this.activitySignupDeadline = activitySignupDeadline;
        }

        public void setActivityStartTime(String activityStartTime) {
            this.activityStartTime = activityStartTime;
        }

        public void setActivityStatus(int activityStatus) {
            this.activityStatus = activityStatus;
        }

        public void setActivityTags(List<ActivityTag> activityTags) {
            this.activityTags = activityTags;
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public void setCurrentParticipants(int currentParticipants) {
            this.currentParticipants = currentParticipants;
        }

        public void setFree(boolean free) {
            isFree = free;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setMaxParticipants(int maxParticipants) {
            this.maxParticipants = maxParticipants;
        }

        public void setPayAmount(double payAmount) {
            this.payAmount = payAmount;
        }

        public void setProfilePhotos(List<String> profilePhotos) {
            this.profilePhotos = profilePhotos;
        }

        public void setSignup(boolean signup) {
            isSignup = signup;
        }


    }

    /**
     * ActivityTag is a static nested holder for one tag: its name, its two color strings, and ids.
     * The colors are kept as raw strings and are not parsed or validated here.
     */
    public static class ActivityTag {
        @SerializedName("activityId")
        private long activityId;
        /**
         * Like Row.id, this field has no annotation, so its JSON key is id.
         */
        private long id;
        @SerializedName("tagBackgroundColor")
        private String tagBackgroundColor;
        @SerializedName("tagColor")
        private String tagColor;
        @SerializedName("tagName")
        private String tagName;


        public long getActivityId() {
            return activityId;
        }

        public long getId() {
            return id;
        }

        public String getTagBackgroundColor() {
            return tagBackgroundColor;
        }

        public String getTagColor() {
            return tagColor;
        }

        public String getTagName() {
            return tagName;
        }

        public void setActivityId(long activityId) {
            this.activityId = activityId;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setTagBackgroundColor(String tagBackgroundColor) {
            this.tagBackgroundColor = tagBackgroundColor;
        }

        public void setTagColor(String tagColor) {
            this.tagColor = tagColor;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }


    }
}

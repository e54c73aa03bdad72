/*
 * Carries one page of post browsing history nested in three levels: the page with its code,
 * message and paging numbers, DateGroup entries that pair a historyDate with a postResList, and
 * PostItem records describing each post with its author, media and engagement counts. The paging
 * fields and lists hold whatever was set, while PostItem keeps its five count fields non-negative
 * by clamping on both write and read. Lists stay null until their setters run and are stored by
 * reference.
 */
package com.renvodex.mi.profile.entity;

import java.util.List;

public class BrowseHistoryPostEntity {

    private int code;
    private String msg;
    private int pageNum;
    private int pageSize;
    private List<DateGroup> rows;
    /**
     * total is not derived from rows; it is whatever was last set, so it may count entries that
     * sit on other pages.
     */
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

        /**
         * Each group pairs one date string with the posts under it; the date is kept as text and
         * never parsed here.
         */
        private String historyDate;
        private List<PostItem> postResList;

        public String getHistoryDate() {
            return historyDate;
        }

        public List<PostItem> getPostResList() {
            return postResList;
        }

        public void setHistoryDate(String historyDate) {
            this.historyDate = historyDate;
        }

        public void setPostResList(List<PostItem> postResList) {
            this.postResList = postResList;
        }
    }

    /**
     * Engagement values (browse, collect, comment, like, heat) are clamped to zero or more; other
     * numeric fields such as id, postId and userId are stored unchecked.
     */
    public static class PostItem {

        private long browseCount;
        private long collectCount;
        private long commentCount;
        private String content;
        private String coverImage;
        private String historyDate;
        private long id;
        /**
         * Stored and returned by reference and may be null; nothing limits its size or checks its
         * entries.
         */
        private List<String> imageList;
        private long likeCount;
        private long postHeat;
        private long postId;
        /**
         * Boxed Integer, unlike the primitive fields, so it is null until setPostType runs and
         * unboxing it without a check throws a NullPointerException.
         */
        private Integer postType;
        private String title;
        private long userId;
        private String userNickName;
        private String userProfilePhoto;
        private String videoCover;
        private String videoUrl;

        /**
         * Clamps again on read, so even a negative value that reaches the field without going
         * through setBrowseCount reads as 0.
         */
        public long getBrowseCount() {
            return Math.max(0L, browseCount);
        }

        public long getCollectCount() {
            return Math.max(0L, collectCount);
        }

        public long getCommentCount() {
            return Math.max(0L, commentCount);
        }

        public String getContent() {
            return content;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public String getHistoryDate() {
            return historyDate;
        }

        public long getId() {
            return id;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public long getLikeCount() {
            return Math.max(0L, likeCount);
        }

        /**
         * Heat uses the same zero floor as the counts; a stored value of -1 would read as 0 here.
         */
        public long getPostHeat() {
            return Math.max(0L, postHeat);
        }

        public long getPostId() {
            return postId;
        }

        public Integer getPostType() {
            return postType;
        }

        public String getTitle() {
            return title;
        }

        public long getUserId() {
            return userId;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public String getUserProfilePhoto() {
            return userProfilePhoto;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        /**
         * Math.max(0L, x) turns any negative input into 0 and keeps the rest: setBrowseCount(-3)
         * stores 0, setBrowseCount(42) stores 42. The other count setters below follow the same
         * rule.
         */
        public void setBrowseCount(long browseCount) {
            this.browseCount = Math.max(0L, browseCount);
        }

        public void setCollectCount(long collectCount) {
            this.collectCount = Math.max(0L, collectCount);
        }

        public void setCommentCount(long commentCount) {
            this.commentCount = Math.max(0L, commentCount);
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public void setHistoryDate(String historyDate) {
            this.historyDate = historyDate;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }

        public void setLikeCount(long likeCount) {
            this.likeCount = Math.max(0L, likeCount);
        }

        public void setPostHeat(long postHeat) {
            this.postHeat = Math.max(0L, postHeat);
        }

        public void setPostId(long postId) {
            this.postId = postId;
        }

        public void setPostType(Integer postType) {
            this.postType = postType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }

        public void setUserProfilePhoto(String userProfilePhoto) {
            this.userProfilePhoto = userProfilePhoto;
        }

        public void setVideoCover(String videoCover) {
            this.videoCover = videoCover;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}

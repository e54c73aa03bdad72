/*
 * Holds one page of collected posts as a flat list: the page has a code, message, paging numbers
 * and rows, and each Row describes a post with its author, text, media, cover size and engagement
 * counts. Rows are not grouped by date as in the history types, though each still carries a
 * historyDate. The five engagement fields are clamped to zero or more on both write and read;
 * every other field is stored as given, and list fields stay null until set.
 */
package com.renvodex.mi.profile.entity;

import java.util.List;

public class CollectPostEntity {

    private int code;
    private String msg;
    private int pageNum;
    private int pageSize;
    /**
     * Null until setRows runs and stored by reference, so a caller that adds to the list returned
     * by getRows changes this page in place.
     */
    private List<Row> rows;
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

    public static class Row {

        private long browseCount;
        private long collectCount;
        private long commentCount;
        private String content;
        /**
         * Cover dimensions are plain ints defaulting to 0 when unset; a caller dividing coverWidth
         * by coverHeight must handle 0 first.
         */
        private int coverHeight;
        private String coverImage;
        private int coverWidth;
        /**
         * Kept even though rows are not grouped by date; it is plain text and is never parsed or
         * compared here.
         */
        private String historyDate;
        private long id;
        /**
         * May be null and is returned as the same list object that was set, not a copy.
         */
        private List<String> imageList;
        private long likeCount;
        private long postHeat;
        private long postId;
        /**
         * A primitive int, so an unset type reads as 0 rather than null.
         */
        private int postType;
        private String title;
        private long userId;
        private String userNickName;
        private String userProfilePhoto;
        private String videoCover;
        private String videoUrl;

        /**
         * The field is already clamped by setBrowseCount, so this second Math.max only matters for
         * a negative value that reaches the field some other way; for a stored 7 it returns 7.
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

        public int getCoverHeight() {
            return coverHeight;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public int getCoverWidth() {
            return coverWidth;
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
         * postHeat shares the zero floor with the counts but has no upper bound; Long.MAX_VALUE
         * passes through unchanged.
         */
        public long getPostHeat() {
            return Math.max(0L, postHeat);
        }

        public long getPostId() {
            return postId;
        }

        public int getPostType() {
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
         * Negative input collapses to 0: setBrowseCount(-10) stores 0 and setBrowseCount(10)
         * stores 10. setCollectCount, setCommentCount, setLikeCount and setPostHeat apply the same
         * floor.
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

        public void setCoverHeight(int coverHeight) {
            this.coverHeight = coverHeight;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public void setCoverWidth(int coverWidth) {
            this.coverWidth = coverWidth;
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

        public void setPostType(int postType) {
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

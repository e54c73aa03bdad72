/*
 * Holds one page of posts from a paged reply: status code and message, pageNum, pageSize, total
 * and a rows list of PostVo. The PostVo and PostGoodsVo types here are separate classes from the
 * nested ones in the detail entity, so an object of one cannot be passed where the other is
 * expected, and a field added to one is not added to the other. This PostVo has no isFollowed or
 * isSelf field. Total and every post counter get a zero floor on read and write, while the paging
 * numbers are kept exactly as received.
 */
package com.renvodex.mi.community.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommunityPostListEntity {
    private int code;
    private String msg;
    /**
     * Stored without checks, so zero or negative values can come through; paging arithmetic built
     * on these must guard against a pageSize of 0.
     */
    private int pageNum;
    private int pageSize;
    /**
     * Null when the reply has no rows key; callers should treat null and empty alike before
     * iterating.
     */
    private List<PostVo> rows;
    private int total;

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public int getPageNum() {
        return this.pageNum;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public List<PostVo> getRows() {
        return this.rows;
    }

    /**
     * Clamped the same way as the post counters, so a stored -1 returns 0. It is not compared with
     * rows.size(), and a page may hold fewer rows than total.
     */
    public int getTotal() {
        return Math.max(0, this.total);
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

    public void setRows(List<PostVo> rows) {
        this.rows = rows;
    }

    /**
     * setTotal(-3) stores 0, matching the read-side floor.
     */
    public void setTotal(int total) {
        this.total = Math.max(0, total);
    }

    /**
     * Same field layout as the detail entity's PostGoodsVo but a distinct class; prices are
     * doubles and need rounding before display.
     */
    public static class PostGoodsVo {
        private String goodsBriefIntroduction;
        private long goodsId;
        private String goodsName;
        private double goodsOriginalPrice;
        private String goodsPic;
        private double goodsPrice;
        private long postId;
        private List<String> tagList;

        public String getGoodsBriefIntroduction() {
            return this.goodsBriefIntroduction;
        }

        public long getGoodsId() {
            return this.goodsId;
        }

        public String getGoodsName() {
            return this.goodsName;
        }

        public double getGoodsOriginalPrice() {
            return this.goodsOriginalPrice;
        }

        public String getGoodsPic() {
            return this.goodsPic;
        }

        public double getGoodsPrice() {
            return this.goodsPrice;
        }

        public long getPostId() {
            return this.postId;
        }

        public List<String> getTagList() {
            return this.tagList;
        }

        public void setGoodsBriefIntroduction(String goodsBriefIntroduction) {
            this.goodsBriefIntroduction = goodsBriefIntroduction;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsOriginalPrice(double goodsOriginalPrice) {
            this.goodsOriginalPrice = goodsOriginalPrice;
        }

        public void setGoodsPic(String goodsPic) {
            this.goodsPic = goodsPic;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public void setPostId(long postId) {
            this.postId = postId;
        }

        public void setTagList(List<String> tagList) {
            this.tagList = tagList;
        }
    }

    /**
     * Summary view of a post for list rows, without isFollowed or isSelf. Code that needs those
     * flags must use the detail entity's PostVo.
     */
    public static class PostVo {
        private long browseCount;
        private long collectCount;
        private long commentCount;
        private String content;
        private String coverHeight;
        private String coverImage;
        private String coverWidth;
        private String createTime;
        private List<PostGoodsVo> goodsList;
        private long id;
        private List<String> imageList;
        /**
         * Either an isCollected or a collected key fills this, and Gson writes it out as
         * isCollected.
         */
        @SerializedName(value = "isCollected", alternate = {"collected"})
        private boolean isCollected;
        @SerializedName(value = "isLiked", alternate = {"liked"})
        private boolean isLiked;
        /**
         * No alternate name is given, so only a key named isTop sets this under Gson's default
         * naming; otherwise it stays false.
         */
        private boolean isTop;
        private long likeCount;
        private long postHeat;
        private int postType;
        private long shareCount;
        private String tagNames;
        private List<String> tags;
        private String title;
        private long userId;
        private String userNickName;
        private String userProfilePhoto;
        private String videoUrl;

        /**
         * Reads go through Math.max because Gson sets the field without calling the setter. A
         * parsed -2 reads as 0, and every counter getter below does the same.
         */
        public long getBrowseCount() {
            return Math.max(0, this.browseCount);
        }

        public long getCollectCount() {
            return Math.max(0, this.collectCount);
        }

        public long getCommentCount() {
            return Math.max(0, this.commentCount);
        }

        public String getContent() {
            return this.content;
        }

        public String getCoverHeight() {
            return this.coverHeight;
        }

        public String getCoverImage() {
            return this.coverImage;
        }

        public String getCoverWidth() {
            return this.coverWidth;
        }

        public String getCreateTime() {
            return this.createTime;
        }

        public List<PostGoodsVo> getGoodsList() {
            return this.goodsList;
        }

        public long getId() {
            return this.id;
        }

        public List<String> getImageList() {
            return this.imageList;
        }

        public long getLikeCount() {
            return Math.max(0, this.likeCount);
        }

        /**
         * Heat is floored at zero like the counters.
         */
        public long getPostHeat() {
            return Math.max(0, this.postHeat);
        }

        /**
         * Passed through unchanged, with no range check.
         */
        public int getPostType() {
            return this.postType;
        }

        public long getShareCount() {
            return Math.max(0, this.shareCount);
        }

        public String getTagNames() {
            return this.tagNames;
        }

        public List<String> getTags() {
            return this.tags;
        }

        public String getTitle() {
            return this.title;
        }

        public long getUserId() {
            return this.userId;
        }

        public String getUserNickName() {
            return this.userNickName;
        }

        public String getUserProfilePhoto() {
            return this.userProfilePhoto;
        }

        public String getVideoUrl() {
            return this.videoUrl;
        }

        /**
         * The is prefix on the getter and the bare setter name give bean tools a property named
         * collected; the same pattern holds for liked and top.
         */
        public boolean isCollected() {
            return this.isCollected;
        }

        public boolean isLiked() {
            return this.isLiked;
        }

        public boolean isTop() {
            return this.isTop;
        }

        /**
         * Clamps on write, so setBrowseCount(-4) stores 0 and the field only holds a negative
         * value if parsing put it there.
         */
        public void setBrowseCount(long browseCount) {
            this.browseCount = Math.max(0, browseCount);
        }

        public void setCollectCount(long collectCount) {
            this.collectCount = Math.max(0, collectCount);
        }

        public void setCollected(boolean collected) {
            this.isCollected = collected;
        }

        public void setCommentCount(long commentCount) {
            this.commentCount = Math.max(0, commentCount);
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCoverHeight(String coverHeight) {
            this.coverHeight = coverHeight;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public void setCoverWidth(String coverWidth) {
            this.coverWidth = coverWidth;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setGoodsList(List<PostGoodsVo> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * Ids are stored unchanged, with no zero floor, unlike the counters.
         */
        public void setId(long id) {
            this.id = id;
        }

        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }

        public void setLikeCount(long likeCount) {
            this.likeCount = Math.max(0, likeCount);
        }

        public void setLiked(boolean liked) {
            this.isLiked = liked;
        }

        public void setPostHeat(long postHeat) {
            this.postHeat = Math.max(0, postHeat);
        }

        public void setPostType(int postType) {
            this.postType = postType;
        }

        public void setShareCount(long shareCount) {
            this.shareCount = Math.max(0, shareCount);
        }

        public void setTagNames(String tagNames) {
            this.tagNames = tagNames;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTop(boolean top) {
            this.isTop = top;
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

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}

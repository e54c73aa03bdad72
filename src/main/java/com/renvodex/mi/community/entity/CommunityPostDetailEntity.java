/*
 * Holds the reply for a single community post: a status code and message wrapped around one
 * PostVo, which carries the post's text, media, counters, flags and a list of PostGoodsVo items.
 * Gson's SerializedName annotation is used, and Gson fills fields directly rather than through the
 * setters. The Math.max guards in the count getters therefore keep a negative count from reaching
 * callers, while the setters clamp values written from code. Nothing else is checked: absent
 * strings and lists stay null, and absent numbers and flags stay zero or false.
 */
package com.renvodex.mi.community.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommunityPostDetailEntity {
    /**
     * Copied from the reply as it arrives; nothing in this class treats any value as success or
     * failure.
     */
    private int code;
    /**
     * Stays null when the reply carries no data object, so callers must check getData() before
     * using any PostVo getter.
     */
    private PostVo data;
    private String msg;

    public int getCode() {
        return this.code;
    }

    public PostVo getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(PostVo postVo) {
        this.data = postVo;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * One product attached to the post, with every value kept as received. The prices are doubles,
     * so a value such as 19.9 is held as a binary approximation; round or format it before showing
     * or comparing prices.
     */
    public static class PostGoodsVo {
        private String goodsBriefIntroduction;
        private long goodsId;
        private String goodsName;
        private double goodsOriginalPrice;
        private String goodsPic;
        private double goodsPrice;
        private long postId;
        /**
         * Null when the reply omits the key; an empty list only appears when the reply sends one.
         */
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
     * Full view of one post. Counters are clamped to zero or more on every read and write, while
     * id, userId and postType pass through unchanged.
     */
    public static class PostVo {
        private long browseCount;
        private long collectCount;
        private long commentCount;
        private String content;
        /**
         * Cover dimensions arrive as strings. Any numeric use must parse them and handle null or
         * non-numeric text itself.
         */
        private String coverHeight;
        private String coverImage;
        private String coverWidth;
        private String createTime;
        /**
         * Holds this class's own PostGoodsVo type, not the nested type of the same name in the
         * list entity.
         */
        private List<PostGoodsVo> goodsList;
        private long id;
        private List<String> imageList;
        /**
         * Gson fills this from either an isCollected or a collected key and writes it back out as
         * isCollected.
         */
        @SerializedName(value = "isCollected", alternate = {"collected"})
        private boolean isCollected;
        /**
         * Unlike isCollected and isLiked, this flag and isSelf and isTop carry no alternate name.
         * Under Gson's default field naming, only a key spelled exactly like the field fills them,
         * and a key such as followed leaves them false.
         */
        private boolean isFollowed;
        @SerializedName(value = "isLiked", alternate = {"liked"})
        private boolean isLiked;
        private boolean isSelf;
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
         * Clamps at read time because a value Gson writes skips setBrowseCount. For example, a
         * stored -5 comes back as 0 and a stored 12 as 12; every count getter in this class uses
         * the same guard.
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
         * Heat gets the same zero floor as the plain counters, so a negative score from the reply
         * reads as 0.
         */
        public long getPostHeat() {
            return Math.max(0, this.postHeat);
        }

        /**
         * Returned without any range check; this class gives no meaning to particular values.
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
         * Boolean getters keep the is prefix while their setters drop it (isCollected with
         * setCollected), so bean introspection sees properties named collected, followed, liked,
         * self and top.
         */
        public boolean isCollected() {
            return this.isCollected;
        }

        public boolean isFollowed() {
            return this.isFollowed;
        }

        public boolean isLiked() {
            return this.isLiked;
        }

        public boolean isSelf() {
            return this.isSelf;
        }

        public boolean isTop() {
            return this.isTop;
        }

        /**
         * Clamps on write as well, so setBrowseCount(-1) stores 0. Together with the getter, no
         * caller sees a negative count, whether code or Gson set the field.
         */
        public void setBrowseCount(long browseCount) {
            this.browseCount = Math.max(0, browseCount);
        }

        public void setCollectCount(long collectCount) {
            this.collectCount = Math.max(0, collectCount);
        }

        /**
         * Writes the isCollected field that the SerializedName mapping above fills during parsing.
         */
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

        public void setFollowed(boolean followed) {
            this.isFollowed = followed;
        }

        public void setGoodsList(List<PostGoodsVo> goodsList) {
            this.goodsList = goodsList;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }

        /**
         * A like toggle that passes likeCount - 1 at 0 stores 0 rather than -1.
         */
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

        public void setSelf(boolean self) {
            this.isSelf = self;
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

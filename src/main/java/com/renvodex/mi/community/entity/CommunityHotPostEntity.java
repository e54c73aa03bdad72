/*
 * Holds a list of posts, each a PostVo with counts, author and media fields, flags, tags and a
 * goodsList of PostGoodsVo items that each repeat their post's postId. Lombok writes the accessors
 * except for the five counters browseCount, collectCount, commentCount, likeCount and postHeat,
 * whose hand-written getters and setters keep them at 0 or more.
 */
package com.renvodex.mi.community.entity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CommunityHotPostEntity {

    private int code;

    private List<PostVo> data;

    private String msg;

    @Getter
    @Setter
    public static class PostGoodsVo {

        private long goodsId;

        private String goodsName;

        /**
         * Prices are doubles, so amounts such as 0.1 are held only approximately.
         */
        private double goodsOriginalPrice;

        private String goodsPic;

        private double goodsPrice;

        private long postId;
    }

    @Getter
    @Setter
    public static class PostVo {

        private long browseCount;

        private long collectCount;

        private long commentCount;

        private String content;

        private String coverHeight;

        private String coverImage;

        private String coverWidth;

        private String createTime;

        private long id;

        /**
         * Lombok names the accessors of boolean fields that start with "is" as isCollected() and
         * setCollected(); the same holds for isLiked and isTop.
         */
        private boolean isCollected;

        private boolean isLiked;

        private boolean isTop;

        private long likeCount;

        private long postHeat;

        private int postType;

        private String tagNames;

        private String title;

        private long userId;

        private String userNickName;

        private String userProfilePhoto;

        private String videoUrl;

        private List<PostGoodsVo> goodsList;

        private List<String> imageList;

        private List<String> tags;

        /**
         * Both the getter and the setter clamp: for example, setBrowseCount(-5) stores 0, and a
         * negative value placed in the field by other means still reads as 0.
         */
        public long getBrowseCount() {
            return Math.max(0L, browseCount);
        }

        public void setBrowseCount(long browseCount) {
            this.browseCount = Math.max(0L, browseCount);
        }

        public long getCollectCount() {
            return Math.max(0L, collectCount);
        }

        public void setCollectCount(long collectCount) {
            this.collectCount = Math.max(0L, collectCount);
        }

        public long getCommentCount() {
            return Math.max(0L, commentCount);
        }

        public void setCommentCount(long commentCount) {
            this.commentCount = Math.max(0L, commentCount);
        }

        public long getLikeCount() {
            return Math.max(0L, likeCount);
        }

        public void setLikeCount(long likeCount) {
            this.likeCount = Math.max(0L, likeCount);
        }

        public long getPostHeat() {
            return Math.max(0L, postHeat);
        }

        public void setPostHeat(long postHeat) {
            this.postHeat = Math.max(0L, postHeat);
        }
    }
}

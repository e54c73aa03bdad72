/*
 * Holds the result of creating a comment: code, msg and one CommentVo in data, which carries the
 * stored comment's ids, reply targets, author fields and times.
 */
package com.renvodex.mi.community.entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CommunityCreateCommentEntity {

    private int code;

    private CommentVo data;

    private String msg;

    @Getter
    @Setter
    public static class CommentVo {

        private String content;

        private String createTime;

        private long id;

        /**
         * For this boolean field Lombok names the accessors isDelete() and setDelete(), not
         * getIsDelete().
         */
        private boolean isDelete;

        private int level;

        private long postId;

        private long replyCommentCount;

        private long replyCommentId;

        private long replyFirstCommentId;

        private long replyUserId;

        private String replyUserNickName;

        private String replyUserProfilePhoto;

        private String updateTime;

        private long userId;

        private String userNickName;

        private String userProfilePhoto;

        /**
         * Returns at least 0; for example, a stored -2 reads as 0.
         */
        public long getReplyCommentCount() {
            return Math.max(0L, replyCommentCount);
        }

        public void setReplyCommentCount(long replyCommentCount) {
            this.replyCommentCount = Math.max(0L, replyCommentCount);
        }
    }
}

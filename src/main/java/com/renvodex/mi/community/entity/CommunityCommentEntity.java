/*
 * Holds a page of comments: code and msg, paging numbers, the row list and a total. Each row is a
 * CommentVo whose children list nests further CommentVo objects, forming a reply tree. Lombok
 * generates the accessors except for total and replyCommentCount, whose hand-written getter and
 * setter pairs clamp negative values to 0.
 */
package com.renvodex.mi.community.entity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CommunityCommentEntity {

    private int code;

    private String msg;

    private int pageNum;

    private int pageSize;

    private List<CommentVo> rows;

    private int total;

    /**
     * Clamps on read as well, so a negative value written straight to the field without the setter
     * still reads as 0.
     */
    public int getTotal() {
        return Math.max(0, total);
    }

    public void setTotal(int total) {
        this.total = Math.max(0, total);
    }

    @Getter
    @Setter
    public static class CommentVo {

        private List<CommentVo> children;

        private String content;

        private String createTime;

        private long id;

        private int level;

        private long postId;

        private long replyCommentCount;

        private long replyCommentId;

        private long replyFirstCommentId;

        private long replyUserId;

        private String replyUserNickName;

        private String replyUserProfilePhoto;

        private long userId;

        private String userNickName;

        private String userProfilePhoto;

        public long getReplyCommentCount() {
            return Math.max(0L, replyCommentCount);
        }

        public void setReplyCommentCount(long replyCommentCount) {
            this.replyCommentCount = Math.max(0L, replyCommentCount);
        }
    }
}

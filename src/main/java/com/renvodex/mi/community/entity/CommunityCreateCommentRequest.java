package com.renvodex.mi.community.entity;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 创建评论请求。
 */
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class CommunityCreateCommentRequest {
    /**
     * 帖子 ID。
     */
    private long postId;
    /**
     * 评论内容。
     */
    private String content;
    /**
     * 回复的评论 ID。
     */
    private Long replyCommentId;

}

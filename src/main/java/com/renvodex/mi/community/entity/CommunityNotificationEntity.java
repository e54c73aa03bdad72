/*
 * Holds a page of notifications: code, msg, paging numbers, total and NotificationVo rows naming
 * the acting user, the receiving user, the post and the comment text. Unlike the comment page, no
 * field here is clamped, so a negative total passes through unchanged.
 */
package com.renvodex.mi.community.entity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CommunityNotificationEntity {

    private int code;

    private String msg;

    private int pageNum;

    private int pageSize;

    private List<NotificationVo> rows;

    private int total;

    @Getter
    @Setter
    public static class NotificationVo {

        private String commentContent;

        private String createTime;

        private long id;

        /**
         * Lombok exposes this field as isRead() and setRead().
         */
        private boolean isRead;

        private int notificationType;

        private long operateUserId;

        private String operateUserNickName;

        private String operateUserProfilePhoto;

        private long postId;

        private String postTitle;

        private int postType;

        private long receiveUserId;
    }
}

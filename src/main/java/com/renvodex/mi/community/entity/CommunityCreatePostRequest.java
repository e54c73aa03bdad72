/*
 * Carries the fields for publishing a post: text, type, cover image with its size as strings,
 * video, tags, images and linked goods ids. Either build it empty and set each field, or use the
 * three-argument constructor.
 */
package com.renvodex.mi.community.entity;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 发布社区帖子请求参数。
 */
@Getter
@Setter
@NoArgsConstructor

public class CommunityCreatePostRequest {
    /**
     * 帖子标题。
     */
    private String title;

    /**
     * 正文内容。
     */
    private String content;

    /**
     * 帖子类型。
     */
    private int postType;

    /**
     * 封面图片地址。
     */
    private String coverImage;

    /**
     * 封面图片宽度。
     */
    private String coverWidth;

    /**
     * 封面图片高度。
     */
    private String coverHeight;

    /**
     * 视频地址。
     */
    private String videoUrl;

    /**
     * 帖子标签。
     */
    private List<String> tags;

    /**
     * 图片列表。
     */
    private List<String> imageList;

    /**
     * 关联商品 id 列表。
     */
    private List<Long> goodsIds;

    /**
     * Sets only title, content and postType; every other field stays null, so the lists are null
     * rather than empty.
     */
    public CommunityCreatePostRequest(String title, String content, int postType) {
        this.title = title;
        this.content = content;
        this.postType = postType;
    }
}

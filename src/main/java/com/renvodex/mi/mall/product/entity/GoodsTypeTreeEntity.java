/*
 * Holds a category tree as a response envelope: an int code, a String msg and a list of
 * GoodsTypeTreeVo roots in data. Each GoodsTypeTreeVo nests further GoodsTypeTreeVo nodes through
 * children and carries TagItem entries in tagList. The tree can therefore be any depth and is
 * walked by recursing into getChildren(). All three classes only store and return values, and no
 * setter validates or copies its argument.
 */
package com.renvodex.mi.mall.product.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部商品分类
 */
public class GoodsTypeTreeEntity {
    private int code;

    /**
     * Null until setData is called, unlike the nested lists in GoodsTypeTreeVo, so callers must
     * check it before iterating.
     */
    private List<GoodsTypeTreeVo> data;

    private String msg;

    public int getCode() {
        return code;
    }

    public List<GoodsTypeTreeVo> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<GoodsTypeTreeVo> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested class, so it can be built without an enclosing GoodsTypeTreeEntity; all four
     * fields are Strings that stay null until set.
     */
    public static class TagItem {
        private String createTime;

        private String id;

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        private String sourceId;

        private String tagName;
    }

    public static class GoodsTypeTreeVo {
        private String backGroundImage;
        /**
         * Starts as an empty ArrayList, so a leaf node returns an empty list rather than null and
         * a recursive walk ends there. Calling setChildren(null) removes that guarantee, and walks
         * must then guard against null.
         */
        private List<GoodsTypeTreeVo> children = new ArrayList<>();
        private String id;
        private String name;
        private String redirectRoute;

        public List<TagItem> getTagList() {
            return tagList;
        }

        public String getTypeIcon() {
            return typeIcon;
        }

        private List<TagItem> tagList = new ArrayList<>();

        public String getBackGroundImage() {
            return backGroundImage;
        }

        public List<GoodsTypeTreeVo> getChildren() {
            return children;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRedirectRoute() {
            return redirectRoute;
        }

        public boolean isBigPicMode() {
            return bigPicMode;
        }

        private String typeIcon;

        public void setBackGroundImage(String backGroundImage) {
            this.backGroundImage = backGroundImage;
        }

        public void setBigPicMode(boolean bigPicMode) {
            this.bigPicMode = bigPicMode;
        }

        /**
         * Stores the caller's list reference itself, so later changes to that list show up in this
         * node and the reverse is also true.
         */
        public void setChildren(List<GoodsTypeTreeVo> children) {
            this.children = children;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRedirectRoute(String redirectRoute) {
            this.redirectRoute = redirectRoute;
        }

        public void setTagList(List<TagItem> tagList) {
            this.tagList = tagList;
        }

        public void setTypeIcon(String typeIcon) {
            this.typeIcon = typeIcon;
        }

        /**
         * Primitive boolean, so it reads false until setBigPicMode(true) is called.
         */
        private boolean bigPicMode;


    }
}

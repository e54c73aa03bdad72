package com.renvodex.mi.mall.product.entity;

import java.util.List;

/**
 * First-level goods categories shown as tabs at the bottom of the home page. Unpaged: the payload
 * is a data list.
 */
public class AppGoodsCategoryEntity {

    private int code;

    private String msg;

    /**
     * May be null.
     */
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class Data {
        private String id;
        /** 分类名称（标签主标题） */
        private String categoryName;
        /** 分类副标题 */
        private String categoryTitle;

        public String getCategoryName() {
            return categoryName;
        }

        public String getCategoryTitle() {
            return categoryTitle;
        }

        public String getId() {
            return id;
        }
    }
}

/*
 * Carries a goods-category list response: a status code, a message and a list of categories, each
 * with a parent id, name, icons, route and display flags. The fields are private without setters,
 * so only reflection-based mapping fills them. String getters turn null into an empty string, so
 * views can bind them directly.
 */
package com.renvodex.mi.live.entity;

import java.util.List;

public class LiveGoodsCategoryResponse {
    private int code;
    private String msg;
    private List<GoodsCategory> data;

    public int getCode() {
        return code;
    }

    /**
     * Not null-guarded: a response without data returns null here, unlike getMsg.
     */
    public List<GoodsCategory> getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    /**
     * 0 and 200 both mean success.
     */
    public boolean isSuccess() {
        return code == 0 || code == 200;
    }

    public static class GoodsCategory {
        private long id;
        private long parentId;
        private String typeName;
        private String typeIcon;
        private String typeBigIcon;
        private String redirectRoute;
        private String backGroundImage;
        private boolean bigPicMode;

        public String getBackGroundImage() {
            return backGroundImage == null ? "" : backGroundImage;
        }

        public long getId() {
            return id;
        }

        public long getParentId() {
            return parentId;
        }

        public String getRedirectRoute() {
            return redirectRoute == null ? "" : redirectRoute;
        }

        public String getTypeBigIcon() {
            return typeBigIcon == null ? "" : typeBigIcon;
        }

        public String getTypeIcon() {
            return typeIcon == null ? "" : typeIcon;
        }

        public String getTypeName() {
            return typeName == null ? "" : typeName;
        }

        public boolean isBigPicMode() {
            return bigPicMode;
        }
    }
}

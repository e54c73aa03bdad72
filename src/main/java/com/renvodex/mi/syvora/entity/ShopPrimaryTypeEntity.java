/*
 * Holds a status code, a message and a list of type entries, each with a name, two icons, a
 * background image, a redirect route, a big-picture flag, ids and a tag list. Values pass through
 * plain getters and setters that store references as given. The list and each entry's strings
 * start as null until they are set.
 */
package com.renvodex.mi.syvora.entity;

import java.util.List;

public class ShopPrimaryTypeEntity {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String backGroundImage;
        /**
         * Defaults to false when never set.
         */
        private boolean bigPicMode;
        /**
         * The id is a long while parentId is a string, so linking a child to its parent means
         * converting one side.
         */
        private long id;
        private String parentId;
        /**
         * The route is held as a plain string; nothing here checks or resolves it.
         */
        private String redirectRoute;
        private String typeBigIcon;
        private String typeIcon;
        private String typeName;
        /**
         * Declared with a wildcard, so elements come back only as Object and the setter accepts a
         * list of any element type; callers cast each element themselves.
         */
        private List<?> tagList;

        public String getBackGroundImage() {
            return backGroundImage;
        }

        public boolean isBigPicMode() {
            return bigPicMode;
        }

        public long getId() {
            return id;
        }

        public String getParentId() {
            return parentId;
        }

        public String getRedirectRoute() {
            return redirectRoute;
        }

        public String getTypeBigIcon() {
            return typeBigIcon;
        }

        public String getTypeIcon() {
            return typeIcon;
        }

        public String getTypeName() {
            return typeName;
        }

        public List<?> getTagList() {
            return tagList;
        }

        public void setBackGroundImage(String backGroundImage) {
            this.backGroundImage = backGroundImage;
        }

        public void setBigPicMode(boolean bigPicMode) {
            this.bigPicMode = bigPicMode;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setRedirectRoute(String redirectRoute) {
            this.redirectRoute = redirectRoute;
        }

        public void setTypeBigIcon(String typeBigIcon) {
            this.typeBigIcon = typeBigIcon;
        }

        public void setTypeIcon(String typeIcon) {
            this.typeIcon = typeIcon;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setTagList(List<?> tagList) {
            this.tagList = tagList;
        }
    }
}

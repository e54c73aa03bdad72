/*
 * Holds a response listing goods categories: code, msg and a data list of DataBean, one per
 * category. It has plain accessors and no logic. DataBean keeps its ids as Strings and its sort as
 * a boxed Integer. Two of its flags are boxed Booleans that may be null, beside one primitive
 * boolean. Its three lists are typed List<?>, so their elements carry no declared type.
 */
package com.renvodex.mi.mall.product.entity;

import java.util.List;

public class GoodsPrimaryTypeEntity {

    /**
     * Primitive int, so an unset code reads as 0.
     */
    private int code;
    /**
     * Stays null when never set; no empty list is created.
     */
    private List<DataBean> data;
    private String msg;

    // ================= getter =================

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    // ================= setter =================

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    // ================= 内部类 =================

    public static class DataBean {

        private String backGroundImage;
        /**
         * Primitive boolean, so an unset value reads as false, unlike the boxed isDelete and
         * isShopUse, which can be null.
         */
        private boolean bigPicMode;
        private String createTime;
        /**
         * Wildcard type: elements come back as Object, and nothing but null can be added through
         * this reference. The same holds for tagIdList and tagList.
         */
        private List<?> goodsInfoList;
        /**
         * id and parentId are Strings, so they are compared with equals, and their order is
         * textual, not numeric.
         */
        private String id;
        /**
         * Boxed Boolean with three states: true, false and null.
         */
        private Boolean isDelete;
        private Boolean isShopUse;
        private String parentId;
        private String redirectRoute;
        private List<?> tagIdList;
        private List<?> tagList;
        private String typeBigIcon;
        private String typeIcon;
        private String typeName;
        /**
         * Boxed Integer, null when unset; sorting categories by it must handle null before
         * unboxing.
         */
        private Integer typeSort;

        // ================= getter =================

        public String getBackGroundImage() {
            return backGroundImage;
        }

        public String getCreateTime() {
            return createTime;
        }

        public List<?> getGoodsInfoList() {
            return goodsInfoList;
        }

        public String getId() {
            return id;
        }

        public Boolean getIsDelete() {
            // Returns the boxed value as stored. Testing it directly in a condition unboxes it and
            // throws NullPointerException when it is null; getIsShopUse behaves the same way.
            return isDelete;
        }

        public Boolean getIsShopUse() {
            return isShopUse;
        }

        public String getParentId() {
            return parentId;
        }

        public String getRedirectRoute() {
            return redirectRoute;
        }

        public List<?> getTagIdList() {
            return tagIdList;
        }

        public List<?> getTagList() {
            return tagList;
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

        public Integer getTypeSort() {
            return typeSort;
        }

        public boolean isBigPicMode() {
            return bigPicMode;
        }

        // ================= setter =================

        public void setBackGroundImage(String backGroundImage) {
            this.backGroundImage = backGroundImage;
        }

        public void setBigPicMode(boolean bigPicMode) {
            this.bigPicMode = bigPicMode;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setGoodsInfoList(List<?> goodsInfoList) {
            this.goodsInfoList = goodsInfoList;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsDelete(Boolean delete) {
            // The parameter delete is stored in the field isDelete.
            isDelete = delete;
        }

        public void setIsShopUse(Boolean shopUse) {
            // The parameter shopUse is stored in the field isShopUse.
            isShopUse = shopUse;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setRedirectRoute(String redirectRoute) {
            this.redirectRoute = redirectRoute;
        }

        public void setTagIdList(List<?> tagIdList) {
            this.tagIdList = tagIdList;
        }

        public void setTagList(List<?> tagList) {
            this.tagList = tagList;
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

        public void setTypeSort(Integer typeSort) {
            this.typeSort = typeSort;
        }
    }
}

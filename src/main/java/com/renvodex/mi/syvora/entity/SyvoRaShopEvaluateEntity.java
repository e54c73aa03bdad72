/*
 * Carries one page of evaluation results: a status code and message, the page number, page size
 * and total, and the rows themselves as EvaluateItem objects. Every top-level field is public and
 * also has a getter and setter that do nothing beyond plain access, so writing a field directly
 * and calling its setter have the same effect. EvaluateItem is a plain holder whose fields are
 * read and written only through accessors. No method checks consistency between the paging numbers
 * and the rows list.
 */
package com.renvodex.mi.syvora.entity;

import java.util.List;

public class SyvoRaShopEvaluateEntity {
    /**
     * Status code of the response; nothing here interprets it, so callers decide which values mean
     * success.
     */
    public int code;
    public String msg;
    public int pageNum;
    public int pageSize;
    /**
     * No default list is assigned, so this stays null when nothing fills it and callers must check
     * before iterating.
     */
    public List<EvaluateItem> rows;
    /**
     * Kept separately from rows; nothing ties it to rows.size(), so the two may differ, for
     * example when only one page of several is held.
     */
    public int total;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<EvaluateItem> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRows(List<EvaluateItem> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * This is a separate type from SyvoRaShopInfoEntity.EvaluateItem, which also has
     * goodsIdString. The two share field names but cannot be used in place of each other.
     */
    public static class EvaluateItem {
        /**
         * Kept as raw text; no parsing or format check happens here.
         */
        private String createTime;
        private String evaluateContent;
        private String evaluatePic;
        /**
         * A primitive, so an absent id reads as 0 rather than null.
         */
        private long goodsId;
        private String goodsName;
        private String goodsPic;
        /**
         * Held as text, while shopRating below is a double, so the two ratings need different
         * handling when compared or displayed.
         */
        private String goodsRating;
        private String id;
        /**
         * Field-based mapping uses the key "isAnonymous", while tools that derive names from the
         * isAnonymous/setAnonymous accessor pair see a property named "anonymous"; renaming the
         * field changes the former.
         */
        private boolean isAnonymous;
        /**
         * Same naming split as isAnonymous: the field is isPic, the accessors are isPic and
         * setPic.
         */
        private boolean isPic;
        private String nickName;
        private String orderNo;
        private String profilePhoto;
        private String shopId;
        private String shopName;
        /**
         * A double that defaults to 0.0 when never set, so 0.0 cannot be told apart from a missing
         * rating.
         */
        private double shopRating;
        private String userId;

        public String getCreateTime() {
            return this.createTime;
        }

        public String getEvaluateContent() {
            return this.evaluateContent;
        }

        public String getEvaluatePic() {
            return this.evaluatePic;
        }

        public long getGoodsId() {
            return this.goodsId;
        }

        public String getGoodsName() {
            return this.goodsName;
        }

        public String getGoodsPic() {
            return this.goodsPic;
        }

        public String getGoodsRating() {
            return this.goodsRating;
        }

        public String getId() {
            return this.id;
        }

        public String getNickName() {
            return this.nickName;
        }

        public String getOrderNo() {
            return this.orderNo;
        }

        public String getProfilePhoto() {
            return this.profilePhoto;
        }

        public String getShopId() {
            return this.shopId;
        }

        public String getShopName() {
            return this.shopName;
        }

        public double getShopRating() {
            return this.shopRating;
        }

        public String getUserId() {
            return this.userId;
        }

        public boolean isAnonymous() {
            return this.isAnonymous;
        }

        public boolean isPic() {
            return this.isPic;
        }

        public void setAnonymous(boolean anonymous) {
            this.isAnonymous = anonymous;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setEvaluateContent(String evaluateContent) {
            this.evaluateContent = evaluateContent;
        }

        public void setEvaluatePic(String evaluatePic) {
            this.evaluatePic = evaluatePic;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsPic(String goodsPic) {
            this.goodsPic = goodsPic;
        }

        public void setGoodsRating(String goodsRating) {
            this.goodsRating = goodsRating;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPic(boolean pic) {
            this.isPic = pic;
        }

        public void setProfilePhoto(String profilePhoto) {
            this.profilePhoto = profilePhoto;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setShopRating(double shopRating) {
            this.shopRating = shopRating;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}

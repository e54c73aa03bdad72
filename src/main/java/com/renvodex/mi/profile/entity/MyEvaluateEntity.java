/*
 * Models a paged list of evaluations: a code, a message, paging counters and Row entries. Each Row
 * joins review text, rating and pictures with order, user and goods details. No field carries an
 * annotation, so a reflective mapper binds each JSON key by field name. The id-like fields use
 * boxed Long and can be null when absent, while ints and booleans fall back to 0 and false.
 */
package com.renvodex.mi.profile.entity;

import java.util.List;

public class MyEvaluateEntity {

    private int code;
    private String msg;
    private int total;
    private int pageNum;
    private int pageSize;
    private List<Row> rows;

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

    /**
     * Returns the stored list itself, or null if it was never set; a caller that mutates it
     * changes this entity.
     */
    public List<Row> getRows() {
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

    public void setRows(List<Row> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class Row {

        private String evaluateContent;
        /**
         * evaluatePic is a single string and isPic is a separate flag, and nothing here keeps the
         * two consistent.
         */
        private String evaluatePic;
        private int evaluateStatus;
        /**
         * goodsRating is stored as given, with no range check.
         */
        private int goodsRating;
        /**
         * id, orderGoodsId, userId, goodsId, goodsSpecId and shopId are boxed Long and may be
         * null, and unboxing a null into long throws NullPointerException. Compare them with
         * equals(): == compares references, so two Long values of 100 match through the Long
         * cache, but two of 1000 generally do not.
         */
        private Long id;
        /**
         * isAnonymous and isPic use the accessors isAnonymous()/setAnonymous() and
         * isPic()/setPic(), so as bean properties they read as anonymous and pic.
         */
        private boolean isAnonymous;
        private Long orderGoodsId;
        private String orderNo;
        private Long userId;
        /**
         * nickName and profilePhoto are stored whatever isAnonymous says; hiding them for
         * anonymous entries is left to the calling code.
         */
        private String nickName;
        private String profilePhoto;
        private String goodsPic;
        private String goodsName;
        private String goodsSpecName;
        /**
         * createTime is an unparsed string, so any date handling happens outside this class.
         */
        private String createTime;
        private boolean isPic;

        private Long goodsId;
        private Long goodsSpecId;
        private Long shopId;

        public String getCreateTime() {
            return createTime;
        }

        public String getEvaluateContent() {
            return evaluateContent;
        }

        public String getEvaluatePic() {
            return evaluatePic;
        }

        public int getEvaluateStatus() {
            return evaluateStatus;
        }

        public Long getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsPic() {
            return goodsPic;
        }

        public int getGoodsRating() {
            return goodsRating;
        }

        public Long getGoodsSpecId() {
            return goodsSpecId;
        }

        public String getGoodsSpecName() {
            return goodsSpecName;
        }

        public Long getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public Long getOrderGoodsId() {
            return orderGoodsId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getProfilePhoto() {
            return profilePhoto;
        }

        public Long getShopId() {
            return shopId;
        }

        public Long getUserId() {
            return userId;
        }

        public boolean isAnonymous() {
            return isAnonymous;
        }

        public boolean isPic() {
            return isPic;
        }

        public void setAnonymous(boolean anonymous) {
            isAnonymous = anonymous;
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

        public void setEvaluateStatus(int evaluateStatus) {
            this.evaluateStatus = evaluateStatus;
        }

        public void setGoodsId(Long goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsPic(String goodsPic) {
            this.goodsPic = goodsPic;
        }

        public void setGoodsRating(int goodsRating) {
            this.goodsRating = goodsRating;
        }

        public void setGoodsSpecId(Long goodsSpecId) {
            this.goodsSpecId = goodsSpecId;
        }

        public void setGoodsSpecName(String goodsSpecName) {
            this.goodsSpecName = goodsSpecName;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOrderGoodsId(Long orderGoodsId) {
            this.orderGoodsId = orderGoodsId;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPic(boolean pic) {
            isPic = pic;
        }

        public void setProfilePhoto(String profilePhoto) {
            this.profilePhoto = profilePhoto;
        }

        public void setShopId(Long shopId) {
            this.shopId = shopId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }
    }
}

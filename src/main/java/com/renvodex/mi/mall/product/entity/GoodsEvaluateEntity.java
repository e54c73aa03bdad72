/*
 * Holds one page of goods evaluations: response code and msg, paging numbers, a total and a list
 * of Row. Each Row describes one evaluation with its text, picture, rating, goods and spec, order
 * and author. Only fields with getters and setters exist; no method validates, parses or converts
 * a value. Ids are boxed Long and may be null. evaluateStatus and goodsRating are primitive ints
 * that read 0 when unset.
 */
package com.renvodex.mi.mall.product.entity;

import java.util.List;

public class GoodsEvaluateEntity {

    /**
     * Primitive int, so an unset code reads as 0.
     */
    private int code;
    private String msg;
    private int pageNum;
    private int pageSize;
    /**
     * Stays null when never set; callers must check it before iterating.
     */
    private List<Row> rows;
    private int total;

    // ================= getter =================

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

    public List<Row> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    // ================= setter =================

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

    // ================= 内部类 =================

    public static class Row {

        /**
         * Kept as a String; nothing here parses it into a date or time.
         */
        private String createTime;
        private String evaluateContent;
        /**
         * A single String, not a list; nothing in this class splits or parses it.
         */
        private String evaluatePic;
        /**
         * Primitive int, 0 when unset; no set of allowed values is enforced here.
         */
        private int evaluateStatus;
        /**
         * Every id in Row is a boxed Long, so each can be null. Using one where a long is expected
         * unboxes it and throws NullPointerException on null.
         */
        private Long goodsId;
        private String goodsName;
        private String goodsPic;
        /**
         * Primitive int, 0 when unset; no range is enforced, so any int is stored as given.
         */
        private int goodsRating;
        private Long goodsSpecId;
        private String goodsSpecName;
        private Long id;
        /**
         * The accessors isAnonymous() and setAnonymous(boolean) form the bean property
         * "anonymous". isPic() and setPic(boolean) likewise form "pic", while the fields keep the
         * is prefix.
         */
        private boolean isAnonymous;
        private boolean isPic;
        /**
         * Stored and returned unchanged whatever isAnonymous holds; this class does not blank it
         * out.
         */
        private String nickName;
        private Long orderGoodsId;
        private String orderNo;
        private String profilePhoto;
        private Long shopId;
        private Long userId;

        // ================= getter =================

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

        public boolean isAnonymous() {
            // Only reports the flag; getNickName and getProfilePhoto return their values
            // regardless of it.
            return isAnonymous;
        }

        public boolean isPic() {
            return isPic;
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

        // ================= setter =================

        public void setAnonymous(boolean anonymous) {
            // The parameter anonymous is stored in the field isAnonymous.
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
            // The parameter pic is stored in the field isPic.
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

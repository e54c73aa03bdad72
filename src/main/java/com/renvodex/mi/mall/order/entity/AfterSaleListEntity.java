/*
 * Holds one page of after-sale summaries with an integer code, a message, paging numbers and a
 * total. Each row is a lighter record than the full detail: it drops logistics and addresses but
 * adds shop name, shop logo and a tag list. Both classes only store and return values. The paging
 * fields and the row list are set separately, and no method keeps them consistent.
 */
package com.renvodex.mi.mall.order.entity;

import java.util.List;

public class AfterSaleListEntity {
    private int code;
    private String msg;
    /**
     * pageNum, pageSize and total are plain ints stored as given; nothing checks that rows.size()
     * is at most pageSize, or that total covers the rows.
     */
    private int pageNum;
    private int pageSize;
    /**
     * Null until setRows is called, so a page read before that has no list to iterate, not an
     * empty one.
     */
    private List<AfterSaleInfo> rows;
    private int total;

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
     * Returns the stored list itself, so adding or removing rows through it changes this page.
     */
    public List<AfterSaleInfo> getRows() {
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

    public void setRows(List<AfterSaleInfo> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Reference fields (Long, String, List) read null when unset, while afterSaleStatus,
     * afterSaleType, goodsSpec and applyAmount read 0 or 0.0, the same as an explicit zero.
     */
    public static class AfterSaleInfo {
        private String afterSaleNo;
        //售后状态
        private int afterSaleStatus;
        private String afterSaleStatusDesc;
        //售后类型
        private int afterSaleType;
        /**
         * A double with no sign or range check, matching the detail record's amount.
         */
        private double applyAmount;
        private Long goodsId;
        private String goodsName;
        private String goodsPic;
        private int goodsSpec;
        /**
         * The spec is held three ways (int goodsSpec, Long goodsSpecId, String goodsSpecName),
         * each stored independently with no cross-check.
         */
        private Long goodsSpecId;
        private String goodsSpecName;
        private Long id;
        /**
         * Kept beside goodsId as a second Long; both may be null, and no relation between them is
         * checked.
         */
        private Long originalGoodsId;
        private Long shopId;
        private String shopLogo;
        private String shopName;
        /**
         * Null until set; an empty list and a missing list are different states here.
         */
        private List<String> tagList;

        public String getAfterSaleNo() {
            return afterSaleNo;
        }

        public int getAfterSaleStatus() {
            return afterSaleStatus;
        }

        public String getAfterSaleStatusDesc() {
            return afterSaleStatusDesc;
        }

        public int getAfterSaleType() {
            return afterSaleType;
        }

        public double getApplyAmount() {
            return applyAmount;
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

        public int getGoodsSpec() {
            return goodsSpec;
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

        public Long getOriginalGoodsId() {
            return originalGoodsId;
        }

        public Long getShopId() {
            return shopId;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public String getShopName() {
            return shopName;
        }

        /**
         * Returns the stored list reference, not a copy.
         */
        public List<String> getTagList() {
            return tagList;
        }

        public void setAfterSaleNo(String afterSaleNo) {
            this.afterSaleNo = afterSaleNo;
        }

        public void setAfterSaleStatus(int afterSaleStatus) {
            this.afterSaleStatus = afterSaleStatus;
        }

        public void setAfterSaleStatusDesc(String afterSaleStatusDesc) {
            this.afterSaleStatusDesc = afterSaleStatusDesc;
        }

        public void setAfterSaleType(int afterSaleType) {
            this.afterSaleType = afterSaleType;
        }

        public void setApplyAmount(double applyAmount) {
            this.applyAmount = applyAmount;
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

        public void setGoodsSpec(int goodsSpec) {
            this.goodsSpec = goodsSpec;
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

        public void setOriginalGoodsId(Long originalGoodsId) {
            this.originalGoodsId = originalGoodsId;
        }

        public void setShopId(Long shopId) {
            this.shopId = shopId;
        }

        public void setShopLogo(String shopLogo) {
            this.shopLogo = shopLogo;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        /**
         * Stores the passed list itself, so later changes by the caller show up in this row.
         */
        public void setTagList(List<String> tagList) {
            this.tagList = tagList;
        }
    }
}

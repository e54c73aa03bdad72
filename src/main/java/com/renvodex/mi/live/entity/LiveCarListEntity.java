/*
 * Holds a page of goods items that may arrive in either a rows or a data list, with paging fields
 * and a code, message and time. getData merges the two lists, and hasMore decides from that merged
 * list whether another page should be requested. Item holds two sets of fields for the same facts
 * (goodsId/id, goodsName/name, goodsPic/imgUrl, goodsPrice/min and max price, goodsSales/sales,
 * two commission rates), and its getters pick whichever is set so callers read one value. Several
 * getters can still return null.
 */
package com.renvodex.mi.live.entity;

import java.util.List;

public class LiveCarListEntity {
    private int code;
    /**
     * rows and data are alternate carriers of the same list; getData prefers data.
     */
    private List<Item> rows;
    private String msg;
    private int total;
    private int pageNum;
    private int pageSize;
    private String time;
    private List<Item> data;

    public int getCode() {
        return code;
    }

    /**
     * Returns data when it is non-null, even if empty, and otherwise rows; both may be null.
     */
    public List<Item> getData() {
        return data == null ? rows : data;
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

    public String getTime() {
        return time;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Treats currentPage as 1-based: currentPage * pageSize counts the rows covered through this
     * page. The pageSize parameter shadows the field, so the stored pageSize is not used here.
     */
    public boolean hasMore(int currentPage, int pageSize) {
        List<Item> currentData = getData();
        // An empty or missing page always ends paging, whatever total says.
        if (currentData == null || currentData.isEmpty()) {
            return false;
        }
        if (total > 0) {
            // With a known total, compare the rows covered so far against it. For example, page 2
            // of 20 with total 45 gives 40 < 45, so true; page 3 gives 60, so false.
            return currentPage * pageSize < total;
        }
        // With no total, a full page suggests more to come: 20 items at pageSize 20 gives true,
        // and 12 gives false.
        return currentData.size() >= pageSize;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Sets only data; rows is left as it was, but getData will now prefer data.
     */
    public void setData(List<Item> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * One goods entry; each getter that pairs two fields returns the first one that is set.
     */
    public static class Item {
        private long id;
        private long goodsId;
        private String name;
        private double maxPrice;
        private double minPrice;
        private int sales;
        private int goodsSales;
        private long goodsHotSales;
        private double goodsPrice;
        private int isCurrent;
        private Integer goodsInventory;
        private double platformCommissionRate;
        private double commissionRate;
        private String putAway;
        private String shopId;
        private boolean isRecommend;
        private String imgUrl;
        private String goodsBriefIntroduction;
        private String goodsTypeId;
        private String goodsTypeName;
        private String goodsPic;
        private String goodsName;

        public String getGoodsBriefIntroduction() {
            return goodsBriefIntroduction == null ? "" : goodsBriefIntroduction;
        }

        public long getGoodsHotSales() {
            return goodsHotSales;
        }

        public long getGoodsId() {
            // goodsId wins when above 0; otherwise id is used.
            return goodsId > 0 ? goodsId : id;
        }

        public int getGoodsInventory() {
            return goodsInventory == null ? 0 : goodsInventory;
        }

        public int getGoodsSales() {
            // goodsSales wins when above 0, else sales; 0 in both gives 0.
            return goodsSales > 0 ? goodsSales : sales;
        }

        public String getGoodsTypeId() {
            return goodsTypeId;
        }

        public String getGoodsTypeName() {
            return goodsTypeName;
        }

        public long getId() {
            return id;
        }

        public String getImgUrl() {
            // A null or "" imgUrl falls back to goodsPic, which may be null.
            return imgUrl != null && !imgUrl.isEmpty() ? imgUrl : goodsPic;
        }

        public int getIsCurrent() {
            return isCurrent;
        }

        public double getMaxPrice() {
            // A positive maxPrice wins; otherwise goodsPrice is used. For example, maxPrice 0 with
            // goodsPrice 9.9 returns 9.9.
            return maxPrice > 0 ? maxPrice : goodsPrice;
        }

        public double getMinPrice() {
            // Same rule as getMaxPrice, so with no ranged prices both getters return goodsPrice.
            return minPrice > 0 ? minPrice : goodsPrice;
        }

        public String getName() {
            // A null or "" name falls back to goodsName, which may be null.
            return name != null && !name.isEmpty() ? name : goodsName;
        }

        public double getPlatformCommissionRate() {
            // commissionRate wins when above 0, otherwise platformCommissionRate, even though the
            // getter is named for the platform rate.
            return commissionRate > 0 ? commissionRate : platformCommissionRate;
        }

        public String getPutAway() {
            return putAway;
        }

        /**
         * Returns goodsId without the id fallback, so callers can tell whether goodsId itself was
         * set.
         */
        public long getRawGoodsId() {
            return goodsId;
        }

        /**
         * Boxed and unmerged, so null means absent, whereas getGoodsInventory turns null into 0.
         */
        public Integer getRawGoodsInventory() {
            return goodsInventory;
        }

        public String getShopId() {
            return shopId;
        }

        public boolean isRecommend() {
            return isRecommend;
        }

        public void setGoodsBriefIntroduction(String goodsBriefIntroduction) {
            this.goodsBriefIntroduction = goodsBriefIntroduction;
        }

        public void setGoodsHotSales(long goodsHotSales) {
            this.goodsHotSales = goodsHotSales;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsInventory(Integer goodsInventory) {
            this.goodsInventory = goodsInventory;
        }

        public void setGoodsSales(int goodsSales) {
            this.goodsSales = goodsSales;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setIsCurrent(int isCurrent) {
            this.isCurrent = isCurrent;
        }

        public void setMaxPrice(double maxPrice) {
            this.maxPrice = maxPrice;
        }

        public void setMinPrice(double minPrice) {
            this.minPrice = minPrice;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPutAway(String putAway) {
            this.putAway = putAway;
        }

        public void setRecommend(boolean recommend) {
            isRecommend = recommend;
        }

        /**
         * Sets the fallback that getGoodsSales uses when goodsSales is 0 or below.
         */
        public void setSales(int sales) {
            this.sales = sales;
        }
    }
}

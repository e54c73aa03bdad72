/*
 * Holds one page of a paged goods-selection listing with its status code and message, and lets a
 * pager decide through hasMore whether to ask for another page. The private fields have no setters
 * or constructor, so only reflection-based mapping fills them. getMsg turns a null message into an
 * empty string and getRows turns null rows into an empty list. Each Row falls back between pairs
 * of fields and turns mixed-type ids into strings, so none of its string getters returns null.
 */
package com.renvodex.mi.live.entity;

import java.util.Collections;
import java.util.List;

public class LiveCommerceSelectionListEntity {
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
        return msg == null ? "" : msg;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<Row> getRows() {
        return rows == null ? Collections.emptyList() : rows;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Empty rows always end paging. With a positive total, fetchedCount is multiplied by the page
     * size: fetchedCount 2 with size 20 against total 50 gives 40 < 50, so true, while against
     * total 40 it gives false. With no total, a full page (rows.size() at least the page size)
     * means more may follow.
     */
    public boolean hasMore(int fetchedCount, int requestedPageSize) {
        if (getRows().isEmpty()) {
            return false;
        }
        if (total > 0) {
            return fetchedCount * requestedPageSize < total;
        }
        return getRows().size() >= requestedPageSize;
    }

    public boolean isSuccess() {
        // Both 0 and 200 count as success; any other code fails.
        return code == 0 || code == 200;
    }

    public static class Row {
        private long id;
        private long goodsId;
        private String source;
        private String goodsName;
        private String goodsPic;
        private double goodsPrice;
        private double goodsOverallSupplyPrice;
        private double commissionRate;
        private double platformCommissionRate;
        private Integer goodsInventory;
        private String goodsTypeName;
        private Object goodsTypeId;
        private String shopName;
        private Object shopId;

        public double getCommissionRate() {
            // A rate of 0 or below falls back to the platform rate, so 0 and 0.15 give 0.15.
            return commissionRate > 0 ? commissionRate : platformCommissionRate;
        }

        public long getGoodsId() {
            return goodsId > 0 ? goodsId : id;
        }

        public Integer getGoodsInventory() {
            return goodsInventory;
        }

        public String getGoodsName() {
            return goodsName == null ? "" : goodsName;
        }

        public double getGoodsOverallSupplyPrice() {
            return goodsOverallSupplyPrice;
        }

        public String getGoodsPic() {
            return goodsPic == null ? "" : goodsPic;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        /**
         * Numbers go through longValue, so 12.0 gives "12", while 0 or a negative gives "". Any
         * other object is trimmed text, and "", "null", "0" and "0.0" become "".
         */
        public String getGoodsTypeId() {
            if (goodsTypeId == null) {
                return "";
            }
            if (goodsTypeId instanceof Number) {
                long value = ((Number) goodsTypeId).longValue();
                return value > 0 ? String.valueOf(value) : "";
            }
            String value = String.valueOf(goodsTypeId).trim();
            return value.isEmpty() || "null".equals(value) || "0".equals(value) || "0.0".equals(value) ? "" : value;
        }

        public String getGoodsTypeName() {
            return goodsTypeName == null ? "" : goodsTypeName;
        }

        public String getShopId() {
            if (shopId == null) {
                return "";
            }
            if (shopId instanceof Number) {
                long value = ((Number) shopId).longValue();
                return value > 0 ? String.valueOf(value) : "";
            }
            String value = String.valueOf(shopId).trim();
            return value.isEmpty() || "0".equals(value) || "0.0".equals(value) ? "" : value;
        }

        public String getSource() {
            return source == null ? "" : source.trim();
        }
    }
}

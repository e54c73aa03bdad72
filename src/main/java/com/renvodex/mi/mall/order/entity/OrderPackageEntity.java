/*
 * Lists how an order is split into packages: a status code, a message, and a data list of
 * PackageInfo entries, each with its logistics details and a list of PackageGoods. The fields have
 * no setters and are filled by reflection. Two getters add fallbacks: getPackageId falls back to
 * the record id, and getGoodsNum turns a missing quantity into 0.
 */
package com.renvodex.mi.mall.order.entity;

import java.util.List;

/**
 * 获取分包情况
 */
public class OrderPackageEntity {

    private int code;

    private List<PackageInfo> data;

    private String msg;

    public int getCode() {
        return code;
    }

    public List<PackageInfo> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }


    public static class PackageInfo {

        private Long id;

        private Long packageId;

        private String logisticsCode;

        private String logisticsNo;

        private String logisticsName;

        /**
         * A string here, whereas LogisticsMapEntity.Data holds its state as an Integer.
         */
        private String state;

        private List<PackageGoods> goodsList;

        public List<PackageGoods> getGoodsList() {
            return goodsList;
        }

        public Long getId() {
            return id;
        }

        public String getLogisticsCode() {
            return logisticsCode;
        }

        public String getLogisticsName() {
            return logisticsName;
        }

        public String getLogisticsNo() {
            return logisticsNo;
        }

        /**
         * Falls back to id when packageId is null. Example: id 7, packageId null returns 7;
         * packageId 12 returns 12 whatever id is; both null returns null.
         */
        public Long getPackageId() {
            return packageId == null ? id : packageId;
        }

        public String getState() {
            return state;
        }
    }

    public static class PackageGoods {

        private Long id;

        // goodsId
        private Long goodsId;

        // goodsName
        private String goodsName;

        // goodsSpecName
        private String goodsSpecName;

        // goodsPic
        private String goodsPic;

        // goodsNum
        private Integer goodsNum;

        public Long getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        /**
         * Unboxes with a null guard, so a missing quantity returns 0 rather than throwing
         * NullPointerException; e.g. null gives 0, 3 gives 3.
         */
        public int getGoodsNum() {
            return goodsNum == null ? 0 : goodsNum;
        }

        public String getGoodsPic() {
            return goodsPic;
        }

        public String getGoodsSpecName() {
            return goodsSpecName;
        }

        public Long getId() {
            return id;
        }
    }
}

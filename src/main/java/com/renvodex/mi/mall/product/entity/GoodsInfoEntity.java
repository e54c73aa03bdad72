/*
 * Holds the parsed answer of the goods-info call for the deposit purchase sheet: a code and
 * message wrapping a data block. The data block carries the goods-level prices and two lists that
 * work together. The specification groups hold their options in second, and the sheet marks one
 * option per group through its selected flag. The SKUs are then looked up by a skuIndex made from
 * the chosen option codes. Apart from selected, nothing in the shown code writes these fields, so
 * each value is read back exactly as the answer filled it.
 */
package com.renvodex.mi.mall.product.entity;

import java.util.List;

/**
 * Goods info for the deposit (presale) purchase sheet: prices, the specification groups with their
 * options, and the SKUs those options select.
 */
public class GoodsInfoEntity {

    private int code;

    private String msg;

    /**
     * The field and its nested class share the name data, so a getter's return type names the
     * class as GoodsInfoEntity.data.
     */
    private data data;

    public int getCode() {
        return code;
    }

    /**
     * Null when the answer carried no data block, so callers must check it before reading prices
     * or lists.
     */
    public GoodsInfoEntity.data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Each nested class has the same name as the field that holds it: data, specificationList,
     * second and skuListVoList.
     */
    public static class data {
        private long id;
        /** 公司id */
        private long companyId;
        private int provinceId;
        private double minPrice;
        /** 定金比例，乘以价格得到定金 */
        private double prepayMoney;
        /** 尾款支付时间 */
        private String finalPaymentTime;
        /**
         * Groups in the order they come from the server; each group's options list is its second
         * field.
         */
        private List<specificationList> specificationList;
        /**
         * SKUs are matched to a full set of selected options through skuIndex, not by position in
         * this list.
         */
        private List<skuListVoList> skuListVoList;

        public long getCompanyId() {
            return companyId;
        }

        public String getFinalPaymentTime() {
            return finalPaymentTime;
        }

        public long getId() {
            return id;
        }

        public double getMinPrice() {
            return minPrice;
        }

        public double getPrepayMoney() {
            return prepayMoney;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public List<GoodsInfoEntity.data.skuListVoList> getSkuListVoList() {
            return skuListVoList;
        }

        public List<GoodsInfoEntity.data.specificationList> getSpecificationList() {
            return specificationList;
        }

        /**
         * One specification group (e.g. colour) with its options.
         */
        public static class specificationList {
            private String code;
            private String name;
            /**
             * The options of this group; the sheet treats at most one of them as selected at a
             * time.
             */
            private List<second> second;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public List<GoodsInfoEntity.data.specificationList.second> getSecond() {
                return second;
            }

            /**
             * One option of a group. selected is local selection state, not sent by the server.
             */
            public static class second {
                private String code;
                private String name;
                /**
                 * False after parsing unless the answer sets it; only setSelected changes it
                 * afterwards.
                 */
                private boolean selected;

                public String getCode() {
                    return code;
                }

                public String getName() {
                    return name;
                }

                public boolean isSelected() {
                    return selected;
                }

                /**
                 * The only setter in the entity, since selection is the one value the client
                 * changes after parsing.
                 */
                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }
        }

        /**
         * One SKU. skuIndex is the key built from the chosen option codes.
         */
        public static class skuListVoList {
            private long id;
            private String skuIndex;
            /**
             * Price of this one SKU, read together with inventory once a SKU has been matched.
             */
            private double price;
            /** 库存 */
            private int inventory;

            public long getId() {
                return id;
            }

            public int getInventory() {
                return inventory;
            }

            public double getPrice() {
                return price;
            }

            public String getSkuIndex() {
                return skuIndex;
            }
        }
    }
}

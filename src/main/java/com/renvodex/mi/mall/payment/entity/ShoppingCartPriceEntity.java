/*
 * Holds a result code, a message and a static nested data object with the discount amount, the
 * prices before and after discount, and the selected quantity. Every accessor just stores or
 * returns a field.
 */
package com.renvodex.mi.mall.payment.entity;

/**
 * 计算购物车总价和优惠价格的请求结果。
 */
public class ShoppingCartPriceEntity {

    private int code;

    /**
     * This is null until setData is called with a value, so callers reading prices need a null
     * check on getData().
     */
    private ShoppingCartPriceData data;

    private String msg;

    public int getCode() {
        return code;
    }

    public ShoppingCartPriceData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ShoppingCartPriceData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * 购物车价格数据。
     */
    public static class ShoppingCartPriceData {
        /**
         * 优惠金额
         */
        private double discountPrice;
        /**
         * 优惠后的价格
         */
        private double totalPrice;
        /**
         * 优惠前的价格
         */
        private double originalTotalPrice;
        /**
         * 已选择的商品数量
         */
        private int totalQuantity;

        /**
         * Nothing derives one value from another: totalPrice, originalTotalPrice and discountPrice
         * are kept as given. originalTotalPrice minus discountPrice equals totalPrice only if the
         * source set them that way.
         */
        public double getDiscountPrice() {
            return discountPrice;
        }

        public double getOriginalTotalPrice() {
            return originalTotalPrice;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public int getTotalQuantity() {
            return totalQuantity;
        }

        public void setDiscountPrice(double discountPrice) {
            this.discountPrice = discountPrice;
        }

        public void setOriginalTotalPrice(double originalTotalPrice) {
            this.originalTotalPrice = originalTotalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setTotalQuantity(int totalQuantity) {
            this.totalQuantity = totalQuantity;
        }
    }
}

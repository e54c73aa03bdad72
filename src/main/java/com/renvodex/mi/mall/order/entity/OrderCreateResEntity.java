/*
 * Holds the result of creating an order: a status code, a message, and a Data payload with the
 * main order id, payable amounts, a payment order number, an order string and the allowed payment
 * types. Unlike the read-only response classes beside it, every field here has a setter, so the
 * object can be built by hand as well as by reflection. A missing code reads as 0 and a missing
 * Data as null, so callers should check data before reading it.
 */
package com.renvodex.mi.mall.order.entity;

import java.util.List;

public class OrderCreateResEntity {
    private int code;

    private Data data;

    private String msg;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class Data {
        /**
         * Primitive long, so an absent id reads as 0, not null.
         */
        private long orderMainId;
        /**
         * Amounts are kept as the strings received; this class does no numeric parsing, so no
         * floating-point rounding happens here.
         */
        private String orderPayAmount;
        private String orderStr;
        private String payOrderNo;
        private String payReduceDiscountAmount;
        /**
         * Null when absent; stored and returned as the same list reference, so changes made by a
         * caller are seen by this object.
         */
        private List<String> payTypeList;
        private String yhPrice;

        public long getOrderMainId() {
            return orderMainId;
        }

        public String getOrderPayAmount() {
            return orderPayAmount;
        }

        public String getOrderStr() {
            return orderStr;
        }

        public String getPayOrderNo() {
            return payOrderNo;
        }

        public String getPayReduceDiscountAmount() {
            return payReduceDiscountAmount;
        }

        public List<String> getPayTypeList() {
            return payTypeList;
        }

        public String getYhPrice() {
            return yhPrice;
        }

        public void setOrderMainId(long orderMainId) {
            this.orderMainId = orderMainId;
        }

        public void setOrderPayAmount(String orderPayAmount) {
            this.orderPayAmount = orderPayAmount;
        }

        public void setOrderStr(String orderStr) {
            this.orderStr = orderStr;
        }

        public void setPayOrderNo(String payOrderNo) {
            this.payOrderNo = payOrderNo;
        }

        public void setPayReduceDiscountAmount(String payReduceDiscountAmount) {
            this.payReduceDiscountAmount = payReduceDiscountAmount;
        }

        public void setPayTypeList(List<String> payTypeList) {
            this.payTypeList = payTypeList;
        }

        public void setYhPrice(String yhPrice) {
            this.yhPrice = yhPrice;
        }
    }
}

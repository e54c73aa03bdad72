/*
 * A response envelope with a code, a message and one nested data object describing a single sale
 * line. That object holds names, a merchant id, a quantity, three price amounts, a reason and an
 * int status.
 */
package com.renvodex.mi.mall.order.entity;

public class OrdersalesinfoEntity {

    int code;
    /**
     * The field's type is the nested class data, which the accessors below refer to by its
     * qualified name.
     */
    data data;
    String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * OrdersalesinfoEntity.data is the same nested type as the bare data in the field declaration.
     */
    public OrdersalesinfoEntity.data getData() {
        return data;
    }

    public void setData(OrdersalesinfoEntity.data data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * All three money amounts are doubles, that is, binary floating point, so a value such as 0.1
     * is not held exactly and sums can pick up small rounding errors.
     */
    public static class data {

        String companyName;
        String createTime;
        String goodsHead;
        String goodsName;
        /**
         * merchantId is kept as a String, not a number, so any text format passes through
         * unchanged.
         */
        String merchantId;
        int number;
        double payPrice;
        double price;
        String reason;
        /**
         * A plain int code; nothing in this class gives meaning to particular values.
         */
        int status;
        double unitPrice;

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getGoodsHead() {
            return goodsHead;
        }

        public void setGoodsHead(String goodsHead) {
            this.goodsHead = goodsHead;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public double getPayPrice() {
            return payPrice;
        }

        public void setPayPrice(double payPrice) {
            this.payPrice = payPrice;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }
    }
}

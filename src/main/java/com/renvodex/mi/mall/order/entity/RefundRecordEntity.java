/*
 * A response envelope with a code, a message and a list of refund records, each holding an amount,
 * a status, a time and a type. It has getters only: no setters and no constructors that take
 * values.
 */
package com.renvodex.mi.mall.order.entity;

import java.util.List;

public class RefundRecordEntity {

    private int code;
    private String msg;
    /**
     * Since there is no setter, this list is filled only by a mapper that writes fields directly;
     * otherwise it stays null.
     */
    private List<Record> data;

    public int getCode() {
        return code;
    }

    public List<Record> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class Record {

        /**
         * A double amount, so decimal values can carry floating-point rounding.
         */
        private double refundMoney;
        private String refundStatus;
        private String refundTime;
        private String refundType;

        public double getRefundMoney() {
            return refundMoney;
        }

        public String getRefundStatus() {
            return refundStatus;
        }

        public String getRefundTime() {
            return refundTime;
        }

        public String getRefundType() {
            return refundType;
        }
    }
}

/*
 * Holds a result made of an integer code, a message and a nested payload. The payload carries a
 * maximum refund amount, a map of supported after-sale types and an update-amount flag. It is read
 * only through getData, and nothing here checks the code first, so data may be null while code and
 * msg are set.
 */
package com.renvodex.mi.mall.order.entity;

import java.util.Map;

public class AfterSaleAmountEntity {
    private int code;
    private AfterSaleAmountRes data;
    private String msg;

    public int getCode() {
        return code;
    }

    public AfterSaleAmountRes getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(AfterSaleAmountRes data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Primitive fields start at 0.0 and false, so a payload whose setters were never called reads
     * as a zero maximum refund with amount updating off.
     */
    public static class AfterSaleAmountRes {

        private double maxRefundAmount;
        private Map<String,String> supportedAfterSaleType;
        private boolean updateAmount;

        public double getMaxRefundAmount() {
            return maxRefundAmount;
        }

        /**
         * Returns the stored map itself, not a copy, so edits made through it change this payload.
         */
        public Map<String, String> getSupportedAfterSaleType() {
            return supportedAfterSaleType;
        }

        public boolean isUpdateAmount() {
            return updateAmount;
        }

        public void setMaxRefundAmount(double maxRefundAmount) {
            this.maxRefundAmount = maxRefundAmount;
        }

        public void setSupportedAfterSaleType(Map<String, String> supportedAfterSaleType) {
            this.supportedAfterSaleType = supportedAfterSaleType;
        }

        public void setUpdateAmount(boolean updateAmount) {
            this.updateAmount = updateAmount;
        }
    }

}

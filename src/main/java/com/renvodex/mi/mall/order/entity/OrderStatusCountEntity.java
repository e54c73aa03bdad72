/*
 * A response envelope holding a numeric code, a message and a nested data object with one count
 * per order status: after-sale, waiting for delivery, evaluation, payment and receipt.
 */
package com.renvodex.mi.mall.order.entity;

public class OrderStatusCountEntity {

    private int code;
    /**
     * The field and its type are both called data; Java resolves the name as the nested class in
     * type positions and as the field in expressions.
     */
    private data data;
    private String msg;

    public int getCode() {
        return code;
    }

    public data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * All five counts are primitive ints, so any count that is never set reads 0, never null.
     */
    public static class data {

        private int afterSaleCount;
        private int waitDeliveryCount;
        private int waitEvaluateCount;
        private int waitPayCount;
        private int waitReceiveCount;

        public int getAfterSaleCount() {
            return afterSaleCount;
        }

        public int getWaitDeliveryCount() {
            return waitDeliveryCount;
        }

        public int getWaitEvaluateCount() {
            return waitEvaluateCount;
        }

        public int getWaitPayCount() {
            return waitPayCount;
        }

        public int getWaitReceiveCount() {
            return waitReceiveCount;
        }

        public void setAfterSaleCount(int afterSaleCount) {
            this.afterSaleCount = afterSaleCount;
        }

        public void setWaitDeliveryCount(int waitDeliveryCount) {
            this.waitDeliveryCount = waitDeliveryCount;
        }

        public void setWaitEvaluateCount(int waitEvaluateCount) {
            this.waitEvaluateCount = waitEvaluateCount;
        }

        public void setWaitPayCount(int waitPayCount) {
            this.waitPayCount = waitPayCount;
        }

        public void setWaitReceiveCount(int waitReceiveCount) {
            this.waitReceiveCount = waitReceiveCount;
        }
    }
}

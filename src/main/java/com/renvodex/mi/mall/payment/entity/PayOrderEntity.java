/*
 * Holds a result made of an integer code, a message and a nested data object carrying the main
 * order id and the payment string. Every field is only read and written through plain getters and
 * setters, with no checks.
 */
package com.renvodex.mi.mall.payment.entity;

/*
 *
 *   订单生成bean
 * */
public class PayOrderEntity {

    private int code;
    private data data;
    private String msg;

    public int getCode() {
        return code;
    }

    public PayOrderEntity.data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(PayOrderEntity.data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }



    /**
     * This is a non-static inner class, so each instance belongs to an enclosing PayOrderEntity.
     * setData accepts any such instance, including null.
     */
    public class data {

        long orderMainId;// 主订单id
        String orderStr;// 支付串

        public long getOrderMainId() {
            return orderMainId;
        }

        public String getOrderStr() {
            return orderStr;
        }

        public void setOrderMainId(long orderMainId) {
            this.orderMainId = orderMainId;
        }

        public void setOrderStr(String orderStr) {
            this.orderStr = orderStr;
        }


    }
}

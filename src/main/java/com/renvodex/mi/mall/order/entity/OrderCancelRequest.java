/*
 * Carries an order number and a cancel reason as a request body; the no-argument constructor with
 * setters suits reflective binding, while the two-argument constructor sets both fields at once.
 */
package com.renvodex.mi.mall.order.entity;

public class OrderCancelRequest {
    private String orderNo;

    private String cancelReason;

    public  OrderCancelRequest(){}

    public String getCancelReason() {
        return cancelReason;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public OrderCancelRequest(String orderNo, String cancelReason) {
        this.orderNo = orderNo;
        this.cancelReason = cancelReason;
    }
}

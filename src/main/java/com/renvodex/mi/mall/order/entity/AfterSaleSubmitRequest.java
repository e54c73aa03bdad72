/*
 * Collects the values of one after-sale submission: type, amount, description, proof images,
 * reason, exchange spec, order goods id and order number. Only getters and setters exist, and no
 * field is validated or cross-checked.
 */
package com.renvodex.mi.mall.order.entity;

public class AfterSaleSubmitRequest {
    private int afterSaleType;
    /**
     * A double stored as given; no sign, range or upper limit is applied.
     */
    private double applyAmount;
    private String applyDesc;
    //相关凭证
    private String applyProofImages;
    //申请原因
    private String applyReason;
    /**
     * A primitive long, so a request built without calling setExchangeGoodsSpecId carries 0, not
     * an absent value, unlike the nullable Long in AfterSaleDetail.
     */
    private long exchangeGoodsSpecId;
    /**
     * Also a primitive long, so an unset goods id reads 0.
     */
    private long orderGoodsId;
    /**
     * Null until set; no format check is made.
     */
    private String orderNo;

    public int getAfterSaleType() {
        return afterSaleType;
    }

    public double getApplyAmount() {
        return applyAmount;
    }

    public String getApplyDesc() {
        return applyDesc;
    }

    public String getApplyProofImages() {
        return applyProofImages;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public long getExchangeGoodsSpecId() {
        return exchangeGoodsSpecId;
    }

    public long getOrderGoodsId() {
        return orderGoodsId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setAfterSaleType(int afterSaleType) {
        this.afterSaleType = afterSaleType;
    }

    public void setApplyAmount(double applyAmount) {
        this.applyAmount = applyAmount;
    }

    public void setApplyDesc(String applyDesc) {
        this.applyDesc = applyDesc;
    }

    public void setApplyProofImages(String applyProofImages) {
        this.applyProofImages = applyProofImages;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public void setExchangeGoodsSpecId(long exchangeGoodsSpecId) {
        this.exchangeGoodsSpecId = exchangeGoodsSpecId;
    }

    public void setOrderGoodsId(long orderGoodsId) {
        this.orderGoodsId = orderGoodsId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}

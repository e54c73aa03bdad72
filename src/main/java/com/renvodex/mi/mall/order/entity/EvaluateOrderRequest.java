/*
 * Carries one order's review: a shop rating with its text and picture, an anonymity flag and a
 * list of per-goods reviews keyed by order goods id. Gson reads and writes fields directly, so the
 * JSON keys follow the field names. The one annotation fixes the key for the anonymity flag.
 */
package com.renvodex.mi.mall.order.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EvaluateOrderRequest {

    /**
     * Null until set; each entry reviews one order goods item, and nothing stops two entries from
     * sharing an orderGoodsId.
     */
    private List<GoodsEvaluateVo> goodsEvaluateVoList;
    /**
     * Gson uses field names rather than accessor names. The annotation pins the key to
     * "isAnonymous", so renaming the field keeps the JSON key, while the accessors isAnonymous and
     * setAnonymous play no part in the mapping.
     */
    @SerializedName(value = "isAnonymous")
    private boolean isAnonymous;
    private String orderNo;
    private String shopEvaluateContent;
    private String shopEvaluatePic;
    /**
     * An int with no range check, so any rating value, including 0 from an unset field, is sent as
     * is.
     */
    private int shopRating;

    public List<GoodsEvaluateVo> getGoodsEvaluateVoList() {
        return goodsEvaluateVoList;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getShopEvaluateContent() {
        return shopEvaluateContent;
    }

    public String getShopEvaluatePic() {
        return shopEvaluatePic;
    }

    public int getShopRating() {
        return shopRating;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    /**
     * Assigns without this. because the parameter name anonymous does not shadow the field.
     */
    public void setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
    }

    public void setGoodsEvaluateVoList(List<GoodsEvaluateVo> goodsEvaluateVoList) {
        this.goodsEvaluateVoList = goodsEvaluateVoList;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setShopEvaluateContent(String shopEvaluateContent) {
        this.shopEvaluateContent = shopEvaluateContent;
    }

    public void setShopEvaluatePic(String shopEvaluatePic) {
        this.shopEvaluatePic = shopEvaluatePic;
    }

    public void setShopRating(int shopRating) {
        this.shopRating = shopRating;
    }

    public static class GoodsEvaluateVo {

        private String evaluateContent;
        private String evaluatePic;
        private int goodsRating;
        /**
         * A primitive long, so an unset value serializes as 0 rather than being left out.
         */
        private long orderGoodsId;

        public String getEvaluateContent() {
            return evaluateContent;
        }

        public String getEvaluatePic() {
            return evaluatePic;
        }

        public int getGoodsRating() {
            return goodsRating;
        }

        public long getOrderGoodsId() {
            return orderGoodsId;
        }

        public void setEvaluateContent(String evaluateContent) {
            this.evaluateContent = evaluateContent;
        }

        public void setEvaluatePic(String evaluatePic) {
            this.evaluatePic = evaluatePic;
        }

        public void setGoodsRating(int goodsRating) {
            this.goodsRating = goodsRating;
        }

        public void setOrderGoodsId(long orderGoodsId) {
            this.orderGoodsId = orderGoodsId;
        }
    }

}

/*
 * A request that attaches a written comment and a video URL to goods in one order, grouped under
 * an order number.
 */
package com.renvodex.mi.mall.order.entity;

import java.util.List;

public class VideoEvaluationRequest {

    /**
     * 订单编号
     */
    private String orderNo;

    /**
     * One entry per evaluated order goods item; the list is stored and returned as the same
     * reference.
     */
    private List<GoodsEvaluationVo> goodsEvaluationVoList;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public List<GoodsEvaluationVo> getGoodsEvaluationVoList() {
        return goodsEvaluationVoList;
    }

    public void setGoodsEvaluationVoList(List<GoodsEvaluationVo> goodsEvaluationVoList) {
        this.goodsEvaluationVoList = goodsEvaluationVoList;
    }

    /**
     * Unlike the nested classes in OrderPreviewRequest, this one does not implement Serializable.
     */
    public static class GoodsEvaluationVo{

        /**
         * 订单商品id
         */
        private long orderGoodsId;

        /**
         * 评论内容
         */
        private String evaluateContent;
        /**
         *视频地址
         */
        private String videoUrl;



        /**
         * Primitive long, so an entry that is never set reads 0 instead of null.
         */
        public long getOrderGoodsId() {
            return orderGoodsId;
        }

        public void setOrderGoodsId(long orderGoodsId) {
            this.orderGoodsId = orderGoodsId;
        }

        public String getEvaluateContent() {
            return evaluateContent;
        }

        public void setEvaluateContent(String evaluateContent) {
            this.evaluateContent = evaluateContent;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}

/*
 * Immutable row: the constructor sets all six fields and the getters return them unchanged. Every
 * field is boxed, so any may be null; the end page then shows the list position, an empty name or
 * zero in its place.
 */
package com.callanex.uikit.livekit.features.endstatistics.model;

/**
 * One row of the goods sales ranking on the end-of-live statistics page.
 */
public class GoodsSalesRank {

    private final Long goodsId;
    private final String goodsName;
    private final String goodsHeadUrl;
    private final Long salesCount;
    private final Double salesAmount;
    /**
     * The end page shows this as the row's rank, ahead of its list position.
     */
    private final Integer rank;

    public GoodsSalesRank(Long goodsId, String goodsName, String goodsHeadUrl, Long salesCount,
            Double salesAmount, Integer rank) {
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsHeadUrl = goodsHeadUrl;
        this.salesCount = salesCount;
        this.salesAmount = salesAmount;
        this.rank = rank;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsHeadUrl() {
        return goodsHeadUrl;
    }

    public Long getSalesCount() {
        return salesCount;
    }

    public Double getSalesAmount() {
        return salesAmount;
    }

    public Integer getRank() {
        return rank;
    }
}

/*
 * Pairs a goods id with a source string, set once in the constructor with no setters; source is
 * stored as given, null included.
 */
package com.renvodex.mi.live.entity;

public class CommerceSelectionSelectRequest {
    private long goodsId;
    private String source;

    public CommerceSelectionSelectRequest(long goodsId, String source) {
        this.goodsId = goodsId;
        this.source = source;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public String getSource() {
        return source;
    }
}

/*
 * Holds the goods id, spec id, quantity and optional room id for an add-to-cart call, and
 * normalizes the room id on every write path.
 */
package com.renvodex.mi.mall.payment.entity;

/**
 * 添加购物车请求参数。
 */
public class ShoppingCartAddRequest {


    
    private long goodsId;
    
    private long goodsSpecId;
    
    private int quantity;
    
    private Long roomId;

    /**
     * Delegates with a null room id, so the result matches the four-argument form called with
     * roomId null.
     */
    public ShoppingCartAddRequest(long goodsId, long goodsSpecId, int quantity) {
        this(goodsId, goodsSpecId, quantity, null);
    }

    public long getGoodsId() {
        return goodsId;
    }

    public long getGoodsSpecId() {
        return goodsSpecId;
    }

    public int getQuantity() {
        return quantity;
    }

    public Long getRoomId() {
        return roomId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsSpecId(long goodsSpecId) {
        this.goodsSpecId = goodsSpecId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRoomId(Long roomId) {
        // Any null, zero or negative id becomes null: setRoomId(0L) and setRoomId(-3L) store null,
        // while setRoomId(7L) stores 7. getRoomId therefore returns either null or a positive
        // value.
        this.roomId = (roomId == null || roomId <= 0) ? null : roomId;
    }

    public ShoppingCartAddRequest(long goodsId, long goodsSpecId, int quantity, Long roomId) {
        this.goodsId = goodsId;
        this.goodsSpecId = goodsSpecId;
        this.quantity = quantity;
        this.roomId = (roomId == null || roomId <= 0) ? null : roomId;
    }
}

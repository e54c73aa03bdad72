/*
 * Envelope for a recommended-goods response: a code, a message and one LiveRoomEntity.GoodsItem. A
 * code of 0 or 200 counts as success, and a null message reads as empty.
 */
package com.renvodex.mi.live.entity;

public class LiveRecommendedGoodsResponse {
    private int code;
    private String msg;
    private LiveRoomEntity.GoodsItem data;

    public int getCode() {
        return code;
    }

    public LiveRoomEntity.GoodsItem getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public boolean isSuccess() {
        return code == 0 || code == 200;
    }
}

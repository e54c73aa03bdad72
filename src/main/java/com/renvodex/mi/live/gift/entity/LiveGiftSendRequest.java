/*
 * Immutable set of values for sending a gift: the room, the live record, which gift, how many, and
 * a caller-supplied request id; it exposes no accessors.
 */
package com.renvodex.mi.live.gift.entity;

public class LiveGiftSendRequest {
    private final long roomId;
    private final long liveRecordId;
    private final long giftId;
    private final int quantity;
    private final String requestId;

    public LiveGiftSendRequest(long roomId, long liveRecordId, long giftId, int quantity, String requestId) {
        this.roomId = roomId;
        this.liveRecordId = liveRecordId;
        this.giftId = giftId;
        this.quantity = quantity;
        this.requestId = requestId;
    }
}

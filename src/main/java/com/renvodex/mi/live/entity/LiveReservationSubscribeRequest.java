package com.renvodex.mi.live.entity;

/**
 * Body of the audience's subscription to a live reservation.
 */
public class LiveReservationSubscribeRequest {

    private long reservationId;

    public LiveReservationSubscribeRequest(long reservationId) {
        this.reservationId = reservationId;
    }

    public long getReservationId() {
        return reservationId;
    }
}

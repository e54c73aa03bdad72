/*
 * Request body for changing one reservation, carrying its id, a red packet id and new content
 * text. The red packet id is a boxed Long, so it can stay null and not be sent as a number, while
 * the primitive id defaults to 0.
 */
package com.renvodex.mi.live.entity;

public class LiveReservationUpdateRequest {

    private long id;
    private Long redPacketId;
    private String reservationContent;

    /**
     * Leaves id at 0 and the other two fields null until the setters run.
     */
    public LiveReservationUpdateRequest() {
    }

    public LiveReservationUpdateRequest(long id, Long redPacketId, String reservationContent) {
        this.id = id;
        this.redPacketId = redPacketId;
        this.reservationContent = reservationContent;
    }

    public long getId() {
        return id;
    }

    public Long getRedPacketId() {
        return redPacketId;
    }

    public String getReservationContent() {
        return reservationContent;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRedPacketId(Long redPacketId) {
        this.redPacketId = redPacketId;
    }

    public void setReservationContent(String reservationContent) {
        this.reservationContent = reservationContent;
    }
}

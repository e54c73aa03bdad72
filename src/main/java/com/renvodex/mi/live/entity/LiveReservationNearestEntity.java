/*
 * Wraps the single reservation record returned in data, using the same record type as the list
 * response, together with a status code and message. Unlike the record's own getters, getData
 * returns null when the response has no data. Success means code 0 or 200.
 */
package com.renvodex.mi.live.entity;

public class LiveReservationNearestEntity {

    private int code;
    private LiveReservationListEntity.LiveReservationItem data;
    private String msg;

    public int getCode() {
        return code;
    }

    public LiveReservationListEntity.LiveReservationItem getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public boolean isSuccess() {
        return code == 0 || code == 200;
    }
}

/*
 * Envelope for one reservation's details, reusing LiveReservationListEntity.LiveReservationItem as
 * its data. A code of 0 or 200 means success, and a null message reads as empty.
 */
package com.renvodex.mi.live.entity;

/**
 * 预约直播详情响应实体类
 */
public class LiveReservationDetailEntity {
    private int code;
    private String msg;
    private LiveReservationListEntity.LiveReservationItem data;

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

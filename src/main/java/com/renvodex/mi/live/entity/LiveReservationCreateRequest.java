/*
 * Request body for creating a reservation, built through one of three constructors or through the
 * setters. The two-argument constructor sets only the time and content and leaves repeatWeekdays,
 * expireTime and redPacketId null. The five-argument one sets all fields, and the empty one leaves
 * everything null.
 */
package com.renvodex.mi.live.entity;

import java.util.List;

/**
 * 预约直播创建请求实体类
 */
public class LiveReservationCreateRequest {
    private String reservationTime;      // 预约时间
    /**
     * Weekday values are plain integers; no range or duplicate check happens here.
     */
    private List<Integer> repeatWeekdays; // 重复周
    private String expireTime;            // 结束时间
    /**
     * Boxed, so it stays null unless given.
     */
    private Long redPacketId;              // 红包ID
    private String reservationContent;    // 预约内容

    public LiveReservationCreateRequest(String reservationTime, String reservationContent) {
        this.reservationTime = reservationTime;
        this.reservationContent = reservationContent;
    }

    // 多次预约构造函数
    public LiveReservationCreateRequest(String reservationTime, List<Integer> repeatWeekdays, 
                                       String expireTime, Long redPacketId, String reservationContent) {
        this.reservationTime = reservationTime;
        // Stores the caller's list, not a copy, so later changes to that list alter this request.
        this.repeatWeekdays = repeatWeekdays;
        this.expireTime = expireTime;
        this.redPacketId = redPacketId;
        this.reservationContent = reservationContent;
    }

    public LiveReservationCreateRequest() {
    }

    public String getExpireTime() {
        return expireTime;
    }

    public Long getRedPacketId() {
        return redPacketId;
    }

    public List<Integer> getRepeatWeekdays() {
        return repeatWeekdays;
    }

    public String getReservationContent() {
        return reservationContent;
    }

    public String getReservationTime() {
        return reservationTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setRedPacketId(Long redPacketId) {
        this.redPacketId = redPacketId;
    }

    public void setRepeatWeekdays(List<Integer> repeatWeekdays) {
        this.repeatWeekdays = repeatWeekdays;
    }

    public void setReservationContent(String reservationContent) {
        this.reservationContent = reservationContent;
    }

    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }
}

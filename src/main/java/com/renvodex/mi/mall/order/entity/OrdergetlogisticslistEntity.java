/*
 * A response envelope with a code, a message and a list of shipment records. Each record carries
 * courier details, a tracking number and a nested list of trace steps, where each step holds a
 * time, a content and a location string. Most fields have no access modifier, so code in the same
 * package can read them without the accessors.
 */
package com.renvodex.mi.mall.order.entity;

import java.util.List;

public class OrdergetlogisticslistEntity  {

    /**
     * Package-private, not private, unlike the fields in the sibling response classes.
     */
    int code;
    String msg;
    /**
     * The list can be null when no data was set; callers should check before iterating.
     */
    List<data> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<data> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<data> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * One shipment record. Its times are kept as raw strings and never parsed here.
     */
    public static class data {

        String createTime;
        Long id;
        String phone;
        String logisticsCode;
        /**
         * Stored as an int rather than a boolean, so whatever number arrives is kept exactly as it
         * was.
         */
        int isDeleted;
        String wayJson;
        String code;
        String updateTime;
        String courierCode;
        String courierName;
        /**
         * orderId is an int while id is a Long, so orderId cannot hold values above
         * Integer.MAX_VALUE.
         */
        int orderId;

        /**
         * One step in a shipment's trace. A record keeps its steps in the list field below.
         */
        public static class trace{
            String time;
            String content;
            String location;

            public String getTime() { return time; }

            public String getContent() { return content; }

            public String getLocation() { return location; }

            public void setTime(String time) { this.time = time; }

            public void setContent(String content) { this.content = content; }

            public void setLocation(String location) { this.location = location; }
        }

        /**
         * trackingNo and list are private, while the fields declared above them are
         * package-private.
         */
        private String trackingNo;
        private List<trace> list;

        public String getCode() { return code; }

        public String getCourierCode() { return courierCode; }

        public String getCourierName() { return courierName; }

        public String getCreateTime() {
            return createTime;
        }

        public Long getId() {
            return id;
        }

        public String getPhone() { return phone; }

        public String getLogisticsCode() {
            return logisticsCode;
        }

        public int getIsDeleted() { return isDeleted; }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getTrackingNo() { return trackingNo; }

        /**
         * Returns the stored list itself, so changes made through it show up in this record.
         */
        public List<trace> getList() { return list; }

        public String getWayJson() { return wayJson; }

        public int getOrderId() { return orderId; }

        public void setCode(String code) { this.code = code; }

        public void setCourierCode(String courierCode) { this.courierCode = courierCode; }

        public void setCourierName(String courierName) { this.courierName = courierName; }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setPhone(String phone) { this.phone = phone; }

        public void setLogisticsCode(String logisticsCode) {
            this.logisticsCode = logisticsCode;
        }

        public void setIsDeleted(int isDeleted) { this.isDeleted = isDeleted; }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setTrackingNo(String trackingNo) { this.trackingNo = trackingNo; }

        public void setList(List<trace> list) { this.list = list; }

        public void setWayJson(String wayJson) { this.wayJson = wayJson; }

        public void setOrderId(int orderId) { this.orderId = orderId; }
    }
}

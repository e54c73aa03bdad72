/*
 * Holds one page of points-history records, with pageNum, pageSize and total beside the rows list.
 * Each Row records one change, with the points before and after it. All members are plain getters
 * and setters with no validation or derived values, so whatever the fields hold is returned
 * unchanged.
 */
package com.renvodex.mi.profile.entity;

import java.util.List;

public class UserPointsEntity {
    private int code;
    private String msg;
    private int pageNum;
    private int pageSize;
    /**
     * getRows and setRows pass this reference through without copying. It stays null until set, so
     * iterating the getter's result without a check throws NullPointerException.
     */
    private List<Row> rows;
    /**
     * Nothing here ties total to rows.size() or to pageNum and pageSize; the three are independent
     * fields.
     */
    private int total;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<Row> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRows(List<Row> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class Row {
        /**
         * Point values are doubles, so a decimal such as 0.1 is held as the nearest binary
         * fraction and should be formatted before display. Nothing here checks that afterPoints
         * equals beforePoints plus points.
         */
        private double afterPoints;
        private double beforePoints;
        private String createTime;
        private long id;
        private String orderNo;
        private double points;
        private int recordType;
        private int sourceType;
        private long userId;

        public double getAfterPoints() {
            return afterPoints;
        }

        public double getBeforePoints() {
            return beforePoints;
        }

        /**
         * Kept as an unparsed string, so sorting by time or doing date arithmetic requires parsing
         * it first.
         */
        public String getCreateTime() {
            return createTime;
        }

        public long getId() {
            return id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public double getPoints() {
            return points;
        }

        public int getRecordType() {
            return recordType;
        }

        public int getSourceType() {
            return sourceType;
        }

        public long getUserId() {
            return userId;
        }

        public void setAfterPoints(double afterPoints) {
            this.afterPoints = afterPoints;
        }

        public void setBeforePoints(double beforePoints) {
            this.beforePoints = beforePoints;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPoints(double points) {
            this.points = points;
        }

        public void setRecordType(int recordType) {
            this.recordType = recordType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }
}

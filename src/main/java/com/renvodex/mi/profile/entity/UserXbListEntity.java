/*
 * Holds one page of user Xb records, with pageNum, pageSize and total beside a rows list of
 * UserXbRecord entries. Each record carries xbNum alongside beforeXbNum and afterXbNum, plus an
 * order number, two int type codes, a creation time string and three ids. Only plain getters and
 * setters appear, with no validation, so values come back exactly as stored.
 */
package com.renvodex.mi.profile.entity;

import java.util.List;

public class UserXbListEntity {
    private int code;
    private String msg;
    private int pageNum;
    private int pageSize;
    /**
     * Held and returned by reference, and null when never set, so the getter's result needs a null
     * check before iterating.
     */
    private List<UserXbRecord> rows;
    /**
     * Independent of rows.size() and the paging fields; nothing here keeps them consistent.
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

    public List<UserXbRecord> getRows() {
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

    public void setRows(List<UserXbRecord> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Has the same fields and types as UserXbRecordEntity.Row, but the two are separate classes,
     * so an instance of one cannot be used where the other is expected.
     */
    public static class UserXbRecord {
        /**
         * The Xb values are doubles, so fractional amounts carry binary rounding. Nothing here
         * enforces that afterXbNum equals beforeXbNum plus xbNum.
         */
        private double afterXbNum;
        private double beforeXbNum;
        private String createTime;
        private long id;
        private String orderNo;
        private int recordType;
        private int sourceType;
        private long userId;
        /**
         * userXbId is a separate long from both id and userId; the class never relates the three.
         */
        private long userXbId;
        private double xbNum;

        public double getAfterXbNum() {
            return afterXbNum;
        }

        public double getBeforeXbNum() {
            return beforeXbNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public long getId() {
            return id;
        }

        public String getOrderNo() {
            return orderNo;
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

        public long getUserXbId() {
            return userXbId;
        }

        public double getXbNum() {
            return xbNum;
        }

        public void setAfterXbNum(double afterXbNum) {
            this.afterXbNum = afterXbNum;
        }

        public void setBeforeXbNum(double beforeXbNum) {
            this.beforeXbNum = beforeXbNum;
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

        public void setRecordType(int recordType) {
            this.recordType = recordType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setUserXbId(long userXbId) {
            this.userXbId = userXbId;
        }

        public void setXbNum(double xbNum) {
            this.xbNum = xbNum;
        }
    }
}

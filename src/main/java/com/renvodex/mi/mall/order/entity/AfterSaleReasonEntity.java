/*
 * Holds an integer code, a message and a list of after-sale reasons. Each reason pairs its text
 * with an int after-sale type, a creation time string and an id. The list stays null until setData
 * is called.
 */
package com.renvodex.mi.mall.order.entity;

import java.util.List;

public class AfterSaleReasonEntity {
    private int code;
    private List<AfterSaleReason> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<AfterSaleReason> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<AfterSaleReason> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The id is a primitive long and afterSaleType an int, so an unset reason reads id 0 and type
     * 0 rather than null.
     */
    public static class AfterSaleReason {//售后原因
        private String afterSaleReason;
        private int afterSaleType;
        /**
         * Kept as a raw string; no date parsing happens here.
         */
        private String createTime;
        private long id;

        public String getAfterSaleReason() {
            return afterSaleReason;
        }

        public int getAfterSaleType() {
            return afterSaleType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public long getId() {
            return id;
        }

        public void setAfterSaleReason(String afterSaleReason) {
            this.afterSaleReason = afterSaleReason;
        }

        public void setAfterSaleType(int afterSaleType) {
            this.afterSaleType = afterSaleType;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(long id) {
            this.id = id;
        }
    }

}

/*
 * Holds an integer code, a message and a list of logistics companies. Each company has an id, a
 * code and a name, creation and update time strings, and a deletion flag. Values are only stored
 * and returned; none are filtered or checked.
 */
package com.renvodex.mi.mall.order.entity;

import java.util.List;

public class LogisticsCompanyEntity {
    private int code;
    private List<LogisticsCompany> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<LogisticsCompany> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<LogisticsCompany> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The id is a primitive long and the deletion flag a boolean, so an unset company reads id 0
     * and not deleted.
     */
    public static class LogisticsCompany {

        /**
         * Both times stay raw strings and are never parsed here.
         */
        private String createTime;
        private long id;
        /**
         * The accessors isDelete and setDelete describe a property named delete under JavaBeans
         * rules, while the field is isDelete. Unlike the anonymity field in EvaluateOrderRequest,
         * no annotation fixes an external key here.
         */
        private boolean isDelete;
        private String logisticsCode;
        private String logisticsName;
        private String updateTime;

        public String getCreateTime() {
            return createTime;
        }

        public long getId() {
            return id;
        }

        public String getLogisticsCode() {
            return logisticsCode;
        }

        public String getLogisticsName() {
            return logisticsName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public boolean isDelete() {
            return isDelete;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Assigns without this. because the parameter name delete does not shadow the field.
         */
        public void setDelete(boolean delete) {
            isDelete = delete;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setLogisticsCode(String logisticsCode) {
            this.logisticsCode = logisticsCode;
        }

        public void setLogisticsName(String logisticsName) {
            this.logisticsName = logisticsName;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}

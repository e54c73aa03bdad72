/*
 * Holds one page of session records: status code, message text, page number, page size, total
 * count and a list of nested Moor7Session rows. Each accessor reads or writes one field directly,
 * with no validation, defaulting or copying, so primitives read 0 and references read null until
 * set. The nested row carries shop, sender, content and timestamp fields, plus a shop type and an
 * unread counter.
 */
package com.renvodex.mi.service.entity;

import java.util.List;

public class Moor7SessionEntity {
    private int code;
    private String msg;
    private int pageNum;
    private int pageSize;
    /**
     * setRows keeps the caller's list reference and getRows returns that same reference, so
     * changes made through either one are shared; the field is null when never set.
     */
    private List<Moor7Session> rows;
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

    public List<Moor7Session> getRows() {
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

    public void setRows(List<Moor7Session> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested row type; each field is stored and returned exactly as given.
     */
    public static class Moor7Session {
        private String content;
        private String createTime;
        private long id;
        private String msgType;
        private int senderType;
        private long shopId;
        private String shopLogo;
        private String shopName;
        /**
         * The only boxed field in the row, so unlike the primitive fields it can hold null;
         * unboxing a null getShopType() into an int throws NullPointerException.
         */
        private Integer shopType;
        private String specialContent;
        //未读消息的数量
        private int unReadMsgCount;
        /**
         * updateTime and createTime are kept as raw strings; this class does no parsing and no
         * check that updateTime is not earlier than createTime.
         */
        private String updateTime;
        /**
         * userId and shopId are primitive longs, so a missing value reads as 0.
         */
        private long userId;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public long getId() {
            return id;
        }

        public String getMsgType() {
            return msgType;
        }

        public int getSenderType() {
            return senderType;
        }

        public long getShopId() {
            return shopId;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public String getShopName() {
            return shopName;
        }

        public Integer getShopType() {
            return shopType;
        }

        public String getSpecialContent() {
            return specialContent;
        }

        public int getUnReadMsgCount() {
            return unReadMsgCount;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public long getUserId() {
            return userId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public void setSenderType(int senderType) {
            this.senderType = senderType;
        }

        public void setShopId(long shopId) {
            this.shopId = shopId;
        }

        public void setShopLogo(String shopLogo) {
            this.shopLogo = shopLogo;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setShopType(Integer shopType) {
            this.shopType = shopType;
        }

        public void setSpecialContent(String specialContent) {
            this.specialContent = specialContent;
        }

        /**
         * Accepts any int, including negative values; nothing keeps the count at or above zero.
         */
        public void setUnReadMsgCount(int unReadMsgCount) {
            this.unReadMsgCount = unReadMsgCount;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }
}

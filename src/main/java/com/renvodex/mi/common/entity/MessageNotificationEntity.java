/*
 * Holds one page of notification messages: a status code and message, the page number and size,
 * the rows for that page and a total count. Each row is a Row with message, shop and push details.
 * The outer fields have no access modifier, so classes in this package can read and write them
 * directly as well as through the accessors, while Row keeps its fields private. Nothing is
 * computed or checked, and every getter returns what was last set, or the Java default (0, null,
 * false) when nothing was.
 */
package com.renvodex.mi.common.entity;

import java.util.List;

public class MessageNotificationEntity {

    int code;
    String msg;
    int pageNum;
    int pageSize;
    /**
     * Held as given with no default list, so getRows returns null until setRows is called with a
     * list.
     */
    List<Row> rows;
    /**
     * Stored separately from rows, so it can differ from rows.size(); nothing here ties the two
     * together.
     */
    int total;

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

    /**
     * Static nested, so a Row can be created without an enclosing MessageNotificationEntity.
     */
    public static class Row {
        /**
         * Kept as a string; nothing here parses or checks its format.
         */
        private String createTime;
        private long id;
        /**
         * messageBusinessType, messageSubType and messageType are plain ints with no check on
         * their values, and an unset one reads as 0.
         */
        private int messageBusinessType;
        private String messageContent;
        private String messageParam;
        private int messageSubType;
        private String messageTitle;
        private int messageType;
        private String pushMode;
        /**
         * The accessor pair for this field is isRead/setRead, and under JavaBeans naming that pair
         * describes a property called read, not isRead.
         */
        private boolean isRead;
        private long shopId;
        private String shopLogo;
        private String shopName;
        private int shopType;
        /**
         * The name starts with two capitals, so JavaBeans decapitalization leaves the property
         * name as WXAppletTemplateId, matching the getter and setter below.
         */
        private String WXAppletTemplateId;
        private String messagePic;
        private String messageRoute;

        public String getCreateTime() {
            return createTime;
        }

        public long getId() {
            return id;
        }

        public int getMessageBusinessType() {
            return messageBusinessType;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public String getMessageParam() {
            return messageParam;
        }

        public String getMessagePic() {
            return messagePic;
        }

        public String getMessageRoute() {
            return messageRoute;
        }

        public int getMessageSubType() {
            return messageSubType;
        }

        public String getMessageTitle() {
            return messageTitle;
        }

        public int getMessageType() {
            return messageType;
        }

        public String getPushMode() {
            return pushMode;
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

        public int getShopType() {
            return shopType;
        }

        public String getWXAppletTemplateId() {
            return WXAppletTemplateId;
        }

        public boolean isRead() {
            return isRead;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setMessageBusinessType(int messageBusinessType) {
            this.messageBusinessType = messageBusinessType;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }

        public void setMessageParam(String messageParam) {
            this.messageParam = messageParam;
        }

        public void setMessagePic(String messagePic) {
            this.messagePic = messagePic;
        }

        public void setMessageRoute(String messageRoute) {
            this.messageRoute = messageRoute;
        }

        public void setMessageSubType(int messageSubType) {
            this.messageSubType = messageSubType;
        }

        public void setMessageTitle(String messageTitle) {
            this.messageTitle = messageTitle;
        }

        public void setMessageType(int messageType) {
            this.messageType = messageType;
        }

        public void setPushMode(String pushMode) {
            this.pushMode = pushMode;
        }

        public void setRead(boolean read) {
            isRead = read;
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

        public void setShopType(int shopType) {
            this.shopType = shopType;
        }

        public void setWXAppletTemplateId(String WXAppletTemplateId) {
            this.WXAppletTemplateId = WXAppletTemplateId;
        }
    }
}

/*
 * Holds one page of message records as plain data: a status code and message text, the page number
 * and size, the total count, and a list of nested Moor7Message rows. Each field is written only
 * through its setter and read back unchanged through its getter. There is no validation, parsing
 * or cross-field check, so any agreement between rows and total, or between pageNum and pageSize,
 * rests on whoever fills the object. Until a setter runs, int and long fields read as 0 and String
 * and List fields read as null.
 */
package com.renvodex.mi.service.entity;

import java.util.List;

public class Moor7MessageEntity {
    private int code;
    private String msg;
    private int pageNum;
    private int pageSize;
    /**
     * setRows stores the list reference it is given, and getRows returns that same reference, so a
     * caller that changes the returned list also changes this object's rows; the field stays null
     * if setRows is never called.
     */
    private List<Moor7Message> rows;
    /**
     * Nothing ties total to rows.size(); a page holding 20 rows can report a total of 135, and
     * both values are kept exactly as set.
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

    public List<Moor7Message> getRows() {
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

    public void setRows(List<Moor7Message> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested class, so rows can be created without an outer Moor7MessageEntity. It holds
     * the fields of one message row, and every setter stores its argument directly while every
     * getter returns it without conversion.
     */
    public static class Moor7Message {
        private String content;
        /**
         * createTime and updateTime stay as the strings that were set; no date parsing happens
         * here, and nothing checks which of the two comes first.
         */
        private String createTime;
        /**
         * duration and senderType are plain ints with no range check, and they read as 0 when
         * never set.
         */
        private int duration;
        /**
         * id, shopId and userId are primitive longs, so an unset value and an explicit 0 cannot be
         * told apart.
         */
        private long id;
        private String imgUrl;
        private String moor7MsgId;
        private String msgType;
        /**
         * The four richText fields are independent: setting one neither clears nor fills any of
         * the others.
         */
        private String richTextDescription;
        private String richTextPicUrl;
        private String richTextTitle;
        private String richTextUrl;
        private int senderType;

        private long shopId;

        private String shopLogo;

        private String shopName;

        private String specialContent;

        private String updateTime;

        private long userId;
        private String userNickName;
        private String userProfilePhoto;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getDuration() {
            return duration;
        }

        public long getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getMoor7MsgId() {
            return moor7MsgId;
        }

        public String getMsgType() {
            return msgType;
        }

        public String getRichTextDescription() {
            return richTextDescription;
        }

        public String getRichTextPicUrl() {
            return richTextPicUrl;
        }

        public String getRichTextTitle() {
            return richTextTitle;
        }

        public String getRichTextUrl() {
            return richTextUrl;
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

        public String getSpecialContent() {
            return specialContent;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public long getUserId() {
            return userId;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public String getUserProfilePhoto() {
            return userProfilePhoto;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setMoor7MsgId(String moor7MsgId) {
            this.moor7MsgId = moor7MsgId;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public void setRichTextDescription(String richTextDescription) {
            this.richTextDescription = richTextDescription;
        }

        public void setRichTextPicUrl(String richTextPicUrl) {
            this.richTextPicUrl = richTextPicUrl;
        }

        public void setRichTextTitle(String richTextTitle) {
            this.richTextTitle = richTextTitle;
        }

        public void setRichTextUrl(String richTextUrl) {
            this.richTextUrl = richTextUrl;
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

        public void setSpecialContent(String specialContent) {
            this.specialContent = specialContent;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }

        public void setUserProfilePhoto(String userProfilePhoto) {
            this.userProfilePhoto = userProfilePhoto;
        }
    }
}

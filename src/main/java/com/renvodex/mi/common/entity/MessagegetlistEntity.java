package com.renvodex.mi.common.entity;

import java.util.List;

/**
 * One page of notification messages: data.list holds the rows and data.total the count.
 */
public class MessagegetlistEntity {

    private int code;
    private data data;
    private String msg;

    public int getCode() {
        return code;
    }

    public data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class data {
        /**
         * The field and the nested type share the name list.
         */
        private List<list> list;
        private int total;

        public List<list> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        /**
         * One message. type 1 to 5 selects the icon and label; extendJson is a JSON object with
         * "name" and "url"; isRead 0 means unread.
         */
        public static class list {
            private String content;
            private String createTime;
            private String extendJson;
            private int isRead;
            private int objectId;
            private int status;
            private int type;

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getExtendJson() {
                return extendJson;
            }

            public int getIsRead() {
                return isRead;
            }

            public int getObjectId() {
                return objectId;
            }

            public int getStatus() {
                return status;
            }

            public int getType() {
                return type;
            }
        }
    }
}

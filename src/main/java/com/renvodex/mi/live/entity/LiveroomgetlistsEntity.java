package com.renvodex.mi.live.entity;

import java.util.List;

/**
 * One page of popular live rooms: data.list holds the rooms and data.total the count.
 */
public class LiveroomgetlistsEntity {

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

        public static class list {
            private String logo;
            private String name;

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }
        }
    }
}

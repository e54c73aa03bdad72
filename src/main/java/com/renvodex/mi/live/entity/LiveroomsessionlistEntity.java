package com.renvodex.mi.live.entity;

import java.util.List;

/**
 * The past sessions (plays) of one live room, each with its id and start and end times.
 */
public class LiveroomsessionlistEntity {

    private int code;
    private List<data> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<data> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class data {
        private String endTime;
        private long id;
        private String startTime;

        public String getEndTime() {
            return endTime;
        }

        public long getId() {
            return id;
        }

        public String getStartTime() {
            return startTime;
        }
    }
}

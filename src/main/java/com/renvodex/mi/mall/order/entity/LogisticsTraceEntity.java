package com.renvodex.mi.mall.order.entity;

import java.util.List;

/**
 * The tracking of one shipment: carrier code, waybill number, state and the trace entries.
 */
public class LogisticsTraceEntity {

    private int code;
    private Data data;
    private String msg;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class Data {
        private String logisticsCode;
        private String logisticsNo;
        /**
         * The carrier's state as text; LogisticsDetailActivity.getStateText maps it to a label.
         */
        private String state;
        private List<Trace> traces;

        public String getLogisticsCode() {
            return logisticsCode;
        }

        public String getLogisticsNo() {
            return logisticsNo;
        }

        public String getState() {
            return state;
        }

        public List<Trace> getTraces() {
            return traces;
        }
    }

    /**
     * One tracking entry: when, what happened and where.
     */
    public static class Trace {
        private String content;
        private String location;
        private String time;

        public String getContent() {
            return content;
        }

        public String getLocation() {
            return location;
        }

        public String getTime() {
            return time;
        }
    }
}

/*
 * Holds a logistics route-map response: a status code, a message, and a Data payload with the
 * route's coordinate lists, sender and receiver cities, an optional map URL, a state value and a
 * list of trace points. Coordinate and TracePoint are nested value types that Data holds in lists.
 * No class here has setters, so the fields can only be filled by reflection, as Gson does, and the
 * @SerializedName alternates let one field accept several differently cased keys. Any field absent
 * from the input stays null, except the primitive code, which stays 0.
 */
package com.renvodex.mi.mall.order.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LogisticsMapEntity {
    /**
     * Primitive, so a missing code reads as 0 and cannot be told apart from a real 0.
     */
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
        /**
         * Both coordinate lists stay null, not empty, when their keys are missing, so callers must
         * null-check before iterating.
         */
        private List<Coordinate> coordinates;
        private String estimatedDeliveryTime;
        private String location;
        private List<Coordinate> preCoordinates;
        private String receiverCity;
        /**
         * The city position arrives as one string; nothing in this class splits it into latitude
         * and longitude.
         */
        private String receiverCityLatAndLng;

        /**
         * Gson reads any of the three keys into this field and writes only "routeMapUrl"; if the
         * input has more than one of them, the last one read wins.
         */
        @SerializedName(value = "routeMapUrl", alternate = {"RouteMapUrl", "route_map_url"})
        private String routeMapUrl;
        private String senderCity;
        private String senderCityLatAndLng;
        /**
         * Boxed so that a missing state is null rather than 0.
         */
        private Integer state;
        private List<TracePoint> traces;

        public List<Coordinate> getCoordinates() {
            return coordinates;
        }

        public String getEstimatedDeliveryTime() {
            return estimatedDeliveryTime;
        }

        public String getLocation() {
            return location;
        }

        public List<Coordinate> getPreCoordinates() {
            return preCoordinates;
        }

        public String getReceiverCity() {
            return receiverCity;
        }

        public String getReceiverCityLatAndLng() {
            return receiverCityLatAndLng;
        }

        public String getRouteMapUrl() {
            return routeMapUrl;
        }

        public String getSenderCity() {
            return senderCity;
        }

        public String getSenderCityLatAndLng() {
            return senderCityLatAndLng;
        }

        public Integer getState() {
            return state;
        }

        public List<TracePoint> getTraces() {
            return traces;
        }
    }

    public static class Coordinate {
        /**
         * The combined string and the two Double fields are stored independently; getLatitude and
         * getLongitude do not parse latAndLng, so either form may be null while the other is set.
         */
        private String latAndLng;
        private Double latitude;
        private String location;
        private Double longitude;

        public String getLatAndLng() {
            return latAndLng;
        }

        public Double getLatitude() {
            return latitude;
        }

        public String getLocation() {
            return location;
        }

        public Double getLongitude() {
            return longitude;
        }
    }

    public static class TracePoint {
        /**
         * Accepts both "acceptStation" and "AcceptStation", so inputs with either casing land in
         * the same field.
         */
        @SerializedName(value = "acceptStation", alternate = {"AcceptStation"})
        private String acceptStation;

        @SerializedName(value = "acceptTime", alternate = {"AcceptTime"})
        private String acceptTime;
        /**
         * These three plain-named fields sit beside the accept pair; nothing here copies one
         * naming set into the other, so a trace point may fill only one set.
         */
        private String content;
        private String location;
        private String time;

        public String getAcceptStation() {
            return acceptStation;
        }

        public String getAcceptTime() {
            return acceptTime;
        }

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

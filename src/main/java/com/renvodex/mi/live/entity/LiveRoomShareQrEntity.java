/*
 * Holds the response for a live room share QR code: an envelope with code, message and a Data
 * payload of QR code, QR content and TRTC room id, whose getters return "" instead of null.
 */
package com.renvodex.mi.live.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 直播间分享二维码返回实体
 */
public class LiveRoomShareQrEntity {

    private int code;

    /**
     * Gson fills msg from either a "msg" or a "message" key.
     */
    @SerializedName(value = "msg", alternate = {"message"})
    private String msg;

    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public boolean isSuccess() {
        return code == 200 || code == 0;
    }

    public static class Data {

        @SerializedName(value = "qrCode", alternate = {"qr_code"})
        private String qrCode;

        /**
         * Accepts the camelCase key, the snake_case key or a plain content key.
         */
        @SerializedName(value = "qrContent", alternate = {"qr_content", "content"})
        private String qrContent;

        @SerializedName(value = "trtcRoomId", alternate = {"trtc_room_id"})
        private String trtcRoomId;

        public String getQrCode() {
            return qrCode == null ? "" : qrCode;
        }

        public String getQrContent() {
            return qrContent == null ? "" : qrContent;
        }

        public String getTrtcRoomId() {
            return trtcRoomId == null ? "" : trtcRoomId;
        }

    }

}

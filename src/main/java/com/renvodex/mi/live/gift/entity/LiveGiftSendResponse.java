/*
 * Response envelope for sending a gift, succeeding on code 0 or 200; its result holds an order
 * number, a live record id and two amounts that may arrive as JSON numbers or strings, read
 * through JsonLongs.
 */
package com.renvodex.mi.live.gift.entity;

import com.google.gson.JsonElement;

public class LiveGiftSendResponse {
    private int code;
    private String msg;
    private Result data;

    public Result getData() {
        // Unlike the list envelopes, this returns null when no result was sent.
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public boolean isSuccess() {
        return code == 0 || code == 200;
    }

    public static class Result {
        private String giftOrderNo;
        private long liveRecordId;
        private JsonElement totalDou;
        private JsonElement balanceAfter;

        public String getGiftOrderNo() {
            return giftOrderNo == null ? "" : giftOrderNo;
        }

        public long getLiveRecordId() {
            return liveRecordId;
        }

        public long getTotalDou() {
            return JsonLongs.read(totalDou);
        }

        public long getBalanceAfter() {
            return JsonLongs.read(balanceAfter);
        }
    }
}

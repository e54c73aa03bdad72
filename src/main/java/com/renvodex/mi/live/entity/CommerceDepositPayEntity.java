/*
 * Extracts a pay order number from data that is either a map holding payOrderNo or a bare scalar.
 * The getter never returns null.
 */
package com.renvodex.mi.live.entity;

import java.util.Map;

public class CommerceDepositPayEntity {
    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public String getPayOrderNo() {
        if (data == null) {
            return "";
        }
        // A map without the payOrderNo key gives an empty string. The map value is not trimmed,
        // but the scalar below is.
        if (data instanceof Map) {
            Object orderNo = ((Map<?, ?>) data).get("payOrderNo");
            return orderNo == null ? "" : String.valueOf(orderNo);
        }
        String value = String.valueOf(data).trim();
        return "null".equalsIgnoreCase(value) ? "" : value;
    }

    public boolean isSuccess() {
        return code == 0 || code == 200;
    }
}

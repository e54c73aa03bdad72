/*
 * Reads a deposit amount from a result whose data may be a number or a string, treating code 0 or
 * 200 as success.
 */
package com.renvodex.mi.live.entity;

import java.math.BigDecimal;

public class CommerceDepositAmountEntity {
    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public boolean isSuccess() {
        return code == 0 || code == 200;
    }

    /**
     * Parses the text form of data. "12.30" gives 12.30, a Double 1.0E7 parses through exponent
     * notation, and blank, "null" or non-numeric text gives null.
     */
    public BigDecimal getAmount() {
        if (data == null) {
            return null;
        }
        String value = String.valueOf(data).trim();
        if (value.isEmpty() || "null".equalsIgnoreCase(value)) {
            return null;
        }
        try {
            return new BigDecimal(value);
        } catch (NumberFormatException ignored) {
            return null;
        }
    }
}

/*
 * Wraps a points-balance response whose data is kept as a raw Gson JsonElement and formatted on
 * demand; with no setters, the fields can be filled only by reflection.
 */
package com.renvodex.mi.profile.entity;

import com.google.gson.JsonElement;

import java.math.BigDecimal;

public class UserPointsBalanceEntity {
    private int code;
    private JsonElement data;
    private String msg;

    public int getCode() {
        return code;
    }

    public JsonElement getData() {
        return data;
    }

    public String getDisplayPoints() {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (!data.isJsonPrimitive()) {
            return null;
        }
        try {
            // "120.50" gives "120.5" and "100.00" gives "100"; non-numeric text yields null.
            return new BigDecimal(data.getAsString()).stripTrailingZeros().toPlainString();
        } catch (RuntimeException ignored) {
            return null;
        }
    }

    public String getMsg() {
        return msg;
    }
}

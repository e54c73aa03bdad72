/*
 * Reads a JSON value as a long, accepting numbers or numeric strings and yielding 0 for null,
 * objects, arrays, blanks or anything unparsable.
 */
package com.renvodex.mi.live.gift.entity;

import com.google.gson.JsonElement;

import java.math.BigDecimal;

final class JsonLongs {
    private JsonLongs() {
    }

    public static long read(JsonElement element) {
        if (element == null || element.isJsonNull() || !element.isJsonPrimitive()) {
            return 0L;
        }
        try {
            if (element.getAsJsonPrimitive().isNumber()) {
                return element.getAsLong();
            }
            String raw = element.getAsString();
            if (raw == null || raw.trim().isEmpty()) {
                return 0L;
            }
            // Fractions truncate, so " 12.9 " becomes 12, while "true" throws and falls to 0.
            return new BigDecimal(raw.trim()).longValue();
        } catch (RuntimeException e) {
            return 0L;
        }
    }
}

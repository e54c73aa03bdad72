/*
 * Turns loosely typed JSON from IM API responses into plain Java values. asString renders any
 * primitive or array as text. str, num, bool and stringList each try a list of alternative key
 * names in order and return the first usable value, so callers pass every spelling the server
 * might use. listArray finds a list either as the root array or under a wrapper key, and parseList
 * hands each element to Gson, skipping nulls and elements that fail. Missing or unconvertible
 * input yields "", 0, false, null or an empty list.
 */
package com.renvodex.mi.im.entity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口 JSON 解析辅助（字段多类型、多命名兼容）。
 */
final class ImApiJson {

    /**
     * One shared Gson instance does every element conversion in parseList; Gson instances are
     * thread-safe, so the static field works from any thread.
     */
    private static final Gson GSON = new Gson();

    // 列表常见的包裹字段
    private static final String[] LIST_KEYS = {"rows", "list", "records", "items"};

    private ImApiJson() {
    }

    /**
     * Never returns null: JSON null, objects and unknown values all give "".
     */
    public static String asString(JsonElement el) {
        if (el == null || el.isJsonNull()) {
            return "";
        }
        if (el.isJsonPrimitive()) {
            if (el.getAsJsonPrimitive().isString()) {
                String s = el.getAsString();
                return s != null ? s : "";
            }
            // Whole numbers print without a fraction and take their digits from BigDecimal rather
            // than the double, so 12.0 gives "12" and a long ID keeps every digit; 1.5 goes
            // through the double and prints "1.5".
            if (el.getAsJsonPrimitive().isNumber()) {
                double d = el.getAsDouble();
                // NaN and infinity have no integer form, so they are printed before the rint
                // check.
                if (Double.isNaN(d) || Double.isInfinite(d)) {
                    return String.valueOf(d);
                }
                if (d == Math.rint(d)) {
                    return el.getAsBigDecimal().toBigInteger().toString();
                }
                return String.valueOf(d);
            }
            if (el.getAsJsonPrimitive().isBoolean()) {
                return String.valueOf(el.getAsBoolean());
            }
        }
        // Elements are flattened to text and joined with commas, skipping any that come out empty,
        // so [1, null, "a"] becomes "1,a".
        if (el.isJsonArray()) {
            StringBuilder sb = new StringBuilder();
            for (JsonElement item : el.getAsJsonArray()) {
                String piece = asString(item);
                if (piece.isEmpty()) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(piece);
            }
            return sb.toString();
        }
        return "";
    }

    /** 按多个字段名取第一个非空布尔值（兼容 true/false、1/0、字符串）。 */
    public static boolean bool(JsonObject obj, String... keys) {
        // Keys are tried in the order given, and the first one holding a recognisable value
        // decides the result.
        if (obj == null || keys == null) {
            return false;
        }
        for (String key : keys) {
            // A key that is absent or null passes to the next key, as does an object or array
            // value.
            if (key == null || !obj.has(key) || obj.get(key).isJsonNull()) {
                continue;
            }
            JsonElement el = obj.get(key);
            if (el == null || !el.isJsonPrimitive()) {
                continue;
            }
            try {
                if (el.getAsJsonPrimitive().isBoolean()) {
                    return el.getAsBoolean();
                }
                if (el.getAsJsonPrimitive().isNumber()) {
                    // Any nonzero number counts as true; getAsInt truncates, so 0.5 reads as 0 and
                    // gives false.
                    return el.getAsInt() != 0;
                }
                String s = el.getAsString().trim();
                // An empty string, or one outside true/false, 1/0 and yes/no, falls through to the
                // next key instead of deciding: "maybe" under the first key lets "1" under the
                // second return true.
                if (s.isEmpty()) {
                    continue;
                }
                if ("true".equalsIgnoreCase(s) || "1".equals(s) || "yes".equalsIgnoreCase(s)) {
                    return true;
                }
                if ("false".equalsIgnoreCase(s) || "0".equals(s) || "no".equalsIgnoreCase(s)) {
                    return false;
                }
            } catch (Exception ignored) {
                // 继续下一个 key
            }
        }
        // No key held a recognisable value, and that is reported the same as an explicit false.
        return false;
    }

    /**
     * Returns null rather than an empty array when nothing list-shaped is found; parseList turns
     * that into an empty list.
     */
    public static JsonArray listArray(JsonElement el) {
        if (el == null || el.isJsonNull()) {
            return null;
        }
        if (el.isJsonArray()) {
            return el.getAsJsonArray();
        }
        if (!el.isJsonObject()) {
            return null;
        }
        JsonObject o = el.getAsJsonObject();
        // Wrapper keys are checked in LIST_KEYS order, so an object holding both "rows" and "list"
        // arrays yields "rows".
        for (String k : LIST_KEYS) {
            // A wrapper key holding a non-array, such as "rows": null, is passed over for the next
            // key.
            if (o.has(k) && o.get(k).isJsonArray()) {
                return o.getAsJsonArray(k);
            }
        }
        return null;
    }

    /** 按多个字段名取第一个非空数字值；缺失或不可转换时返回 0。 */
    public static int num(JsonObject obj, String... keys) {
        if (obj == null || keys == null) {
            return 0;
        }
        for (String key : keys) {
            if (key == null || !obj.has(key) || obj.get(key).isJsonNull()) {
                continue;
            }
            JsonElement el = obj.get(key);
            if (el == null || !el.isJsonPrimitive()) {
                continue;
            }
            try {
                if (el.getAsJsonPrimitive().isNumber()) {
                    // getAsInt truncates fractions, so 3.9 gives 3.
                    return el.getAsInt();
                }
                if (el.getAsJsonPrimitive().isBoolean()) {
                    return el.getAsBoolean() ? 1 : 0;
                }
                String s = el.getAsString().trim();
                if (s.isEmpty()) {
                    continue;
                }
                if ("true".equalsIgnoreCase(s)) {
                    return 1;
                }
                if ("false".equalsIgnoreCase(s)) {
                    return 0;
                }
                // Numeric strings go through double, so "3.9" gives 3 and "1e3" gives 1000; a
                // value past int range is clamped by the cast to Integer.MAX_VALUE or MIN_VALUE,
                // and unparseable text throws into the catch and moves on to the next key.
                return (int) Double.parseDouble(s);
            } catch (Exception ignored) {
                // 继续下一个 key
            }
        }
        return 0;
    }

    public static <T> List<T> parseList(JsonElement root, Class<T> type) {
        List<T> out = new ArrayList<>();
        JsonArray arr = listArray(root);
        if (arr == null) {
            return out;
        }
        for (JsonElement node : arr) {
            if (node == null || node.isJsonNull()) {
                continue;
            }
            // A type with its own @JsonAdapter, such as the background library Item, may come back
            // null and is dropped; an element Gson cannot map is caught and skipped, so one bad
            // row does not lose the rest.
            try {
                T item = GSON.fromJson(node, type);
                if (item != null) {
                    out.add(item);
                }
            } catch (Exception ignored) {
            }
        }
        return out;
    }

    public static String str(JsonObject obj, String... keys) {
        if (obj == null || keys == null) {
            return "";
        }
        for (String key : keys) {
            if (key == null || !obj.has(key) || obj.get(key).isJsonNull()) {
                continue;
            }
            // Unlike bool and num, any JSON type is accepted through asString, so an array value
            // becomes a comma-joined string and an object gives "" and moves on.
            String v = asString(obj.get(key));
            if (!v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    public static List<String> stringList(JsonObject obj, String... keys) {
        List<String> out = new ArrayList<>();
        if (obj == null || keys == null) {
            return out;
        }
        for (String key : keys) {
            if (key == null || !obj.has(key) || obj.get(key).isJsonNull()) {
                continue;
            }
            JsonElement el = obj.get(key);
            // An array yields its non-empty elements as strings; if all are empty, out stays empty
            // and the next key is tried.
            if (el.isJsonArray()) {
                for (JsonElement item : el.getAsJsonArray()) {
                    String s = asString(item);
                    if (!s.isEmpty()) {
                        out.add(s);
                    }
                }
                if (!out.isEmpty()) {
                    return out;
                }
            } else {
                String single = asString(el);
                if (!single.isEmpty()) {
                    // A single comma-separated string is split into trimmed, non-blank parts
                    // unless it starts with "http", which keeps a URL with commas whole; "a, b,,c"
                    // gives [a, b, c].
                    if (single.indexOf(',') >= 0 && !single.startsWith("http")) {
                        String[] parts = single.split(",");
                        for (String p : parts) {
                            if (p != null && !p.trim().isEmpty()) {
                                out.add(p.trim());
                            }
                        }
                    } else {
                        out.add(single);
                    }
                    // The first key with a non-empty scalar ends the search even when splitting
                    // leaves nothing, so ",," returns an empty list without trying later keys.
                    return out;
                }
            }
        }
        return out;
    }
}

/*
 * Turns a paged list response into GroupFavoriteRes rows through its own Gson deserializer, which
 * accepts several shapes. The list may be a bare JSON array, or sit in an object under rows, list,
 * records or items, or under those keys inside a data member. Paging numbers are read from several
 * key spellings, and malformed values become zero or empty instead of throwing. Rows are built by
 * GroupFavoriteRes.fromJson, so entries that are not objects are dropped.
 */
package com.renvodex.mi.im.entity;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@JsonAdapter(GroupFavoriteListEntity.GsonAdapter.class)
public class GroupFavoriteListEntity {
    /**
     * Keys are tried in this order, and the first one holding a usable array wins.
     */
    private static final String[] LIST_KEYS = new String[]{"rows", "list", "records", "items"};

    private int code;
    private String msg;
    private int pageNum;
    private int pageSize;
    private List<GroupFavoriteRes> rows;
    private int total;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<GroupFavoriteRes> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Never returns null, so callers can iterate even when no rows were set; otherwise it returns
     * the stored list itself.
     */
    public List<GroupFavoriteRes> items() {
        return rows == null ? Collections.<GroupFavoriteRes>emptyList() : rows;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRows(List<GroupFavoriteRes> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static final class GsonAdapter implements JsonDeserializer<GroupFavoriteListEntity> {

        @Override
        public GroupFavoriteListEntity deserialize(JsonElement json,
                                                   Type typeOfT,
                                                   JsonDeserializationContext context) {
            GroupFavoriteListEntity entity = new GroupFavoriteListEntity();
            // A null body gives an empty entity with code 0 and null rows; items() still yields an
            // empty list.
            if (json == null || json.isJsonNull()) {
                return entity;
            }
            if (json.isJsonArray()) {
                // A bare array carries no status, so success 200 is assumed and the total is the
                // number of parsed rows.
                entity.setCode(200);
                entity.setRows(parseArray(json.getAsJsonArray()));
                entity.setTotal(entity.items().size());
                return entity;
            }
            // Strings, numbers and booleans hold nothing to parse and yield the empty entity.
            if (!json.isJsonObject()) {
                return entity;
            }

            JsonObject object = json.getAsJsonObject();
            entity.setCode(asInt(object.get("code")));
            entity.setMsg(asString(object.get("msg")));
            // Each key list is tried in order and the first positive value wins, so
            // {"pageNum":0,"current":3} gives page 3.
            entity.setPageNum(firstInt(object, "pageNum", "current", "page"));
            entity.setPageSize(firstInt(object, "pageSize", "size"));
            entity.setTotal(firstInt(object, "total"));

            List<GroupFavoriteRes> rows = extractList(object);
            // Falls back to data only when the top level gave no rows; data may itself be the
            // array or an object with one of the list keys.
            if (rows.isEmpty() && object.has("data")) {
                rows = extractList(object.get("data"));
            }
            entity.setRows(rows);
            // A missing, zero or negative total is replaced by the row count of this page.
            if (entity.getTotal() <= 0) {
                entity.setTotal(rows.size());
            }
            return entity;
        }

        /**
         * Numbers are read directly, and numeric strings are trimmed and parsed, so " 5 " gives 5;
         * anything else, such as "abc" or an object, gives 0.
         */
        private static int asInt(JsonElement element) {
            if (element == null || element.isJsonNull() || !element.isJsonPrimitive()) {
                return 0;
            }
            try {
                if (element.getAsJsonPrimitive().isNumber()) {
                    return element.getAsInt();
                }
                return Integer.parseInt(element.getAsString().trim());
            } catch (Exception ignored) {
                return 0;
            }
        }

        /**
         * Returns the primitive as text, so a numeric msg of 404 gives "404"; null, objects and
         * arrays give "".
         */
        private static String asString(JsonElement element) {
            if (element == null || element.isJsonNull() || !element.isJsonPrimitive()) {
                return "";
            }
            try {
                return element.getAsString();
            } catch (Exception ignored) {
                return "";
            }
        }

        private static int firstInt(JsonObject object, String... keys) {
            if (object == null || keys == null) {
                return 0;
            }
            for (String key : keys) {
                if (object.has(key)) {
                    int value = asInt(object.get(key));
                    if (value > 0) {
                        return value;
                    }
                }
            }
            return 0;
        }

        /**
         * An array at a key is accepted if it parses to some rows or is really empty. An array
         * holding only non-objects, like [1,2], parses to nothing, so the next key is tried.
         */
        private static List<GroupFavoriteRes> extractList(JsonElement element) {
            if (element == null || element.isJsonNull()) {
                return new ArrayList<>();
            }
            if (element.isJsonArray()) {
                return parseArray(element.getAsJsonArray());
            }
            if (!element.isJsonObject()) {
                return new ArrayList<>();
            }

            JsonObject object = element.getAsJsonObject();
            for (String key : LIST_KEYS) {
                if (!object.has(key) || !object.get(key).isJsonArray()) {
                    continue;
                }
                List<GroupFavoriteRes> rows = parseArray(object.getAsJsonArray(key));
                if (!rows.isEmpty() || object.getAsJsonArray(key).size() == 0) {
                    return rows;
                }
            }
            return new ArrayList<>();
        }

        /**
         * Entries for which fromJson returns null are skipped, so the result may be shorter than
         * the array.
         */
        private static List<GroupFavoriteRes> parseArray(JsonArray array) {
            List<GroupFavoriteRes> rows = new ArrayList<>();
            if (array == null) {
                return rows;
            }
            for (JsonElement item : array) {
                GroupFavoriteRes row = GroupFavoriteRes.fromJson(item);
                if (row != null) {
                    rows.add(row);
                }
            }
            return rows;
        }
    }
}

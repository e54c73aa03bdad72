/*
 * Turns a topic result whose payload shape varies into a flat list of category and content items.
 * topics() tries the data element first and falls back to rows. readItems accepts a bare array or
 * an object holding one. Plain string entries are split on a colon by itemFromPlain, while object
 * entries are mapped onto Item through Gson. Getters replace null text with an empty string.
 */
package com.renvodex.mi.live.entity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AiLiveTopicEntity {
    private int code;
    private String msg;
    private JsonElement data;
    private int total;
    private JsonElement rows;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public JsonElement getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0 || code == 200;
    }

    /**
     * The rows element is read only when data yields no items, so a non-empty data list hides rows
     * entirely.
     */
    public List<Item> topics() {
        List<Item> list = readItems(data);
        if (!list.isEmpty()) {
            return list;
        }
        return readItems(rows);
    }

    /**
     * A positive total is trusted as is; otherwise the payload is parsed again and counted, so a
     * total of 0 with three topics gives 3.
     */
    public int totalCount() {
        return total > 0 ? total : topics().size();
    }

    /**
     * Returns an empty immutable list for null, JSON null, primitives, or an object without a
     * usable array; otherwise it returns a new mutable list.
     */
    private static List<Item> readItems(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return Collections.emptyList();
        }
        JsonArray array = null;
        if (element.isJsonArray()) {
            array = element.getAsJsonArray();
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            // The key order is topics, then rows, then list. If topics exists but is not an array,
            // the result is empty and rows is not tried.
            JsonElement child = object.has("topics")
                    ? object.get("topics")
                    : (object.has("rows") ? object.get("rows") : object.get("list"));
            if (child != null && child.isJsonArray()) {
                array = child.getAsJsonArray();
            }
        }
        if (array == null) {
            return Collections.emptyList();
        }
        List<Item> result = new ArrayList<>(array.size());
        Gson gson = new Gson();
        for (JsonElement itemElement : array) {
            if (itemElement == null || itemElement.isJsonNull()) {
                continue;
            }
            // String or number entries go through itemFromPlain. Nested arrays are skipped.
            if (itemElement.isJsonPrimitive()) {
                Item item = itemFromPlain(itemElement.getAsString());
                if (item != null) {
                    result.add(item);
                }
            } else if (itemElement.isJsonObject()) {
                // An object entry is kept only if content, topicContent or topic gives non-empty
                // text.
                Item item = gson.fromJson(itemElement, Item.class);
                if (item != null && !item.getContent().isEmpty()) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * Returns null only for null or blank input, so every other string becomes an item.
     */
    private static Item itemFromPlain(String value) {
        if (value == null) {
            return null;
        }
        String text = value.trim();
        if (text.isEmpty()) {
            return null;
        }
        // The full-width colon is searched for first. For "a:b：c" the split lands on the
        // full-width one, giving category "a:b" and content "c".
        int split = text.indexOf('：');
        if (split < 0) {
            split = text.indexOf(':');
        }
        // The colon must have text on both sides. ":x" and "x:" fail this check and keep the whole
        // text as content.
        if (split > 0 && split < text.length() - 1) {
            String category = text.substring(0, split).trim();
            String content = text.substring(split + 1).trim();
            if (!category.isEmpty() && !content.isEmpty()) {
                return new Item(category, category, content);
            }
        }
        // Text without a usable separator gets the fixed label "话题" as both category and category
        // name.
        return new Item("话题", "话题", text);
    }

    public static class Item {
        private String category;
        private String categoryName;
        private String content;
        private String topic;
        private String topicContent;

        public Item() {
        }

        public Item(String category, String categoryName, String content) {
            this.category = category;
            this.categoryName = categoryName;
            this.content = content;
        }

        public String getCategory() {
            return category == null ? "" : category;
        }

        public String getCategoryName() {
            return categoryName == null ? "" : categoryName;
        }

        /**
         * Fallback order is content, then topicContent, then topic. Empty strings count as
         * missing, and the result is never null.
         */
        public String getContent() {
            if (content != null && !content.isEmpty()) {
                return content;
            }
            if (topicContent != null && !topicContent.isEmpty()) {
                return topicContent;
            }
            return topic == null ? "" : topic;
        }
    }
}

/*
 * Response listing available chat backgrounds. items() reads the list from data, either a bare
 * array or one wrapped under rows, list, records or items. It uses the typed rows field only when
 * data yields no items. The result is sorted by sortOrder. Every Item is built by its Gson adapter
 * through fromJson, which accepts several key spellings and rejects entries without an image URL.
 */
package com.renvodex.mi.im.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImChatBackgroundLibraryListEntity {

    private int code;
    private String msg;
    /** 可为列表本身，或以 rows/list 等字段包裹的列表 */
    private JsonElement data;
    /** data 中无列表时作兜底 */
    private List<Item> rows;

    /**
     * Through this adapter Gson calls fromJson for every Item, including elements of the rows
     * field, where a rejected entry becomes a null element.
     */
    @JsonAdapter(Item.GsonAdapter.class)
    public static class Item {
        public String id;
        public String imageUrl;
        public int sortOrder;
        public int isDefault;

        public static Item fromJson(JsonElement el) {
            if (el == null || !el.isJsonObject()) {
                return null;
            }
            JsonObject o = el.getAsJsonObject();
            Item it = new Item();
            it.id = ImApiJson.str(o, "id", "itemId", "item_id");
            it.imageUrl = ImApiJson.str(o, "imageUrl", "image_url", "url", "backgroundUrl", "background_url");
            it.sortOrder = ImApiJson.num(o, "sortOrder", "sort_order", "sort");
            it.isDefault = ImApiJson.num(o, "isDefault", "is_default", "defaultFlag");
            // A missing URL rejects the item: parseList skips the null, but in rows it stays as a
            // null element.
            if (it.imageUrl.isEmpty()) {
                return null;
            }
            return it;
        }

        public static final class GsonAdapter implements JsonDeserializer<Item> {
            @Override
            public Item deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                return Item.fromJson(json);
            }
        }
    }

    public int getCode() {
        return code;
    }

    public JsonElement getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public List<Item> items() {
        // parseList returns a new list, so sorting it in place changes no stored state.
        List<Item> fromData = ImApiJson.parseList(data, Item.class);
        if (fromData != null && !fromData.isEmpty()) {
            sort(fromData);
            return fromData;
        }
        if (rows != null && !rows.isEmpty()) {
            // Sorts a copy so the stored rows field keeps server order.
            List<Item> copy = new ArrayList<>(rows);
            sort(copy);
            return copy;
        }
        // Reached with an empty list when neither source holds an item.
        return fromData != null ? fromData : Collections.emptyList();
    }

    private static void sort(List<Item> list) {
        Collections.sort(list, new Comparator<Item>() {
            @Override
            public int compare(Item a, Item b) {
                // Null elements, which rows can hold, sort as order 0; Collections.sort is stable,
                // so equal orders keep server order, and orders 2, 0, 1 become 0, 1, 2.
                int sa = a == null ? 0 : a.sortOrder;
                int sb = b == null ? 0 : b.sortOrder;
                return Integer.compare(sa, sb);
            }
        });
    }

    public boolean ok() {
        return code == 0 || code == 200;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

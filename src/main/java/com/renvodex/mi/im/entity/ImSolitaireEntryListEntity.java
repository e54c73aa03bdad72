/*
 * Holds a response with a code, a message and a list of solitaire entries that can arrive either
 * as a raw data element or as a rows list. getData parses the data element into Items through
 * ImApiJson.parseList, and it falls back to rows only when that parse yields nothing. Gson builds
 * each Item with its own deserializer, which accepts several spellings of each key. The id and
 * entryId getters of an Item each fall back to the other, so a record that carries only one of
 * them still answers both.
 */
package com.renvodex.mi.im.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

public class ImSolitaireEntryListEntity {

    private int code;
    private String msg;
    /**
     * Kept as raw JSON instead of a typed list, so its shape is only resolved when getData parses
     * it, on every call.
     */
    private JsonElement data;
    /**
     * Second source for the same items: getRows returns it directly, while getData consults it
     * only after data parses to an empty list.
     */
    private java.util.List<Item> rows;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Example: if data holds two entry objects, those two are returned even when rows is set. If
     * data parses empty and rows holds three items, the three are returned. If both are empty, the
     * empty parse result is returned rather than the null rows field.
     */
    public java.util.List<Item> getData() {
        java.util.List<Item> dataRows = ImApiJson.parseList(data, Item.class);
        if (!dataRows.isEmpty()) {
            return dataRows;
        }
        return rows == null || rows.isEmpty() ? dataRows : rows;
    }

    public java.util.List<Item> getRows() {
        // Maps a null rows to an empty immutable list so callers can iterate without a null check.
        return rows == null ? java.util.Collections.emptyList() : rows;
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

    public void setRows(java.util.List<Item> rows) {
        this.rows = rows;
    }

    /**
     * Gson routes every Item it deserializes through GsonAdapter instead of binding fields by
     * reflection, so the field names below need not match the JSON keys.
     */
    @JsonAdapter(Item.GsonAdapter.class)
    public static class Item {
        private String id;
        private String activityId;
        private String userId;
        private String nickName;
        private String avatar;
        private String entryId;
        private String content;
        private String createTime;
        private String updateTime;
        private boolean deleted;

        public String getActivityId() {
            return activityId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEntryId() {
            // Falls back to id when entryId is null or empty. If both are missing, it returns id
            // as stored, which may be null or empty.
            return entryId == null || entryId.isEmpty() ? id : entryId;
        }

        public String getId() {
            // Mirror of getEntryId: an empty or null id is replaced by entryId.
            return id == null || id.isEmpty() ? entryId : id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public void setEntryId(String entryId) {
            this.entryId = entryId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public static class GsonAdapter implements JsonDeserializer<Item> {
            @Override
            public Item deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
                Item item = new Item();
                if (jsonElement == null || jsonElement.isJsonNull() || !jsonElement.isJsonObject()) {
                    return item;
                }
                JsonObject o = jsonElement.getAsJsonObject();
                // Both id and entryId are given the keys id, entryId and entry_id in different
                // orders. The cross-fallback getters above still cover a field that comes back
                // empty.
                item.setId(ImApiJson.str(o, "id", "entryId", "entry_id"));
                item.setEntryId(ImApiJson.str(o, "entryId", "entry_id", "id"));
                item.setUserId(ImApiJson.str(o, "userId", "user_id", "uid"));
                item.setNickName(ImApiJson.str(o, "nickName", "nickname", "nick_name", "userName", "user_name", "name"));
                item.setAvatar(ImApiJson.str(o, "avatar", "headImg", "head_img", "profilePhoto"));
                item.setActivityId(ImApiJson.str(o, "activityId", "activity_id"));
                item.setContent(ImApiJson.str(o, "content"));
                item.setCreateTime(ImApiJson.str(o, "createTime", "create_time", "createdAt", "created_at"));
                item.setUpdateTime(ImApiJson.str(o, "updateTime", "update_time"));
                item.setDeleted(ImApiJson.bool(o, "deleted"));
                return item;
            }
        }
    }
}

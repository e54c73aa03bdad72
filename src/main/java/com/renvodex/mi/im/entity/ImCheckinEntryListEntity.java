/*
 * Holds the response of a check-in entry list call, where the rows may arrive in the data element
 * or in a rows field. getData parses data through ImApiJson.parseList on each call and falls back
 * to rows only when that yields nothing. Item is one check-in record, built by its GsonAdapter
 * from several spellings of each key; ImCheckinEntity.Data.applyEntries reads its userId, its
 * deleted flag and getDayRaw to derive its counters.
 */
package com.renvodex.mi.im.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class ImCheckinEntryListEntity {
    private int code;
    /**
     * Kept as a raw JsonElement so any shape of data is accepted at load time and only interpreted
     * when getData runs.
     */
    private JsonElement data;
    private String msg;
    private List<Item> rows;

    public int getCode() {
        return code;
    }

    /**
     * Result order: the parsed data list when non-empty, else rows when non-empty, else the empty
     * parsed list. Each call parses data again, so callers that loop should keep the returned
     * list.
     */
    public List<Item> getData() {
        List<Item> list = ImApiJson.parseList(data, Item.class);
        if (!list.isEmpty()) {
            return list;
        }
        if (rows != null && !rows.isEmpty()) {
            return rows;
        }
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public List<Item> getRows() {
        // Never null; an absent rows field gives an immutable empty list.
        return rows == null ? Collections.emptyList() : rows;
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

    public void setRows(List<Item> rows) {
        this.rows = rows;
    }

    @JsonAdapter(Item.GsonAdapter.class)
    public static class Item {
        private String id;
        private String entryId;
        private String userId;
        private String nickName;
        private String avatar;
        private String activityId;
        private String content;
        private String checkinDate;
        private List<String> images;
        private String createTime;
        private String updateTime;
        private boolean deleted;
        private int consecutiveDays;

        public String getActivityId() {
            return activityId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCheckinDate() {
            return checkinDate;
        }

        public int getConsecutiveDays() {
            return consecutiveDays;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * The day used for check-in date comparisons: checkinDate when present, otherwise
         * createTime, which may itself be null.
         */
        public String getDayRaw() {
            return (checkinDate != null && !checkinDate.isEmpty()) ? checkinDate : createTime;
        }

        /**
         * entryId and id fall back to each other in opposite order, as in the adapter below; with
         * id "5" and no entryId, both getters return "5".
         */
        public String getEntryId() {
            return (entryId != null && !entryId.isEmpty()) ? entryId : id;
        }

        public String getId() {
            return (id != null && !id.isEmpty()) ? id : entryId;
        }

        public List<String> getImages() {
            return images;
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

        public void setCheckinDate(String checkinDate) {
            this.checkinDate = checkinDate;
        }

        public void setConsecutiveDays(int consecutiveDays) {
            this.consecutiveDays = consecutiveDays;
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

        public void setImages(List<String> images) {
            this.images = images;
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

        /**
         * Builds an Item from one JSON object; any non-object input, including arrays and
         * primitives, yields an Item with every field at its default, so deleted is false.
         */
        public static class GsonAdapter implements JsonDeserializer<Item> {
            @Override
            public Item deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                Item it = new Item();
                if (json == null || json.isJsonNull() || !json.isJsonObject()) {
                    return it;
                }
                JsonObject o = json.getAsJsonObject();
                // id and entryId take the same keys in opposite order, so each getter prefers its
                // own spelling.
                it.setId(ImApiJson.str(o, "id", "entryId", "entry_id"));
                it.setEntryId(ImApiJson.str(o, "entryId", "entry_id", "id"));
                it.setUserId(ImApiJson.str(o, "userId", "user_id", "uid"));
                it.setNickName(ImApiJson.str(o, "nickName", "nickname", "nick_name", "userName", "user_name", "name"));
                it.setAvatar(ImApiJson.str(o, "avatar", "headImg", "head_img", "profilePhoto"));
                it.setActivityId(ImApiJson.str(o, "activityId", "activity_id"));
                it.setContent(ImApiJson.str(o, "content"));
                it.setCheckinDate(ImApiJson.str(o, "checkinDate", "checkin_date"));
                // Images are read through ImApiJson.stringList from one of four possible keys.
                it.setImages(ImApiJson.stringList(o, "images", "imageUrls", "image_urls", "pics"));
                // createTime also accepts the createdAt spellings; it backs getDayRaw when
                // checkinDate is missing.
                it.setCreateTime(ImApiJson.str(o, "createTime", "create_time", "createdAt", "created_at"));
                it.setUpdateTime(ImApiJson.str(o, "updateTime", "update_time"));
                it.setConsecutiveDays(ImApiJson.num(o, "consecutiveDays", "consecutive_days"));
                // Only the plain deleted key is read; applyEntries skips rows where this is true.
                it.setDeleted(ImApiJson.bool(o, "deleted"));
                return it;
            }
        }
    }
}

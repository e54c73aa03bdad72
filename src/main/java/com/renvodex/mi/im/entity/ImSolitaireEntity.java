/*
 * Holds a solitaire API response envelope of code, msg and a Data payload. The envelope has no
 * adapter of its own, but Data carries @JsonAdapter, so Gson parses it with Data.GsonAdapter. That
 * adapter accepts null, a bare primitive taken as the id, or an object whose fields may use
 * camelCase, snake_case or alias keys, each read through ImApiJson helpers. Data keeps two
 * identifiers, id and solitaireId, filled from overlapping key lists, and each getter falls back
 * to the other when its own value is null or empty.
 */
package com.renvodex.mi.im.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class ImSolitaireEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The annotation applies wherever Gson deserializes Data, including as the data field of the
     * envelope.
     */
    @JsonAdapter(Data.GsonAdapter.class)
    public static class Data implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * id and solitaireId are stored raw. Read them through the getters, which apply the mutual
         * fallback.
         */
        private String id;
        private String groupId;
        private String title;
        private String description;
        private String exampleFormat;
        private String content;
        private String kind;
        private int entryCount;
        private List<String> previewNames;
        private String initiatorName;
        private String initiatorAvatar;
        private String creatorId;
        private String createTime;
        private String updateTime;
        private boolean deleted;
        private boolean messageSent;
        private String solitaireId;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreatorId() {
            return creatorId;
        }

        public String getDescription() {
            return description;
        }

        public int getEntryCount() {
            return entryCount;
        }

        public String getExampleFormat() {
            return exampleFormat;
        }

        public String getGroupId() {
            return groupId;
        }

        /**
         * {@link #id} 优先；为空时回退到 solitaireId。
         */
        public String getId() {
            return id != null && !id.isEmpty() ? id : solitaireId;
        }

        public String getInitiatorAvatar() {
            return initiatorAvatar;
        }

        public String getInitiatorName() {
            return initiatorName;
        }

        public String getKind() {
            return kind;
        }

        public List<String> getPreviewNames() {
            return previewNames;
        }

        /**
         * Mirrors getId with the opposite priority. With id "" and solitaireId "s1", both getters
         * return "s1". With both null, both return null.
         */
        public String getSolitaireId() {
            return solitaireId != null && !solitaireId.isEmpty() ? solitaireId : id;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public boolean isMessageSent() {
            return messageSent;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEntryCount(int entryCount) {
            this.entryCount = entryCount;
        }

        public void setExampleFormat(String exampleFormat) {
            this.exampleFormat = exampleFormat;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInitiatorAvatar(String initiatorAvatar) {
            this.initiatorAvatar = initiatorAvatar;
        }

        public void setInitiatorName(String initiatorName) {
            this.initiatorName = initiatorName;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public void setMessageSent(boolean messageSent) {
            this.messageSent = messageSent;
        }

        public void setPreviewNames(List<String> previewNames) {
            this.previewNames = previewNames;
        }

        public void setSolitaireId(String solitaireId) {
            this.solitaireId = solitaireId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Fills every field through ImApiJson lookups that take several key spellings, so a
         * response may mix naming styles.
         */
        public static class GsonAdapter implements JsonDeserializer<Data> {
            @Override
            public Data deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext ctx) {
                Data d = new Data();
                // Null JSON gives an empty Data: null strings and list, entryCount 0 and both
                // flags false.
                if (json == null || json.isJsonNull()) {
                    return d;
                }
                // A bare primitive becomes the id. solitaireId stays unset, but getSolitaireId
                // falls back to id, so both getters agree.
                if (json.isJsonPrimitive()) {
                    d.setId(ImApiJson.asString(json));
                    return d;
                }
                // Arrays are not understood and yield an empty Data.
                if (!json.isJsonObject()) {
                    return d;
                }
                JsonObject o = json.getAsJsonObject();
                // Both identifiers draw on the same three keys in different orders. If str takes
                // the earliest key it finds, {"id":"a","solitaireId":"b"} keeps a and b apart,
                // while {"solitaire_id":"b"} alone sets both to b.
                d.setId(ImApiJson.str(o, "id", "solitaireId", "solitaire_id"));
                d.setSolitaireId(ImApiJson.str(o, "solitaireId", "solitaire_id", "id"));
                d.setGroupId(ImApiJson.str(o, "groupId", "group_id"));
                // A title sent under name is accepted when title is absent.
                d.setTitle(ImApiJson.str(o, "title", "name"));
                d.setDescription(ImApiJson.str(o, "description", "desc"));
                d.setExampleFormat(ImApiJson.str(o, "exampleFormat", "example_format", "example"));
                d.setContent(ImApiJson.str(o, "content"));
                d.setKind(ImApiJson.str(o, "kind"));
                d.setCreatorId(ImApiJson.str(o, "creatorId", "creator_id"));
                d.setCreateTime(ImApiJson.str(o, "createTime", "create_time"));
                d.setUpdateTime(ImApiJson.str(o, "updateTime", "update_time"));
                // Besides the entry keys, join and participant counts are read here;
                // participantCount has no snake_case alias.
                d.setEntryCount(ImApiJson.num(o, "entryCount", "entry_count", "joinCount", "join_count", "participantCount"));
                // A participants array can stand in for the preview name list.
                d.setPreviewNames(ImApiJson.stringList(o, "previewNames", "preview_names", "participants"));
                d.setInitiatorName(ImApiJson.str(o, "initiatorName", "initiator_name", "starterName", "starter_name",
                        "creatorName", "creator_name"));
                d.setInitiatorAvatar(ImApiJson.str(o, "initiatorAvatar", "initiator_avatar", "starterAvatar", "starter_avatar",
                        "creatorAvatar", "creator_avatar"));
                // deleted and messageSent are booleans read through ImApiJson.bool, unlike the
                // emoticon entities, which keep such flags as ints.
                d.setDeleted(ImApiJson.bool(o, "deleted"));
                d.setMessageSent(ImApiJson.bool(o, "messageSent", "message_sent"));
                return d;
            }
        }
    }
}

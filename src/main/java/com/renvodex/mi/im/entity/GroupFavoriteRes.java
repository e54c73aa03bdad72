/*
 * Represents one favorite entry of type image, video or file, with its url, name, size, duration,
 * cover, adder and creation time. Its Gson adapter delegates to fromJson. fromJson reads each
 * field from a list of alternative keys (camelCase, snake_case and other spellings) and takes the
 * first key with a usable value. When no positive type arrives, the type is guessed from the url
 * and file name.
 */
package com.renvodex.mi.im.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.lang.reflect.Type;

@JsonAdapter(GroupFavoriteRes.GsonAdapter.class)
public class GroupFavoriteRes implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Type codes checked by isImage, isVideo and isFile; 0 means the type is unknown.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_FILE = 3;

    private String id;
    private int type;
    private String typeDesc;
    private String msgId;
    private String fileUrl;
    private String fileName;
    private long fileSize;
    private int duration;
    private String coverUrl;
    private String addUserId;
    private String addUserName;
    private String createTime;
    private boolean canRemove;

    /**
     * Returns null for anything but a JSON object, and list parsing drops such entries. When no
     * key matches, string fields come back as "" and not null, numbers as 0 and the flag as false.
     * Type inference runs last because it needs the url and name already read.
     */
    public static GroupFavoriteRes fromJson(JsonElement element) {
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        JsonObject object = element.getAsJsonObject();
        GroupFavoriteRes row = new GroupFavoriteRes();
        row.setId(asString(object, "id", "favoriteId", "favorite_id"));
        row.setType(asInt(object, "type"));
        row.setTypeDesc(asString(object, "typeDesc", "type_desc"));
        row.setMsgId(asString(object, "msgId", "msgID", "msg_id"));
        row.setFileUrl(asString(object, "fileUrl", "file_url", "url", "resourceUrl"));
        row.setFileName(asString(object, "fileName", "file_name", "name"));
        row.setFileSize(asLong(object, "fileSize", "file_size", "size"));
        row.setDuration(asInt(object, "duration", "videoDuration", "video_duration"));
        row.setCoverUrl(asString(object, "coverUrl", "cover_url", "snapshotUrl", "thumbUrl"));
        row.setAddUserId(asString(object, "addUserId", "add_user_id", "userId", "user_id"));
        row.setAddUserName(asString(object, "addUserName", "add_user_name", "userName", "user_name", "nickName"));
        row.setCreateTime(asString(object, "createTime", "create_time", "addedTime", "addTime"));
        row.setCanRemove(asBoolean(object, "canRemove", "can_remove"));
        // A type of 0 or below, including a missing one, is replaced by the guess; an explicit
        // positive type is kept even if the url suggests otherwise.
        if (row.getType() <= 0) {
            row.setType(inferType(row.getFileUrl(), row.getFileName()));
        }
        return row;
    }

    /**
     * Keys are tried in order, and nulls, objects, arrays and blank strings are skipped. Numbers
     * are written through getAsLong, so an id sent as 42 and one sent as "42" both give "42".
     * Strings that are found are trimmed.
     */
    private static String asString(JsonObject object, String... keys) {
        if (object == null || keys == null) {
            return "";
        }
        for (String key : keys) {
            JsonElement element = object.get(key);
            if (element == null || element.isJsonNull() || !element.isJsonPrimitive()) {
                continue;
            }
            try {
                if (element.getAsJsonPrimitive().isNumber()) {
                    return String.valueOf(element.getAsLong());
                }
                String value = element.getAsString();
                if (value != null && !value.trim().isEmpty()) {
                    return value.trim();
                }
            } catch (Exception ignored) {
            }
        }
        return "";
    }

    /**
     * A string that is not a whole number, such as "n/a", throws during parsing; the exception is
     * swallowed and the next key is tried, so {"fileSize":"n/a","size":2048} gives 2048.
     */
    private static long asLong(JsonObject object, String... keys) {
        if (object == null || keys == null) {
            return 0L;
        }
        for (String key : keys) {
            JsonElement element = object.get(key);
            if (element == null || element.isJsonNull() || !element.isJsonPrimitive()) {
                continue;
            }
            try {
                if (element.getAsJsonPrimitive().isNumber()) {
                    return element.getAsLong();
                }
                String value = element.getAsString().trim();
                if (!value.isEmpty()) {
                    return Long.parseLong(value);
                }
            } catch (Exception ignored) {
            }
        }
        return 0L;
    }

    /**
     * The cast keeps only the low 32 bits of the long, so values outside the int range do not keep
     * their value.
     */
    private static int asInt(JsonObject object, String... keys) {
        return (int) asLong(object, keys);
    }

    /**
     * Only a true result stops the search early. A string like "false" or "no" does not return
     * false but moves on to the next key, so {"canRemove":"no","can_remove":true} gives true.
     * Numbers count as true when non-zero.
     */
    private static boolean asBoolean(JsonObject object, String... keys) {
        if (object == null || keys == null) {
            return false;
        }
        for (String key : keys) {
            JsonElement element = object.get(key);
            if (element == null || element.isJsonNull() || !element.isJsonPrimitive()) {
                continue;
            }
            try {
                if (element.getAsJsonPrimitive().isBoolean()) {
                    return element.getAsBoolean();
                }
                if (element.getAsJsonPrimitive().isNumber()) {
                    return element.getAsInt() != 0;
                }
                String value = element.getAsString().trim();
                if ("1".equals(value) || "true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value)) {
                    return true;
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /**
     * Url and name are joined with a space and lower-cased, and video markers are checked before
     * image ones, so a .png url with a name ending in .mp4 is typed as video. Matching is by
     * substring anywhere, so a path containing /video or /image also counts.
     */
    private static int inferType(String fileUrl, String fileName) {
        String source = ((fileUrl == null ? "" : fileUrl) + " " + (fileName == null ? "" : fileName)).toLowerCase();
        if (source.contains(".mp4") || source.contains(".mov") || source.contains(".m4v") || source.contains("/video")) {
            return TYPE_VIDEO;
        }
        if (source.contains(".jpg") || source.contains(".jpeg") || source.contains(".png")
                || source.contains(".webp") || source.contains(".gif") || source.contains("/image")) {
            return TYPE_IMAGE;
        }
        // With no marker, any non-blank url or name makes the entry a plain file; if both are
        // blank the result is 0 and the type stays unknown.
        return (fileUrl != null && !fileUrl.trim().isEmpty()) || (fileName != null && !fileName.trim().isEmpty())
                ? TYPE_FILE
                : 0;
    }

    public String getAddUserId() {
        return addUserId;
    }

    public String getAddUserName() {
        return addUserName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDuration() {
        return duration;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getId() {
        return id;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getType() {
        return type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public boolean isCanRemove() {
        return canRemove;
    }

    /**
     * These compare only the stored type, so after fromJson they reflect the inferred type when
     * none was sent.
     */
    public boolean isFile() {
        return type == TYPE_FILE;
    }

    public boolean isImage() {
        return type == TYPE_IMAGE;
    }

    public boolean isVideo() {
        return type == TYPE_VIDEO;
    }

    public void setAddUserId(String addUserId) {
        this.addUserId = addUserId;
    }

    public void setAddUserName(String addUserName) {
        this.addUserName = addUserName;
    }

    public void setCanRemove(boolean canRemove) {
        this.canRemove = canRemove;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    /**
     * Registered through the class annotation, so Gson parsing of this type, alone or in lists,
     * goes through fromJson and may yield null.
     */
    public static final class GsonAdapter implements JsonDeserializer<GroupFavoriteRes> {
        @Override
        public GroupFavoriteRes deserialize(JsonElement json,
                                            Type typeOfT,
                                            JsonDeserializationContext context) {
            return GroupFavoriteRes.fromJson(json);
        }
    }
}

/*
 * Models one check-in API response: a status code, a message and a Data payload describing one
 * check-in activity. Gson builds Data through its GsonAdapter, which accepts several spellings of
 * each key, or a bare id value in place of an object. After loading, applyEntries can overwrite
 * the participant and per-user counters from a list of entry rows, so those fields hold whichever
 * of the two ran last. CoverHelper is a stateless set of static methods that split a cover string
 * into URLs and then pick one or rejoin them.
 */
package com.renvodex.mi.im.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;
import com.renvodex.mi.im.ImDateParse;
import com.renvodex.mi.im.ImIdentity;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;

/**
 * 打卡接口统一返回格式
 */
public class ImCheckinEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private int code;
    /**
     * Null until set; Gson fills it through Data's own adapter, so a scalar data value becomes a
     * Data holding only its id.
     */
    private Data data;
    private String msg;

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
     * Directs Gson to build Data through GsonAdapter instead of reflective field mapping.
     */
    @JsonAdapter(Data.GsonAdapter.class)
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Both checkinId and id are kept, and getCheckinId and getId each fall back to the other,
         * so either key in the response is enough.
         */
        private String checkinId;
        private String groupId;
        private String title;
        private String description;
        private String cover;
        private String startTime;
        private String endTime;
        private String kind;
        private String creatorId;
        private String creatorName;
        private String groupName;
        private String createTime;
        private String updateTime;
        private int status;
        /**
         * Holds the count read from JSON until applyEntries replaces it with the number of
         * distinct non-empty user ids among non-deleted rows.
         */
        private int participantCount;
        /**
         * Number of non-deleted rows owned by the current user, counting each row once even if two
         * rows share a day.
         */
        private int checkedDays;
        private boolean joined;
        private boolean checkedToday;
        private boolean deleted;
        /** 创建活动时是否已成功发群消息 */
        private boolean messageSent;
        private String exampleFormat;
        private String id;

        /**
         * Returns a unless it is null or empty; b is returned as is, so the result can still be
         * null or empty when both are.
         */
        private static String firstNonEmpty(String a, String b) {
            if (a != null && !a.isEmpty()) {
                return a;
            }
            return b;
        }

        /**
         * Recomputes participantCount, checkedDays and checkedToday from rows, skipping null and
         * deleted rows; joined is only ever set to true here and never cleared. A null list leaves
         * every field untouched, while an empty list zeroes the three counters. Example: rows for
         * A (self, dated today), B, A again (self, earlier day) and a deleted C give
         * participantCount 2, checkedDays 2, checkedToday true and joined true.
         */
        public void applyEntries(Collection<String> selfIds, List<ImCheckinEntryListEntity.Item> rows) {
            if (rows == null) {
                return;
            }
            // Distinct user ids, so repeated check-ins by one user count once toward
            // participantCount.
            HashSet<String> u = new HashSet<>();
            // Read once so every row is compared against the same instant.
            long now = System.currentTimeMillis();
            int myCount = 0;
            boolean today = false;
            for (ImCheckinEntryListEntity.Item row : rows) {
                if (row == null || row.isDeleted()) {
                    continue;
                }
                String uid = row.getUserId();
                if (uid != null && !uid.isEmpty()) {
                    u.add(uid);
                }
                if (ImIdentity.isSelf(row.getUserId(), selfIds)) {
                    joined = true;
                    myCount++;
                    // The row's day comes from getDayRaw, which prefers checkinDate and falls back
                    // to createTime.
                    if (ImDateParse.sameDay(ImDateParse.millis(row.getDayRaw()), now)) {
                        today = true;
                    }
                }
            }
            participantCount = u.size();
            checkedDays = myCount;
            checkedToday = today;
            if (myCount > 0) {
                joined = true;
            }
        }

        public int getCheckedDays() {
            return checkedDays;
        }

        /**
         * Prefers checkinId; with id "7" and checkinId "" it returns "7".
         */
        public String getCheckinId() {
            return firstNonEmpty(checkinId, id);
        }

        public String getCover() {
            return cover;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreatorId() {
            return creatorId;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public String getDescription() {
            return description;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getExampleFormat() {
            return exampleFormat;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        /** 以 id 为主，为空时用 checkinId */
        public String getId() {
            return firstNonEmpty(id, checkinId);
        }

        public String getKind() {
            return kind;
        }

        public int getParticipantCount() {
            return participantCount;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public boolean isCheckedToday() {
            return checkedToday;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public boolean isJoined() {
            return joined;
        }

        public boolean isMessageSent() {
            return messageSent;
        }

        public void setCheckedDays(int checkedDays) {
            this.checkedDays = checkedDays;
        }

        public void setCheckedToday(boolean checkedToday) {
            this.checkedToday = checkedToday;
        }

        public void setCheckinId(String checkinId) {
            this.checkinId = checkinId;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setExampleFormat(String exampleFormat) {
            this.exampleFormat = exampleFormat;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setJoined(boolean joined) {
            this.joined = joined;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public void setMessageSent(boolean messageSent) {
            this.messageSent = messageSent;
        }

        public void setParticipantCount(int participantCount) {
            this.participantCount = participantCount;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Maps a loose JSON shape onto Data and never returns null. Null input gives an empty
         * Data, a primitive such as 12 or "12" becomes a Data with only id set, and arrays give an
         * empty Data.
         */
        public static class GsonAdapter implements JsonDeserializer<Data> {
            @Override
            public Data deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                Data d = new Data();
                if (json == null || json.isJsonNull()) {
                    return d;
                }
                if (json.isJsonPrimitive()) {
                    d.setId(ImApiJson.asString(json));
                    return d;
                }
                if (!json.isJsonObject()) {
                    return d;
                }
                JsonObject o = json.getAsJsonObject();
                // The same three keys are passed in opposite order to id and checkinId, matching
                // the preference in getId and getCheckinId.
                d.setId(ImApiJson.str(o, "id", "checkinId", "checkin_id"));
                d.setCheckinId(ImApiJson.str(o, "checkinId", "checkin_id", "id"));
                d.setGroupId(ImApiJson.str(o, "groupId", "group_id"));
                d.setTitle(ImApiJson.str(o, "title", "name"));
                d.setDescription(ImApiJson.str(o, "description", "summary", "desc"));
                d.setExampleFormat(ImApiJson.str(o, "exampleFormat", "example_format", "formatText", "format"));
                d.setCover(ImApiJson.str(o, "cover", "coverUrl", "cover_url"));
                d.setStartTime(ImApiJson.str(o, "startTime", "start_time", "startDay", "start_day"));
                d.setEndTime(ImApiJson.str(o, "endTime", "end_time", "endDay", "end_day"));
                d.setKind(ImApiJson.str(o, "kind"));
                d.setCreatorId(ImApiJson.str(o, "creatorId", "creator_id"));
                d.setCreatorName(ImApiJson.str(o, "creatorName", "creator_name"));
                d.setGroupName(ImApiJson.str(o, "groupName", "group_name"));
                d.setCreateTime(ImApiJson.str(o, "createTime", "create_time"));
                d.setUpdateTime(ImApiJson.str(o, "updateTime", "update_time"));
                d.setStatus(ImApiJson.num(o, "status"));
                // The entry count spellings are listed before the participant and join counts;
                // applyEntries may later overwrite this value.
                d.setParticipantCount(ImApiJson.num(o, "entryCount", "entry_count", "participantCount", "participant_count", "joinCount", "join_count"));
                d.setCheckedDays(ImApiJson.num(o, "checkedDays", "checked_days"));
                d.setJoined(ImApiJson.bool(o, "joined", "isJoined", "is_joined"));
                d.setCheckedToday(ImApiJson.bool(o, "checkedToday", "checked_today", "isCheckedToday"));
                d.setDeleted(ImApiJson.bool(o, "deleted"));
                d.setMessageSent(ImApiJson.bool(o, "messageSent", "message_sent"));
                return d;
            }
        }
    }

    /**
     * 话题封面可能是：单个 URL、"url1,url2"、"[\"url1\",\"url2\"]"。
     */
    public static class CoverHelper {

        /**
         * Splits a cover into URLs. A value starting with [ is parsed as a JSON array, keeping
         * non-empty entries as they are; if that parse throws, it falls through to a comma split
         * with each piece trimmed and blanks dropped. Example: " a.png , ,b.png" gives [a.png,
         * b.png], and "[broken" gives ["[broken"]. Null or empty input gives an empty, modifiable
         * list.
         */
        public static List<String> all(String cover) {
            List<String> out = new ArrayList<>();
            if (cover == null || cover.isEmpty()) {
                return out;
            }
            // Trimming first lets a JSON array with leading spaces still be detected by the [
            // check.
            String s = cover.trim();
            if (s.startsWith("[")) {
                try {
                    JSONArray a = new JSONArray(s);
                    for (int i = 0; i < a.length(); i++) {
                        String v = a.optString(i, "");
                        if (v != null && !v.isEmpty()) {
                            out.add(v);
                        }
                    }
                    // Returns after a successful parse even when every entry was empty, so a valid
                    // JSON array never reaches the comma split.
                    return out;
                } catch (Exception ignored) {
                }
            }
            String[] parts = s.split(",");
            for (String p : parts) {
                if (p != null && !p.trim().isEmpty()) {
                    out.add(p.trim());
                }
            }
            return out;
        }

        /**
         * 返回列表中第一条 http(s) 地址（最多 1000 字符），没有则返回空串。
         */
        public static String httpsOne(List<String> urls) {
            if (urls == null) {
                return "";
            }
            for (String u : urls) {
                if (u == null) {
                    continue;
                }
                String t = u.trim();
                if (t.regionMatches(true, 0, "https://", 0, 8) || t.regionMatches(true, 0, "http://", 0, 7)) {
                    // A 1500-character URL comes back as its first 1000 characters.
                    return t.length() > 1000 ? t.substring(0, 1000) : t;
                }
            }
            return "";
        }

        /**
         * Takes the first entry of all without checking its scheme; gives an empty string when all
         * finds nothing.
         */
        public static String first(String cover) {
            List<String> all = all(cover);
            return all.isEmpty() ? "" : all.get(0);
        }

        /**
         * 优先取第一条 http(s) 地址；列表无 http(s) 时退为逗号拼接的字符串。
         */
        public static String join(List<String> urls) {
            String https = httpsOne(urls);
            if (!https.isEmpty()) {
                return https;
            }
            if (urls == null || urls.isEmpty()) {
                return "";
            }
            // Fallback entries are joined untrimmed, skipping null and empty ones: ["a", "", "b"]
            // becomes "a,b".
            StringBuilder sb = new StringBuilder();
            for (String u : urls) {
                if (u == null || u.isEmpty()) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(u);
            }
            return sb.toString();
        }
    }
}

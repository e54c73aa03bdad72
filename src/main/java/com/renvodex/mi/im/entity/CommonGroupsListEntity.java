/*
 * Wraps a paged list response whose shape varies. code and total may arrive as numbers or strings,
 * and the group entries may sit under rows, list or data. The raw JSON elements are kept and
 * parsed on every getter call, so getItems, getRows and isSuccess re-read them each time rather
 * than caching. Each entry becomes a FriendProfileEntity.CommonGroup through ImApiJson lookups
 * that accept several alternative key names.
 */
package com.renvodex.mi.im.entity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonGroupsListEntity {

    private JsonElement code;
    private String msg;
    private int pageNum;
    private int pageSize;
    private JsonElement total;
    private JsonElement rows;
    private JsonElement list;
    private JsonElement data;

    /**
     * Looks for total inside data only when data is an object; otherwise returns 0.
     */
    private int dataTotal() {
        if (data != null && data.isJsonObject()) {
            return ImApiJson.num(data.getAsJsonObject(), "total");
        }
        return 0;
    }

    /**
     * Lenient int. Numbers pass through, while strings are trimmed, parsed as double and
     * truncated, so " 12.9 " gives 12. Blank, non-numeric, non-primitive or null input gives 0.
     */
    private static int jsonInt(JsonElement element) {
        if (element == null || element.isJsonNull() || !element.isJsonPrimitive()) {
            return 0;
        }
        try {
            if (element.getAsJsonPrimitive().isNumber()) {
                return element.getAsInt();
            }
            String value = element.getAsString().trim();
            if (value.isEmpty()) {
                return 0;
            }
            return (int) Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    private static FriendProfileEntity.CommonGroup parseGroup(JsonElement element) {
        if (element == null || element.isJsonNull() || !element.isJsonObject()) {
            return null;
        }
        JsonObject o = element.getAsJsonObject();
        FriendProfileEntity.CommonGroup item = new FriendProfileEntity.CommonGroup();
        item.setGroupId(ImApiJson.str(o, "groupId", "groupID", "timGroupId", "group_id", "id"));
        item.setGroupName(ImApiJson.str(o, "groupName", "name", "title"));
        item.setAvatar(ImApiJson.str(o, "avatar", "groupAvatar", "faceUrl", "photo", "profilePhoto"));
        item.setMemberCount(ImApiJson.num(o, "memberCount", "memberNum", "currentMemberCount",
                "groupMemberCount", "userCount"));
        // An entry with an empty id and no name is dropped.
        if (item.getGroupId().isEmpty() && item.getGroupName() == null) {
            return null;
        }
        return item;
    }

    private static List<FriendProfileEntity.CommonGroup> parseGroups(JsonElement element) {
        // Falls back to the element itself when it is a plain array.
        JsonArray array = ImApiJson.listArray(element);
        if (array == null && element != null && element.isJsonArray()) {
            array = element.getAsJsonArray();
        }
        if (array == null) {
            return Collections.emptyList();
        }
        List<FriendProfileEntity.CommonGroup> out = new ArrayList<>();
        for (JsonElement item : array) {
            FriendProfileEntity.CommonGroup parsed = parseGroup(item);
            if (parsed != null) {
                out.add(parsed);
            }
        }
        return out;
    }

    public int getCode() {
        return jsonInt(code);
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

    /**
     * Tries rows, then list, then data, and returns the first non-empty result. If all three are
     * empty, returns an immutable empty list.
     */
    public List<FriendProfileEntity.CommonGroup> getItems() {
        List<FriendProfileEntity.CommonGroup> parsed = parseGroups(rows);
        if (!parsed.isEmpty()) {
            return parsed;
        }
        parsed = parseGroups(list);
        if (!parsed.isEmpty()) {
            return parsed;
        }
        parsed = parseGroups(data);
        if (!parsed.isEmpty()) {
            return parsed;
        }
        return Collections.emptyList();
    }

    /**
     * Copies into a new ArrayList so callers may modify the result.
     */
    public List<FriendProfileEntity.CommonGroup> getRows() {
        return new ArrayList<>(getItems());
    }

    /**
     * Takes the larger of the top-level total and data.total, never below 0. For total "-3" and
     * data {"total":7}, the result is 7.
     */
    public int getTotal() {
        int jsonTotal = jsonInt(total);
        int dataTotal = dataTotal();
        return Math.max(0, Math.max(jsonTotal, dataTotal));
    }

    /**
     * With no code, success means at least one group was parsed. With a code, only 0 or 200 count,
     * and a string "200" also passes.
     */
    public boolean isSuccess() {
        if (code == null || code.isJsonNull()) {
            return !getItems().isEmpty();
        }
        int value = jsonInt(code);
        return value == 0 || value == 200;
    }

    /**
     * Wraps the value in a JsonPrimitive so getCode and isSuccess read it the same way as parsed
     * JSON.
     */
    public void setCode(int code) {
        this.code = new JsonPrimitive(code);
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

    public void setTotal(int total) {
        this.total = new JsonPrimitive(total);
    }
}

/*
 * Request body for starting a call or inviting to one, with fields for a single callee and for a
 * group with invitees, chosen by sceneType. The static parse helpers turn string user IDs into the
 * Long values this body sends. Nothing here checks which fields are set for a given scene.
 */
package com.renvodex.mi.im.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话发起/邀请请求体。
 */
public class ImCallStartRequest {

    public static final int CALL_TYPE_VIDEO = 2;
    public static final int CALL_TYPE_VOICE = 1;
    public static final int SCENE_C2C = 1;
    public static final int SCENE_GROUP = 2;

    private int callType;
    /**
     * Boxed so that an unset callee stays null rather than 0.
     */
    private Long calleeId;
    private String groupId;
    private List<Long> inviteeIds;
    private int sceneType;

    /**
     * 将字符串用户 ID 转为数字；为空或非法时返回 null。
     */
    public static Long parseUserId(String raw) {
        if (raw == null || raw.isEmpty()) {
            return null;
        }
        try {
            // Surrounding spaces are trimmed first, so " 42 " gives 42, while "42a", blank text or
            // a value past Long range throws and yields null.
            return Long.parseLong(raw.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Entries that fail to parse are dropped, and null replaces an empty result: ["7", "x"] gives
     * [7] and ["x"] gives null.
     */
    public static List<Long> parseUserIds(List<String> rawList) {
        if (rawList == null || rawList.isEmpty()) {
            return null;
        }
        List<Long> ids = new ArrayList<>();
        for (String raw : rawList) {
            Long id = parseUserId(raw);
            if (id != null) {
                ids.add(id);
            }
        }
        return ids.isEmpty() ? null : ids;
    }

    public int getCallType() {
        return callType;
    }

    public Long getCalleeId() {
        return calleeId;
    }

    public String getGroupId() {
        return groupId;
    }

    public List<Long> getInviteeIds() {
        return inviteeIds;
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setCalleeId(Long calleeId) {
        this.calleeId = calleeId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setInviteeIds(List<Long> inviteeIds) {
        this.inviteeIds = inviteeIds;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }
}

/*
 * Decides whether a user ID belongs to the current user and whether that user owns a group.
 * selfIds merges the TIM login ID with the app session's user ID, and isSelf matches against that
 * set, so either ID counts as self. isGroupOwner asks TIM for the group's info and reports the
 * answer through Result.
 */
package com.renvodex.mi.im;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.account.SessionControllerHolder;

/**
 * IM identity helpers for self checks and group ownership.
 */
public final class ImIdentity {

    public interface Result {
        void onResult(boolean result);
    }

    private ImIdentity() {
    }

    /**
     * A non-null callback is called exactly once, with false for an empty group ID, a failed
     * lookup or missing info. The user counts as owner if the reported role matches, or, failing
     * that, if the group's owner ID equals the TIM login user.
     */
    public static void isGroupOwner(String groupId, Result callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(groupId)) {
            callback.onResult(false);
            return;
        }
        List<String> ids = new ArrayList<>();
        ids.add(groupId);
        V2TIMManager.getGroupManager().getGroupsInfo(ids, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> data) {
                if (data == null || data.isEmpty() || data.get(0) == null || data.get(0).getGroupInfo() == null) {
                    callback.onResult(false);
                    return;
                }
                V2TIMGroupInfo info = data.get(0).getGroupInfo();
                String selfId = V2TIMManager.getInstance().getLoginUser();
                boolean owner = false;
                try {
                    // 400 is the owner role
                    owner = info.getRole() == 400;
                } catch (Exception ignored) {
                }
                if (!owner && !TextUtils.isEmpty(selfId)) {
                    owner = selfId.equals(info.getOwner());
                }
                callback.onResult(owner);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onResult(false);
            }
        });
    }

    public static boolean isSelf(String userId) {
        return isSelf(userId, selfIds());
    }

    /**
     * Returns the TIM login ID when present, otherwise the app session ID, otherwise "".
     */
    public static String primaryId() {
        Set<String> ids = selfIds();
        return ids.isEmpty() ? "" : ids.iterator().next();
    }

    public static Set<String> selfIds() {
        // Insertion order puts the TIM login ID first and the session ID second, and equal IDs
        // collapse into one entry. Any exception from the session lookup just leaves that ID out.
        LinkedHashSet<String> ids = new LinkedHashSet<>();
        String timUser = V2TIMManager.getInstance().getLoginUser();
        if (!TextUtils.isEmpty(timUser)) {
            ids.add(timUser);
        }
        try {
            String appId = SessionControllerHolder.getInstance().getSession().getUserId();
            if (!TextUtils.isEmpty(appId)) {
                ids.add(appId);
            }
        } catch (Exception ignored) {
        }
        return ids;
    }

    /**
     * An empty user ID, or a null or empty set, gives false; empty entries in the set never match.
     */
    public static boolean isSelf(String userId, Collection<String> selfIds) {
        if (TextUtils.isEmpty(userId) || selfIds == null || selfIds.isEmpty()) {
            return false;
        }
        for (String selfId : selfIds) {
            if (!TextUtils.isEmpty(selfId) && selfId.equals(userId)) {
                return true;
            }
        }
        return false;
    }
}

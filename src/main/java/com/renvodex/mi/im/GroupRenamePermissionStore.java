/*
 * Stores a group's owner-only rename flag as the group attribute renameOwnerOnly, written as "1"
 * or "0" through V2TIMManager's group manager. canRename combines that flag with the caller's
 * role.
 */
package com.renvodex.mi.im;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 群「仅群主修改群名」开关：存放于 Tencent IM 群 attributes。
 */
public final class GroupRenamePermissionStore {

    public static final String ATTR_KEY = "renameOwnerOnly";

    private GroupRenamePermissionStore() {
    }

    /**
     * With the flag on, only the owner may rename; otherwise the general group-edit permission
     * decides.
     */
    public static boolean canRename(int myRole, boolean renameOwnerOnly) {
        if (renameOwnerOnly) {
            return GroupPermissions.isOwner(myRole);
        }
        return GroupPermissions.canEditGroup(myRole);
    }

    /**
     * Does nothing, not even a callback, when groupId is empty or cb is null. A missing attribute
     * counts as off, while "1" or "true" in any case counts as on.
     */
    public static void load(String groupId, V2TIMValueCallback<Boolean> cb) {
        if (TextUtils.isEmpty(groupId) || cb == null) {
            return;
        }
        V2TIMManager.getGroupManager().getGroupAttributes(groupId,
                Collections.singletonList(ATTR_KEY),
                new V2TIMValueCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> map) {
                        String v = map == null ? null : map.get(ATTR_KEY);
                        boolean on = "1".equals(v) || "true".equalsIgnoreCase(v);
                        cb.onSuccess(on);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        cb.onError(code, desc);
                    }
                });
    }

    /**
     * An empty groupId reports code -1 locally without calling the SDK.
     */
    public static void save(String groupId, boolean renameOwnerOnly, V2TIMCallback cb) {
        if (TextUtils.isEmpty(groupId)) {
            if (cb != null) {
                cb.onError(-1, "群无效");
            }
            return;
        }
        HashMap<String, String> m = new HashMap<>();
        m.put(ATTR_KEY, renameOwnerOnly ? "1" : "0");
        V2TIMManager.getGroupManager().setGroupAttributes(groupId, m, cb);
    }
}

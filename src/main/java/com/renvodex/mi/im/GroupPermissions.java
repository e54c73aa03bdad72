/*
 * Maps an integer group role to yes/no permission answers and adds entry guards that an Activity
 * calls with its role. When a check fails, the guard shows a toast and finishes that Activity.
 * ROLE_UNKNOWN, like any value outside the three known roles, fails every check.
 */
package com.renvodex.mi.im;

import android.app.Activity;
import android.widget.Toast;

/**
 * 群内权限规则（前端 UI 拦截）。
 */
public final class GroupPermissions {

    public static final String KEY_ROLE = "group_role";

    public static final int ROLE_UNKNOWN = 0;
    public static final int ROLE_OWNER = 1;
    public static final int ROLE_ADMIN = 2;
    public static final int ROLE_MEMBER = 3;

    private GroupPermissions() {}

    // ───────────────── 角色 → 权限 ─────────────────

    public static boolean isOwner(int role) {
        return role == ROLE_OWNER;
    }

    public static boolean canManageMembers(int role) {
        return role == ROLE_OWNER || role == ROLE_ADMIN;
    }

    /** 修改群资料（群主 / 管理员） */
    public static boolean canEditGroup(int role) {
        return canManageMembers(role);
    }

    /** 邀请入群 */
    public static boolean canInviteMembers(int role) {
        // Every known role may invite, so only ROLE_UNKNOWN or an out-of-range value is refused.
        return role == ROLE_OWNER || role == ROLE_ADMIN || role == ROLE_MEMBER;
    }

    /** 管理管理员（仅群主） */
    public static boolean canManageAdmins(int role) {
        return isOwner(role);
    }

    /**
     * operatorRole 是否能对 targetRole 执行管理操作。
     * 群主 → 任何非群主；管理员 → 只能对普通成员；普通成员 → 无。
     */
    public static boolean canActOn(int operatorRole, int targetRole) {
        // The owner check excludes only ROLE_OWNER, so canActOn(ROLE_OWNER, ROLE_UNKNOWN) returns
        // true, while canActOn(ROLE_ADMIN, ROLE_UNKNOWN) returns false.
        if (operatorRole == ROLE_OWNER) {
            return targetRole != ROLE_OWNER;
        }
        if (operatorRole == ROLE_ADMIN) {
            return targetRole == ROLE_MEMBER;
        }
        return false;
    }

    // ───────────────── 入口守卫：无权限立即 Toast + finish ─────────────────

    public static boolean requireOwner(Activity activity, int role) {
        return require(activity, isOwner(role));
    }

    public static boolean requireMemberManager(Activity activity, int role) {
        return require(activity, canManageMembers(role));
    }

    public static boolean requireGroupEditor(Activity activity, int role) {
        return require(activity, canEditGroup(role));
    }

    public static boolean requireInvite(Activity activity, int role) {
        return require(activity, canInviteMembers(role));
    }

    /**
     * activity is used only on the failing path and must be non-null there. finish() has already
     * been requested when false comes back, so callers should return without further setup.
     */
    private static boolean require(Activity activity, boolean hasPermission) {
        if (hasPermission) {
            return true;
        }
        Toast.makeText(activity, "无权执行该操作", Toast.LENGTH_SHORT).show();
        activity.finish();
        return false;
    }
}

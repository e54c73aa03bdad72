/*
 * Orders group member lists for display: the given owner id first, then by role rank (owner,
 * admin, member, anything else), then by user id in string order. Backend MemberItem lists and
 * Tencent IM SDK member lists are sorted in place by separate comparators. Each comparator reduces
 * an element to an id and a role and then shares compareMembers.
 */
package com.renvodex.mi.im;

import android.text.TextUtils;

import com.renvodex.mi.im.entity.GroupMemberEntity;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 群成员展示顺序：群主 -> 管理员 -> 普通成员 -> 其他，同级再按 userId 字典序。
 */
public final class ImGroupMemberOrder {

    private ImGroupMemberOrder() {
    }

    /** 角色展示优先级，数值越小越靠前；群主最前。 */
    public static int roleRank(int role) {
        // Each tier accepts either the GroupPermissions constant or a literal code; any role
        // matching none of them ranks 3, after every known role.
        if (role == GroupPermissions.ROLE_OWNER || role == 400) {
            return 0;
        }
        if (role == GroupPermissions.ROLE_ADMIN || role == 300) {
            return 1;
        }
        if (role == GroupPermissions.ROLE_MEMBER || role == 200) {
            return 2;
        }
        return 3;
    }

    public static void sortBackendMembers(List<GroupMemberEntity.MemberItem> members) {
        sortBackendMembers(members, null);
    }

    /**
     * @param ownerUserId 群主 userId（可选）；与之相同的成员排在最前。
     */
    public static void sortBackendMembers(List<GroupMemberEntity.MemberItem> members, String ownerUserId) {
        if (members == null || members.size() < 2) {
            return;
        }
        // A blank owner id becomes null, which turns off the owner-first rule; the owner id is
        // trimmed, but member ids are compared untrimmed.
        final String owner = TextUtils.isEmpty(ownerUserId) ? null : ownerUserId.trim();
        Collections.sort(members, new Comparator<GroupMemberEntity.MemberItem>() {
            @Override
            public int compare(GroupMemberEntity.MemberItem o1, GroupMemberEntity.MemberItem o2) {
                // A null element is compared as a null id with role 0.
                String id1 = o1 == null ? null : String.valueOf(o1.getUserId());
                String id2 = o2 == null ? null : String.valueOf(o2.getUserId());
                int role1 = o1 == null ? 0 : o1.getRole();
                int role2 = o2 == null ? 0 : o2.getRole();
                return compareMembers(id1, role1, id2, role2, owner);
            }
        });
    }

    /**
     * 对腾讯 {@link V2TIMGroupMemberFullInfo} 原地排序。
     */
    public static void sortSdkMembers(List<V2TIMGroupMemberFullInfo> members, String ownerUserId) {
        if (members == null || members.size() < 2) {
            return;
        }
        final String owner = TextUtils.isEmpty(ownerUserId) ? null : ownerUserId.trim();
        Collections.sort(members, new Comparator<V2TIMGroupMemberFullInfo>() {
            @Override
            public int compare(V2TIMGroupMemberFullInfo o1, V2TIMGroupMemberFullInfo o2) {
                String id1 = o1 == null ? null : o1.getUserID();
                String id2 = o2 == null ? null : o2.getUserID();
                int role1 = o1 == null ? 0 : o1.getRole();
                int role2 = o2 == null ? 0 : o2.getRole();
                return compareMembers(id1, role1, id2, role2, owner);
            }
        });
    }

    /**
     * A rank tie falls back to String.compareTo, so "u10" sorts before "u2", and a null id,
     * compared as "", comes before any other id of the same rank.
     */
    private static int compareMembers(String id1, int role1, String id2, int role2, String ownerUserId) {
        int rank1 = rankFor(id1, role1, ownerUserId);
        int rank2 = rankFor(id2, role2, ownerUserId);
        if (rank1 != rank2) {
            return Integer.compare(rank1, rank2);
        }
        String safe1 = id1 == null ? "" : id1;
        String safe2 = id2 == null ? "" : id2;
        return safe1.compareTo(safe2);
    }

    /**
     * A match with the owner ranks 0 whatever the stored role, so owner u9 holding a member role
     * still precedes admin u1.
     */
    private static int rankFor(String userId, int role, String ownerUserId) {
        if (!TextUtils.isEmpty(ownerUserId) && ownerUserId.equals(userId)) {
            return 0;
        }
        return roleRank(role);
    }
}

// Stand-in for the Tencent IM SDK (not served here): groups, members, roles, mutes and group
// attributes kept in memory. Groups are created by the app's backend, which imports its groups
// (importGroups) when it issues a UserSig and when it creates or changes one; a group ID the
// stand-in has not met otherwise is taken as an existing group with no known owner; joining is
// direct (no pending requests). Membership and info changes add group tips to the group's history
// and reach the logged-in user's group listeners when the user is in the group.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class V2TIMGroupManager {
    private static final int ERR_GROUP_ID_IN_USE = 10025;
    private static final int ERR_OWNER_CANNOT_QUIT = 10009;
    private static final int ERR_ALREADY_MEMBER = 10013;
    private static final int PAGE_SIZE = 100;
    private static final String DEFAULT_GROUP_TYPE = "Work";

    private final V2TIMManager manager;
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private long groupCounter;

    /** One group as the stand-in server keeps it. */
    static final class Group {
        final V2TIMGroupInfo info = new V2TIMGroupInfo();
        final LinkedHashMap<String, V2TIMGroupMemberFullInfo> members = new LinkedHashMap<>();
        final Map<String, String> attributes = new HashMap<>();
        boolean dismissed;
    }

    V2TIMGroupManager(V2TIMManager manager) {
        this.manager = manager;
    }

    public void createGroup(V2TIMGroupInfo info, List<V2TIMCreateGroupMemberInfo> memberList,
            V2TIMValueCallback<String> callback) {
        List<Runnable> events = new ArrayList<>();
        String groupID;
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null || V2TIMManager.invalid(info == null, callback, "group info is null")) {
                return;
            }
            groupID = TextUtils.isEmpty(info.groupID) ? "@TGS#" + (++groupCounter) + Long.toHexString(System.nanoTime()) : info.groupID;
            if (groups.containsKey(groupID)) {
                V2TIMManager.postError(callback, ERR_GROUP_ID_IN_USE, "group ID in use: " + groupID);
                return;
            }
            Group g = group(groupID);
            g.info.groupType = TextUtils.isEmpty(info.groupType) ? DEFAULT_GROUP_TYPE : info.groupType;
            g.info.groupName = info.groupName;
            g.info.notification = info.notification;
            g.info.faceUrl = info.faceUrl;
            if (info.addOptSet) {
                g.info.groupAddOpt = info.groupAddOpt;
            }
            if (info.approveOptSet) {
                g.info.groupApproveOpt = info.groupApproveOpt;
            }
            g.info.allMuted = info.allMuted;
            g.info.owner = self;
            g.info.createTime = System.currentTimeMillis() / 1000;
            addMember(g, self).role = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER;
            List<V2TIMGroupMemberInfo> added = new ArrayList<>();
            if (memberList != null) {
                for (V2TIMCreateGroupMemberInfo m : memberList) {
                    if (m == null || TextUtils.isEmpty(m.userID) || m.userID.equals(self)) {
                        continue;
                    }
                    V2TIMGroupMemberFullInfo member = addMember(g, m.userID);
                    if (m.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
                        member.role = m.role;
                    }
                    added.add(memberView(member));
                }
            }
            groupEvent(g, events, l -> l.onGroupCreated(groupID));
            tipsIfAny(g, self, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_INVITE, added, events);
        }
        V2TIMConversationManager.flush(events);
        V2TIMManager.postSuccess(callback, groupID);
    }

    /**
     * Sets the name, face, owner, member limit, members and state of the given groups (rows of group
     * ID, name, face URL, owner ID, status: 0 in use, otherwise dismissed, member limit; member rows
     * of group ID, user ID, role "Owner" / "Admin" / "Member"), as the backend does over TIM's REST
     * API for its groups. A member not listed for an imported group leaves it. With an operator (a
     * change the backend made for that user), each change adds the group tips and fires the group
     * events of the matching SDK call; without one (the import at a UserSig) it is silent.
     */
    public static void importGroups(List<String[]> groupRows, List<String[]> memberRows, String opUser) {
        // The SDK's group manager has no such method, so app code that calls importGroups builds
        // only against this stub.
        List<Runnable> events = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            V2TIMGroupManager manager = V2TIMManager.getGroupManager();
            Map<String, Map<String, Integer>> roles = new HashMap<>();
            for (String[] row : memberRows) {
                int role = "Owner".equals(row[2]) ? V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER
                        : "Admin".equals(row[2]) ? V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN
                        : V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER;
                roles.computeIfAbsent(row[0], k -> new LinkedHashMap<>()).put(row[1], role);
            }
            for (String[] row : groupRows) {
                Group g = manager.group(row[0]);
                boolean created = g.members.isEmpty() && !g.dismissed;
                List<V2TIMGroupChangeInfo> changes = new ArrayList<>();
                if (!TextUtils.equals(g.info.groupName, row[1])) {
                    changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NAME, row[1], false, 0));
                }
                if (!TextUtils.equals(g.info.faceUrl, row[2])) {
                    changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_FACE_URL, row[2], false, 0));
                }
                if (!TextUtils.equals(g.info.owner, row[3])) {
                    changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_OWNER, row[3], false, 0));
                }
                g.info.groupName = row[1];
                g.info.faceUrl = row[2];
                g.info.owner = row[3];
                g.info.memberMaxCount = Integer.parseInt(row[5]);
                Map<String, Integer> members = roles.getOrDefault(row[0], new HashMap<>());
                List<V2TIMGroupMemberInfo> invited = new ArrayList<>();
                List<V2TIMGroupMemberInfo> admins = new ArrayList<>();
                List<V2TIMGroupMemberInfo> notAdmins = new ArrayList<>();
                boolean joined = false;
                for (Map.Entry<String, Integer> m : members.entrySet()) {
                    V2TIMGroupMemberFullInfo member = g.members.get(m.getKey());
                    boolean added = member == null;
                    int before = added ? m.getValue() : member.role;
                    member = added ? manager.addMember(g, m.getKey()) : member;
                    member.role = m.getValue();
                    if (added && m.getKey().equals(opUser)) {
                        joined = true;
                    } else if (added) {
                        invited.add(manager.memberView(member));
                    } else if (before != member.role && before != V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER
                            && member.role != V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER) {
                        (member.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN ? admins : notAdmins)
                                .add(manager.memberView(member));
                    }
                }
                List<V2TIMGroupMemberInfo> removed = new ArrayList<>();
                for (V2TIMGroupMemberFullInfo member : g.members.values()) {
                    if (!members.containsKey(member.userID)) {
                        removed.add(manager.memberView(member));
                    }
                }
                boolean dismissed = !"0".equals(row[4]);
                if (opUser != null && !g.dismissed && dismissed) {
                    V2TIMGroupMemberInfo op = manager.memberView(manager.opOf(g, opUser));
                    manager.groupEvent(g, events, l -> l.onGroupDismissed(row[0], op));
                } else if (opUser != null && !g.dismissed) {
                    if (created) {
                        if (opUser.equals(row[3])) {
                            manager.groupEvent(g, events, l -> l.onGroupCreated(row[0]));
                        }
                    } else if (!changes.isEmpty()) {
                        manager.tips(g, opUser, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_GROUP_INFO_CHANGE, null, changes, null, events);
                    }
                    if (joined && !created) {
                        manager.tips(g, opUser, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_JOIN,
                                Collections.singletonList(manager.memberView(g.members.get(opUser))), null, null, events);
                    }
                    manager.tipsIfAny(g, opUser, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_INVITE, invited, events);
                    manager.tipsIfAny(g, opUser, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_SET_ADMIN, admins, events);
                    manager.tipsIfAny(g, opUser, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_CANCEL_ADMIN, notAdmins, events);
                    boolean quit = removed.size() == 1 && removed.get(0).userID.equals(opUser);
                    // Stored while the removed members are still in the group, so they see it too.
                    manager.tipsIfAny(g, opUser, quit ? V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_QUIT
                            : V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_KICKED, removed, events);
                }
                g.dismissed = dismissed;
                g.members.keySet().retainAll(members.keySet());
            }
        }
        V2TIMConversationManager.flush(events);
    }

    /** Unknown IDs are answered as existing groups (made by the backend) with only their ID set. */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        List<V2TIMGroupInfoResult> results = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null || V2TIMManager.invalid(groupIDList == null || groupIDList.isEmpty(), callback, "groupIDList is empty")) {
                return;
            }
            for (String id : groupIDList) {
                if (TextUtils.isEmpty(id)) {
                    results.add(new V2TIMGroupInfoResult(V2TIMManager.ERR_INVALID_PARAMETERS, "empty groupID", null));
                    continue;
                }
                // group() makes a fresh record for an ID it has not seen, so such an ID comes back
                // with code 0 and a profile holding only its ID and the Work type. The SDK instead
                // gives an error result for a group its server does not have.
                Group g = group(id);
                if (g.dismissed) {
                    results.add(new V2TIMGroupInfoResult(V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found", null));
                } else {
                    results.add(new V2TIMGroupInfoResult(0, "", view(g, self)));
                }
            }
        }
        V2TIMManager.postSuccess(callback, results);
    }

    /** Applies the fields the caller set; owner / admins only (anyone when the owner is unknown). */
    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        manage(info == null ? null : info.groupID, callback, (g, self, events) -> {
            List<V2TIMGroupChangeInfo> changes = new ArrayList<>();
            if (info.nameSet) {
                g.info.groupName = info.groupName;
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NAME, info.groupName, false, 0));
            }
            if (info.notificationSet) {
                g.info.notification = info.notification;
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NOTIFICATION, info.notification, false, 0));
            }
            if (info.faceUrlSet) {
                g.info.faceUrl = info.faceUrl;
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_FACE_URL, info.faceUrl, false, 0));
            }
            if (info.allMutedSet) {
                g.info.allMuted = info.allMuted;
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_SHUT_UP_ALL, null, info.allMuted, 0));
            }
            if (info.addOptSet) {
                g.info.groupAddOpt = info.groupAddOpt;
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_GROUP_ADD_OPT, null, false, info.groupAddOpt));
            }
            if (info.approveOptSet) {
                g.info.groupApproveOpt = info.groupApproveOpt;
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_GROUP_APPROVE_OPT, null, false, info.groupApproveOpt));
            }
            if (!changes.isEmpty()) {
                tips(g, self, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_GROUP_INFO_CHANGE, null, changes, null, events);
            }
            return true;
        });
    }

    /** Values of the given keys (all attributes when {@code keys} is null or empty). */
    public void getGroupAttributes(String groupID, List<String> keys, V2TIMValueCallback<Map<String, String>> callback) {
        Map<String, String> result = new HashMap<>();
        synchronized (V2TIMManager.lock()) {
            if (V2TIMManager.self(callback) == null || V2TIMManager.invalid(TextUtils.isEmpty(groupID), callback, "groupID is empty")) {
                return;
            }
            Group g = group(groupID);
            if (keys == null || keys.isEmpty()) {
                result.putAll(g.attributes);
            } else {
                for (String key : keys) {
                    if (g.attributes.containsKey(key)) {
                        result.put(key, g.attributes.get(key));
                    }
                }
            }
        }
        V2TIMManager.postSuccess(callback, result);
    }

    public void setGroupAttributes(String groupID, Map<String, String> attributes, V2TIMCallback callback) {
        synchronized (V2TIMManager.lock()) {
            if (V2TIMManager.self(callback) == null || V2TIMManager.invalid(
                    TextUtils.isEmpty(groupID) || attributes == null, callback, "invalid parameters")) {
                return;
            }
            group(groupID).attributes.putAll(attributes);
        }
        V2TIMManager.postSuccess(callback);
    }

    public void deleteGroupAttributes(String groupID, List<String> keys, V2TIMCallback callback) {
        synchronized (V2TIMManager.lock()) {
            if (V2TIMManager.self(callback) == null || V2TIMManager.invalid(TextUtils.isEmpty(groupID), callback, "groupID is empty")) {
                return;
            }
            Group g = group(groupID);
            if (keys == null || keys.isEmpty()) {
                g.attributes.clear();
            } else {
                for (String key : keys) {
                    g.attributes.remove(key);
                }
            }
        }
        V2TIMManager.postSuccess(callback);
    }

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        List<V2TIMGroupInfo> result = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null) {
                return;
            }
            for (Group g : groups.values()) {
                if (!g.dismissed && g.members.containsKey(self)) {
                    result.add(view(g, self));
                }
            }
        }
        V2TIMManager.postSuccess(callback, result);
    }

    public void getGroupMembersInfo(String groupID, List<String> memberList,
            V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        List<V2TIMGroupMemberFullInfo> result = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            if (V2TIMManager.self(callback) == null || V2TIMManager.invalid(
                    TextUtils.isEmpty(groupID) || memberList == null || memberList.isEmpty(), callback, "invalid parameters")) {
                return;
            }
            Group g = group(groupID);
            for (String id : memberList) {
                V2TIMGroupMemberFullInfo m = g.members.get(id);
                if (m != null) {
                    result.add(memberView(m));
                }
            }
        }
        V2TIMManager.postSuccess(callback, result);
    }

    /** Pages of 100; {@code filter} 0 all, 1 owner, 2 admins, 4 ordinary members. nextSeq 0 means the end. */
    public void getGroupMemberList(String groupID, int filter, long nextSeq,
            V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        V2TIMGroupMemberInfoResult result = new V2TIMGroupMemberInfoResult();
        synchronized (V2TIMManager.lock()) {
            if (V2TIMManager.self(callback) == null || V2TIMManager.invalid(TextUtils.isEmpty(groupID), callback, "groupID is empty")) {
                return;
            }
            List<V2TIMGroupMemberFullInfo> matched = new ArrayList<>();
            for (V2TIMGroupMemberFullInfo m : group(groupID).members.values()) {
                if (filter == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL
                        || ((filter & V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_OWNER) != 0 && m.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER)
                        || ((filter & V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ADMIN) != 0 && m.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN)
                        || ((filter & V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_COMMON) != 0 && m.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER)) {
                    matched.add(memberView(m));
                }
            }
            // nextSeq is used here as a plain index into the filtered list, unlike the SDK, where
            // it is a cursor from the server that callers only pass back unchanged.
            int to = V2TIMManager.page(matched, nextSeq, PAGE_SIZE, result.memberInfoList);
            result.nextSeq = to >= matched.size() ? 0 : to;
        }
        V2TIMManager.postSuccess(callback, result);
    }

    /** Sets a member's group name card: one's own, or anyone's for the owner / admins. */
    public void setGroupMemberInfo(String groupID, V2TIMGroupMemberFullInfo info, V2TIMCallback callback) {
        List<Runnable> events = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null || V2TIMManager.invalid(
                    TextUtils.isEmpty(groupID) || info == null || TextUtils.isEmpty(info.userID), callback, "invalid parameters")) {
                return;
            }
            Group g = group(groupID);
            V2TIMGroupMemberFullInfo member = g.members.get(info.userID);
            if (member == null) {
                V2TIMManager.postError(callback, V2TIMManager.ERR_NOT_GROUP_MEMBER, "not a group member");
                return;
            }
            if (!info.userID.equals(self) && !canManage(g, self)) {
                V2TIMManager.postError(callback, V2TIMManager.ERR_NO_PERMISSION, "no permission");
                return;
            }
            // Only nameCard is taken from info and every other field of it is ignored. The SDK
            // also applies the member's custom info that the caller set.
            member.nameCard = info.nameCard;
            V2TIMManager.getConversationManager().touch(self, V2TIMConversationManager.groupConversationID(groupID), events);
        }
        V2TIMConversationManager.flush(events);
        V2TIMManager.postSuccess(callback);
    }

    /** Owner only: makes a member admin (300) or ordinary member (200). */
    public void setGroupMemberRole(String groupID, String userID, int role, V2TIMCallback callback) {
        manage(groupID, callback, (g, self, events) -> {
            V2TIMGroupMemberFullInfo member = g.members.get(userID);
            if (member == null) {
                V2TIMManager.postError(callback, V2TIMManager.ERR_NOT_GROUP_MEMBER, "not a group member");
                return false;
            }
            if ((g.info.owner != null && !g.info.owner.equals(self))
                    || (role != V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN && role != V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER)
                    || member.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER) {
                V2TIMManager.postError(callback, V2TIMManager.ERR_NO_PERMISSION, "no permission");
                return false;
            }
            member.role = role;
            tips(g, self, role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN
                    ? V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_SET_ADMIN : V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_CANCEL_ADMIN,
                    Collections.singletonList(memberView(member)), null, null, events);
            return true;
        });
    }

    /** Mutes a member for {@code seconds} (0 lifts the mute). */
    public void muteGroupMember(String groupID, String userID, int seconds, V2TIMCallback callback) {
        manage(groupID, callback, (g, self, events) -> {
            V2TIMGroupMemberFullInfo member = g.members.get(userID);
            if (member == null) {
                V2TIMManager.postError(callback, V2TIMManager.ERR_NOT_GROUP_MEMBER, "not a group member");
                return false;
            }
            member.muteUntil = seconds <= 0 ? 0 : System.currentTimeMillis() / 1000 + seconds;
            List<V2TIMGroupMemberChangeInfo> changes = new ArrayList<>();
            changes.add(new V2TIMGroupMemberChangeInfo(userID, Math.max(0, seconds)));
            tips(g, self, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_MEMBER_INFO_CHANGE,
                    Collections.singletonList(memberView(member)), null, changes, events);
            return true;
        });
    }

    public void muteAllGroupMembers(String groupID, boolean isMute, V2TIMCallback callback) {
        manage(groupID, callback, (g, self, events) -> {
            g.info.allMuted = isMute;
            List<V2TIMGroupChangeInfo> changes = new ArrayList<>();
            changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_SHUT_UP_ALL, null, isMute, 0));
            tips(g, self, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_GROUP_INFO_CHANGE, null, changes, null, events);
            return true;
        });
    }

    public void inviteUserToGroup(String groupID, List<String> userList,
            V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        List<Runnable> events = new ArrayList<>();
        List<V2TIMGroupMemberOperationResult> results = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null || V2TIMManager.invalid(
                    TextUtils.isEmpty(groupID) || userList == null || userList.isEmpty(), callback, "invalid parameters")) {
                return;
            }
            Group g = group(groupID);
            if (g.dismissed) {
                V2TIMManager.postError(callback, V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            List<V2TIMGroupMemberInfo> added = new ArrayList<>();
            for (String id : userList) {
                if (TextUtils.isEmpty(id)) {
                    continue;
                }
                if (!g.members.containsKey(id)) {
                    added.add(memberView(addMember(g, id)));
                }
                results.add(new V2TIMGroupMemberOperationResult(id, V2TIMGroupMemberOperationResult.OPERATION_RESULT_SUCC));
            }
            if (!added.isEmpty()) {
                tips(g, self, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_INVITE, added, null, null, events);
            }
        }
        V2TIMConversationManager.flush(events);
        V2TIMManager.postSuccess(callback, results);
    }

    public void kickGroupMember(String groupID, List<String> memberList, String reason, int duration,
            V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        List<Runnable> events = new ArrayList<>();
        List<V2TIMGroupMemberOperationResult> results = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self();
            Group g = managed(groupID, self, callback);
            if (g == null) {
                return;
            }
            if (memberList == null || memberList.isEmpty()) {
                V2TIMManager.postError(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "memberList is empty");
                return;
            }
            // The reason and duration arguments are never read. The kicked tips carry no reason
            // and kicked users can rejoin at once, whereas the SDK passes both values to its
            // server.
            List<V2TIMGroupMemberInfo> removed = new ArrayList<>();
            for (String id : memberList) {
                V2TIMGroupMemberFullInfo m = g.members.get(id);
                if (m == null || m.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER) {
                    results.add(new V2TIMGroupMemberOperationResult(id, V2TIMGroupMemberOperationResult.OPERATION_RESULT_FAIL));
                    continue;
                }
                removed.add(memberView(m));
                results.add(new V2TIMGroupMemberOperationResult(id, V2TIMGroupMemberOperationResult.OPERATION_RESULT_SUCC));
            }
            if (!removed.isEmpty()) {
                // The tip is stored while the kicked members are still in the group, so they see it too.
                tips(g, self, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_KICKED, removed, null, null, events);
                for (V2TIMGroupMemberInfo m : removed) {
                    g.members.remove(m.userID);
                }
            }
        }
        V2TIMConversationManager.flush(events);
        V2TIMManager.postSuccess(callback, results);
    }

    /** Owner only: hands the group to another member. */
    public void transferGroupOwner(String groupID, String userID, V2TIMCallback callback) {
        manage(groupID, callback, (g, self, events) -> {
            V2TIMGroupMemberFullInfo target = g.members.get(userID);
            if ((g.info.owner != null && !g.info.owner.equals(self)) || target == null) {
                V2TIMManager.postError(callback, target == null ? V2TIMManager.ERR_NOT_GROUP_MEMBER : V2TIMManager.ERR_NO_PERMISSION,
                        target == null ? "not a group member" : "only the owner can transfer the group");
                return false;
            }
            V2TIMGroupMemberFullInfo me = g.members.get(self);
            if (me != null) {
                me.role = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER;
            }
            target.role = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER;
            g.info.owner = userID;
            List<V2TIMGroupChangeInfo> changes = new ArrayList<>();
            changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_OWNER, userID, false, 0));
            tips(g, self, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_GROUP_INFO_CHANGE, null, changes, null, events);
            return true;
        });
    }

    /** Joining is direct in the stand-in, so no join requests are ever pending. */
    public void getGroupApplicationList(V2TIMValueCallback<V2TIMGroupApplicationResult> callback) {
        // Always answers an empty list with an unread count of 0. The SDK returns the join
        // requests its server holds for the user's groups.
        if (V2TIMManager.self(callback) == null) {
            return;
        }
        V2TIMManager.postSuccess(callback, new V2TIMGroupApplicationResult());
    }

    /** Accepting adds the applicant to the group. */
    public void acceptGroupApplication(V2TIMGroupApplication application, String reason, V2TIMCallback callback) {
        manage(application == null ? null : application.groupID, callback, (g, self, events) -> {
            if (TextUtils.isEmpty(application.fromUser)) {
                V2TIMManager.postError(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid application");
                return false;
            }
            if (!g.members.containsKey(application.fromUser)) {
                V2TIMGroupMemberFullInfo m = addMember(g, application.fromUser);
                tips(g, application.fromUser, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_JOIN,
                        Collections.singletonList(memberView(m)), null, null, events);
            }
            application.handleStatus = V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_STATUS_HANDLED_BY_SELF;
            application.handleResult = V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_RESULT_AGREE;
            application.handledMsg = reason;
            return true;
        });
    }

    public void refuseGroupApplication(V2TIMGroupApplication application, String reason, V2TIMCallback callback) {
        manage(application == null ? null : application.groupID, callback, (g, self, events) -> {
            // Only the passed application object is marked as refused and the group is left
            // untouched. The SDK sends the refusal to its server.
            application.handleStatus = V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_STATUS_HANDLED_BY_SELF;
            application.handleResult = V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_RESULT_REFUSE;
            application.handledMsg = reason;
            return true;
        });
    }

    /**
     * Changes nothing and only reports success after the login check. The SDK marks the pending
     * join requests as read on its server.
     */
    public void setGroupApplicationRead(V2TIMCallback callback) {
        if (V2TIMManager.self(callback) == null) {
            return;
        }
        V2TIMManager.postSuccess(callback);
    }

    // ---- reached through V2TIMManager ----

    /** Joining is direct; joining a group one is already in fails with "already a group member". */
    void join(String groupID, String message, V2TIMCallback callback) {
        List<Runnable> events = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            // The message argument is ignored and the user joins at once, whatever the group's add
            // option. The SDK sends the message with a join request, which the server may hold for
            // approval.
            if (self == null || V2TIMManager.invalid(TextUtils.isEmpty(groupID), callback, "groupID is empty")) {
                return;
            }
            Group g = group(groupID);
            if (g.dismissed) {
                V2TIMManager.postError(callback, V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            if (g.members.containsKey(self)) {
                V2TIMManager.postError(callback, ERR_ALREADY_MEMBER, "already a group member");
                return;
            }
            V2TIMGroupMemberFullInfo m = addMember(g, self);
            tips(g, self, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_JOIN,
                    Collections.singletonList(memberView(m)), null, null, events);
        }
        V2TIMConversationManager.flush(events);
        V2TIMManager.postSuccess(callback);
    }

    void quit(String groupID, V2TIMCallback callback) {
        List<Runnable> events = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null) {
                return;
            }
            Group g = TextUtils.isEmpty(groupID) ? null : groups.get(groupID);
            V2TIMGroupMemberFullInfo m = g == null || g.dismissed ? null : g.members.get(self);
            if (m == null) {
                V2TIMManager.postError(callback, V2TIMManager.ERR_NOT_GROUP_MEMBER, "not a group member");
                return;
            }
            if (m.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER && g.members.size() > 1) {
                V2TIMManager.postError(callback, ERR_OWNER_CANNOT_QUIT, "the owner cannot quit; transfer or dismiss the group");
                return;
            }
            tips(g, self, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_QUIT,
                    Collections.singletonList(memberView(m)), null, null, events);
            g.members.remove(self);
        }
        V2TIMConversationManager.flush(events);
        V2TIMManager.postSuccess(callback);
    }

    void dismiss(String groupID, V2TIMCallback callback) {
        List<Runnable> events = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null) {
                return;
            }
            Group g = TextUtils.isEmpty(groupID) ? null : groups.get(groupID);
            if (g == null || g.dismissed) {
                V2TIMManager.postError(callback, V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            if (!self.equals(g.info.owner)) {
                V2TIMManager.postError(callback, V2TIMManager.ERR_NO_PERMISSION, "only the owner can dismiss the group");
                return;
            }
            V2TIMGroupMemberInfo op = memberView(opOf(g, self));
            groupEvent(g, events, l -> l.onGroupDismissed(groupID, op));
            g.dismissed = true;
            g.members.clear();
        }
        V2TIMConversationManager.flush(events);
        V2TIMManager.postSuccess(callback);
    }

    // ---- internals (callers hold V2TIMManager.lock()) ----

    private Group group(String groupID) {
        Group g = groups.get(groupID);
        if (g == null) {
            g = new Group();
            g.info.groupID = groupID;
            g.info.groupType = DEFAULT_GROUP_TYPE;
            groups.put(groupID, g);
        }
        return g;
    }

    /** The group when {@code self} may manage it, else reports the error and returns null. */
    private Group managed(String groupID, String self, Object callback) {
        int code;
        String desc;
        if (self == null) {
            code = V2TIMManager.ERR_SDK_NOT_LOGGED_IN;
            desc = "not logged in";
        } else if (TextUtils.isEmpty(groupID)) {
            code = V2TIMManager.ERR_INVALID_PARAMETERS;
            desc = "groupID is empty";
        } else {
            Group g = group(groupID);
            if (g.dismissed) {
                code = V2TIMManager.ERR_GROUP_NOT_FOUND;
                desc = "group not found";
            } else if (!canManage(g, self)) {
                code = V2TIMManager.ERR_NO_PERMISSION;
                desc = "only the owner or an admin can do this";
            } else {
                return g;
            }
        }
        V2TIMManager.postError(callback, code, desc);
        return null;
    }

    /** A change to a group the logged-in user ({@code self}) manages; false when it reported an error instead. */
    private interface GroupChange {
        boolean apply(Group g, String self, List<Runnable> events);
    }

    /** Runs {@code change} on a group the logged-in user may manage, then reports success. */
    private void manage(String groupID, V2TIMCallback callback, GroupChange change) {
        List<Runnable> events = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self();
            Group g = managed(groupID, self, callback);
            if (g == null || !change.apply(g, self, events)) {
                return;
            }
        }
        V2TIMConversationManager.flush(events);
        V2TIMManager.postSuccess(callback);
    }

    /** Owner or admin; anyone when the owner is unknown (a group the stand-in did not create). */
    private static boolean canManage(Group g, String userID) {
        if (g.info.owner == null) {
            return true;
        }
        V2TIMGroupMemberFullInfo m = g.members.get(userID);
        return m != null && m.role >= V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN;
    }

    private V2TIMGroupMemberFullInfo addMember(Group g, String userID) {
        V2TIMGroupMemberFullInfo m = new V2TIMGroupMemberFullInfo();
        m.userID = userID;
        g.members.put(userID, m);
        return m;
    }

    /** Member copy with the current profile and the logged-in user's remark for it. */
    V2TIMGroupMemberFullInfo memberView(V2TIMGroupMemberFullInfo m) {
        V2TIMGroupMemberFullInfo copy = m.copy();
        V2TIMUserFullInfo profile = manager.profile(m.userID);
        copy.nickName = profile.nickName;
        copy.faceUrl = profile.faceUrl;
        String self = V2TIMManager.self();
        copy.friendRemark = self == null ? null : V2TIMManager.getFriendshipManager().remarkOf(self, m.userID);
        return copy;
    }

    private V2TIMGroupInfo view(Group g, String self) {
        V2TIMGroupInfo info = g.info.copy();
        info.memberCount = g.members.size();
        V2TIMGroupMemberFullInfo me = self == null ? null : g.members.get(self);
        info.role = me == null ? 0 : me.role;
        info.recvOpt = self == null ? 0
                : V2TIMManager.getConversationManager().recvOpt(self, V2TIMConversationManager.groupConversationID(g.info.groupID));
        return info;
    }

    private void tips(Group g, String opUser, int type, List<V2TIMGroupMemberInfo> members,
            List<V2TIMGroupChangeInfo> groupChanges, List<V2TIMGroupMemberChangeInfo> memberChanges, List<Runnable> events) {
        V2TIMGroupTipsElem tips = new V2TIMGroupTipsElem();
        tips.type = type;
        tips.opMember = memberView(opOf(g, opUser));
        if (members != null) {
            tips.memberList.addAll(members);
        }
        if (groupChanges != null) {
            tips.groupChangeInfoList.addAll(groupChanges);
        }
        if (memberChanges != null) {
            tips.memberChangeInfoList.addAll(memberChanges);
        }
        V2TIMManager.getMessageManager().storeGroupTips(g.info.groupID, opUser, tips, events);
        String id = g.info.groupID;
        V2TIMGroupMemberInfo op = tips.opMember;
        List<V2TIMGroupMemberInfo> list = tips.memberList;
        if (type == V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_JOIN) {
            groupEvent(g, events, l -> l.onMemberEnter(id, new ArrayList<>(list)));
        } else if (type == V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_INVITE) {
            groupEvent(g, events, l -> l.onMemberInvited(id, op, new ArrayList<>(list)));
        } else if (type == V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_QUIT) {
            groupEvent(g, events, l -> l.onMemberLeave(id, list.get(0)));
        } else if (type == V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_KICKED) {
            groupEvent(g, events, l -> l.onMemberKicked(id, op, new ArrayList<>(list)));
        } else if (type == V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_GROUP_INFO_CHANGE) {
            groupEvent(g, events, l -> l.onGroupInfoChanged(id, new ArrayList<>(tips.groupChangeInfoList)));
        }
    }

    private void tipsIfAny(Group g, String opUser, int type, List<V2TIMGroupMemberInfo> members, List<Runnable> events) {
        if (!members.isEmpty()) {
            tips(g, opUser, type, members, null, null, events);
        }
    }

    /** The operator's member record, or a bare one for a user outside the group. */
    private V2TIMGroupMemberFullInfo opOf(Group g, String opUser) {
        V2TIMGroupMemberFullInfo op = g.members.get(opUser);
        if (op == null) {
            op = new V2TIMGroupMemberFullInfo();
            op.userID = opUser;
        }
        return op;
    }

    /** Reports a group event to the logged-in user's group listeners when the user is in the group. */
    private void groupEvent(Group g, List<Runnable> events, Consumer<V2TIMGroupListener> call) {
        String self = V2TIMManager.self();
        if (self != null && g.members.containsKey(self)) {
            events.add(V2TIMManager.each(manager.groupListeners, call));
        }
    }

    V2TIMGroupInfo infoOf(String groupID) {
        Group g = groups.get(groupID);
        return g == null ? null : g.info;
    }

    List<V2TIMGroupMemberFullInfo> membersOf(String groupID) {
        Group g = groups.get(groupID);
        return g == null ? new ArrayList<>() : new ArrayList<>(g.members.values());
    }

    /**
     * The sender's member record for a group message; null when the group is dismissed or has known
     * members without the sender. A sender to a group with no known members (an existing group the
     * stand-in has not met) joins it.
     */
    V2TIMGroupMemberFullInfo memberForSend(String groupID, String userID) {
        Group g = group(groupID);
        if (g.dismissed) {
            return null;
        }
        V2TIMGroupMemberFullInfo m = g.members.get(userID);
        // Taking such a sender in as a member differs from the SDK, whose server refuses group
        // messages from users outside the group.
        return m != null ? m : g.members.isEmpty() ? addMember(g, userID) : null;
    }

    boolean isDismissed(String groupID) {
        Group g = groups.get(groupID);
        return g != null && g.dismissed;
    }

    boolean isMuted(String groupID, V2TIMGroupMemberFullInfo member) {
        Group g = groups.get(groupID);
        if (member.muteUntil > System.currentTimeMillis() / 1000) {
            return true;
        }
        return g != null && g.info.allMuted && member.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER;
    }

    boolean isAdminOrOwner(String groupID, String userID) {
        Group g = groups.get(groupID);
        V2TIMGroupMemberFullInfo m = g == null ? null : g.members.get(userID);
        return m != null && m.role >= V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN;
    }
}

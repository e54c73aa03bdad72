/*
 * Turns TIM group tips messages into one-line Chinese system texts for display, with the current
 * user shown as "你". format reads the tips element, resolves an operator name through actorName
 * and a target list through targetNames, and then picks a sentence by tips type. Group-info and
 * member-info changes go to their own builders. Every name lookup falls back through name card,
 * nickname, friend remark and user ID, and system or placeholder accounts become generic labels.
 * recalled stands apart and only wraps a name that has already been resolved.
 */
package com.renvodex.mi.im;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupTipsElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

/**
 * Formats TIM group tips messages into readable system lines.
 * The self user is rendered as "你".
 */
public final class ImGroupSystemText {

    private ImGroupSystemText() {
    }

    /**
     * Resolves the operator's label in this order: a self check on the operator ID (or on the
     * message sender when that ID is empty), the operator's display name, the message's name card
     * and nickname, and finally the generic admin label. Placeholder names are skipped at each
     * step, so a system account's placeholder never shows.
     */
    private static String actorName(V2TIMGroupMemberInfo op, V2TIMMessage msg) {
        String actorId = op == null ? null : op.getUserID();
        if (TextUtils.isEmpty(actorId) && msg != null) {
            actorId = msg.getSender();
        }
        if (ImIdentity.isSelf(actorId)) {
            return "你";
        }
        String displayName = displayName(op);
        if (!TextUtils.isEmpty(displayName) && !ImSystemAccount.isPlaceholderDisplayName(displayName)) {
            return displayName;
        }
        if (msg != null) {
            if (!TextUtils.isEmpty(msg.getNameCard())
                    && !ImSystemAccount.isPlaceholderDisplayName(msg.getNameCard())) {
                return msg.getNameCard();
            }
            if (!TextUtils.isEmpty(msg.getNickName())
                    && !ImSystemAccount.isPlaceholderDisplayName(msg.getNickName())) {
                return msg.getNickName();
            }
        }
        return "群管理";
    }

    /**
     * Returns "" for a null member, or for a system user ID with no usable name, so callers can
     * put in their own generic label. The friend remark is taken without a placeholder check.
     */
    private static String displayName(V2TIMGroupMemberInfo member) {
        if (member == null) {
            return "";
        }
        if (!TextUtils.isEmpty(member.getNameCard()) && !ImSystemAccount.isPlaceholderDisplayName(member.getNameCard())) {
            return member.getNameCard();
        }
        if (!TextUtils.isEmpty(member.getNickName()) && !ImSystemAccount.isPlaceholderDisplayName(member.getNickName())) {
            return member.getNickName();
        }
        if (!TextUtils.isEmpty(member.getFriendRemark())) {
            return member.getFriendRemark();
        }
        if (ImSystemAccount.isSystemUserId(member.getUserID())) {
            return "";
        }
        return member.getUserID();
    }

    /**
     * Any exception thrown while building the text, including one from the helpers, falls through
     * to the generic notice label. Types 10 and 11 return "" instead of that label.
     */
    public static String format(V2TIMMessage msg) {
        if (msg == null) {
            return "[群通知]";
        }
        try {
            V2TIMGroupTipsElem tips = msg.getGroupTipsElem();
            if (tips == null) {
                return "[群通知]";
            }
            int type = tips.getType();
            // Both names are resolved before the switch for every type, even for types whose
            // sentence uses neither.
            String op = actorName(tips.getOpMember(), msg);
            String targets = targetNames(tips);
            switch (type) {
                case 1:
                    // targets equals "你" only when the member list holds exactly one entry and
                    // that entry is the current user, because more entries add separators.
                    if ("你".equals(targets)) {
                        return "你通过群聊码加入了群聊";
                    }
                    return targets + "加入了群聊";
                case 2:
                    return op + "邀请" + targets + "加入了群聊";
                case 4:
                    // The checks run in a fixed order. A lone self target with an empty or system
                    // operator reads as leaving. A target equal to the operator reads as that
                    // member leaving. Any other lone target with an empty or system operator also
                    // reads as leaving. Only if none of these match is the line worded as a
                    // removal, so operator "u1" with the single target "u1" gives "u1退出了群聊".
                    if (isSelfKickedBySystem(tips)) {
                        return "你退出了群聊";
                    }
                    if (isSelfLeaveAsKick(tips)) {
                        return (!TextUtils.isEmpty(targets) ? targets : op) + "退出了群聊";
                    }
                    if (isSystemOperatorKick(tips)) {
                        String leaveName = "你".equals(targets) ? "你" : targets;
                        return leaveName + "退出了群聊";
                    }
                    return op + "将" + targets + "踢出群聊";
                case 3:
                    return op + "退出了群聊";
                case 5:
                    return targets + "被设置为管理员";
                case 6:
                    return targets + "被取消管理员";
                case 7:
                    return formatGroupInfoChange(op, targets, tips);
                case 8:
                    return formatMemberInfoChange(targets, tips);
                case 9:
                    return op + "修改了话题信息";
                case 10:
                case 11:
                    return "";
                default:
                    return "[群通知]";
            }
        } catch (Exception ignored) {
        }
        return "[群通知]";
    }

    private static String formatGroupInfoChange(String op, String targets, V2TIMGroupTipsElem tips) {
        // A missing or empty change list still yields one generic sentence with the operator's
        // name.
        List<V2TIMGroupChangeInfo> infos = tips.getGroupChangeInfoList();
        if (infos == null || infos.isEmpty()) {
            return op + "修改了群信息";
        }
        // An announcement change hides the introduction change reported with it
        boolean hasAnnouncement = false;
        for (V2TIMGroupChangeInfo info : infos) {
            if (info != null && info.getType() == 3) {
                hasAnnouncement = true;
                break;
            }
        }
        // Each handled change type becomes one clause, and clauses are joined by a full-width
        // comma. Unhandled types leave line empty and are skipped, so a list with no handled types
        // returns "". A rename to "A" plus a type 8 entry with true gives
        // op+"修改群名为「A」，"+op+"开启全员禁言".
        StringBuilder sb = new StringBuilder();
        for (V2TIMGroupChangeInfo info : infos) {
            if (info == null) {
                continue;
            }
            int type = info.getType();
            if (hasAnnouncement && type == 2) {
                continue;
            }
            String line = "";
            String value = info.getValue();
            if (type == 1) {
                line = op + "修改群名为「" + (value == null ? "" : value) + "」";
            } else if (type == 3) {
                line = op + "修改了群公告";
            } else if (type == 2) {
                line = op + "修改了群简介为「" + (value == null ? "" : value) + "」";
            } else if (type == 5) {
                // This clause uses the tips' target names, not the entry's value.
                line = op + "将群主转让给" + targets;
            } else if (type == 8) {
                line = op + (info.getBoolValue() ? "开启全员禁言" : "取消全员禁言");
            } else if (type == 4) {
                line = op + "修改了群头像";
            }
            if (line.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("，");
            }
            sb.append(line);
        }
        return sb.toString();
    }

    /**
     * Each entry yields one clause built from that member's own name. A mute time above zero reads
     * as muted; zero or below reads as unmuted.
     */
    private static String formatMemberInfoChange(String op, V2TIMGroupTipsElem tips) {
        List<V2TIMGroupMemberChangeInfo> infos = tips.getMemberChangeInfoList();
        if (infos == null || infos.isEmpty()) {
            return "群成员信息变更";
        }
        StringBuilder sb = new StringBuilder();
        for (V2TIMGroupMemberChangeInfo info : infos) {
            if (sb.length() > 0) {
                sb.append("，");
            }
            // Each name is looked up by the entry's user ID in the tips' member list.
            String name = memberName(tips, info.getUserID());
            if (info.getMuteTime() > 0) {
                sb.append(name).append("被禁言");
            } else {
                sb.append(name).append("被取消禁言");
            }
        }
        return sb.toString();
    }

    /**
     * Gives "你" for the current user, else the matching member's display name from the tips, else
     * the raw ID. An empty ID, a system ID, or a match with no usable name becomes the generic
     * member label.
     */
    private static String memberName(V2TIMGroupTipsElem tips, String userId) {
        if (ImIdentity.isSelf(userId)) {
            return "你";
        }
        List<V2TIMGroupMemberInfo> members = tips.getMemberList();
        if (members != null && !TextUtils.isEmpty(userId)) {
            for (V2TIMGroupMemberInfo m : members) {
                if (m != null && userId.equals(m.getUserID())) {
                    String name = displayName(m);
                    return TextUtils.isEmpty(name) ? "成员" : name;
                }
            }
        }
        return TextUtils.isEmpty(userId) || ImSystemAccount.isSystemUserId(userId) ? "成员" : userId;
    }

    /**
     * True only for exactly one non-null target that is the current user, with an operator whose
     * ID is empty or a system account; a missing operator counts as empty.
     */
    private static boolean isSelfKickedBySystem(V2TIMGroupTipsElem tips) {
        if (tips == null) {
            return false;
        }
        List<V2TIMGroupMemberInfo> members = tips.getMemberList();
        if (members == null || members.size() != 1 || members.get(0) == null) {
            return false;
        }
        if (!ImIdentity.isSelf(members.get(0).getUserID())) {
            return false;
        }
        V2TIMGroupMemberInfo op = tips.getOpMember();
        String opId = op == null ? null : op.getUserID();
        return TextUtils.isEmpty(opId) || ImSystemAccount.isSystemUserId(opId);
    }

    /**
     * True when the single target's ID is non-empty and equals the operator's ID, whoever that is.
     * A null target entry or a missing operator gives false.
     */
    private static boolean isSelfLeaveAsKick(V2TIMGroupTipsElem tips) {
        if (tips == null) {
            return false;
        }
        List<V2TIMGroupMemberInfo> members = tips.getMemberList();
        V2TIMGroupMemberInfo op = tips.getOpMember();
        if (members == null || members.size() != 1 || op == null) {
            return false;
        }
        String targetId = members.get(0) == null ? null : members.get(0).getUserID();
        String opId = op.getUserID();
        return !TextUtils.isEmpty(targetId) && targetId.equals(opId);
    }

    private static boolean isSystemOperatorKick(V2TIMGroupTipsElem tips) {
        if (tips == null) {
            return false;
        }
        List<V2TIMGroupMemberInfo> members = tips.getMemberList();
        if (members == null || members.size() != 1) {
            return false;
        }
        V2TIMGroupMemberInfo op = tips.getOpMember();
        String opId = op == null ? null : op.getUserID();
        return TextUtils.isEmpty(opId) || ImSystemAccount.isSystemUserId(opId);
    }

    /**
     * Takes a name that is already resolved: "你" gets the first-person form, an empty or null name
     * is dropped, and any other name is quoted.
     */
    public static String recalled(String who) {
        if ("你".equals(who)) {
            return "你撤回了一条消息";
        }
        if (TextUtils.isEmpty(who)) {
            return "撤回了一条消息";
        }
        return "“" + who + "”撤回了一条消息";
    }

    /**
     * Lists at most the first three members joined with "、" and adds "等" when there are more, so
     * five members give "A、B、C等". Null entries, members with no usable name, and an empty or
     * missing list all show the generic member label.
     */
    private static String targetNames(V2TIMGroupTipsElem tips) {
        List<V2TIMGroupMemberInfo> members = tips.getMemberList();
        if (members == null || members.isEmpty()) {
            return "成员";
        }
        StringBuilder sb = new StringBuilder();
        int n = Math.min(members.size(), 3);
        for (int i = 0; i < n; i++) {
            if (i > 0) {
                sb.append("、");
            }
            V2TIMGroupMemberInfo m = members.get(i);
            if (m != null && ImIdentity.isSelf(m.getUserID())) {
                sb.append("你");
                continue;
            }
            String name = displayName(m);
            sb.append(TextUtils.isEmpty(name) ? "成员" : name);
        }
        if (members.size() > 3) {
            sb.append("等");
        }
        return sb.toString();
    }
}

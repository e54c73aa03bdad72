/*
 * Collapses group system notices (joins, leaves, admin and mute changes, renames and similar) that
 * arrive as several messages for one event into a single entry. classify maps a notice's text to a
 * Kind, and subjectKey pulls out the affected names as a sorted, comma-joined key. findMatch then
 * searches a list backwards for a notice of the same kind, or of the kick/quit family, that falls
 * inside the time window and has a matching subject. On a match, one of three things happens: two
 * complementary invite lines are rewritten into one, a self quit replaces a system kick, or the
 * notice with the higher score stays. mergeIncoming handles one message, collapse rebuilds a whole
 * list through it, and absorbIntoExisting strips incoming duplicates of an already shown list;
 * notices this class cannot classify go on to ImGroupInfoChangeDedupe.
 */
package com.renvodex.mi.im;

import com.renvodex.mi.im.entity.ChatMessageEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 群成员进群系统通知去重（如「你邀请你加入了群聊」与「你通过群聊码加入了群聊」同一次入群重复上屏）。
 */
public final class ImGroupInviteDedupe {

    /** 同一次入群的两条系统消息通常在此时间窗内 */
    static final long WINDOW_MS = 30_000L;

    /**
     * Notice categories produced by classify; the first phrase that classify finds in the text
     * decides the category, so a text containing several phrases gets the earliest one checked.
     */
    public enum Kind {
        JOIN,
        KICK,
        QUIT,
        ADMIN_SET,
        ADMIN_CANCEL,
        MUTE,
        UNMUTE,
        TRANSFER,
        RENAME,
        MUTE_ALL_ON,
        MUTE_ALL_OFF,
        FACE,
        CREATE,
        NICKNAME,
        DISMISS
    }

    /**
     * Holds only static helpers and is never instantiated.
     */
    private ImGroupInviteDedupe() {
    }

    /**
     * Mutates both lists: every incoming item matched against existing is removed from incoming,
     * and some existing slots are overwritten. Returns the indices in existing that were replaced,
     * each listed once. When either list is null or empty it returns an immutable empty list and
     * does not call ImGroupInfoChangeDedupe.
     */
    public static List<Integer> absorbIntoExisting(List<ChatMessageEntity> incoming,
                                                   List<ChatMessageEntity> existing) {
        if (incoming == null || incoming.isEmpty()
                || existing == null || existing.isEmpty()) {
            return Collections.emptyList();
        }
        List<Integer> changedIndices = new ArrayList<>();
        // Walks from the end so that incoming.remove(i) never shifts an item that has not been
        // visited yet.
        for (int i = incoming.size() - 1; i >= 0; i--) {
            ChatMessageEntity item = incoming.get(i);
            Kind kind = classify(item);
            if (kind == null) {
                continue;
            }
            String subject = subjectKey(kind, item.content);
            // A join whose invitee key is empty cannot be matched by name, so it stays in incoming
            // and reaches the info-change dedupe below.
            if (kind == Kind.JOIN && isEmpty(subject)) {
                continue;
            }
            int match = findMatch(existing, item, kind, subject);
            if (match < 0) {
                continue;
            }
            ChatMessageEntity kept = existing.get(match);
            Kind keptKind = classify(kept);
            // Two joins first try to combine into one richer invite line; if composeShareInvite
            // gives null, they fall through to the plain score comparison.
            if (kind == Kind.JOIN && keptKind == Kind.JOIN) {
                ChatMessageEntity merged = composeShareInvite(kept, item);
                if (merged != null) {
                    existing.set(match, merged);
                    if (!changedIndices.contains(match)) {
                        changedIndices.add(match);
                    }
                    incoming.remove(i);
                    continue;
                }
            }
            // Quit and kick are treated as one event, so the incoming copy is always dropped here
            // and only a self-quit may overwrite a kept kick.
            if (sameLeaveFamily(kind, keptKind)) {
                // 主动退出优先于系统踢出；其余情况保留已有记录
                if (kind == Kind.QUIT && keptKind == Kind.KICK) {
                    existing.set(match, item);
                    if (!changedIndices.contains(match)) {
                        changedIndices.add(match);
                    }
                }
                incoming.remove(i);
                continue;
            }
            // Ties keep the existing entry; either way the incoming duplicate is removed.
            if (score(kind, item) > score(keptKind, kept)) {
                existing.set(match, item);
                if (!changedIndices.contains(match)) {
                    changedIndices.add(match);
                }
            }
            incoming.remove(i);
        }
        // Whatever is left in incoming (unclassified, subjectless joins, unmatched notices) goes
        // through the other dedupe against the same existing list.
        ImGroupInfoChangeDedupe.absorbIntoExisting(incoming, existing);
        return changedIndices;
    }

    /**
     * 将多条「通知」类系统消息按入群语义合并（如邀请 + 通过群聊码加入）。
     */
    public static void collapse(List<ChatMessageEntity> messages) {
        // Null, empty and single-item lists have nothing to merge.
        if (messages == null || messages.size() < 2) {
            return;
        }
        // Rebuilds the list by feeding each message in order to mergeIncoming, which may also
        // rewrite a message's content in place through sanitizeBrokenInviteText.
        List<ChatMessageEntity> out = new ArrayList<>(messages.size());
        for (ChatMessageEntity item : messages) {
            mergeIncoming(out, item);
        }
        // Compares by identity; when every element is still the same object in the same place, the
        // caller's list is left untouched instead of being cleared and refilled.
        if (out.size() == messages.size()) {
            boolean same = true;
            for (int i = 0; i < out.size(); i++) {
                if (out.get(i) != messages.get(i)) {
                    same = false;
                    break;
                }
            }
            if (same) {
                return;
            }
        }
        messages.clear();
        messages.addAll(out);
    }

    /**
     * Returns the normalized text after the first occurrence of marker, or "" when it is absent;
     * for example "A将群主转让给B" with marker "将群主转让给" gives "B".
     */
    private static String after(String content, String marker) {
        if (isEmpty(content) || isEmpty(marker)) {
            return "";
        }
        int end = content.indexOf(marker);
        if (end < 0) {
            return "";
        }
        String tail = content.substring(end + marker.length());
        return normalizeNames(tail);
    }

    /**
     * Decides whether two join lines with different subjects describe one entry. An invite line
     * paired with a self-join line matches when either subject is 你 or the invitees overlap. For
     * two invite lines, a match needs one of these: exactly one line names a placeholder invitee,
     * or one line is written as 你邀请 while the other uses a system inviter (群管理邀请, or text starting
     * with 成员邀请) and the invitees are empty or overlap.
     */
    private static boolean complementaryInvite(String candidateContent,
                                               String existingContent,
                                               String candidateSubject,
                                               String existingSubject) {
        boolean inviteA = isInviteLine(candidateContent);
        boolean inviteB = isInviteLine(existingContent);
        boolean selfA = isSelfJoinLine(candidateContent);
        boolean selfB = isSelfJoinLine(existingContent);
        if ((inviteA && selfB) || (inviteB && selfA)) {
            return "你".equals(candidateSubject)
                    || "你".equals(existingSubject)
                    || inviteesOverlap(candidateSubject, existingSubject);
        }
        if (inviteA && inviteB) {
            boolean ph1 = isPlaceholderInvitee(candidateSubject);
            boolean ph2 = isPlaceholderInvitee(existingSubject);
            if (ph1 != ph2) {
                return true;
            }
            boolean acceptA = candidateContent.contains("你邀请");
            boolean acceptB = existingContent.contains("你邀请");
            boolean shareA = candidateContent.contains("群管理邀请")
                    || candidateContent.startsWith("成员邀请");
            boolean shareB = existingContent.contains("群管理邀请")
                    || existingContent.startsWith("成员邀请");
            if ((acceptA && shareB) || (acceptB && shareA)) {
                if (isEmpty(candidateSubject) || isEmpty(existingSubject)) {
                    return true;
                }
                return inviteesOverlap(candidateSubject, existingSubject);
            }
            return false;
        }
        return false;
    }

    /**
     * Matches a 你退出 line with a system kick line, in either order, but only when one of the
     * subjects is exactly 你.
     */
    private static boolean complementarySelfLeave(String candidateContent,
                                                  String existingContent,
                                                  String candidateSubject,
                                                  String existingSubject) {
        boolean quitA = isYouQuit(candidateContent);
        boolean quitB = isYouQuit(existingContent);
        boolean kickA = isSystemKick(candidateContent);
        boolean kickB = isSystemKick(existingContent);
        if (!(quitA && kickB) && !(quitB && kickA)) {
            return false;
        }
        return isYouAlias(candidateSubject) || isYouAlias(existingSubject);
    }

    /**
     * Builds one invite line from two that each know half the story: exactly one must have a weak
     * inviter and exactly one a placeholder invitee. Example: "群管理邀请A加入了群聊" (inviter 群管理 is weak,
     * invitee A) and "你邀请成员加入了群聊" (inviter 你, placeholder invitee 成员) give "你邀请A加入了群聊". That
     * result is built on a copy of the first line, which scores 3 against 1.
     */
    private static ChatMessageEntity composeShareInvite(ChatMessageEntity first,
                                                        ChatMessageEntity second) {
        if (first == null || second == null
                || isEmpty(first.content) || isEmpty(second.content)) {
            return null;
        }
        if (!(isInviteLine(first.content) && isInviteLine(second.content))) {
            return null;
        }
        String inviter = extractInviter(first.content);
        String inviter2 = extractInviter(second.content);
        String invitee = inviteeKey(first.content);
        String invitee2 = inviteeKey(second.content);
        boolean inviterSplit = isWeakInviter(inviter) != isWeakInviter(inviter2);
        boolean inviteeSplit = isPlaceholderInvitee(invitee) != isPlaceholderInvitee(invitee2);
        if (!inviterSplit || !inviteeSplit) {
            return null;
        }
        String mergedInvitee = preferInvitee(invitee, invitee2);
        String mergedInviter = preferInviter(inviter, inviter2, mergedInvitee);
        // Rejects a result that would still read as vague, that names one person as both sides, or
        // that reads 你邀请你.
        if (isWeakInviter(mergedInviter) || isPlaceholderInvitee(mergedInvitee)
                || mergedInviter.equals(mergedInvitee)
                || ("你".equals(mergedInviter) && "你".equals(mergedInvitee))) {
            return null;
        }
        String merged = mergedInviter + "邀请" + mergedInvitee + "加入了群聊";
        // When the rewrite equals either input, nothing would change, so null makes the caller
        // fall back to scoring.
        if (merged.equals(first.content) || merged.equals(second.content)) {
            return null;
        }
        // Ties go to first, which in both callers is the entry already in the list, so its msgId
        // and timestamps survive.
        ChatMessageEntity winner = score(Kind.JOIN, first) >= score(Kind.JOIN, second)
                ? first : second;
        ChatMessageEntity out = copyNotice(winner);
        out.content = merged;
        out.msgId = winner.msgId;
        return out;
    }

    /**
     * Only type, content, time, elemType, msgId and rawTimestamp are carried over here; the source
     * entity is not modified.
     */
    private static ChatMessageEntity copyNotice(ChatMessageEntity src) {
        ChatMessageEntity copy = new ChatMessageEntity(
                src.type, src.content, src.time, src.elemType);
        copy.msgId = src.msgId;
        copy.rawTimestamp = src.rawTimestamp;
        return copy;
    }

    /**
     * Takes the trimmed text before the first 邀请 and drops a leading 用户 when more text follows, so
     * "用户A邀请B加入群聊" gives "A". A line that starts with 邀请 or lacks it has no inviter, and unlike
     * subjects the result is not normalized.
     */
    private static String extractInviter(String content) {
        if (isEmpty(content)) {
            return "";
        }
        int idx = content.indexOf("邀请");
        if (idx <= 0) {
            return "";
        }
        String inviter = content.substring(0, idx).trim();
        if (inviter.startsWith("用户") && inviter.length() > 2) {
            inviter = inviter.substring(2);
        }
        return inviter.trim();
    }

    /**
     * Scans from the end so the most recent qualifying entry is returned; -1 means no match, and
     * entries outside the time window are never considered.
     */
    private static int findMatch(List<ChatMessageEntity> list,
                                 ChatMessageEntity item,
                                 Kind kind,
                                 String subject) {
        if (list == null || item == null || kind == null) {
            return -1;
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            ChatMessageEntity existing = list.get(i);
            if (!sameWindow(existing, item)) {
                continue;
            }
            Kind existingKind = classify(existing);
            // Only entries of the same kind, or a kick paired with a quit, are candidates.
            if (!sameLeaveFamily(kind, existingKind) && existingKind != kind) {
                continue;
            }
            Kind effectiveKind = existingKind != null ? existingKind : kind;
            String existingSubject = subjectKey(effectiveKind, existing.content);
            if (!sameSubject(kind, effectiveKind, subject, existingSubject,
                    item.content, existing.content)) {
                continue;
            }
            // A cross-kind kick/quit match is refused when the incoming subject is empty, because
            // two empty subjects would otherwise compare equal.
            if (kind != existingKind && isEmpty(subject)) {
                continue;
            }
            return i;
        }
        return -1;
    }

    /**
     * Prefers the 加入了群聊 phrase and falls back to 加入群聊; returns -1 when neither occurs.
     */
    private static int indexOfJoin(String content) {
        int idx = content.indexOf("加入了群聊");
        if (idx >= 0) {
            return idx;
        }
        return content.indexOf("加入群聊");
    }

    /**
     * Extracts who joined: the text between 邀请 and the join phrase when 邀请 comes first, otherwise
     * everything before the join phrase, minus the 通过群聊码, 通过分享 and 分享 channel words. For example
     * "你通过群聊码加入了群聊" gives "你", and "A邀请C、B加入了群聊" gives "B,C".
     */
    public static String inviteeKey(String content) {
        if (isEmpty(content)) {
            return "";
        }
        int joinAt = indexOfJoin(content);
        if (joinAt < 0) {
            return "";
        }
        String middle;
        int inviteAt = content.indexOf("邀请");
        if (inviteAt >= 0 && inviteAt < joinAt) {
            middle = content.substring(inviteAt + 2, joinAt);
        } else {
            middle = content.substring(0, joinAt);
        }
        middle = middle.replace("通过群聊码", "").replace("通过分享", "")
                .replace("分享", "").trim();
        return normalizeNames(middle);
    }

    /**
     * Works on the comma-joined keys from normalizeNames. Any identical name counts as an overlap,
     * and so does one name containing the other when both are at least two characters long, so
     * "Ann" and "Anna" overlap but "A" and "An" do not.
     */
    private static boolean inviteesOverlap(String a, String b) {
        if (isEmpty(a) || isEmpty(b)) {
            return false;
        }
        if (a.equals(b)) {
            return true;
        }
        String[] partsA = a.split(",");
        String[] partsB = b.split(",");
        for (String x : partsA) {
            if (isEmpty(x)) {
                continue;
            }
            for (String y : partsB) {
                if (isEmpty(y)) {
                    continue;
                }
                if (x.equals(y)) {
                    return true;
                }
                if (x.length() >= 2 && y.length() >= 2
                        && (x.contains(y) || y.contains(x))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whitespace-only text counts as empty throughout this class.
     */
    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * Returns null for anything that is not a group system notice or carries none of the known
     * phrases. Dismiss, create and nickname texts are checked before join and quit, so their
     * wording wins over a join or leave phrase appearing in the same text.
     */
    private static Kind classify(ChatMessageEntity item) {
        if (item == null || isEmpty(item.content)) {
            return null;
        }
        if (!isGroupSystemNotice(item)) {
            return null;
        }
        String content = item.content;
        if (content.contains("群聊已解散")) {
            return Kind.DISMISS;
        }
        if (content.contains("创建了群聊")) {
            return Kind.CREATE;
        }
        if (content.contains("将群昵称修改")
                || content.contains("修改了群昵称")) {
            return Kind.NICKNAME;
        }
        if (content.contains("加入了群聊") || content.contains("加入群聊")) {
            return Kind.JOIN;
        }
        if (content.contains("退出了群聊") || content.contains("退出群聊")) {
            return Kind.QUIT;
        }
        if (content.contains("踢出群聊") || content.contains("移出群聊")) {
            return Kind.KICK;
        }
        if (content.contains("被设置为管理员") || content.contains("被设为管理员")) {
            return Kind.ADMIN_SET;
        }
        if (content.contains("被取消管理员")) {
            return Kind.ADMIN_CANCEL;
        }
        if (content.contains("被取消禁言")) {
            return Kind.UNMUTE;
        }
        if (content.contains("被禁言")) {
            return Kind.MUTE;
        }
        if (content.contains("成为新群主")
                || content.contains("将群主转让")
                || content.contains("修改了群主")) {
            return Kind.TRANSFER;
        }
        if (content.contains("修改群名")
                || content.contains("将群名称修改")) {
            return Kind.RENAME;
        }
        if (content.contains("开启全员禁言")) {
            return Kind.MUTE_ALL_ON;
        }
        if (content.contains("取消全员禁言")) {
            return Kind.MUTE_ALL_OFF;
        }
        if (content.contains("修改了群头像")) {
            return Kind.FACE;
        }
        return null;
    }

    /**
     * A message qualifies either by its type string or by one of the two tip/notification element
     * types.
     */
    private static boolean isGroupSystemNotice(ChatMessageEntity item) {
        if (item == null) {
            return false;
        }
        if ("notification".equals(item.type)) {
            return true;
        }
        return item.elemType == ChatMessageEntity.ELEM_TYPE_GROUP_TIPS || item.elemType == ChatMessageEntity.ELEM_TYPE_NOTIFICATION;
    }

    /**
     * An invite line needs both 邀请 and a join phrase somewhere in the text.
     */
    private static boolean isInviteLine(String content) {
        return content != null && content.contains("邀请")
                && (content.contains("加入了群聊") || content.contains("加入群聊"));
    }

    public static boolean isJoinNotice(ChatMessageEntity item) {
        return classify(item) == Kind.JOIN;
    }

    /**
     * An empty name or the generic 成员 or 用户 means the invitee was not actually named.
     */
    private static boolean isPlaceholderInvitee(String name) {
        return isEmpty(name) || "成员".equals(name) || "用户".equals(name);
    }

    /**
     * Any text containing 邀请 is excluded, so a line is never both an invite line and a self-join
     * line.
     */
    private static boolean isSelfJoinLine(String content) {
        if (content == null || content.contains("邀请")) {
            return false;
        }
        return content.contains("你加入了群聊")
                || content.contains("你通过群聊码加入")
                || content.contains("你通过分享加入")
                || content.startsWith("你加入");
    }

    private static boolean isSystemActorAlias(String name) {
        return "群管理".equals(name) || "成员".equals(name);
    }

    /**
     * A kick counts as a system kick when a system alias did it (群管理将, or text starting with 成员将)
     * or when the text is about 你 being removed.
     */
    private static boolean isSystemKick(String content) {
        if (content == null) {
            return false;
        }
        if (!content.contains("踢出群聊") && !content.contains("移出群聊")) {
            return false;
        }
        return content.contains("群管理将")
                || content.startsWith("成员将")
                || content.contains("将你踢出")
                || content.contains("你被移出");
    }

    /**
     * Inviters that name no real person; composeShareInvite needs exactly one of the two lines to
     * have such an inviter.
     */
    private static boolean isWeakInviter(String name) {
        return isEmpty(name) || "群管理".equals(name) || "成员".equals(name)
                || "用户".equals(name);
    }

    private static boolean isYouAlias(String name) {
        return "你".equals(name);
    }

    /**
     * True for texts starting with 你退出 or containing 你退出了群聊.
     */
    private static boolean isYouQuit(String content) {
        return content != null
                && (content.startsWith("你退出") || content.contains("你退出了群聊"));
    }

    /**
     * Returns true when list changed (item appended, or a slot replaced) and false when item was
     * dropped as a duplicate. Cleaning item's text first lets the sanitized wording take part in
     * classification and scoring. Unclassified notices and joins with no invitee key are handed to
     * ImGroupInfoChangeDedupe, and its result is returned.
     */
    public static boolean mergeIncoming(List<ChatMessageEntity> list, ChatMessageEntity item) {
        if (list == null || item == null) {
            return false;
        }
        sanitizeBrokenInviteText(item);
        Kind kind = classify(item);
        if (kind == null) {
            return ImGroupInfoChangeDedupe.mergeIncoming(list, item);
        }
        String subject = subjectKey(kind, item.content);
        if (kind == Kind.JOIN && isEmpty(subject)) {
            return ImGroupInfoChangeDedupe.mergeIncoming(list, item);
        }
        int match = findMatch(list, item, kind, subject);
        if (match < 0) {
            list.add(item);
            return true;
        }
        ChatMessageEntity existing = list.get(match);
        Kind existingKind = classify(existing);
        // Leave rules come before scoring: a quit always replaces a matched kick, and a kick
        // arriving after a matched quit is always dropped.
        if (sameLeaveFamily(kind, existingKind)) {
            if (kind == Kind.QUIT && existingKind == Kind.KICK) {
                list.set(match, item);
                return true;
            }
            if (kind == Kind.KICK && existingKind == Kind.QUIT) {
                return false;
            }
        }
        // For two joins a successful compose replaces the kept entry even when neither original
        // would have won on score.
        if (kind == Kind.JOIN && existingKind == Kind.JOIN) {
            ChatMessageEntity merged = composeShareInvite(existing, item);
            if (merged != null) {
                list.set(match, merged);
                return true;
            }
        }
        int incomingScore = score(kind, item);
        int existingScore = score(existingKind, existing);
        // Strictly greater, so on equal scores the entry already in the list stays.
        if (incomingScore > existingScore) {
            list.set(match, item);
            return true;
        }
        return false;
    }

    /**
     * Builds an order-independent key. It removes every 了, 用户 and space, turns both comma forms
     * into 、, and drops a trailing 等 or 等人. It then splits on 、, sorts, and joins the non-empty
     * names with ','. Example: "C、B等人" becomes "C、B", which sorts to "B,C".
     */
    private static String normalizeNames(String raw) {
        if (isEmpty(raw)) {
            return "";
        }
        raw = raw.replace("了", "").replace("用户", "").replace(" ", "");
        raw = raw.replace("，", "、").replace(",", "、").trim();
        if (raw.endsWith("等") || raw.endsWith("等人")) {
            if (raw.endsWith("等人")) {
                raw = raw.substring(0, raw.length() - 2);
            } else {
                raw = raw.substring(0, raw.length() - 1);
            }
        }
        if (isEmpty(raw)) {
            return "";
        }
        String[] parts = raw.split("、");
        Arrays.sort(parts);
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (isEmpty(part)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * Prefers a real name over a placeholder; when both are real or both placeholders, a is used
     * unless it is empty.
     */
    private static String preferInvitee(String a, String b) {
        if (!isPlaceholderInvitee(a) && isPlaceholderInvitee(b)) {
            return a;
        }
        if (!isPlaceholderInvitee(b) && isPlaceholderInvitee(a)) {
            return b;
        }
        if (!isEmpty(a)) {
            return a;
        }
        return b == null ? "" : b;
    }

    /**
     * When the invitee is 你 the inviter must be someone other than 你: a real second name is picked
     * if there is one, otherwise "" is returned, which composeShareInvite then rejects as weak.
     * Other invitees simply get the stronger inviter, with the first one winning when both are
     * equally strong.
     */
    private static String preferInviter(String inviter, String inviter2, String invitee) {
        if ("你".equals(invitee)) {
            if ("你".equals(inviter) && !isWeakInviter(inviter2) && !"你".equals(inviter2)) {
                return inviter2;
            }
            if ("你".equals(inviter2) && !isWeakInviter(inviter) && !"你".equals(inviter)) {
                return inviter;
            }
            if ("你".equals(inviter)) {
                return "你".equals(inviter2) || isWeakInviter(inviter2) ? "" : inviter2;
            }
            if ("你".equals(inviter2)) {
                return "你".equals(inviter) || isWeakInviter(inviter) ? "" : inviter;
            }
        }
        if (!isWeakInviter(inviter) && isWeakInviter(inviter2)) {
            return inviter;
        }
        if (!isWeakInviter(inviter2) && isWeakInviter(inviter)) {
            return inviter2;
        }
        if (!isEmpty(inviter)) {
            return inviter;
        }
        return inviter2 == null ? "" : inviter2;
    }

    /**
     * True only when both kinds are kick or quit, in any combination.
     */
    private static boolean sameLeaveFamily(Kind a, Kind b) {
        if (a == null || b == null) {
            return false;
        }
        return (a == Kind.KICK || a == Kind.QUIT) && (b == Kind.KICK || b == Kind.QUIT);
    }

    /**
     * Besides exact equality, 你 is treated as matching the system aliases 群管理 and 成员.
     */
    private static boolean samePersonAlias(String a, String b) {
        if (isEmpty(a) || isEmpty(b)) {
            return false;
        }
        if (a.equals(b)) {
            return true;
        }
        if (isYouAlias(a) && isSystemActorAlias(b)) {
            return true;
        }
        return isYouAlias(b) && isSystemActorAlias(a);
    }

    /**
     * Equal subjects match for every kind, including two empty subjects; subjectKey never returns
     * null, so equals is safe here. Joins also accept overlapping or complementary invites. Leaves
     * also accept alias pairs or a self-quit against a system kick.
     */
    private static boolean sameSubject(Kind candidateKind,
                                       Kind existingKind,
                                       String candidateSubject,
                                       String existingSubject,
                                       String candidateContent,
                                       String existingContent) {
        if (candidateSubject.equals(existingSubject)) {
            return true;
        }
        Kind effectiveKind = candidateKind != null ? candidateKind : existingKind;
        if (effectiveKind == Kind.JOIN) {
            return inviteesOverlap(candidateSubject, existingSubject)
                    || complementaryInvite(candidateContent, existingContent,
                    candidateSubject, existingSubject);
        }
        if (effectiveKind == Kind.QUIT || effectiveKind == Kind.KICK
                || sameLeaveFamily(candidateKind, existingKind)) {
            return samePersonAlias(candidateSubject, existingSubject)
                    || complementarySelfLeave(candidateContent, existingContent,
                    candidateSubject, existingSubject);
        }
        if (effectiveKind == Kind.RENAME
                || effectiveKind == Kind.MUTE_ALL_ON
                || effectiveKind == Kind.MUTE_ALL_OFF
                || effectiveKind == Kind.FACE
                || effectiveKind == Kind.CREATE
                || effectiveKind == Kind.DISMISS) {
            return isEmpty(candidateSubject) && isEmpty(existingSubject);
        }
        // A nickname change with no extractable new name on either side still matches the other
        // notice.
        if (effectiveKind == Kind.NICKNAME) {
            if (isEmpty(candidateSubject) || isEmpty(existingSubject)) {
                return true;
            }
            return candidateSubject.equals(existingSubject);
        }
        return false;
    }

    /**
     * Timestamps that are zero or negative mean "unknown" and match any other time. Otherwise,
     * 10_000 and 35_000 are 25_000 apart and fall within WINDOW_MS, while 10_000 and 40_001 do
     * not.
     */
    private static boolean sameWindow(ChatMessageEntity a, ChatMessageEntity b) {
        if (a == null || b == null) {
            return false;
        }
        long ta = a.rawTimestamp;
        long tb = b.rawTimestamp;
        if (ta <= 0 || tb <= 0) {
            // 缺少时间戳时不限制时间窗，仅按文案与主体去重
            return true;
        }
        return Math.abs(ta - tb) <= WINDOW_MS;
    }

    /**
     * 修正「你邀请你加入了群聊」这类错误文案。
     */
    private static void sanitizeBrokenInviteText(ChatMessageEntity item) {
        // Rewrites the caller's entity in place, and only its content field, turning a 你邀请你加入 text
        // into the self-join by group code wording.
        if (item == null || isEmpty(item.content)) {
            return;
        }
        String text = item.content.trim();
        if (text.contains("你邀请你加入")) {
            item.content = "你通过群聊码加入了群聊";
        }
    }

    /**
     * Unclassified messages score 0 because score(Kind, item) returns 0 for a null kind.
     */
    public static int score(ChatMessageEntity item) {
        return score(classify(item), item);
    }

    /**
     * Yields the name or names the notice is about, normalized for comparison, or "" when the text
     * has no usable marker.
     */
    private static String subjectKey(Kind kind, String content) {
        if (isEmpty(content) || kind == null) {
            return "";
        }
        switch (kind) {
            case JOIN:
                return inviteeKey(content);
            case KICK:
                // Fallbacks are computed up front for when 将…踢出群聊 is absent: 被移出群聊 as in
                // 张三被移出群聊 (checked first, so a name holding 将 is not cut), else 将…移出群聊.
                return between(content, "将", "踢出群聊",
                        content.contains("被移出群聊") ? before(content, "被移出群聊")
                                : between(content, "将", "移出群聊", ""));
            case QUIT:
                return before(content, "退出了群聊", "退出群聊");
            case ADMIN_SET:
                return before(content, "被设置为管理员", "被设为管理员");
            case ADMIN_CANCEL:
                return before(content, "被取消管理员");
            case MUTE:
                return before(content, "被禁言");
            case UNMUTE:
                return before(content, "被取消禁言");
            // The recipient after 将群主转让给 is preferred; otherwise the name before 成为新群主 is used.
            case TRANSFER:
                if (content.contains("将群主转让给")) {
                    return after(content, "将群主转让给");
                }
                return before(content, "成为新群主");
            case NICKNAME:
                return after(content, "将群昵称修改为");
            default:
                return "";
        }
    }

    /**
     * Markers are tried in the given order and the first one present decides the cut; empty
     * markers are ignored.
     */
    private static String before(String content, String... markers) {
        if (isEmpty(content) || markers == null) {
            return "";
        }
        for (String marker : markers) {
            if (isEmpty(marker)) {
                continue;
            }
            int end = content.indexOf(marker);
            if (end >= 0) {
                return normalizeNames(content.substring(0, end));
            }
        }
        return "";
    }

    /**
     * Uses the first occurrence of each marker and needs start to come before end; otherwise the
     * caller's fallback is returned, which the KICK case computes before this call.
     */
    private static String between(String content, String start, String end, String fallback) {
        if (isEmpty(content)) {
            return "";
        }
        int s = content.indexOf(start);
        int e = content.indexOf(end);
        if (s >= 0 && e > s) {
            return normalizeNames(content.substring(s + start.length(), e));
        }
        return fallback == null ? "" : fallback;
    }

    /**
     * Higher means the wording says more about who did what. For joins, a named person inviting 你
     * scores 5. 你 inviting a named person scores 4. A system inviter scores 3, or 1 with the
     * placeholder invitee 成员. A 你邀请你 text scores 0. Kicks and quits rank 你 as the actor above
     * named actors, and named actors above system aliases. For the remaining kinds, 你 as the actor
     * scores 4 and a system actor scores 1. On a compare, only a strictly higher score replaces
     * the kept entry.
     */
    private static int score(Kind kind, ChatMessageEntity item) {
        if (item == null || isEmpty(item.content) || kind == null) {
            return 0;
        }
        String content = item.content;
        switch (kind) {
            case JOIN:
                if (content.contains("你邀请你")) {
                    return 0;
                }
                if (content.contains("邀请你")) {
                    if (content.contains("群管理邀请你") || content.startsWith("成员邀请你")) {
                        return 2;
                    }
                    return 5;
                }
                if (content.contains("你邀请") && content.contains("邀请成员")) {
                    return 1;
                }
                if (content.contains("你邀请")) {
                    return 4;
                }
                if (content.contains("邀请")) {
                    boolean placeholderInvitee = content.contains("邀请成员");
                    boolean systemInviter = content.contains("群管理邀请")
                            || content.startsWith("成员邀请");
                    if (!placeholderInvitee && !systemInviter) {
                        return 4;
                    }
                    if (!placeholderInvitee) {
                        return 3;
                    }
                    if (!systemInviter) {
                        return 2;
                    }
                    return 1;
                }
                if (content.contains("通过群聊码") || content.contains("通过分享")) {
                    return 3;
                }
                if (content.startsWith("你加入") || content.contains("你加入了群聊")) {
                    return 2;
                }
                return 2;
            case KICK:
                if (content.contains("你将") && content.contains("踢出群聊")) {
                    return 4;
                }
                if (content.contains("群管理将") || content.startsWith("成员将")) {
                    return 1;
                }
                if (content.contains("踢出群聊")) {
                    return 3;
                }
                return 2;
            case QUIT:
                if (content.startsWith("你退出") || content.contains("你退出了群聊")) {
                    return 5;
                }
                if (content.contains("群管理退出") || content.startsWith("成员退出")) {
                    return 2;
                }
                return 4;
            case ADMIN_SET:
                return content.contains("被设置为管理员") ? 3 : 2;
            case TRANSFER:
                return content.contains("将群主转让") ? 3 : 2;
            case RENAME:
            case MUTE_ALL_ON:
            case MUTE_ALL_OFF:
            case FACE:
            case CREATE:
            case NICKNAME:
            case DISMISS:
                // The 你 checks run before the system-actor check, so a text starting with 你 scores
                // 4 even if it also mentions 群管理.
                if (content.startsWith("你")
                        || content.contains("你修改") || content.contains("你开启")
                        || content.contains("你取消") || content.contains("你创建")
                        || content.contains("你将")) {
                    return 4;
                }
                if (content.contains("群管理") || content.startsWith("成员")) {
                    return 1;
                }
                if (content.contains("修改群名为")) {
                    return 3;
                }
                return 2;
            default:
                return 2;
        }
    }
}

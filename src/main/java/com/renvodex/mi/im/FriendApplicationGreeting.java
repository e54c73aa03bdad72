/*
 * Decides which accepted friend requests carry a greeting worth showing, picks the greeting text
 * from request details, and tags the chat message holding it with JSON metadata that links it to
 * an acceptance notice and an acceptance time. bindMetadata reads back what metadata writes into
 * ChatMessageEntity fields. matchesExisting and positionBeforeNotice then use those fields to
 * recognise the greeting and to move it just before its notice, or into timestamp order when no
 * notice is near. Ordering rests on rawTimestamp, and non-positive timestamps sort as latest.
 */
package com.renvodex.mi.im;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvodex.mi.im.entity.ChatMessageEntity;
import com.renvodex.mi.im.entity.FriendRequestDetailEntity;
import com.renvodex.mi.im.entity.FriendRequestEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class FriendApplicationGreeting {

    public static final String DEFAULT_GREETING_PREFIX = "\u6211\u662f";

    private FriendApplicationGreeting() {}

    /**
     * True for a stored request with status 1 whose peer, derived from the from/to pair and the
     * self aliases, is otherUserId, as long as otherUserId is not a self alias and the content is
     * a meaningful greeting. Integer.valueOf(1).equals keeps a null status from being unboxed.
     */
    public static boolean isAcceptedRequest(FriendRequestEntity.FriendRequestItem item, long otherUserId, Collection<String> selfAliases) {
        return item != null
                && item.getId() > 0
                && Integer.valueOf(1).equals(item.getStatus())
                && ImFriendRequestRoles.peerId(item.getFromUserId(), item.getToUserId(), selfAliases, null) == otherUserId
                && !ImFriendRequestRoles.isSelf(otherUserId, selfAliases)
                && isMeaningfulGreeting(item.getContent());
    }

    /**
     * Narrower than isAcceptedRequest: only requests sent from a self alias to otherUserId count.
     * The null check on status must run before the == 1 comparison, which unboxes the value.
     */
    public static boolean isAcceptedSentRequest(FriendRequestEntity.FriendRequestItem item, long otherUserId, Collection<String> selfAliases) {
        return item != null
                && item.getId() > 0
                && item.getStatus() != null
                && item.getStatus() == 1
                && item.getToUserId() == otherUserId
                && ImFriendRequestRoles.isSelf(item.getFromUserId(), selfAliases)
                && !ImFriendRequestRoles.isSelf(otherUserId, selfAliases)
                && isMeaningfulGreeting(item.getContent());
    }

    /**
     * Rejects null, blank, and content that is only DEFAULT_GREETING_PREFIX once trimmed, so the
     * prefix padded with spaces is rejected while the prefix followed by more text passes.
     */
    public static boolean isMeaningfulGreeting(String content) {
        if (content == null) {
            return false;
        }
        String value = content.trim();
        return !value.isEmpty() && !DEFAULT_GREETING_PREFIX.equals(value);
    }

    /**
     * Joins id, sender and creation time with underscores; for example, id 7, sender 42 and create
     * time T give "7_42_T". The item must not be null.
     */
    public static String eventId(FriendRequestEntity.FriendRequestItem item) {
        return item.getId() + "_" + item.getFromUserId() + "_" + item.getCreateTime();
    }

    /**
     * Non-blank requestContent wins and is returned untrimmed. Otherwise the earliest qualifying
     * detail greeting is chosen, and an empty string is returned when none qualifies or when two
     * different texts cannot be told apart.
     */
    public static String resolve(String requestContent,
                                 List<FriendRequestDetailEntity.Greeting> details,
                                 long requestId,
                                 long acceptedAt,
                                 Collection<String> selfAliases,
                                 int status) {
        if (requestContent != null && !requestContent.trim().isEmpty()) {
            return requestContent;
        }
        if (details == null) {
            return "";
        }
        FriendRequestDetailEntity.Greeting best = null;
        boolean ambiguous = false;
        for (FriendRequestDetailEntity.Greeting candidate : details) {
            if (candidate == null || candidate.getContent() == null || candidate.getContent().trim().isEmpty()) {
                continue;
            }
            long fromUserId = candidate.getFromUserId();
            long toUserId = candidate.getToUserId();
            // A non-positive request id marks an untagged detail, which is still considered; only
            // details tagged with a different request are skipped.
            if (candidate.getRequestId() > 0
                    && candidate.getRequestId() != requestId
            ) {
                continue;
            }
            if (!ImFriendRequestRoles.isApplicationGreeting(fromUserId, toUserId, acceptedAt, selfAliases, status)) {
                continue;
            }
            if (best == null) {
                best = candidate;
                continue;
            }
            // A null order means the pair cannot be ranked, so differing texts make the result
            // ambiguous while identical texts are harmless duplicates. Once set, ambiguous is
            // never cleared, even if a later candidate becomes best.
            Integer order = compare(candidate, best);
            if (order == null) {
                if (!candidate.getContent().equals(best.getContent())) {
                    ambiguous = true;
                }
            } else if (order < 0) {
                best = candidate;
            } else if (order == 0 && !candidate.getContent().equals(best.getContent())) {
                ambiguous = true;
            }
        }
        if (best == null || ambiguous) {
            return "";
        }
        return best.getContent();
    }

    /**
     * Gives the gap in milliseconds, or Long.MAX_VALUE as an "unrelated" marker when either time
     * is non-positive or the gap is too wide; for example, 1000 and 61000 give 60000, while 1000
     * and 200000 give Long.MAX_VALUE.
     */
    public static long acceptanceDistance(long timestamp, long acceptedAt) {
        if (timestamp <= 0 || acceptedAt <= 0) {
            return Long.MAX_VALUE;
        }
        long delta = Math.abs(timestamp - acceptedAt);
        // only timestamps within two minutes of each other count as related
        return delta <= 120000L ? delta : Long.MAX_VALUE;
    }

    /**
     * Copies whichever of the three keys are present onto the message. Absent keys leave the
     * existing fields untouched.
     */
    public static void bindMetadata(ChatMessageEntity message, String extraData) {
        if (message == null || extraData == null || extraData.isEmpty()) {
            return;
        }
        // A failure partway through keeps any fields that were already assigned.
        try {
            JsonObject root = JsonParser.parseString(extraData).getAsJsonObject();
            if (root.has("friendApplicationNoticeId")) {
                message.friendApplicationNoticeId = root.get("friendApplicationNoticeId").getAsString();
            }
            if (root.has("friendApplicationEventId")) {
                message.friendApplicationEventId = root.get("friendApplicationEventId").getAsString();
            }
            if (root.has("friendApplicationAcceptedAt")) {
                message.friendApplicationAcceptedAt = root.get("friendApplicationAcceptedAt").getAsLong();
                // Stamps the greeting one millisecond before acceptance so it sorts ahead of
                // anything stamped at that time. The value is clamped, so acceptedAt 0 gives 0,
                // not -1.
                message.rawTimestamp = Math.max(0L, message.friendApplicationAcceptedAt - 1L);
            }
        } catch (RuntimeException e) {
            // malformed metadata is ignored
        }
    }

    /**
     * The notice id is written only when it is non-null; the event id and acceptance time are
     * always added.
     */
    public static String metadata(String noticeId, String eventId, long acceptedAt) {
        JsonObject root = new JsonObject();
        if (noticeId != null) {
            root.addProperty("friendApplicationNoticeId", noticeId);
        }
        root.addProperty("friendApplicationEventId", eventId);
        root.addProperty("friendApplicationAcceptedAt", acceptedAt);
        return root.toString();
    }

    public static String metadata(String noticeId) {
        JsonObject root = new JsonObject();
        root.addProperty("friendApplicationNoticeId", noticeId);
        return root.toString();
    }

    /**
     * Returns false for a null message and true whenever matchesExisting does. The fallback
     * further requires that the message carry no metadata at all.
     */
    public static boolean isSameApplicationGreeting(ChatMessageEntity message,
                                                    String eventId,
                                                    String noticeId,
                                                    long timestamp,
                                                    long acceptedAt,
                                                    long noticeTimestamp) {
        if (message == null) {
            return false;
        }
        if (matchesExisting(message, eventId, noticeId, timestamp, acceptedAt, noticeTimestamp)) {
            return true;
        }
        return message.friendApplicationAcceptedAt <= 0
                && message.friendApplicationEventId == null
                && message.friendApplicationNoticeId == null
                && (acceptedAt > 0
                && timestamp >= acceptedAt - 1000L
                && acceptanceDistance(timestamp, noticeTimestamp) != Long.MAX_VALUE);
    }

    /**
     * A stored event id decides on its own, then a stored notice id. Only a message with neither
     * falls back to timing: timestamp no earlier than one second before acceptedAt and within the
     * window of noticeTimestamp. For example, acceptedAt 10000, timestamp 9500 and noticeTimestamp
     * 60000 give 9500 >= 9000 and a gap of 50500, so the result is true.
     */
    public static boolean matchesExisting(ChatMessageEntity message,
                                          String eventId,
                                          String noticeId,
                                          long timestamp,
                                          long acceptedAt,
                                          long noticeTimestamp) {
        if (message.friendApplicationEventId != null) {
            return eventId.equals(message.friendApplicationEventId);
        }
        if (message.friendApplicationNoticeId != null) {
            return noticeId != null && noticeId.equals(message.friendApplicationNoticeId);
        }
        return acceptedAt > 0
                && timestamp >= acceptedAt - 1000L
                && acceptanceDistance(timestamp, noticeTimestamp) != Long.MAX_VALUE;
    }

    /**
     * Sorts first. It then links each greeting that has an acceptance time but no notice to the
     * nearest acceptance notice in the window, storing the notice's msgId on the greeting. A
     * greeting that stays unlinked is reinserted by timestamp. A linked greeting takes the
     * notice's time and moves to sit just before it. Returns whether any position changed.
     */
    public static boolean positionBeforeNotice(List<ChatMessageEntity> list) {
        boolean changed = ensureChronologicalOrder(list);
        // Iterates over a copy because the list is reordered inside the loop.
        List<ChatMessageEntity> snapshot = new ArrayList<>(list);
        for (ChatMessageEntity greeting : snapshot) {
            if (greeting.friendApplicationAcceptedAt > 0 && greeting.friendApplicationNoticeId == null) {
                long best = Long.MAX_VALUE;
                for (ChatMessageEntity candidate : list) {
                    long distance = acceptanceDistance(candidate.rawTimestamp, greeting.friendApplicationAcceptedAt);
                    // The strict < keeps the first notice among equal distances, and
                    // Long.MAX_VALUE never beats the initial best, so notices outside the window
                    // are never linked.
                    if (candidate.friendAcceptanceNotice && distance < best) {
                        best = distance;
                        greeting.friendApplicationNoticeId = candidate.msgId;
                    }
                }
                if (greeting.friendApplicationNoticeId == null) {
                    int oldIndex = list.indexOf(greeting);
                    list.remove(greeting);
                    int insertIndex = 0;
                    // Skips every entry stamped at or before the greeting, so the greeting lands
                    // after equal timestamps.
                    while (insertIndex < list.size() && list.get(insertIndex).rawTimestamp <= greeting.rawTimestamp) {
                        insertIndex++;
                    }
                    list.add(insertIndex, greeting);
                    changed |= insertIndex != oldIndex;
                }
            }
            if (greeting.friendApplicationNoticeId == null) {
                continue;
            }
            for (ChatMessageEntity notice : new ArrayList<>(list)) {
                if (!notice.friendAcceptanceNotice || !greeting.friendApplicationNoticeId.equals(notice.msgId)) {
                    continue;
                }
                // Keeps the greeting one millisecond ahead of its notice, clamped at 0.
                greeting.rawTimestamp = Math.max(0L, notice.rawTimestamp - 1L);
                greeting.time = notice.time;
                int noticeIndex = list.indexOf(notice);
                if (list.indexOf(greeting) != noticeIndex - 1) {
                    list.remove(greeting);
                    // Removing the greeting shifts the notice down one slot when the greeting sat
                    // before it, so the notice index is looked up again instead of reusing
                    // noticeIndex.
                    list.add(list.indexOf(notice), greeting);
                    changed = true;
                }
                break;
            }
        }
        return changed;
    }

    /**
     * Returns the first slot whose timestamp is strictly later, so the message goes after equal
     * stamps. Null or undated entries count as latest, and an undated message is appended. For
     * example, with stamps [100, 200, 0], 150 gives index 1 and 300 gives index 2.
     */
    public static int indexForChronologicalInsert(List<ChatMessageEntity> list, ChatMessageEntity message) {
        if (list == null || list.isEmpty()) {
            return 0;
        }
        if (message == null || message.rawTimestamp <= 0) {
            return list.size();
        }
        for (int index = 0; index < list.size(); index++) {
            ChatMessageEntity current = list.get(index);
            long currentTimestamp = current != null && current.rawTimestamp > 0
                    ? current.rawTimestamp
                    : Long.MAX_VALUE;
            if (currentTimestamp > message.rawTimestamp) {
                return index;
            }
        }
        return list.size();
    }

    /**
     * Sorts only after finding an adjacent pair out of order, and returns true only if some
     * position now holds a different object.
     */
    public static boolean ensureChronologicalOrder(List<ChatMessageEntity> list) {
        if (list == null || list.size() < 2) {
            return false;
        }
        for (int index = 1; index < list.size(); index++) {
            if (sortTimestamp(list.get(index)) < sortTimestamp(list.get(index - 1))) {
                List<ChatMessageEntity> previous = new ArrayList<>(list);
                // List.sort is stable, so messages with equal sort keys keep their relative order.
                list.sort((left, right) -> Long.compare(sortTimestamp(left), sortTimestamp(right)));
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) != previous.get(i)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Null messages and non-positive stamps map to Long.MAX_VALUE so they sink to the end.
     */
    private static long sortTimestamp(ChatMessageEntity message) {
        return message != null && message.rawTimestamp > 0 ? message.rawTimestamp : Long.MAX_VALUE;
    }

    /**
     * Compares trimmed create-time strings lexically, with 'T' replaced by a space so both
     * separator styles rank alike. Equal or missing times fall back to ids when both are positive.
     * Equal times without usable ids give 0, and otherwise null means the pair cannot be ranked. A
     * negative value means left is earlier.
     */
    private static Integer compare(FriendRequestDetailEntity.Greeting left, FriendRequestDetailEntity.Greeting right) {
        String leftTime = left.getCreateTime();
        String rightTime = right.getCreateTime();
        if (leftTime != null && !leftTime.trim().isEmpty()
                && rightTime != null && !rightTime.trim().isEmpty()) {
            int value = leftTime.trim().replace('T', ' ').compareTo(rightTime.trim().replace('T', ' '));
            if (value != 0) {
                return value;
            }
        }
        if (left.getId() > 0 && right.getId() > 0) {
            return Long.compare(left.getId(), right.getId());
        }
        return leftTime != null && !leftTime.trim().isEmpty()
                && rightTime != null && !rightTime.trim().isEmpty()
                ? 0
                : null;
    }
}

/*
 * Works out from sender and receiver ids and the current user's own ids whether a friend request
 * was sent or received, which id is the peer, and whether a greeting belongs to the conversation
 * with a given peer. Own ids are compared as decimal strings. peerId builds on direction, and
 * isApplicationGreeting takes a direction value as input.
 */
package com.renvodex.mi.im;

import java.util.Collection;

public final class ImFriendRequestRoles {

    public static final int SENT = 0;
    public static final int RECEIVED = 1;
    public static final int UNKNOWN = -1;

    private ImFriendRequestRoles() {}

    /**
     * The ids decide first; explicitType is used only when neither side is self and the ids cannot
     * settle it. Sender 5, receiver 9 and self {"9"} give RECEIVED. Sender 5, receiver 9 and self
     * {"1"} give UNKNOWN, even with explicitType 0.
     */
    public static int direction(long senderUserId, long receiverUserId, Collection<String> selfIds, Integer explicitType) {
        boolean senderIsSelf = isSelf(senderUserId, selfIds);
        boolean receiverIsSelf = isSelf(receiverUserId, selfIds);
        if (senderIsSelf && receiverIsSelf) return UNKNOWN;
        if (senderIsSelf) return SENT;
        if (receiverIsSelf) return RECEIVED;
        if (senderUserId > 0 && receiverUserId > 0 && selfIds != null && !selfIds.isEmpty()) {
            return UNKNOWN;
        }
        if (explicitType != null && (explicitType == SENT || explicitType == RECEIVED)) {
            return explicitType;
        }
        return UNKNOWN;
    }

    /**
     * A receiver of 0 is accepted on either side as an unstated receiver.
     */
    public static boolean isParticipantGreeting(long senderUserId, long receiverUserId, long peerId, Collection<String> selfIds) {
        if (senderUserId <= 0 || peerId <= 0) return false;
        if (isSelf(senderUserId, selfIds)) {
            return receiverUserId == 0 || receiverUserId == peerId;
        }
        return senderUserId == peerId && (receiverUserId == 0 || isSelf(receiverUserId, selfIds));
    }

    public static boolean isApplicationGreeting(long senderUserId, long receiverUserId, long peerId,
                                                Collection<String> selfIds, int direction) {
        if (!isParticipantGreeting(senderUserId, receiverUserId, peerId, selfIds)) return false;
        if (direction == SENT) {
            return isSelf(senderUserId, selfIds);
        }
        if (direction == RECEIVED) {
            return senderUserId == peerId;
        }
        return false;
    }

    public static long peerId(long senderUserId, long receiverUserId, Collection<String> selfIds, Integer explicitType) {
        int direction = direction(senderUserId, receiverUserId, selfIds, explicitType);
        long peer = direction == SENT ? receiverUserId : direction == RECEIVED ? senderUserId : 0L;
        // UNKNOWN gives 0, and a negative or self id also becomes 0.
        return isSelf(peer, selfIds) ? 0L : Math.max(0L, peer);
    }

    /**
     * Ids of zero or below are never self.
     */
    public static boolean isSelf(long userId, Collection<String> selfIds) {
        return userId > 0 && selfIds != null && selfIds.contains(String.valueOf(userId));
    }
}

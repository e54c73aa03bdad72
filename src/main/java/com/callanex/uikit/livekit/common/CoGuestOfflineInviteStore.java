package com.callanex.uikit.livekit.common;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Rooms whose co-guest invitation, opened from a chat card, is to be accepted on joining.
 */
public final class CoGuestOfflineInviteStore {

    private static final Set<String> AUTO_ACCEPT_ROOMS = ConcurrentHashMap.newKeySet();

    private CoGuestOfflineInviteStore() {
    }

    public static void markAutoAcceptOnJoin(String roomId) {
        AUTO_ACCEPT_ROOMS.add(roomId);
    }

    public static boolean consumeAutoAcceptOnJoin(String roomId) {
        return AUTO_ACCEPT_ROOMS.remove(roomId);
    }
}

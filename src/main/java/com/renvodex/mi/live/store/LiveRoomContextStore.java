/*
 * Keeps the live-room ids (play id, company id, anchor id) in a concurrent map keyed by room id,
 * and tracks the most recently written session in a volatile field. Initial settings JSON is
 * cached per room in a second map. updateSession writes both the map and lastSession. The getters
 * look up by room id, fall back to lastSession when the id is empty, and return 0 or "" when
 * nothing is stored. Nothing in this class removes entries, so sessions and settings stay cached
 * for the life of the process.
 */
package com.renvodex.mi.live.store;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the identifiers of entered live rooms, keyed by room id, together with
 * the most recently updated session.
 */
public final class LiveRoomContextStore {
    private static final ConcurrentHashMap<String, LiveRoomSession> SESSION_MAP = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, String> INITIAL_SETTINGS_JSON = new ConcurrentHashMap<>();
    /**
     * Volatile so a session written on one thread is visible to readers on another without
     * locking.
     */
    private static volatile LiveRoomSession lastSession;

    private LiveRoomContextStore() {
    }

    /**
     * Overloads fill the ids they don't take with 0, which every getter also returns for
     * "unknown".
     */
    public static void updateSession(String roomId, long liveRoomPlayId) {
        updateSession(roomId, liveRoomPlayId, 0L, 0L);
    }

    public static void updateSession(String roomId, long liveRoomPlayId, long companyId) {
        updateSession(roomId, liveRoomPlayId, companyId, 0L);
    }

    /**
     * A null or empty room id is ignored, leaving both the map and lastSession unchanged.
     */
    public static void updateSession(String roomId, long liveRoomPlayId, long companyId, long anchorId) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        // Negative ids are clamped to 0, e.g. a play id of -5 is stored as 0, so stored ids are
        // never negative.
        LiveRoomSession session = new LiveRoomSession(roomId, Math.max(liveRoomPlayId, 0L),
                Math.max(companyId, 0L), Math.max(anchorId, 0L));
        // A second update for the same room id replaces the earlier session.
        SESSION_MAP.put(roomId, session);
        // Tracks the latest write regardless of room, so updating an older room again makes it
        // current.
        lastSession = session;
    }

    public static long getAnchorId(String roomId) {
        LiveRoomSession session = getSession(roomId);
        return session == null ? 0L : session.getAnchorId();
    }

    public static long getCompanyId(String roomId) {
        LiveRoomSession session = getSession(roomId);
        return session == null ? 0L : session.getCompanyId();
    }

    public static long getCurrentLiveRoomPlayId() {
        // Reads the volatile field once, so the null check and the getter act on the same object.
        LiveRoomSession lastSessionSnapshot = lastSession;
        return lastSessionSnapshot == null ? 0L : lastSessionSnapshot.getLiveRoomPlayId();
    }

    public static long getLiveRoomPlayId(String roomId) {
        LiveRoomSession session = getSession(roomId);
        return session == null ? 0L : session.getLiveRoomPlayId();
    }

    public static String getCurrentTrtcRoomId() {
        LiveRoomSession lastSessionSnapshot = lastSession;
        return lastSessionSnapshot == null ? "" : lastSessionSnapshot.getRoomId();
    }

    /**
     * Because updateSession clamps ids at 0, this gives the same value as getLiveRoomPlayId: a
     * stored 42 returns 42, and a missing session returns 0.
     */
    public static long getBusinessRoomId(String roomId) {
        long liveRoomPlayId = getLiveRoomPlayId(roomId);
        return liveRoomPlayId > 0 ? liveRoomPlayId : 0L;
    }

    /**
     * Empty input is skipped, so an earlier cached JSON for the room is never overwritten with an
     * empty value.
     */
    public static void setInitialSettingsJson(String roomId, String initialSettingsJson) {
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(initialSettingsJson)) {
            return;
        }
        INITIAL_SETTINGS_JSON.put(roomId, initialSettingsJson);
    }

    public static String getInitialSettingsJson(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return "";
        }
        String cached = INITIAL_SETTINGS_JSON.get(roomId);
        return TextUtils.isEmpty(cached) ? "" : cached;
    }

    /**
     * An empty room id means "current room": getAnchorId("") returns the anchor of the latest
     * session written.
     */
    private static LiveRoomSession getSession(String roomId) {
        if (!TextUtils.isEmpty(roomId)) {
            return SESSION_MAP.get(roomId);
        }
        return lastSession;
    }

    /**
     * Immutable value; it does no validation itself, and clamping happens only in updateSession.
     */
    public static final class LiveRoomSession {
        private final String roomId;
        private final long liveRoomPlayId;
        private final long companyId;
        private final long anchorId;

        public LiveRoomSession(String roomId, long liveRoomPlayId, long companyId, long anchorId) {
            this.roomId = roomId;
            this.liveRoomPlayId = liveRoomPlayId;
            this.companyId = companyId;
            this.anchorId = anchorId;
        }

        public String getRoomId() {
            return roomId;
        }

        public long getLiveRoomPlayId() {
            return liveRoomPlayId;
        }

        public long getCompanyId() {
            return companyId;
        }

        public long getAnchorId() {
            return anchorId;
        }
    }
}

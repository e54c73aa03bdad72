/*
 * Holds one event's context: app, user, session and device IDs, a timestamp, and two optional
 * maps. The static current slot can hold a shared instance, but nothing in this class assigns it.
 */
package com.ss.android.dypay.base;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EventParams {
    @Nullable
    public static EventParams current;
    public static final Companion Companion = new Companion();

    @NotNull
    public final String appId;
    /**
     * userId, sessionId and deviceId are mutable after construction, while appId and timestamp are
     * fixed.
     */
    @NotNull
    public String userId;
    @NotNull
    public String sessionId;
    @NotNull
    public String deviceId;
    public final long timestamp;
    @Nullable
    public final Map<String, Object> params;
    @Nullable
    public Map<String, Object> extras;

    public EventParams(@NotNull String appId, @NotNull String userId,
                       @NotNull String sessionId, @NotNull String deviceId, long timestamp,
                       @Nullable Map<String, ?> params, @Nullable Map<String, Object> extras) {
        this.appId = appId;
        this.userId = userId;
        this.sessionId = sessionId;
        this.deviceId = deviceId;
        this.timestamp = timestamp;
        // An unchecked cast from Map<String, ?>; the caller's map object itself is stored, so the
        // caller's later changes show through here.
        this.params = (Map<String, Object>) params;
        this.extras = extras;
    }

    public static final class Companion {
    }
}

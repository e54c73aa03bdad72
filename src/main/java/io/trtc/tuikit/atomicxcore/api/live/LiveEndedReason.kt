/*
 * Whether the host or the server ended the live.
 */
package io.trtc.tuikit.atomicxcore.api.live

enum class LiveEndedReason {
    ENDED_BY_HOST,
    ENDED_BY_SERVER
}

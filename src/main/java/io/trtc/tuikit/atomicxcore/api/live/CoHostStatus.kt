/*
 * Whether this live is in a co-host connection, as CoHostState.coHostStatus reports.
 */
package io.trtc.tuikit.atomicxcore.api.live

enum class CoHostStatus {
    DISCONNECTED,
    CONNECTED
}

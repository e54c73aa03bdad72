/*
 * Why an invitation or application got no answer; only TIMEOUT exists.
 */
package io.trtc.tuikit.atomicxcore.api.live

enum class NoResponseReason {
    TIMEOUT
}

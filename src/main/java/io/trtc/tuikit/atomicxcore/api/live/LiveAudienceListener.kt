/*
 * Audience arrival and departure events; both default to doing nothing.
 */
package io.trtc.tuikit.atomicxcore.api.live

abstract class LiveAudienceListener {
    open fun onAudienceJoined(audience: LiveUserInfo) {}

    open fun onAudienceLeft(audience: LiveUserInfo) {}
}

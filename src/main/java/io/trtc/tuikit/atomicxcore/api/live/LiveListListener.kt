package io.trtc.tuikit.atomicxcore.api.live

// Live list callback
abstract class LiveListListener {  
    // Called when a live ends
    open fun onLiveEnded(liveID: String, reason: LiveEndedReason, message: String) {}
    /**
     * Empty default like onLiveEnded, so subclasses override only what they need.
     */
    open fun  onKickedOutOfLive(liveID: String,reason: LiveKickedOutReason, message: String) {}
}

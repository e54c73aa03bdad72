package io.trtc.tuikit.atomicxcore.api.view

/**
 * PUSH_VIEW shows the local camera of the host; PLAY_VIEW, the default, only plays a live.
 */
enum class CoreViewType {
    PLAY_VIEW,
    PUSH_VIEW
}

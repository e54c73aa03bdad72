/*
 * Receives like updates for a room; the empty default lets subclasses override it selectively.
 */
package io.trtc.tuikit.atomicxcore.api.live

abstract class LikeListener {
    /**
     * 点赞消息更新。
     */
    open fun onReceiveLikesMessage(liveID: String, totalLikesReceived: Long, sender: LiveUserInfo) {}
}

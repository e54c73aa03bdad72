/*
 * Forwards a room id, a like count and an already converted sender unchanged to a like listener's
 * callback.
 */
package app.live.callback

import io.trtc.tuikit.atomicxcore.api.live.LikeListener
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo

internal class LikesReceivedNotifier(
    private val roomId: String,
    private val likeCount: Long,
    private val sender: LiveUserInfo,
) : (LikeListener) -> Unit {
    override fun invoke(listener: LikeListener) {
        listener.onReceiveLikesMessage(roomId, likeCount, sender)
    }
}

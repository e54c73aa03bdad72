/*
 * Forwards a received gift to a GiftListener. liveId, gift and sender pass through unchanged, and
 * count is narrowed from Long to Int.
 */
package notify.gift

import io.trtc.tuikit.atomicxcore.api.gift.Gift
import io.trtc.tuikit.atomicxcore.api.gift.GiftListener
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo

class GiftReceivedNotifier(val liveId: String, val gift: Gift, val count: Long, val sender: LiveUserInfo) : (GiftListener) -> Unit {
    override fun invoke(listener: GiftListener) {
        listener.onReceiveGift(liveId, gift, count.toInt(), sender)
    }
}

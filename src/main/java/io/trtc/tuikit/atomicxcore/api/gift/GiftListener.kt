package io.trtc.tuikit.atomicxcore.api.gift

import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo

/**
 * Gift Event Listener
 */
abstract class GiftListener {

    /**
     * Callback when a gift is received.
     *
     * @param liveID Live room ID
     * @param gift Gift information
     * @param count Gift quantity
     * @param sender Sender information
     */
    open fun onReceiveGift(liveID: String, gift: Gift, count: Int, sender: LiveUserInfo) {}
}

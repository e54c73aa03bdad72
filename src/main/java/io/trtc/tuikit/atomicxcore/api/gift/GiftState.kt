package io.trtc.tuikit.atomicxcore.api.gift

import kotlinx.coroutines.flow.StateFlow

/**
 * Gift categories the current user may send, as last fetched by refreshUsableGifts.
 */
data class GiftState(
    val usableGifts: StateFlow<List<GiftCategory>>,
)

package com.callanex.uikit.livekit.livestream

/**
 * Result of saving the anchor's editable room info (name, cover) to the host app's backend.
 */
interface AnchorRoomInfoUpdateCallback {
    fun onSuccess()

    fun onFailure(errorMessage: String)
}

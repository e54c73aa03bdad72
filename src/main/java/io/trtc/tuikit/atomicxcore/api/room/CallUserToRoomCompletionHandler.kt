package io.trtc.tuikit.atomicxcore.api.room

/**
 * onSuccess receives the invitation result per called user ID.
 */
interface CallUserToRoomCompletionHandler {
    fun onSuccess(result: Map<String, InvitationCode>)

    fun onFailure(code: Int, desc: String)
}

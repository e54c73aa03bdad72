/*
 * Handles the result of a room name or cover update. Success stores the applied values, failure
 * shows a toast, and both paths end through finishRoomInfoUpdate.
 */
package com.callanex.uikit.livekit.livestream

import android.widget.Toast

internal class VideoLiveAnchorRoomInfoUpdateCallback(
    private val roomName: String?,
    private val roomCover: String?,
    private val activity: VideoLiveAnchorActivity
) : AnchorRoomInfoUpdateCallback {

    override fun onSuccess() {
        // A null field leaves the matching stored value unchanged.
        roomName?.let { activity.lastRoomName = it }
        roomCover?.let { activity.lastRoomCover = it }
        activity.finishRoomInfoUpdate(true)
    }

    override fun onFailure(errorMessage: String) {
        Toast.makeText(
            activity,
            errorMessage.ifEmpty { "\u76f4\u64ad\u95f4\u4fe1\u606f\u4fee\u6539\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5" },
            Toast.LENGTH_SHORT,
        ).show()
        activity.finishRoomInfoUpdate(false)
    }
}

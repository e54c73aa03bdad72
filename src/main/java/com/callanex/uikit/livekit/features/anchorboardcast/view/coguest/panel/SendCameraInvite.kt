/*
 * Zero-argument action that sends a remote camera invite for currentUserInfo.userId in roomId,
 * tagged with requestId; the send result goes to an InviteSentCallback sharing the same dialog and
 * requestId.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.callanex.uikit.livekit.common.RemoteCameraInviteMessage

internal class SendCameraInvite(
    private val roomId: String,
    private val currentUserInfo: TUIRoomDefine.SeatFullInfo,
    private val requestId: String,
    private val dialog: AnchorManagerDialog
) : () -> Unit {
    override fun invoke() {
        RemoteCameraInviteMessage.sendInvite(
            roomId,
            currentUserInfo.userId,
            requestId,
            InviteSentCallback(dialog, requestId)
        )
    }
}

/*
 * Handles the permission result for a microphone invite from the anchor. On grant it stores mic-on
 * for the current user, opens the local microphone, and sends both a positive result and a state
 * message. On denial it only sends a negative result.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view

import com.tencent.qcloud.tuicore.TUILogin
import com.callanex.tuikit.common.permission.PermissionCallback
import com.callanex.uikit.livekit.common.CoGuestMicUiStore
import com.callanex.uikit.livekit.common.RemoteMicControlMessage

/**
 * 处理观众端麦克风邀请的权限授权回调
 */
class MicInvitePermissionCallback(
    private val audienceView: AudienceView,
    private val anchorUserId: String,
    private val requestId: String,
) : PermissionCallback() {

    override fun onGranted() {
        // A missing user id becomes empty, which skips the store update, but the state message is
        // still sent.
        val selfId = TUILogin.getUserId() ?: ""
        if (selfId.isNotEmpty()) {
            CoGuestMicUiStore.set(audienceView.liveInfo.liveID, selfId, true)
        }
        audienceView.audienceManager.deviceStore.openLocalMicrophone(null)
        RemoteMicControlMessage.sendResult(audienceView.liveInfo.liveID, anchorUserId, requestId, true)
        RemoteMicControlMessage.sendState(audienceView.liveInfo.liveID, selfId, true)
    }

    override fun onDenied() {
        RemoteMicControlMessage.sendResult(audienceView.liveInfo.liveID, anchorUserId, requestId, false)
    }
}

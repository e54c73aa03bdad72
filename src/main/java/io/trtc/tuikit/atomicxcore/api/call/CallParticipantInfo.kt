package io.trtc.tuikit.atomicxcore.api.call

import com.tencent.cloud.tuikit.engine.call.TUICallDefine

/**
 * One member of the current call, the local user included.
 */
data class CallParticipantInfo(
    var id: String = "",
    var name: String = "",
    var avatarUrl: String = "",
    var remark: String = "",
    var role: TUICallDefine.Role = TUICallDefine.Role.None,
    var status: TUICallDefine.Status = TUICallDefine.Status.None,
    var isMicrophoneOpened: Boolean = false,
    var isCameraOpened: Boolean = false,
)

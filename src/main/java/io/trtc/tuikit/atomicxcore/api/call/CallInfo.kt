package io.trtc.tuikit.atomicxcore.api.call

import com.tencent.cloud.tuikit.engine.call.TUICallDefine.CallRecords
import com.tencent.cloud.tuikit.engine.call.TUICallDefine.MediaType
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine.RoomId

/**
 * One call, active or from the call records. startTime is in milliseconds; duration counts the
 * seconds since the call began.
 */
data class CallInfo(
    var callId: String = "",
    var roomId: RoomId = RoomId(),
    var inviterId: String = "",
    var inviteeIds: LinkedHashSet<String> = LinkedHashSet(),
    var chatGroupId: String = "",
    var mediaType: MediaType = MediaType.Unknown,
    var result: CallRecords.Result = CallRecords.Result.Unknown,
    var startTime: Long = 0,
    var duration: Long = 0,
)

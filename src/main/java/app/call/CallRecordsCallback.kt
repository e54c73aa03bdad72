/*
 * Turns the engine's recent-call records into CallInfo values, stores them as the recent-calls set
 * and then signals the caller; errors pass straight through to the caller's callback.
 */
package app.call

import com.tencent.cloud.tuikit.engine.call.TUICallDefine
import com.tencent.cloud.tuikit.engine.call.TUICallDefine.CallRecords
import com.tencent.cloud.tuikit.engine.call.TUICallDefine.MediaType
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine

import io.trtc.tuikit.atomicxcore.api.call.CallInfo

class CallRecordsCallback(
    private val store: CallStore,
    private val callback: TUICommonDefine.Callback?
) : TUICommonDefine.ValueCallback<Any> {
    override fun onError(errCode: Int, errMsg: String?) {
        callback?.onError(errCode, errMsg)
    }

    override fun onSuccess(result: Any?) {
        // The engine reports an untyped result, which is cast to a nullable list of CallRecords,
        // so a null result is handled like an empty one.
        @Suppress("UNCHECKED_CAST")
        val callRecordsList = result as List<TUICallDefine.CallRecords>?
        if (callRecordsList.isNullOrEmpty()) {
            // No records clears the previous set before reporting success.
            store.recentCallsFlow.value = LinkedHashSet()
            callback?.onSuccess()
            return
        }
        // Each missing field falls back to an empty string, an empty set or the Unknown enum
        // value.
        val callInfoList = callRecordsList.map { callRecords ->
            CallInfo(
                callId = callRecords.callId ?: "",
                inviterId = callRecords.inviter ?: "",
                inviteeIds = callRecords.inviteList?.toCollection(LinkedHashSet()) ?: LinkedHashSet(),
                chatGroupId = callRecords.groupId ?: "",
                mediaType = callRecords.mediaType ?: MediaType.Unknown,
                result = callRecords.result ?: CallRecords.Result.Unknown,
                startTime = callRecords.beginTime,
                duration = callRecords.totalTime
            )
        }
        // The set is written before the callback fires, so the caller sees the updated recent
        // calls on success.
        store.recentCallsFlow.value = callInfoList.toCollection(LinkedHashSet())
        callback?.onSuccess()
    }
}

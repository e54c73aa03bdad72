/*
 * Mirrors call engine events into the shared call store. Begin and receive events write the
 * current CallInfo. Begin also starts a background handler thread that runs a per-second duration
 * ticker. End and not-connected events call reset, which stops that thread and clears the state.
 * Being kicked offline or an expired signature triggers a hangup through the store, and every
 * handler logs its arguments first.
 */
package app.call

import android.os.Handler
import android.os.HandlerThread

import com.tencent.cloud.tuikit.engine.call.TUICallDefine.CallEndReason
import com.tencent.cloud.tuikit.engine.call.TUICallDefine.CallObserverExtraInfo
import com.tencent.cloud.tuikit.engine.call.TUICallDefine.MediaType
import com.tencent.cloud.tuikit.engine.call.TUICallObserver
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine.RoomId

import io.trtc.tuikit.atomicxcore.api.call.CallInfo

import kotlinx.coroutines.flow.update

class CallObserver(
    private val store: CallStore
) : TUICallObserver() {
    override fun onCallBegin(
        callId: String?,
        mediaType: MediaType?,
        info: CallObserverExtraInfo?
    ) {
        Logger.log(0, "onCallBegin, callId: $callId mediaType: $mediaType info: $info")
        // Null arguments fall back to an empty id, a fresh RoomId or the current media type, and
        // startTime takes the wall-clock time of this event.
        store.callInfoFlow.update { callInfo ->
            callInfo.copy(
                callId = callId ?: "",
                roomId = info?.roomId ?: RoomId(),
                chatGroupId = info?.chatGroupId ?: "",
                mediaType = mediaType ?: callInfo.mediaType,
                startTime = System.currentTimeMillis()
            )
        }
        
        // The thread and handler are created only when none exists, and they live on the store so
        // that reset can stop them.
        if (store.timerThread == null) {
            val timerThread = HandlerThread("call-duration-timer")
            timerThread.start()
            store.timerThread = timerThread
            store.timerHandler = Handler(store.timerThread!!.looper)
        }
        // Starts the ticker immediately; it then reposts itself every second until reset removes
        // its callbacks.
        store.timerHandler?.post(CallDurationTicker(store))
    }

    override fun onCallEnd(
        callId: String?,
        mediaType: MediaType?,
        reason: CallEndReason?,
        userId: String?,
        totalTime: Long,
        info: CallObserverExtraInfo?
    ) {
        Logger.log(0, "onCallEnd, callId: $callId mediaType: $mediaType reason: $reason userId: $userId" +
                " totalTime: $totalTime info: $info" )
        store.reset()
    }

    override fun onCallMediaTypeChanged(oldMediaType: MediaType, newMediaType: MediaType) {
        Logger.log(0, "onCallMediaTypeChanged, oldMediaType: $oldMediaType newMediaType: $newMediaType")
        // Only a real change copies the info; equal old and new types leave the stored value as it
        // is.
        store.callInfoFlow.update { callInfo ->
            callInfo.takeIf { oldMediaType != newMediaType }?.copy(mediaType = newMediaType)
                ?: callInfo
        }
    }

    override fun onCallNotConnected(
        callId: String?,
        mediaType: MediaType?,
        reason: CallEndReason?,
        userId: String?,
        info: CallObserverExtraInfo?
    ) {
        Logger.log(0, "onCallNotConnected, callId: $callId mediaType: $mediaType reason: $reason userId: " +
                "$userId info: $info")
        store.reset()
    }

    override fun onCallReceived(
        callId: String?,
        callerId: String?,
        calleeIdList: List<String>?,
        mediaType: MediaType?,
        info: CallObserverExtraInfo?
    ) {
        Logger.log(0, "onCallReceived, callId: $callId callerId: $callerId calleeIdList: $calleeIdList " +
                "mediaType: $mediaType info: $info")
        // Unknown media or no callees means the event is ignored and the stored call info is left
        // untouched.
        if (mediaType == MediaType.Unknown || calleeIdList.isNullOrEmpty()) {
            Logger.log(2, "mediaType is unknown or calleeIdList is empty")
            return
        }
        // Nine or more callees are refused, so a received call lists at most eight; a list of 9
        // ids returns here.
        if (calleeIdList.size >= 9) {
            Logger.log(2, "The user is limited to 9. For larger conference calls, try using TUIRoomKit")
            return
        }
        // Replaces the whole CallInfo instead of copying it, so null or empty arguments leave
        // CallInfo defaults rather than values from an earlier call.
        store.callInfoFlow.value = CallInfo().apply {
            if (!callId.isNullOrEmpty()) {
                this.callId = callId
            }
            if (!callerId.isNullOrEmpty()) {
                inviterId = callerId
            }
            if (mediaType != null) {
                this.mediaType = mediaType
            }
            info?.roomId?.let {
                roomId = it
            }
            // A LinkedHashSet keeps callee order and drops duplicates, e.g. [a, b, a] becomes [a,
            // b].
            inviteeIds = calleeIdList.filterNotNull().toCollection(LinkedHashSet())
            chatGroupId = info?.chatGroupId ?: ""
        }
    }

    override fun onKickedOffline() {
        Logger.log(0, "onKickedOffline")
        store.hangup(null)
    }

    override fun onUserSigExpired() {
        Logger.log(0, "onUserSigExpired")
        store.hangup(null)
    }
}

/*
 * Holds the current call and the recent-calls list as state flows and forwards call actions to the
 * engine instance. Each action logs, then calls the engine with a callback object that reports
 * back and, for some actions, writes into this store. The observer registered in init updates the
 * same flows from engine events. The timer thread and handler fields are created and used by the
 * observer and ticker, while reset tears them down.
 */
package app.call

import android.content.Context
import android.os.Handler
import android.os.HandlerThread

import com.tencent.cloud.tuikit.engine.call.TUICallDefine
import com.tencent.cloud.tuikit.engine.call.TUICallDefine.CallParams
import com.tencent.cloud.tuikit.engine.call.TUICallDefine.CallRecords
import com.tencent.cloud.tuikit.engine.call.TUICallDefine.MediaType
import com.tencent.cloud.tuikit.engine.call.TUICallEngine
import com.tencent.cloud.tuikit.engine.common.ContextProvider
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine.RoomId

import io.trtc.tuikit.atomicxcore.api.call.CallInfo
import io.trtc.tuikit.atomicxcore.api.call.CallListState
import io.trtc.tuikit.atomicxcore.api.call.CallListStore

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CallStore : CallListStore() {
    /**
     * Null whenever no timer is running; set by the observer on call begin and cleared by reset.
     */
    @JvmField
    var timerThread: HandlerThread? = null
    @JvmField
    var timerHandler: Handler? = null
    
    /**
     * Empty ids, Unknown media and result, and zero times mark the idle state.
     */
    val callInfoFlow = MutableStateFlow(
        CallInfo(
            callId = "",
            roomId = RoomId(),
            inviterId = "",
            inviteeIds = LinkedHashSet(),
            chatGroupId = "",
            mediaType = MediaType.Unknown,
            result = CallRecords.Result.Unknown,
            startTime = 0,
            duration = 0
        )
    )

    val recentCallsFlow = MutableStateFlow<LinkedHashSet<CallInfo>>(LinkedHashSet())

    /**
     * Observers get read-only views of the two flows plus a flow that always holds an empty
     * string.
     */
    override var observerState: CallListState = CallListState(
        callInfoFlow.asStateFlow(),
        recentCallsFlow.asStateFlow(),
        MutableStateFlow("").asStateFlow()
    )

    private val context: Context = ContextProvider.getApplicationContext()

    /**
     * Registers the observer once per store instance, so engine events flow into this store as
     * soon as it is built.
     */
    init {
        TUICallEngine.createInstance(context)
            .addObserver(CallObserver(this))
    }

    /**
     * Removing pending callbacks first keeps the ticker from reposting before the looper quits,
     * and nulling the handler turns any running ticker's safe-call postDelayed into nothing.
     */
    fun reset() {
        timerHandler?.let { handler ->
            handler.removeCallbacksAndMessages(null)
            timerHandler = null
        }
        timerThread?.let { thread ->
            thread.quitSafely()
            timerThread = null
        }
        // Duration is zeroed, then the whole value is replaced by a default CallInfo.
        callInfoFlow.update { 
            it.copy(duration = 0)
        }
        callInfoFlow.value = CallInfo()
    }

    override fun accept(callback: TUICommonDefine.Callback?) {
        Logger.log(0, "accept")
        TUICallEngine.createInstance(context).accept(
            AcceptCallback(callback)
        )
    }

    override fun calls(
        userIdList: List<String>,
        mediaType: MediaType,
        params: CallParams?,
        callback: TUICommonDefine.Callback?
    ) {
        Logger.log(0, "calls, userIdList: $userIdList mediaType: $mediaType params: $params")
        // Duplicates are dropped before validating, e.g. [a, a, b] becomes [a, b], a size of 2.
        val uniqueUserIds = userIdList.distinct()
        if (uniqueUserIds.isEmpty()) {
            Logger.log(2, "calls failed, userIdList is empty")
            callback?.onError(
                TUICallDefine.ERROR_PARAM_INVALID, "calls failed, userIdList is empty"
            )
            return
        }
        // Nine or more unique ids fail with ERROR_PARAM_INVALID, so at most eight users can be
        // called at once.
        if (uniqueUserIds.size >= 9) {
            Logger.log(2, "calls failed, exceeding max user number: 9")
            callback?.onError(TUICallDefine.ERROR_PARAM_INVALID, "calls failed, exceeding max user number")
            return
        }
        // The de-duplicated list goes both to the engine and to the start callback that records it
        // in callInfoFlow.
        TUICallEngine.createInstance(context).calls(
            uniqueUserIds, 
            mediaType, 
            params,
            CallStartCallback(this, callback, uniqueUserIds, mediaType, params)
        )
    }

    override fun deleteRecentCalls(callIdList: List<String>, callback: TUICommonDefine.Callback?) {
        Logger.log(0, "deleteRecentCalls, callIdList: $callIdList")
        TUICallEngine.createInstance(context)
            .deleteRecordCalls(callIdList, DeleteRecordsCallback(this, callback))
    }

    /**
     * Only logs the requested setting.
     */
    override fun enablePIP(enablePIP: Boolean) {
        Logger.log(0, "enablePIP, enable: $enablePIP")
    }

    override fun hangup(callback: TUICommonDefine.Callback?) {
        Logger.log(0, "hangup")
        TUICallEngine.createInstance(context)
            .hangup(HangupCallback(callback))
    }

    override fun invite(
        participantIds: List<String>,
        params: CallParams?,
        callback: TUICommonDefine.Callback?
    ) {
        Logger.log(0, "invite, participantIds: $participantIds params: $params")
            TUICallEngine.createInstance(context)
                .inviteUser(participantIds, params, InviteCallback(callback))
    }

    override fun join(callId: String, callback: TUICommonDefine.Callback?) {
        Logger.log(0, "join, callId: $callId")
        TUICallEngine.createInstance(context)
            .join(callId, JoinCallback(this, callback, callId))
    }

    override fun queryRecentCalls(
        cursor: String,
        count: Int,
        callback: TUICommonDefine.Callback?
    ) {
        Logger.log(0, "queryRecentCalls, cursor: $cursor count $count")
        TUICallEngine.createInstance(context).queryRecentCalls(
            null, CallRecordsCallback(this, callback)
        )
    }

    override fun reject(callback: TUICommonDefine.Callback?) {
        Logger.log(0, "reject")
        TUICallEngine.createInstance(context)
            .reject(RejectCallback(callback))
    }

    companion object {
        /**
         * Synchronized lazy initialization builds one shared store on first access, and building
         * it also registers its observer.
         */
        val instanceLazy: CallStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CallStore() }
    }
}

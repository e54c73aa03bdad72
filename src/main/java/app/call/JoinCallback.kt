package app.call

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine

/**
 * Sets the joined call as the active call once joining worked; a failure resets the store.
 */
class JoinCallback(
    private val store: CallStore,
    private val callback: TUICommonDefine.Callback?,
    private val callId: String
) : TUICommonDefine.Callback {
    override fun onError(errCode: Int, errMsg: String?) {
        Logger.log(2, "join fail, callId: $callId errCode: $errCode errMsg: $errMsg")
        store.reset()
        callback?.onError(errCode, errMsg)
    }

    override fun onSuccess() {
        Logger.log(0, "join success, callId: $callId")
        store.callInfoFlow.value = store.callInfoFlow.value.copy(callId = callId)
        callback?.onSuccess()
    }
}

package app.call

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine

/**
 * Drops the deleted calls from the recent calls; the engine answers with the removed call ids.
 */
class DeleteRecordsCallback(
    private val store: CallStore,
    private val callback: TUICommonDefine.Callback?
) : TUICommonDefine.ValueCallback<Any?> {
    override fun onError(errCode: Int, errMsg: String?) {
        Logger.log(2, "deleteRecentCalls fail, errCode: $errCode errMsg: $errMsg")
        callback?.onError(errCode, errMsg)
    }

    override fun onSuccess(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        val removedIds = (result as? List<String>).orEmpty()
        store.recentCallsFlow.value = store.recentCallsFlow.value
            .filterNot { it.callId in removedIds }
            .toCollection(LinkedHashSet())
        callback?.onSuccess()
    }
}

/*
 * Turns a connection-request completion into ConnectionRequestCallback results keyed by a single
 * user id. Success reports SUCCESS for that user, a failure whose integer code matches a known
 * ConnectionCode is still delivered through onSuccess as that code, and any other failure code
 * becomes a TUICommonDefine.Error passed to onError.
 */
package app.live

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

/**
 * userId is the only key placed in every result map this handler builds.
 */
internal class ConnectionRequestHandler(
        private val userId: String,
        private val callback: TUILiveConnectionManager.ConnectionRequestCallback?
) : CompletionHandler {

    override fun onFailure(errorCode: Int, desc: String) {
        val resultMap = mutableMapOf<String, TUILiveConnectionManager.ConnectionCode>()
        // Failure codes that match a connection code are reported as a result, not as an error
        val code = when (errorCode) {
            // A failure carrying SUCCESS's integer value is reported exactly like a real success.
            TUILiveConnectionManager.ConnectionCode.SUCCESS.value ->
                    TUILiveConnectionManager.ConnectionCode.SUCCESS
            TUILiveConnectionManager.ConnectionCode.ROOM_NOT_EXISTS.value ->
                    TUILiveConnectionManager.ConnectionCode.ROOM_NOT_EXISTS
            TUILiveConnectionManager.ConnectionCode.CONNECTING.value ->
                    TUILiveConnectionManager.ConnectionCode.CONNECTING
            TUILiveConnectionManager.ConnectionCode.CONNECTING_OTHER_ROOM.value ->
                    TUILiveConnectionManager.ConnectionCode.CONNECTING_OTHER_ROOM
            TUILiveConnectionManager.ConnectionCode.CONNECTION_FULL.value ->
                    TUILiveConnectionManager.ConnectionCode.CONNECTION_FULL
            TUILiveConnectionManager.ConnectionCode.RETRY.value ->
                    TUILiveConnectionManager.ConnectionCode.RETRY
            else -> null
        }
        // Only an unmatched code reaches onError, after conversion to a TUICommonDefine.Error.
        if (code != null) {
            resultMap[userId] = code
            callback?.onSuccess(resultMap)
        } else {
            val error = TUICommonDefine.Error.fromInt(errorCode)
            callback?.onError(error, desc)
        }
    }

    override fun onSuccess() {
        // A fresh map is built for each call, so callers never share one result map.
        val resultMap = mutableMapOf<String, TUILiveConnectionManager.ConnectionCode>()
        resultMap[userId] = TUILiveConnectionManager.ConnectionCode.SUCCESS
        callback?.onSuccess(resultMap)
    }
}

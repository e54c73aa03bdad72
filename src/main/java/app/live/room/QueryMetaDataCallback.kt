/*
 * Result callback for a room metadata query that logs the outcome and forwards it to an optional
 * handler, with error.value as the failure code; a null handler makes both results log-only.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.live.MetaDataCompletionHandler

/**
 * Passes the queried room metadata on as a HashMap; liveInfoFlow is not changed here.
 */
class QueryMetaDataCallback(
    private val viewModel: LiveListStoreImpl,
    private val completionHandler: MetaDataCompletionHandler?
) : TUIRoomDefine.GetRoomMetadataCallback {
    override fun onError(error: TUICommonDefine.Error, message: String) {
        viewModel.logger.error("queryMetaData onError: $error, $message")
        completionHandler?.onFailure(error.value, message)
    }

    override fun onSuccess(metadata: Map<String, String>) {
        viewModel.logger.info("queryMetaData onSuccess: $metadata")
        // The map is copied into a new HashMap, so the handler gets its own mutable map instead of
        // the engine's.
        completionHandler?.onSuccess(HashMap(metadata))
    }
}

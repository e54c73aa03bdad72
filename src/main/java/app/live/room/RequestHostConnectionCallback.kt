/*
 * Reports the outcome of requestHostConnection for one target room to the caller and keeps the
 * store's invitees flow in step with it. Each path that does not report success rewrites invitees
 * without that room, while other rooms in the list stay untouched.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager

import io.trtc.tuikit.atomicxcore.api.CompletionHandler

/**
 * Tracks a request to the single room liveId. That room's entry in invitees is dropped
 * whenever the request does not succeed.
 */
class RequestHostConnectionCallback(
    private val connectionStore: CoHostStoreImpl,
    private val liveId: String,
    private val handler: CompletionHandler?
) : TUILiveConnectionManager.ConnectionRequestCallback {
    override fun onError(error: TUICommonDefine.Error, message: String) {
        connectionStore.logger.log(0x02, "Response: requestHostConnection failed code=${error.value}, message=$message")
        // The request failed, so the invited room no longer counts as pending
        connectionStore.invitees.value = connectionStore.invitees.value.filterNot { it.liveID == liveId }
        handler?.onFailure(error.value, message)
    }

    override fun onSuccess(inviteesMap: Map<String, TUILiveConnectionManager.ConnectionCode>?) {
        connectionStore.logger.log(0x00, "Response: requestHostConnection success")
        // A null map returns here without calling the handler at all, and invitees stays as it
        // was.
        if (inviteesMap == null) return
        val inviteLiveId = liveId
        val callback = handler
        // Only the entry for liveId decides the outcome, and other keys in the map are ignored.
        // With liveId "roomB" and a map holding only "roomA", the else branch removes roomB and
        // reports -1 with an empty message.
        if (inviteesMap.containsKey(inviteLiveId)) {
            val connectionCode = inviteesMap[inviteLiveId]
            // Only SUCCESS counts as success. A null value under the key also lands in the else
            // branch and is reported as -1 with an empty message.
            if (connectionCode == TUILiveConnectionManager.ConnectionCode.SUCCESS) {
                callback?.onSuccess()
            } else {
                connectionStore.invitees.value = connectionStore.invitees.value.filterNot { it.liveID == inviteLiveId }
                callback?.onFailure(connectionCode?.value ?: -1, connectionCode?.name ?: "")
            }
        } else {
            connectionStore.invitees.value = connectionStore.invitees.value.filterNot { it.liveID == inviteLiveId }
            callback?.onFailure(-1, "")
        }
    }
}

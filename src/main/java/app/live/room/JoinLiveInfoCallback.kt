/*
 * Relays the engine's answer to a join-live request to the store, to the other stores cached for
 * that live, and to the caller. On success liveInfoFlow is set first, so the lifecycle hooks and
 * the completion handler all read the new info. On failure live QoS is disabled before the error
 * is reported.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager
import io.trtc.tuikit.atomicxcore.api.live.LiveInfoCompletionHandler

class JoinLiveInfoCallback(
    private val store: LiveListStoreImpl,
    private val completionHandler: LiveInfoCompletionHandler?
) : TUILiveListManager.LiveInfoCallback {

    override fun onSuccess(engineLiveInfo: TUILiveListManager.LiveInfo) {
        store.liveInfoFlow.value = LiveInfoConverter.toLiveInfo(engineLiveInfo)
        val msg = "joinLive onSuccess,liveInfo:${store.liveInfoFlow.value}"
        store.logger.log(msg)

        // Tell every store registered for this live that the room was entered
        val liveInfo = store.liveInfoFlow.value
        // Only stores cached under this liveID are reached, and the safe cast skips any that are
        // not LiveRoomLifecycle.
        LiveStoreManager.getInstance().storeCache[liveInfo.liveID]?.values?.forEach {
            (it as? LiveRoomLifecycle)?.afterEnterRoom(liveInfo)
        }

        completionHandler?.onSuccess(store.liveInfoFlow.value)
    }

    override fun onError(error: TUICommonDefine.Error, message: String) {
        val msg = "joinLive onError: $error, $message"
        store.logger.error(msg)
        store.setLiveQosEnabled(false)
        completionHandler?.onFailure(error.value, message)
    }
}

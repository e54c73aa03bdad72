/*
 * Reacts to room engine events for the live list store. Kick-out, dismissal, kick-offline and
 * user-sig expiry turn live QoS off when the seat layout template ID fails isTemplateIdInRange.
 * Kick-out and dismissal release cached stores and reset liveInfoFlow only when the event's room
 * ID matches the current live, then map the engine reason to the public one and notify listeners.
 * Metadata changes are merged into the current live info.
 */
package app.live.room

import app.live.callback.KickedOutOfLiveNotifier
import app.live.callback.LiveEndedNotifier
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver
import io.trtc.tuikit.atomicxcore.api.live.LiveEndedReason
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveKickedOutReason

class LiveRoomObserver(private val viewModel: LiveListStoreImpl) : TUIRoomObserver() {
    override fun onKickedOffLine(message: String?) {
        viewModel.logger.info("onKickedOffLine: message:$message")
        // Only QoS is touched here; the current live info and cached stores are kept.
        if (!LiveListStoreImpl.isTemplateIdInRange(viewModel.liveInfoFlow.value.seatLayoutTemplateID)) {
            viewModel.setLiveQosEnabled(false)
        }
    }

    override fun onKickedOutOfRoom(
        roomID: String,
        reason: TUIRoomDefine.KickedOutOfRoomReason,
        message: String
    ) {
        viewModel.logger.info("onKickedOutOfRoom: roomID:$roomID, reason:$reason, message:$message")
        if (viewModel.liveInfoFlow.value.liveID == roomID &&
            !LiveListStoreImpl.isTemplateIdInRange(viewModel.liveInfoFlow.value.seatLayoutTemplateID)) {
            viewModel.setLiveQosEnabled(false)
        }
        // releaseStores must run before the reset below because it reads liveID from liveInfoFlow;
        // after the reset it would get the liveID of a default LiveInfo().
        if (viewModel.liveInfoFlow.value.liveID == roomID) {
            LiveStoreManager.getInstance().releaseStores(viewModel.liveInfoFlow.value.liveID)
        }
        if (viewModel.liveInfoFlow.value.liveID == roomID) {
            viewModel.liveInfoFlow.value = LiveInfo()
        }
        // The when is an expression, so it must cover every engine reason; a new engine enum value
        // stops this compiling until it is mapped.
        val livekickedOutReason = when (reason) {
            TUIRoomDefine.KickedOutOfRoomReason.BY_ADMIN -> LiveKickedOutReason.BY_ADMIN
            TUIRoomDefine.KickedOutOfRoomReason.BY_LOGGED_ON_OTHER_DEVICE -> LiveKickedOutReason.BY_LOGGED_ON_OTHER_DEVICE
            TUIRoomDefine.KickedOutOfRoomReason.BY_SERVER -> LiveKickedOutReason.BY_SERVER
            TUIRoomDefine.KickedOutOfRoomReason.NETWORK_DISCONNECTED -> LiveKickedOutReason.FOR_NETWORK_DISCONNECTED
            TUIRoomDefine.KickedOutOfRoomReason.JOIN_ROOM_STATUS_INVALID_DURING_OFFLINE -> LiveKickedOutReason.FOR_JOIN_ROOM_STATUS_INVALID_DURING_OFFLINE
            TUIRoomDefine.KickedOutOfRoomReason.COUNT_OF_JOINED_ROOMS_EXCEED_LIMIT -> LiveKickedOutReason.FOR_COUNT_OF_JOINED_ROOMS_EXCEED_LIMIT
        }
        // Listeners are notified even when roomID is not the current live.
        viewModel.listenerRegistry.notifyListeners(KickedOutOfLiveNotifier(roomID, livekickedOutReason, message))
    }

    override fun onRoomDismissed(roomID: String, reason: TUIRoomDefine.RoomDismissedReason) {
        viewModel.logger.info("onRoomDismissed: $roomID, $reason")
        if (viewModel.liveInfoFlow.value.liveID == roomID &&
            !LiveListStoreImpl.isTemplateIdInRange(viewModel.liveInfoFlow.value.seatLayoutTemplateID)) {
            viewModel.setLiveQosEnabled(false)
        }
        // Release and reset share one check here, with releaseStores still first for the same
        // reason as above.
        if (viewModel.liveInfoFlow.value.liveID == roomID) {
            LiveStoreManager.getInstance().releaseStores(viewModel.liveInfoFlow.value.liveID)
            viewModel.liveInfoFlow.value = LiveInfo()
        }
        val endedReason = when (reason) {
            TUIRoomDefine.RoomDismissedReason.BY_OWNER -> LiveEndedReason.ENDED_BY_HOST
            TUIRoomDefine.RoomDismissedReason.BY_SERVER -> LiveEndedReason.ENDED_BY_SERVER
        }
        viewModel.listenerRegistry.notifyListeners(LiveEndedNotifier(roomID, endedReason))
    }

    override fun onRoomMetadataChanged(key: String, value: String) {
        // Map plus pair adds or replaces one key, e.g. {a=1} with (a, 2) gives {a=2}; copy builds
        // a new LiveInfo, so the flow gets a new value rather than a mutated one.
        viewModel.liveInfoFlow.value = viewModel.liveInfoFlow.value.copy(
            metaData = viewModel.liveInfoFlow.value.metaData + (key to value)
        )
    }

    override fun onUserSigExpired() {
        viewModel.logger.info("onUserSigExpired")
        if (!LiveListStoreImpl.isTemplateIdInRange(viewModel.liveInfoFlow.value.seatLayoutTemplateID)) {
            viewModel.setLiveQosEnabled(false)
        }
        // No room ID is compared: the stores of whatever live is current are released and the live
        // info reset.
        LiveStoreManager.getInstance().releaseStores(viewModel.liveInfoFlow.value.liveID)
        viewModel.liveInfoFlow.value = LiveInfo()
    }
}

/*
 * Takes the room engine's result for opening the local microphone, writes it into the store's
 * microphone status and error flows, and then passes it on to the caller's handler.
 */
package app.device

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.device.DeviceError
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus

import app.barrage.BarrageLog

internal class OpenMicrophoneCallback(
    private val store: DeviceStoreImpl,
    private val handler: CompletionHandler?
) : TUIRoomDefine.ActionCallback {
    /**
     * Status goes OFF and DeviceMapper maps the error; the handler gets the raw code from
     * getValue, and an empty string replaces a null message.
     */
    override fun onError(error: TUICommonDefine.Error, message: String?) {
        store.logger.log(2, "roomEngine openLocalMicrophone fail, error: $error, message: $message")
        store.microphoneStatus.value = DeviceStatus.OFF
        store.microphoneError.value = DeviceMapper.toDeviceError(error)
        handler?.onFailure(error.getValue(), message ?: "")
    }

    /**
     * Flows are updated before the handler runs, so the handler already sees ON.
     */
    override fun onSuccess() {
        BarrageLog.logMessage(0, store.logger, "roomEngine openLocalMicrophone success", "message", "roomEngine openLocalMicrophone success")
        store.microphoneStatus.value = DeviceStatus.ON
        store.microphoneError.value = DeviceError.NO_ERROR
        handler?.onSuccess()
    }
}

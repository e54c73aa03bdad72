/*
 * Completion callback for opening the local camera that records the outcome in the device store's
 * camera status and error flows and then notifies the optional caller handler.
 */
package app.device

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import app.barrage.BarrageLog
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.device.DeviceError

/**
 * isFront is the requested front-camera flag. It is written to the store only on success.
 */
internal class CameraCallback(
    private val store: DeviceStoreImpl,
    private val isFront: Boolean,
    private val handler: CompletionHandler?
) : TUIRoomDefine.ActionCallback {
    
    /**
     * A failure forces the status to OFF, maps the engine error to a DeviceError and passes the
     * raw numeric code to the handler; isFrontCamera is left as it was.
     */
    override fun onError(error: TUICommonDefine.Error, message: String) {
        store.cameraStatus.value = io.trtc.tuikit.atomicxcore.api.device.DeviceStatus.OFF
        store.cameraError.value = DeviceMapper.toDeviceError(error)
        store.logger.log(2, "roomEngine openLocalCamera fail, error: $error, message: $message")
        handler?.onFailure(error.value, message)
    }

    override fun onSuccess() {
        BarrageLog.logMessage(0, store.logger, "roomEngine openLocalCamera success", "message", "roomEngine openLocalCamera success")
        store.cameraStatus.value = io.trtc.tuikit.atomicxcore.api.device.DeviceStatus.ON
        // Clears any earlier error.
        store.cameraError.value = DeviceError.NO_ERROR
        store.isFrontCamera.value = isFront
        handler?.onSuccess()
    }
}

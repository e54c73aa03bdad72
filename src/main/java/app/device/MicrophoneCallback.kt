/*
 * Completion callback for opening the microphone that writes the result into the store's
 * microphone status and error flows before calling the optional handler.
 */
package app.device

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import app.barrage.BarrageLog
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.device.DeviceError

internal class MicrophoneCallback(
    private val store: DeviceStoreImpl,
    private val handler: CompletionHandler?
) : TUICommonDefine.Callback {
    
    override fun onError(errCode: Int, errMsg: String?) {
        store.logger.log(2, "Response: callEngine openMicrophone failed code=$errCode, message=$errMsg")
        store.microphoneStatus.value = io.trtc.tuikit.atomicxcore.api.device.DeviceStatus.OFF
        // The raw integer code is turned back into an engine error with fromInt so it can share
        // DeviceMapper's mapping, while the handler still receives the original integer and an
        // empty string for a null message.
        store.microphoneError.value = DeviceMapper.toDeviceError(TUICommonDefine.Error.fromInt(errCode))
        handler?.onFailure(errCode, errMsg ?: "")
    }

    override fun onSuccess() {
        BarrageLog.logMessage(0, store.logger, "Response: callEngine openMicrophone success", "message", "Response: callEngine openMicrophone success")
        store.microphoneStatus.value = io.trtc.tuikit.atomicxcore.api.device.DeviceStatus.ON
        store.microphoneError.value = DeviceError.NO_ERROR
        handler?.onSuccess()
    }
}

/*
 * Mirrors each emitted camera status into the store's camera-opened flag, which is true only for
 * DeviceStatus.ON.
 */
package app.live

import androidx.lifecycle.MutableLiveData
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import kotlinx.coroutines.flow.FlowCollector

class CameraStatusCollector(private val store: LiveCoreStateSync) : FlowCollector<DeviceStatus> {
    override suspend fun emit(value: DeviceStatus) {
        (store.coreState.mediaState.isCameraOpened as MutableLiveData).value = value == DeviceStatus.ON
    }
}

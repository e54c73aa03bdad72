/*
 * Mirrors each emitted device status into the shared core state as isCameraOpened, true only for
 * ON; the LiveData write must run on the main thread.
 */
package app.live

import androidx.lifecycle.MutableLiveData

import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus

import kotlinx.coroutines.flow.FlowCollector

class CameraOpenedCollector(private val holder: LiveCoreStateSync) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val status = value as DeviceStatus
        (holder.coreState.mediaState.isCameraOpened as MutableLiveData<Boolean>).value = (status == DeviceStatus.ON)
    }
}

/*
 * Mirrors each emitted device status into the shared core state as isMicrophoneOpened, true only
 * for ON; the LiveData write must run on the main thread.
 */
package app.live

import androidx.lifecycle.MutableLiveData

import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus

import kotlinx.coroutines.flow.FlowCollector

class MicrophoneOpenedCollector(private val holder: LiveCoreStateSync) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val status = value as DeviceStatus
        (holder.coreState.mediaState.isMicrophoneOpened as MutableLiveData<Boolean>).value = (status == DeviceStatus.ON)
    }
}

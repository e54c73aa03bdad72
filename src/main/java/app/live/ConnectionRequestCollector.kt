/*
 * Mirrors the latest received co-host connection request into coHostState as a ConnectionUser, or
 * clears it.
 */
package app.live

import androidx.lifecycle.MutableLiveData
import app.live.room.SeatConverter
import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionRequestCollector(private val coreState: LiveCoreStateSync) : FlowCollector<SeatUserInfo?> {
    override suspend fun emit(info: SeatUserInfo?) {
        // A null emission sets the LiveData to null, so observers see that no request is pending
        // instead of keeping the previous one.
        if (info != null) {
            (coreState.coreState.coHostState.receivedConnectionRequest as MutableLiveData<TUILiveConnectionManager.ConnectionUser?>).value =
                SeatConverter.toConnectionUser(info)
        } else {
            (coreState.coreState.coHostState.receivedConnectionRequest as MutableLiveData<TUILiveConnectionManager.ConnectionUser?>).value = null
        }
    }
}

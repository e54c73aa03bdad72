/*
 * Mirrors the connected seat users into coHostState.connectedUserList as ConnectionUser values.
 */
package app.live

import androidx.lifecycle.MutableLiveData
import app.live.room.SeatConverter
import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectedUserListCollector(private val coreState: LiveCoreStateSync) : FlowCollector<List<SeatUserInfo>?> {
    /**
     * A null list throws at the !! assertion. Setting value on a LiveData must happen on the main
     * thread.
     */
    override suspend fun emit(newList: List<SeatUserInfo>?) {
        (coreState.coreState.coHostState.connectedUserList as MutableLiveData<List<TUILiveConnectionManager.ConnectionUser>>).value =
            newList!!.map { SeatConverter.toConnectionUser(it) }
    }
}

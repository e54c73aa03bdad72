/*
 * Converts each emitted list of seat users into room-engine connection users and publishes the
 * result as the co-host state's sent connection request list, replacing the earlier list
 * wholesale.
 */
package app.live

import androidx.lifecycle.MutableLiveData

import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager

import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo

import app.live.room.SeatConverter

import kotlinx.coroutines.flow.FlowCollector

class SentConnectionRequestCollector(private val holder: LiveCoreStateSync) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // An empty emission publishes an empty list, which clears any previously shown requests.
        @Suppress("UNCHECKED_CAST")
        val requestList = value as List<SeatUserInfo>
        (holder.coreState.coHostState.sentConnectionRequestList as MutableLiveData<List<TUILiveConnectionManager.ConnectionUser>>).value =
            requestList.map { SeatConverter.toConnectionUser(it) }
    }
}

/*
 * Collects applicant lists from a flow and publishes them into coGuestState.applicantList,
 * converting each LiveUserInfo to a room UserInfo.
 */
package app.live

import androidx.lifecycle.MutableLiveData
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import kotlinx.coroutines.flow.FlowCollector

internal class ApplicantListCollector(
        private val store: LiveCoreStateSync
) : FlowCollector<List<LiveUserInfo>> {

    /**
     * The Set drops duplicate converted users, and the cast requires the exposed LiveData to
     * actually be a MutableLiveData.
     */
    override suspend fun emit(value: List<LiveUserInfo>) {
        (store.coreState.coGuestState.applicantList as MutableLiveData<Set<TUIRoomDefine.UserInfo>>).value =
                value.map { LiveUserInfoConverter.toUserInfo(it) }.toSet()
    }
}

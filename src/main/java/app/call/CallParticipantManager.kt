/*
 * Holds call participant state in four MutableStateFlows and exposes them read-only through
 * observerState. The mutable flows are handed out for writing to CallEventListener, the profile
 * callbacks and SelfProfileCollector. A single shared instance is built lazily. Building it
 * registers a CallEventListener with the TUICallEngine instance and launches
 * ParticipantSyncCoroutine on the main dispatcher. The companion's reset, removeParticipant and
 * addOrUpdateParticipant are the shared write paths for participant changes.
 */
package app.call

import com.tencent.cloud.tuikit.engine.call.TUICallDefine
import com.tencent.cloud.tuikit.engine.call.TUICallEngine
import com.tencent.cloud.tuikit.engine.common.ContextProvider
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.imsdk.v2.V2TIMManager

import io.trtc.tuikit.atomicxcore.api.call.CallParticipantInfo
import io.trtc.tuikit.atomicxcore.api.call.CallParticipantState
import io.trtc.tuikit.atomicxcore.api.call.CallParticipantStore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

class CallParticipantManager : CallParticipantStore() {
    companion object {
        /**
         * SYNCHRONIZED mode means concurrent first accesses still create one manager, so the
         * engine observer is registered once.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CallParticipantManager()
        }
        
        val instance: CallParticipantStore by lazyInstance

        /**
         * Self keeps every field except role, status and the two device flags, which go back to
         * their defaults. The other three flows become empty.
         */
        fun reset(store: CallParticipantManager) {
            store.selfInfoFlow.updateAndGet {
                it.copy(
                    role = TUICallDefine.Role.None,
                    status = TUICallDefine.Status.None,
                    isMicrophoneOpened = false,
                    isCameraOpened = false
                )
            }
            store.participantsFlow.value = LinkedHashSet()
            store.voiceVolumeFlow.value = LinkedHashMap()
            store.networkQualityFlow.value = LinkedHashMap()
        }

        /**
         * Rebuilds the set without the matching id and keeps the order of the rest. An unknown id
         * yields an equal set.
         */
        fun removeParticipant(store: CallParticipantManager, userId: String?) {
            if (userId.isNullOrEmpty()) return
            store.participantsFlow.value = store.participantsFlow.value
                .filterNot { it.id == userId }
                .toCollection(LinkedHashSet())
        }

        /**
         * Add or update the participant info of a user
         */
        fun addOrUpdateParticipant(store: CallParticipantManager, userId: String?, role: TUICallDefine.Role,
                                   status: TUICallDefine.Status) {
            // An existing entry is updated synchronously. An unknown id is not inserted here: it
            // goes to a friend-info lookup whose callback appends it with the requested role and
            // status, so callers see the new entry only later.
            val participant = store.participantsFlow.value.find { it.id == userId }
            if (participant == null) {
                // When userId is null, the new info keeps whatever id CallParticipantInfo() gives
                // it by default.
                val info = CallParticipantInfo().also { userId?.let { id -> it.id = id } }
                info.role = role
                info.status = status
                val ids = arrayListOf<String?>(info.id)
                V2TIMManager.getFriendshipManager().getFriendsInfo(ids, FriendInfoCallback(FriendInfoFetchCallback(info, store)))
            } else {
                store.participantsFlow.updateAndGet {
                    it.map { item ->
                        if (item.id == userId) {
                            item.copy(role = role, status = status)
                        } else {
                            item
                        }
                    }.toCollection(LinkedHashSet())
                }
            }
        }
    }

    private val _selfInfo = MutableStateFlow(
        CallParticipantInfo(
            "", "", "", "", TUICallDefine.Role.None, TUICallDefine.Status.None, false, false
        )
    )
    private val _participants = MutableStateFlow<LinkedHashSet<CallParticipantInfo>>(LinkedHashSet())
    private val _voiceVolumeMap = MutableStateFlow<Map<String, Int>>(LinkedHashMap())
    private val _networkQualityMap = MutableStateFlow<Map<String, TUICommonDefine.NetworkQuality>>(LinkedHashMap())

    init {
        // Registration happens in the constructor, so the listener starts writing to these flows
        // as soon as the instance exists.
        TUICallEngine.createInstance(ContextProvider.getApplicationContext()).addObserver(CallEventListener(this))
        CoroutineScope(Dispatchers.Main).launch {
            ParticipantSyncCoroutine(this@CallParticipantManager)
        }
    }

    /**
     * Consumers get read-only StateFlow views of the same backing flows, so they see every write
     * made through the getters below.
     */
    override var observerState: CallParticipantState = CallParticipantState(
        _selfInfo.asStateFlow(),
        _participants.asStateFlow(),
        _voiceVolumeMap.asStateFlow(),
        _networkQualityMap.asStateFlow()
    )

    val selfInfoFlow: MutableStateFlow<CallParticipantInfo> get() = _selfInfo
    val participantsFlow: MutableStateFlow<LinkedHashSet<CallParticipantInfo>> get() = _participants
    val voiceVolumeFlow: MutableStateFlow<Map<String, Int>> get() = _voiceVolumeMap
    val networkQualityFlow: MutableStateFlow<Map<String, TUICommonDefine.NetworkQuality>> get() = _networkQualityMap
}
